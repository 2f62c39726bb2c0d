/*
 * Video-on-demand full-screen player whose manager is a VODPlayerManager, built from the intent's
 * channel name and list. Its public methods reach the running instance through running().
 */
package com.evvolin.activity;

import android.content.Intent;

import com.evvolin.livemidroll.evvolinPlayerManager.BasePlayerManager;
import com.evvolin.livemidroll.evvolinPlayerManager.VODPlayerManager;
import com.evvolin.model.VODModel;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

/**
 * Plays the videos of the extra "vodList" (an ArrayList of VODModel) full screen, in order.
 */
public class VODFullScreenActivity extends FullScreenPlayerActivity {

    @Override
    @SuppressWarnings("unchecked")
    BasePlayerManager createManager(PlayerView playerView, Intent intent) {
        // The unchecked cast holds only if the caller put an ArrayList of VODModel under vodList.
        return new VODPlayerManager(this, intent.getStringExtra("channelName"), playerView,
                (ArrayList<VODModel>) intent.getSerializableExtra("vodList"));
    }

    /**
     * True when a running player was emptied for a new video.
     */
    public boolean isPlayerReadyForNewVideo() {
        FullScreenPlayerActivity activity = running();
        // Short-circuits to false when no activity is running, so resetPlayer is then never
        // called.
        return activity != null && ((VODPlayerManager) activity.manager).resetPlayer();
    }

    public void changeVideoFromVODFullScreenActivity(String channelName, ArrayList<VODModel> vodList) {
        FullScreenPlayerActivity activity = running();
        // Ignored when no VOD activity is running. The false flag is passed through as given.
        if (activity != null) ((VODPlayerManager) activity.manager).changeWithNewVOD(channelName, vodList, false);
    }
}
