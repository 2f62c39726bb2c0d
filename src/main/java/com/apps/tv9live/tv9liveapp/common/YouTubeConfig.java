/*
 * Holds a fixed YouTube API key and returns it through one static getter.
 */
package com.apps.tv9live.tv9liveapp.common;

public class YouTubeConfig {
    private static final String API_KEY = "YOUTUBE_API_KEY_PLACEHOLDER"
;

    public static String getApiKey() {
        return API_KEY;
    }
}
