/*
 * Sets up process-wide services once, when the app process starts. The static block turns on
 * vector drawables from resources before any activity inflates. onCreate starts the ad, push-feed
 * and analytics SDKs, applies a font override and registers a drawer image loader.
 * attachBaseContext installs MultiDex before onCreate runs. The drawer loader passes each
 * non-empty image URI to Picasso together with the placeholder the drawer supplies, and supplies
 * no placeholder of its own.
 */
package com.apps.tv9live.tv9liveapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.apps.tv9live.tv9liveapp.homeScreen.MainActivity;
import com.apps.tv9live.tv9liveapp.supportClasses.TypefaceUtil;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.comscore.UsagePropertiesAutoUpdateMode;
import com.facebook.ads.AudienceNetworkAds;
import com.feed.sdk.push.FeedSDK;
import com.google.android.gms.ads.MobileAds;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.squareup.picasso.Picasso;

public class Application extends MultiDexApplication {

    /**
     * Channel name passed to FeedSDK.init. It is public, static and not final, so other code can
     * reassign it, but only the value it holds when onCreate runs reaches the SDK.
     */
    public static String appChannelName = "TV9 Telugu";

    static {
        // Runs when the class loads, so the flag is already set before any activity inflates
        // vector resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "roboto_regular.ttf");
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        FeedSDK
                .init(this,appChannelName);


        FeedSDK.setStartActivity(MainActivity.class);
        FeedSDK.setNotificationIcon(R.drawable.app_logo_notification);

        // Create an object of type PublisherConfiguration.
        PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder()
                .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
                .build();

        // Register the configuration with Analytics.
        Analytics.getConfiguration().addClient(myPublisherConfig);

        // Optional: Enable SDK troubleshooting mode for configuration verification.
        Analytics.getConfiguration().enableImplementationValidationMode();

        // All comScore settings, including this update mode for foreground and background, are
        // applied before Analytics.start, so they are in force from the start of tracking.
        Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(UsagePropertiesAutoUpdateMode.FOREGROUND_AND_BACKGROUND);

        Analytics.start(this);

        // Drawer images load through Picasso. A null or empty URI leaves the ImageView as it is,
        // and any exception from loading is printed instead of thrown, so a bad URI cannot crash
        // the drawer.
        DrawerImageLoader.init(new DrawerImageLoader.IDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // The URI's text is checked as well as null, so a URI whose string
                            // form is empty, such as Uri.EMPTY, is skipped.
                            if(uri!=null && !uri.toString().isEmpty())
                            Picasso.get().load(uri).placeholder(placeholder).into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.run();
            }


            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
                // The tagged variant ignores the tag and loads exactly as the untagged one does.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            if(uri!=null && !uri.toString().isEmpty())
                            Picasso.get().load(uri).placeholder(placeholder).into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.run();
            }

            @Override
            public void cancel(ImageView imageView) {
            }

            @Override
            public Drawable placeholder(Context context) {
                // Both placeholder methods return null, so the loader adds no default image of its
                // own.
                return null;
            }

            @Override
            public Drawable placeholder(Context context, String tag) {
                return null;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so that classes in secondary dex files can
        // load when onCreate starts the SDKs.
        MultiDex.install(base);
    }



}
