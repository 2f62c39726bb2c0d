/*
 * Mutable holder for a single int ad position, set by the constructor and changeable later through
 * the setter.
 */
package com.apps.tv9live.tv9liveapp.ModelClasses;

public class NativeAd {

    private int adPosition;

    public NativeAd(int adPosition) {
        this.adPosition = adPosition;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

}
