/*
 * Gson model and base class of MenuItem, so its six fields appear on top-level and child menu
 * entries alike. section_name and web_view are mapped with SerializedName; the other fields use
 * same-named keys.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A drawer menu entry without children, or a child of one. The section tells its kind (live,
 * video, privacy policy or a category) and the id is a category id. A non-empty url replaces the
 * paged category URL; a web_view with an empty url opens that web page.
 */
public class SubMenu implements Serializable {

    private String id;
    @SerializedName("section_name")
    private String sectionName;
    private String section;
    private String url;
    private String img;
    @SerializedName("web_view")
    private String webView;

    public String getId() {
        return id;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSection() {
        return section;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    /**
     * Returned as a string rather than a Boolean, so callers compare its text.
     */
    public String getWebView() {
        return webView;
    }

}
