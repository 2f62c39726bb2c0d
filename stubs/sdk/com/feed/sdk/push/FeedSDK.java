// Stand-in for the Feed push SDK (com.feed.sdk.push.FeedSDK): keeps what it is given; there is no push server.
package com.feed.sdk.push;

import android.content.Context;

public class FeedSDK {
    private static Context context;
    private static String channelName;
    private static Class<?> startActivity;
    private static int notificationIcon;

    public static void init(Context context, String channelName) {
        FeedSDK.context = context.getApplicationContext();
        FeedSDK.channelName = channelName;
    }

    public static void setStartActivity(Class<?> activity) {
        startActivity = activity;
    }

    public static void setNotificationIcon(int drawableRes) {
        notificationIcon = drawableRes;
    }
}
