// Stand-in for Google Mobile Ads (pre-v20 API): formats.NativeAd, here only its Image asset type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
