/*
 * Shared mutable static state: a config URL, two channel lookup maps keyed by string, notification
 * channel and action strings, and config-read and player-release flags.
 */
package com.evvolin.constants;

import com.evvolin.model.ChannelModel;
import com.evvolin.model.ConfigModel;

import java.util.HashMap;
import java.util.Map;

public class EvvolinConstants {
    public static String CONFIG_URL = "https://config.example/prod/channel/livemidroll_sdk_v1.json";
    public static Map<String, ChannelModel> newChannelMap = new HashMap<String,ChannelModel>();
    /**
     * Both maps are unsynchronized HashMaps, so writes from several threads need outside locking.
     */
    public static Map<String,ConfigModel> channelMap = new HashMap();
    public static boolean isConfigReadingCompleted = false;
    public static String CHANNEL_ID_EVVOLIN = "com.evvolin.notification.channel";
    public static String PLAY_ACTION = "play_action";
    public static String REMOVE_ACTION = "remove_action";
    /**
     * Boxed Boolean, unlike the primitive flag above, so it may also hold null.
     */
    public static Boolean isPlayerReleased = false;
}
