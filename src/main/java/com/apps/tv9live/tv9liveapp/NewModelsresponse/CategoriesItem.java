/*
 * Gson model with three string fields read from same-named JSON keys. The id stays a string, so
 * any numeric use requires the caller to parse it.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse;

import java.io.Serializable;

/**
 * A home-screen row: category name and id, and the full URL of its latest posts.
 */
public class CategoriesItem implements Serializable {

    private String id;
    private String category;
    private String url;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

}
