/*
 * Turns a list of on-demand videos into one player playlist, each entry built only from the
 * video's URL, and starts playing at once. A later list either replaces the playlist or is queued
 * after it. Other code can stop and empty the player, or move it on by one item.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;

import com.evvolin.model.VODModel;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of videos on demand in order.
 */
public class VODPlayerManager extends BasePlayerManager {

    public VODPlayerManager(Activity activity, String channelName, PlayerView playerView, ArrayList<VODModel> vodList) {
        super(activity, playerView);
        // Replaces rather than appends, so the first list starts from its first video.
        changeWithNewVOD(channelName, vodList, false);
    }

    /**
     * Plays the given videos instead of the current list, or after it with append.
     */
    public void changeWithNewVOD(String channelName, ArrayList<VODModel> vodList, boolean append) {
        List<MediaItem> items = new ArrayList<>();
        for (VODModel vod : vodList) {
            items.add(MediaItem.fromUri(vod.getVideoUrl()));
        }
        if (append) {
            player.addMediaItems(items);
        } else {
            player.setMediaItems(items);
        }
        // Preparing and playing after every change means a list given after resetPlayer plays with
        // no other call.
        player.prepare();
        player.play();
    }

    /**
     * Stops and empties a living player; false once it is released.
     */
    public boolean resetPlayer() {
        if (player == null) return false;
        player.stop();
        player.clearMediaItems();
        return true;
    }

    public void playNextFromOutside() {
        // Does nothing on the last item or once the player is gone.
        if (player != null && player.hasNext()) player.next();
    }
}
