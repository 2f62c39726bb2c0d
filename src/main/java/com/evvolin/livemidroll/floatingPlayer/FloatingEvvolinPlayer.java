/*
 * Switches the given activity into picture-in-picture as soon as the object is built, so
 * constructing it is the whole call. On Android 8.0 and up a 16:9 ratio is requested, on 7.x the
 * system picks the shape, and below 7.0 nothing happens.
 */
package com.evvolin.livemidroll.floatingPlayer;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;

/**
 * Puts the given player activity into picture-in-picture, in a 16:9 window where the system
 * allows setting the ratio.
 */
public class FloatingEvvolinPlayer {

    public FloatingEvvolinPlayer(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setAspectRatio(new Rational(16, 9)).build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.enterPictureInPictureMode();
        }
    }
}
