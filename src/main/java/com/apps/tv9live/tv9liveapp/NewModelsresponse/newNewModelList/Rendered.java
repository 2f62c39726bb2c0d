/*
 * Gson model whose single field reads the JSON key rendered.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList;

/**
 * A post's title or content, as HTML.
 */
public class Rendered {

    private String rendered;

    public String getRendered() {
        return rendered;
    }

}
