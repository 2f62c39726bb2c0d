/*
 * Keeps one manager per context in a static weak map and, while monitoring, registers a system
 * callback for networks with internet capability. Each availability or loss, plus one report at
 * start, is posted to the main thread. There the active network is read again, and the listener is
 * told only if the type and connection differ from the last report. A second monitor call replaces
 * the earlier callback, and stop unregisters it and forgets the last state.
 */
package com.evvolin.networkcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches connectivity for one context. from() gives the same manager for the same context, so
 * the one that started monitor() can later stop it.
 */
public class EvvolinNetworkManager {

    /**
     * Told on the main thread of the state at start and of every change: the active network's
     * type name ("NONE" without one), whether it is connected, and whether it is Wi-Fi.
     */
    public interface NetworkListener {
        void onNetworkChanged(String networkType, boolean isConnected, boolean inWifi);
    }

    /**
     * Weak keys let a context that is no longer referenced drop out; from() is synchronized
     * because WeakHashMap itself is not.
     */
    private static final Map<Context, EvvolinNetworkManager> managers = new WeakHashMap<>();
    private final ConnectivityManager connectivityManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback callback;
    /**
     * Type name joined with the connected flag, e.g. "WIFItrue" or "NONEfalse"; null until the
     * first report and after stop.
     */
    private String lastState;

    private EvvolinNetworkManager(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized EvvolinNetworkManager from(Context context) {
        EvvolinNetworkManager manager = managers.get(context);
        if (manager == null) {
            manager = new EvvolinNetworkManager(context);
            managers.put(context, manager);
        }
        return manager;
    }

    public void monitor(NetworkListener listener) {
        // Unregisters any earlier callback so only one is ever registered, and clears lastState so
        // the new listener gets a first report.
        stop();
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                handler.post(() -> report(listener));
            }

            @Override
            public void onLost(Network network) {
                handler.post(() -> report(listener));
            }
        };
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback);
        handler.post(() -> report(listener));
    }

    private void report(NetworkListener listener) {
        // A report posted before stop() can run after it; this check drops it once the callback is
        // gone.
        if (callback == null) return;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        String type = connected ? info.getTypeName() : "NONE";
        // Repeats end here: a second network lost while Wi-Fi stays active gives "WIFItrue" again
        // and is not reported.
        if ((type + connected).equals(lastState)) return;
        lastState = type + connected;
        listener.onNetworkChanged(type, connected, connected && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public void stop() {
        if (callback != null) {
            connectivityManager.unregisterNetworkCallback(callback);
            callback = null;
            lastState = null;
        }
    }
}
