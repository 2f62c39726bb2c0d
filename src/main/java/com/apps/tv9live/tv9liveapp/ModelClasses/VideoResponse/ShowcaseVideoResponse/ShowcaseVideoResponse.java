/*
 * Gson model of one video entry, filled from JSON by reflection and read through getters. The
 * three snake_case keys are mapped with SerializedName; the others match their field names.
 */
package com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a video list. Serializable because video lists travel in intents.
 */
public class ShowcaseVideoResponse implements Serializable {

    private String id;
    private String title;
    private String description;
    /**
     * In seconds.
     */
    private Integer duration;
    /**
     * As "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("upload_time")
    private String uploadTime;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("video_url")
    private String videoUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The value is boxed, so a video without a duration yields null here. Unboxing it to int
     * without a check throws NullPointerException.
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * Returned as the raw string; parsing it into a date is left to the caller.
     */
    public String getUploadTime() {
        return uploadTime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

}
