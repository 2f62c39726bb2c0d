/*
 * Live-channel full-screen player whose manager is a PlayerManager. Its public methods act on
 * whichever live activity is running, not on the instance they are called on.
 */
package com.evvolin.activity;

import android.content.Intent;
import android.os.Build;

import com.evvolin.livemidroll.evvolinPlayerManager.BasePlayerManager;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the live channel named by the extra "channelName" full screen.
 */
public class LiveTVFullScreenActivity extends FullScreenPlayerActivity {

    @Override
    BasePlayerManager createManager(PlayerView playerView, Intent intent) {
        return new PlayerManager(this, playerView, intent.getStringExtra("channelName"));
    }

    public boolean isPlayerInPIP() {
        FullScreenPlayerActivity activity = running();
        // False below Android 7, where picture-in-picture does not exist, and when no live
        // activity is running.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode();
    }

    public void changeChannelFromLiveTVFullScreenActivity(String channelName) {
        FullScreenPlayerActivity activity = running();
        // Does nothing when no live activity is running.
        if (activity != null) ((PlayerManager) activity.manager).startWithNewChannel(channelName);
    }
}
