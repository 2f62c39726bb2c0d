/*
 * Gson model for one image size. The JSON key source_url is mapped onto sourceUrl, its only field.
 */
package com.apps.tv9live.tv9liveapp.ModelClasses.NewsResponse;

import com.google.gson.annotations.SerializedName;

/**
 * One image size of a featured media item.
 */
public class Medium {

    @SerializedName("source_url")
    private String sourceUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }

}
