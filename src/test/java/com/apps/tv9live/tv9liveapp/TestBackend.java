package com.apps.tv9live.tv9liveapp;

import android.os.Looper;

import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.evvolin.constants.EvvolinConstants;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for tests, and waiting for what it answers.
 */
public final class TestBackend {

    /** Per Robolectric sandbox, as each sandbox loads this class anew. */
    private static String base;
    private static BackendServer server;

    /**
     * Starts the backend stand-in once, points the app's settings at it and returns its base URL.
     */
    public static synchronized String start() {
        if (base == null) {
            server = BackendServer.start(0, Paths.get("stubs/server/data"), Application.appChannelName);
            base = server.baseUrl();
            // The host would install Picasso's provider from the manifest; Robolectric doesn't.
            Robolectric.setupContentProvider(PicassoProvider.class, "com.apps.tv9live.tv9liveapp.com.squareup.picasso");
        }
        ApiClient.setBaseUrl(base);
        EvvolinConstants.CONFIG_URL = base + "/static/player_config.json";
        return base;
    }

    /** Runs the action while the stand-in is down, so that its requests fail; then serves again at the same address. */
    public static void whileDown(Runnable action) {
        server.stop();
        action.run();
        server = BackendServer.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)),
                Paths.get("stubs/server/data"), Application.appChannelName);
    }

    /**
     * Runs the main looper (where Retrofit delivers) while background threads work, until the
     * condition holds; fails after 30 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Condition not met within 30 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

}
