/*
 * Converts one configuration entry into the media item the player is given, built once from the
 * entry's URL.
 */
package com.evvolin.model;

import com.google.android.exoplayer2.MediaItem;

/**
 * A live channel of the configuration made ready for the player: its stream as a media item.
 */
public class ChannelModel {
    private final MediaItem mediaItem;

    public ChannelModel(ConfigModel config) {
        mediaItem = MediaItem.fromUri(config.getUrl());
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
