/*
 * Gson model with four string fields. Only widget_url needs a SerializedName mapping; the rest use
 * same-named keys.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tab of the home screen. The id is a category id or a kind ("home", "video", "web_view"); a
 * non-empty url replaces the paged category URL.
 */
public class SectionsItem implements Serializable {

    private String id;
    private String section;
    private String url;
    @SerializedName("widget_url")
    private String widgetUrl;

    public String getId() {
        return id;
    }

    public String getSection() {
        return section;
    }

    /**
     * Both null and the empty string fail the non-empty test, so check for both before using the
     * url.
     */
    public String getUrl() {
        return url;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

}
