package com.apps.tv9live.tv9liveapp.ModelClasses.NewsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Embedded {

    /**
     * The key contains a colon, which no Java identifier can hold, so this annotation is the only
     * link to it. The list is null when the key is absent.
     */
    @SerializedName("wp:featuredmedia")
    @Expose
    private List<wpFeaturedMedia> wpFeaturedMedia;

    /**
     * @return The wpFeaturedMedia
     */
    public List<wpFeaturedMedia> getWpFeaturedMedia() {
        return wpFeaturedMedia;
    }

    /**
     * @param wpFeaturedMedia The wp:featuredmedia
     */
    public void setWpFeaturedMedia(List<wpFeaturedMedia> wpFeaturedMedia) {
        this.wpFeaturedMedia = wpFeaturedMedia;
    }

}
