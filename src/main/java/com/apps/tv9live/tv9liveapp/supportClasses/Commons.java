/*
 * Static helpers with no shared state: two connectivity checks and a set of analytics loggers.
 * Every logger funnels into the private log method. log turns alternating name and value strings
 * into a Bundle and sends one event with it.
 */
package com.apps.tv9live.tv9liveapp.supportClasses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Connectivity checks and the analytics events. Each logger logs one Firebase Analytics event
 * named for what happened, with its arguments as the event's parameters.
 */
public class Commons {

    /**
     * Reports whether the system's active network is connected. A missing connectivity service or
     * no active network gives false. It only asks the system and does not show that any server is
     * reachable.
     */
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /** True when a network interface other than loopback is up with an address; no host is contacted. */
    public static boolean isInternetAccessAvailable() {
        try {
            // getNetworkInterfaces returns null when the device has no interfaces, and
            // Collections.list then throws. Like any other error here, this ends in false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Loopback is skipped because it is up with an address even when there is no real
                // network.
                if (networkInterface.isUp() && !networkInterface.isLoopback()
                        && networkInterface.getInetAddresses().hasMoreElements())
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void logStoryClicked(FirebaseAnalytics firebaseAnalytics, String title, String link) {
        // The parameter keys are the literal names shown, and a null title or link is still put
        // into the bundle.
        log(firebaseAnalytics, "story_clicked", "title", title, "link", link);
    }

    public static void storyOpenedAnalytics(FirebaseAnalytics firebaseAnalytics, String source, String title) {
        log(firebaseAnalytics, "story_opened", "source", source, "title", title);
    }

    public static void logSearched(FirebaseAnalytics firebaseAnalytics, String query) {
        // Uses the library's predefined search event and search-term key instead of custom names,
        // unlike the other loggers.
        log(firebaseAnalytics, FirebaseAnalytics.Event.SEARCH, FirebaseAnalytics.Param.SEARCH_TERM, query);
    }

    public static void logSearchClicked(FirebaseAnalytics firebaseAnalytics) {
        // Events without details pass no pairs, so log sends an empty bundle.
        log(firebaseAnalytics, "search_clicked");
    }

    public static void logStoryShared(FirebaseAnalytics firebaseAnalytics, String title) {
        log(firebaseAnalytics, "story_shared", "title", title);
    }

    public static void logLiveTVChannelPlayed(FirebaseAnalytics firebaseAnalytics, String channel) {
        log(firebaseAnalytics, "live_tv_channel_played", "channel", channel);
    }

    public static void logTabClickedInVideos(FirebaseAnalytics firebaseAnalytics, String tabText) {
        log(firebaseAnalytics, "video_tab_clicked", "tab", tabText);
    }

    public static void liveTvClickedAnalytics(FirebaseAnalytics firebaseAnalytics, String source) {
        log(firebaseAnalytics, "live_tv_opened", "source", source);
    }

    public static void categoryItemClickedAnalytics(FirebaseAnalytics firebaseAnalytics, String tabText) {
        log(firebaseAnalytics, "category_selected", "category", tabText);
    }

    public static void logTabClicked(FirebaseAnalytics firebaseAnalytics, String tabText) {
        log(firebaseAnalytics, "tab_clicked", "tab", tabText);
    }

    public static void settingsAnalytics(FirebaseAnalytics firebaseAnalytics) {
        log(firebaseAnalytics, "settings_opened");
    }

    public static void logMenuItemClicked(FirebaseAnalytics firebaseAnalytics, String section) {
        log(firebaseAnalytics, "menu_item_clicked", "section", section);
    }

    public static void videoClickedAnalytics(FirebaseAnalytics firebaseAnalytics, String source) {
        log(firebaseAnalytics, "videos_opened", "source", source);
    }

    public static void menuItemClickedAnalytics(FirebaseAnalytics firebaseAnalytics, String id, String sectionName) {
        // id and section_name travel as two separate parameters of the same event.
        log(firebaseAnalytics, "menu_section_opened", "id", id, "section_name", sectionName);
    }

    public static void logVideoPlayed(FirebaseAnalytics firebaseAnalytics, String source, String title, String videoId) {
        // Three pairs make six strings, which log walks two at a time.
        log(firebaseAnalytics, "video_played", "source", source, "title", title, "video_id", videoId);
    }

    public static void logMenuClicked(FirebaseAnalytics firebaseAnalytics, String action) {
        log(firebaseAnalytics, "menu_clicked", "action", action);
    }

    public static void logLiveTvClicked(FirebaseAnalytics firebaseAnalytics) {
        log(firebaseAnalytics, "live_tv_button_clicked");
    }

    /** Logs one event; keysAndValues alternate parameter name and value. */
    private static void log(FirebaseAnalytics firebaseAnalytics, String event, String... keysAndValues) {
        Bundle params = new Bundle();
        // The i + 1 < length test stops before a trailing key that has no value. Three strings
        // give one pair and drop the third.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            params.putString(keysAndValues[i], keysAndValues[i + 1]);
        // The event name is passed exactly as given. The loggers above use lowercase underscore
        // names or the library's constants.
        firebaseAnalytics.logEvent(event, params);
    }
}
