/*
 * Starts the backend server on a port the OS picks, then points the app's API client and player
 * configuration URL at it before anything launches. MainActivity is opened through
 * HomeScreenTest's launcher, and that class's readers supply the printed title, tabs, first-tab
 * rows and drawer entries. The window's decor view is then drawn into a bitmap, which relies on
 * native graphics mode and the fixed screen size in the class annotations.
 */
package com.apps.tv9live.tv9liveapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.homeScreen.MainActivity;
import com.evvolin.constants.EvvolinConstants;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import backend.BackendServer;

/**
 * The start command (README, "Start"): the launcher activity run against the backend stand-in on
 * a free port. Prints what the home screen shows, writes target/start.png and stops the server.
 * Its name keeps it out of the plain test run; run it by mvn -B -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the OS assign a free port. The server serves data from stubs/server/data and
        // is given the app's channel name.
        BackendServer server = BackendServer.start(0, Paths.get("stubs/server/data"), Application.appChannelName);
        // Both addresses must point at the server before the activity starts, so they are set
        // first.
        ApiClient.setBaseUrl(server.baseUrl());
        EvvolinConstants.CONFIG_URL = server.baseUrl() + "/static/player_config.json";
        // Picasso normally gets its context from this provider, so the provider is registered by
        // hand under the app's authority before any image loads.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.apps.tv9live.tv9liveapp.com.squareup.picasso");
        System.out.println("Backend stand-in: " + server.baseUrl());

        MainActivity home = HomeScreenTest.launch(new Intent());
        System.out.println("Title: " + ((TextView) home.findViewById(R.id.title)).getText());
        System.out.println("Tabs: " + String.join(" | ", HomeScreenTest.tabs(home.getWindow().getDecorView())));
        System.out.println("First tab:");
        for (String row : HomeScreenTest.homeRows(home))
            System.out.println("  " + row);
        System.out.println("Drawer: " + String.join(" | ", HomeScreenTest.drawer(home)));

        View screen = home.getWindow().getDecorView();
        // The size comes from the laid-out decor view, which the qualifiers in the class
        // annotation fix.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws; the target directory must
        // already exist.
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/start.png");
        // Reached only if every step above succeeded.
        server.stop();
    }
}
