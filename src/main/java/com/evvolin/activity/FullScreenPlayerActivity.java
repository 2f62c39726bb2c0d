/*
 * Base of the full-screen players. onCreate builds the subclass's player manager on the shared
 * layout, forces landscape with immersive flags, and records the activity in a static map under
 * its class. The lifecycle callbacks then resume, pause, release and switch controls on that
 * manager. Leaving the app can hand the activity to FloatingEvvolinPlayer.
 * EvvolinConstants.isPlayerReleased is false from creation until destruction.
 */
package com.evvolin.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.tv9live.tv9liveapp.R;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.evvolinPlayerManager.BasePlayerManager;
import com.evvolin.livemidroll.floatingPlayer.FloatingEvvolinPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.HashMap;
import java.util.Map;

/**
 * A player filling the screen in landscape, going to picture-in-picture when the user leaves
 * (extra "packageName" names the app whose permission counts). The running instance of each
 * kind is kept, so instances made with new can act on its player.
 */
abstract class FullScreenPlayerActivity extends AppCompatActivity {
    /**
     * One entry per subclass, holding the latest instance to finish onCreate. It is static, so it
     * outlives any single activity.
     */
    private static final Map<Class<?>, FullScreenPlayerActivity> running = new HashMap<>();
    BasePlayerManager manager;

    abstract BasePlayerManager createManager(PlayerView playerView, Intent intent);

    /**
     * The running activity of this one's kind, or null.
     */
    FullScreenPlayerActivity running() {
        // Keyed by the runtime class, so a VOD activity never gets a live one back.
        return running.get(getClass());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvolin_activity_full_screen_player);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        EvvolinConstants.isPlayerReleased = false;
        manager = createManager(findViewById(R.id.evvolin_player_view), getIntent());
        // Locks the orientation to sensor landscape for as long as the activity lives.
        manager.isInLandscape(true, true);
        // Registered last, once the manager exists, so a caller that reaches this activity through
        // running() always finds a manager.
        running.put(getClass(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before Android 7 there is no picture-in-picture and no such query, so the player always
        // pauses. In picture-in-picture it keeps playing while paused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode())
            manager.pausePlayer();
    }

    /**
     * Also reached when the picture-in-picture window is closed or the screen goes off.
     */
    @Override
    protected void onStop() {
        super.onStop();
        manager.pausePlayer();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (manager.hasPIPModePermission(this, getIntent().getStringExtra("packageName"))
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE))
            new FloatingEvvolinPlayer(this);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        manager.isPlayerInPipMode(isInPictureInPictureMode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed only if it is still the registered one, so destroying an older instance does not
        // drop a newer one.
        if (running() == this) running.remove(getClass());
        manager.release();
        // Set after release, so the flag turns true only once the player is gone.
        EvvolinConstants.isPlayerReleased = true;
    }
}
