/*
 * Wraps a row whose root view is itself the native ad view, cast once and handed out by getAdView.
 */
package com.apps.tv9live.tv9liveapp.supportClasses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/** Holder of a new_advance_native_ad_layout row, whose root is the ad view; callers register its asset views. */
public class UnifiedAdvanceNativeAdViewHolder extends RecyclerView.ViewHolder {
    private UnifiedNativeAdView adView;

    public UnifiedAdvanceNativeAdViewHolder(View view) {
        super(view);
        // Throws ClassCastException if the inflated root is not a UnifiedNativeAdView.
        adView = (UnifiedNativeAdView) view;
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
