/*
 * Holds a native ad row: it finds the ad view inside the row and registers the media, headline,
 * body, call-to-action and advertiser views with it.
 */
package com.apps.tv9live.tv9liveapp.supportClasses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9liveapp.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Holder of a native_ad_layout row. The asset views are registered here once, since the
 * adapters' populate methods only read them.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
    private UnifiedNativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.ad_view);
        // These lookups are scoped to the ad view. A layout lacking one of these ids registers
        // null for that asset.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
