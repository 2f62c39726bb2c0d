/*
 * Gson model of a featured image. Reaching the image sizes goes through mediaDetails and then its
 * Sizes, and either step can be null when the JSON lacks it.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

/**
 * A post's featured image: its sizes and its page link.
 */
public class WpFeaturedmediaItem {

    @SerializedName("media_details")
    private MediaDetails mediaDetails;
    private String link;

    public MediaDetails getMediaDetails() {
        return mediaDetails;
    }

    public String getLink() {
        return link;
    }

}
