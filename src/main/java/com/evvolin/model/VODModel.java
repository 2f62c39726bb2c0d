/*
 * Immutable record of one video's title, playable URL, thumbnail URL and id, all fixed by the
 * constructor. The player builds its media items from getVideoUrl alone.
 */
package com.evvolin.model;

import java.io.Serializable;

/**
 * One video on demand. It travels between screens as a Serializable extra or as Gson JSON.
 */
public class VODModel implements Serializable {
    private final String title;
    private final String videoUrl;
    private final String thumbnailUrl;
    private final String vidId;

    public VODModel(String title, String videoUrl, String thumbnailUrl, String vidId) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.vidId = vidId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns the thumbnail URL; callers must use the getter's name as it is spelled.
     */
    public String getThumnailUrl() {
        return thumbnailUrl;
    }

    public String getVidId() {
        return vidId;
    }
}
