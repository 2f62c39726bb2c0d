/*
 * Keeps a registry of players that have not been released, so all of them can be stopped at once.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import com.google.android.exoplayer2.Player;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows every player the managers have built and not yet released.
 */
public class EvvolinStatusInit {
    static final Set<Player> players = new HashSet<>();

    /**
     * Stops whatever is still playing, as when the app closes.
     */
    public static void stopCasting() {
        for (Player player : players) {
            // stop leaves each player in place and still registered; resumePlayer prepares it
            // again.
            player.stop();
        }
    }
}
