/*
 * Live-channel manager: it looks a channel name up in EvvolinConstants.newChannelMap and plays
 * that channel's media item. When the configuration has not been read yet, a background thread
 * fetches and parses it. The main thread then fills both channel maps, sets the completed flag and
 * plays the channel requested last.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.evvolin.constants.EvvolinConstants;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.ConfigModel;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays a live channel by name. The channels' streams come from the player configuration at
 * EvvolinConstants.CONFIG_URL (a JSON array of {"name", "url"}), read once per process off the
 * main thread.
 */
public class PlayerManager extends BasePlayerManager {
    private static final String TAG = "PlayerManager";
    /**
     * Static, so it reflects the latest playing change of any live manager.
     */
    public static boolean isVideoPlaying;
    private String channel;

    public PlayerManager(Activity activity, PlayerView playerView, String channel) {
        super(activity, playerView);
        this.channel = channel;
        // The listener is added before the first play, so the first start is reported too.
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                isVideoPlaying = isPlaying;
            }
        });
        startWithNewChannel(channel);
    }

    /**
     * Plays the named channel, once the configuration is read.
     */
    public void startWithNewChannel(String channel) {
        this.channel = channel;
        // Once the flag is set, every later call, from any manager, plays straight from the maps.
        if (EvvolinConstants.isConfigReadingCompleted) {
            play();
        } else {
            readConfig();
        }
    }

    private void readConfig() {
        String configUrl = EvvolinConstants.CONFIG_URL;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(configUrl).openConnection();
                ConfigModel[] channels;
                // The stream is closed by try-with-resources. A network, HTTP or JSON error jumps
                // to the catch.
                try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    channels = new Gson().fromJson(reader, ConfigModel[].class);
                }
                // The maps and the flag are written only on the main thread, where play also reads
                // them.
                main.post(() -> {
                    for (ConfigModel config : channels) {
                        EvvolinConstants.channelMap.put(config.getName(), config);
                        EvvolinConstants.newChannelMap.put(config.getName(), new ChannelModel(config));
                    }
                    EvvolinConstants.isConfigReadingCompleted = true;
                    // The manager may have been released while the fetch ran; then nothing plays.
                    // The channel played is the one last given to startWithNewChannel.
                    if (player != null) play();
                });
            } catch (Exception e) {
                // On failure the flag stays false, so the next startWithNewChannel tries the read
                // again.
                Log.e(TAG, "Player configuration not read from " + configUrl, e);
            }
        }).start();
    }

    private void play() {
        ChannelModel model = EvvolinConstants.newChannelMap.get(channel);
        // A name missing from the configuration shows a toast and leaves the player as it was.
        if (model == null) {
            Log.e(TAG, "No stream for channel " + channel);
            Toast.makeText(activity, "Channel not available: " + channel, Toast.LENGTH_SHORT).show();
            return;
        }
        player.setMediaItem(model.getMediaItem());
        player.prepare();
        player.play();
    }
}
