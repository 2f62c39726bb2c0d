// Stand-in for Google Mobile Ads (pre-v20 API): MobileAds. No ad service is rebuilt and no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    /** Posts to the main thread, as an ad server's answer would arrive. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
