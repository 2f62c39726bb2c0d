/*
 * Common base of the live and on-demand player managers. The constructor builds a SimpleExoPlayer,
 * shows it in the PlayerView, registers a ScreenReceiver for screen on and off, and adds the
 * player to EvvolinStatusInit.players. release undoes all of this and nulls the player, after
 * which the player methods here do nothing. Orientation, controls and the picture-in-picture check
 * do not need the player.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.FrameLayout;

import com.evvolin.screen_handler.ScreenReceiver;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * What the live and the video-on-demand managers share: an ExoPlayer shown in the activity's
 * PlayerView, the screen receiver registered while it lives, and the full-screen and
 * picture-in-picture handling.
 */
public abstract class BasePlayerManager {
    protected final Activity activity;
    protected final PlayerView playerView;
    protected SimpleExoPlayer player;
    /**
     * One receiver per manager, so the unregister in release matches this manager's own
     * registration.
     */
    private final ScreenReceiver screenReceiver = new ScreenReceiver();

    BasePlayerManager(Activity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        player = new SimpleExoPlayer.Builder(activity).build();
        playerView.setPlayer(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        activity.registerReceiver(screenReceiver, filter);
        EvvolinStatusInit.players.add(player);
    }

    public void pausePlayer() {
        if (player != null) player.pause();
    }

    /**
     * Plays on; a player stopped by an error prepares its media again.
     */
    public void resumePlayer() {
        if (player == null) return;
        // STATE_IDLE with media still set means the player was stopped, for example by an error or
        // by stopCasting. It needs prepare before it can play again.
        if (player.getPlaybackState() == Player.STATE_IDLE && player.getMediaItemCount() > 0)
            player.prepare();
        player.play();
    }

    public void release() {
        // The null check makes a second call harmless. Without it the receiver would be
        // unregistered twice, which throws.
        if (player == null) return;
        activity.unregisterReceiver(screenReceiver);
        EvvolinStatusInit.players.remove(player);
        // Detached from the view before release, so the view holds no released player.
        playerView.setPlayer(null);
        player.release();
        player = null;
    }

    /**
     * Told whether the player fills a landscape screen; with lock the activity is held in that
     * orientation (landscape) or let free again.
     */
    public void isInLandscape(boolean landscape, boolean lock) {
        // Without lock nothing changes; the landscape value matters only together with lock.
        if (lock)
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Leaves landscape full screen by turning the activity to portrait, if it is in landscape; the
     * sensor decides again a few seconds later.
     */
    public void closeFullScreenMode(Activity activity, PlayerView playerView, FrameLayout overlay) {
        // Outside landscape, nothing changes.
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // After 3000 ms the orientation is unlocked, so turning the device can bring landscape
        // back.
        playerView.postDelayed(() -> activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED), 3000);
    }

    /**
     * The small picture-in-picture window shows no controls.
     */
    public void isPlayerInPipMode(boolean inPipMode) {
        playerView.setUseController(!inPipMode);
    }

    /**
     * Whether the user lets the app use picture-in-picture (an app-op since Android 8).
     */
    public boolean hasPIPModePermission(Context context, String packageName) {
        // Before Android 8 there is no app-op: Android 7 counts as allowed, and older versions as
        // not allowed, since they lack picture-in-picture.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        try {
            int uid = context.getPackageManager().getApplicationInfo(packageName, 0).uid;
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing. Any mode but MODE_ALLOWED counts
            // as refused.
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, uid, packageName) == AppOpsManager.MODE_ALLOWED;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name counts as no permission.
            return false;
        }
    }
}
