/*
 * Gson model whose only field reads the JSON key name.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList;

/**
 * A category or tag of a post.
 */
public class WpTermItemItem {

    private String name;

    public String getName() {
        return name;
    }

}
