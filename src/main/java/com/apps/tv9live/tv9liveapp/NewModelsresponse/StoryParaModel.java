/*
 * Plain value holding one paragraph and its images. Callers build it through the constructor, and
 * it never changes afterwards because there are no setters.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse;

/**
 * One paragraph of a story (HTML) with up to two image URLs; an image is null or empty when absent.
 */
public class StoryParaModel {

    private String para;
    private String img;
    private String img2;

    public StoryParaModel(String para, String img, String img2) {
        this.para = para;
        this.img = img;
        this.img2 = img2;
    }

    public String getPara() {
        return para;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }

}
