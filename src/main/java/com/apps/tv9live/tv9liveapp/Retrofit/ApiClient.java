/*
 * Static holder for a single ApiService. getApiService builds it on first use from the current
 * base URL, and setBaseUrl clears it so the next call builds a new one. Both methods are
 * synchronized on the class, so a rebuild and a URL change never interleave.
 */
package com.apps.tv9live.tv9liveapp.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service once. The backend address is a setting: setBaseUrl changes it at
 * run time and drops the service built for the old one. Callbacks run on the main thread, as
 * Retrofit does by itself only where it detects Android's VM.
 */
public class ApiClient {

    private static String baseUrl = "http://127.0.0.1:8080/";
    private static ApiService apiService;

    public static synchronized void setBaseUrl(String url) {
        // Retrofit rejects a base URL whose path does not end in a slash, so one is added here,
        // turning .../v1 into .../v1/. A null url throws NullPointerException at this line.
        baseUrl = url.endsWith("/") ? url : url + "/";
        apiService = null;
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

}
