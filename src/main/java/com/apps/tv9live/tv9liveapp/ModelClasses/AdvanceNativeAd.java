/*
 * Value holder for the list index at which an advanced native ad is placed; the index is set once
 * at construction.
 */
package com.apps.tv9live.tv9liveapp.ModelClasses;

/**
 * Marks the list position of an advanced native ad, like NativeAd does for native ads.
 */
public class AdvanceNativeAd {

    private int adPosition;

    public AdvanceNativeAd(int adPosition) {
        this.adPosition = adPosition;
    }

    public int getAdPosition() {
        return adPosition;
    }

}
