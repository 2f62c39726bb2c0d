/*
 * Gson model of one post. Title and content are nested objects, so their HTML sits one level down,
 * and _embedded is mapped with SerializedName.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList;

import com.apps.tv9live.tv9liveapp.ModelClasses.NewsResponse.Embedded;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post of a WordPress-style post list, read with its embedded media and terms.
 */
public class Searchnewsresponse {

    /**
     * Primitive int, so a missing id reads as 0.
     */
    private int id;
    /**
     * As "yyyy-MM-ddTHH:mm:ss".
     */
    private String date;
    private String link;
    private Rendered title;
    private Rendered content;
    /**
     * Category ids are numbers here, unlike the string ids in the dashboard models. The list is
     * null when the key is absent.
     */
    private List<Integer> categories;
    @SerializedName("_embedded")
    private Embedded embedded;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public Embedded getEmbedded() {
        return embedded;
    }

}
