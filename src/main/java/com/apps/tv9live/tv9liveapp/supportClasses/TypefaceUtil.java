/*
 * Loads a font from the app's assets and writes it by reflection into a static field of Typeface
 * named by the caller, so code that reads that field afterwards gets the custom font.
 */
package com.apps.tv9live.tv9liveapp.supportClasses;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/** Replaces one of the framework's default typefaces (a static field of Typeface) with a font from the assets. */
public class TypefaceUtil {

    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The field is static, so no instance is passed. Objects that already hold the old
            // Typeface keep it.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            // A missing asset, an unknown field name or a refused write all end here, and the
            // field keeps its earlier value.
            Log.e("TypefaceUtil", "Can not set custom font " + customFontFileNameInAssets
                    + " instead of " + defaultFontNameToOverride, e);
        }
    }
}
