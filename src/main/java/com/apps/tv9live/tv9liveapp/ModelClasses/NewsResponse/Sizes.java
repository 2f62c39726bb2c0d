package com.apps.tv9live.tv9liveapp.ModelClasses.NewsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Any size is null when its key is missing from the JSON.
 */
public class Sizes {

    @SerializedName("medium")
    @Expose
    private Medium medium;
    /**
     * The hyphenated key cannot be a field name, so the mapping depends entirely on this
     * annotation.
     */
    @SerializedName("post-thumbnail")
    @Expose
    private PostThumbnail postThumbnail;
    /**
     * The original upload; it has the same shape as the medium size.
     */
    private Medium full;

    /**
     * @return The medium
     */
    public Medium getMedium() {
        return medium;
    }

    /**
     * @param medium The medium
     */
    public void setMedium(Medium medium) {
        this.medium = medium;
    }

    /**
     * @return The postThumbnail
     */
    public PostThumbnail getPostThumbnail() {
        return postThumbnail;
    }

    /**
     * @param postThumbnail The post-thumbnail
     */
    public void setPostThumbnail(PostThumbnail postThumbnail) {
        this.postThumbnail = postThumbnail;
    }

    public Medium getFull() {
        return full;
    }

}
