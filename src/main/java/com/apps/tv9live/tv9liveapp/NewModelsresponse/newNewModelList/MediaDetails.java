/*
 * Gson model holding only the sizes object from a featured image's media details.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList;

import com.apps.tv9live.tv9liveapp.ModelClasses.NewsResponse.Sizes;

public class MediaDetails {

    private Sizes sizes;

    public Sizes getSizes() {
        return sizes;
    }

}
