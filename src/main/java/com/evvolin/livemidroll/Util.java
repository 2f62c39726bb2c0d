/*
 * Exposes display metrics read through a given context's resources.
 */
package com.evvolin.livemidroll;

import android.content.Context;
import android.util.DisplayMetrics;

public class Util {

    /**
     * The display size as the given context's resources see it, so a window in split screen or
     * picture-in-picture gets its own size.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
