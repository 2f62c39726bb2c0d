/*
 * Gson fills both fields from JSON keys of the same name. Because the class is Serializable, a
 * category can be put into an intent extra.
 */
package com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse;

import java.io.Serializable;

/**
 * One video category, as the video API lists them: its name and the full URL of its videos.
 */
public class VideoCategory implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
