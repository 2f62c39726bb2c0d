/*
 * Gson model for a JSON object with featured media items under "wp:featuredmedia" and grouped term
 * lists under "wp:term". Each getter returns its list as parsed, or null when its key is absent.
 */
package com.apps.tv9live.tv9liveapp.ModelClasses.NewsResponse;

import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.WpFeaturedmediaItem;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.WpTermItemItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Embedded {

    @SerializedName("wp:featuredmedia")
    @Expose
    private List<WpFeaturedmediaItem> wpFeaturedMedia;
    /**
     * Term groups of the post: categories first, then tags.
     */
    @SerializedName("wp:term")
    private List<List<WpTermItemItem>> wpTerm;

    /**
     * @return The wpFeaturedMedia
     */
    public List<WpFeaturedmediaItem> getWpFeaturedmedia() {
        return wpFeaturedMedia;
    }

    /**
     * @param wpFeaturedMedia The wp:featuredmedia
     */
    public void setWpFeaturedMedia(List<WpFeaturedmediaItem> wpFeaturedMedia) {
        this.wpFeaturedMedia = wpFeaturedMedia;
    }

    public List<List<WpTermItemItem>> getWpTerm() {
        return wpTerm;
    }

}
