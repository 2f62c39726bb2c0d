/*
 * Gson model with two strings read from same-named keys. It is Serializable so that the live
 * channel list inside the dashboard serializes along with it.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse;

import java.io.Serializable;

/**
 * A live channel: the name the player looks up and the URL of its icon.
 */
public class LivetvItem implements Serializable {

    private String channel;
    private String icon;

    public String getChannel() {
        return channel;
    }

    public String getIcon() {
        return icon;
    }

}
