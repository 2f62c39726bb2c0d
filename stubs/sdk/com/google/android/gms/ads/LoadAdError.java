// Stand-in for Google Mobile Ads (pre-v20 API): LoadAdError, the error every load ends in (no fill).
package com.google.android.gms.ads;

public class LoadAdError {
    static final LoadAdError NO_FILL = new LoadAdError("No fill.");

    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
