/*
 * Holds one home-tab row: the category name and URL, the items shown in the row (articles mixed
 * with ad entries, hence Object), and the same items without ads. The adapter displays and indexes
 * taps into subCatList, while the story screen receives subCatListNoAds.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import java.util.List;

/**
 * The type Home fragment model.
 */
public class HomeFragmentModel {
    private String catName;
    private String catUrl;
    private List<Object> subCatList;
    /**
     * Tapped indices into subCatList are mapped onto this list before they are sent to
     * StoryPagesActivity.
     */
    private List<Object> subCatListNoAds;

    public HomeFragmentModel(String catName, String catUrl, List<Object> subCatList, List<Object> subCatListNoAds) {
        this.catName = catName;
        this.catUrl = catUrl;
        this.subCatList = subCatList;
        this.subCatListNoAds = subCatListNoAds;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatUrl() {
        return catUrl;
    }

    public void setCatUrl(String catUrl) {
        this.catUrl = catUrl;
    }

    public List<Object> getSubCatList() {
        return subCatList;
    }

    public void setSubCatList(List<Object> subCatList) {
        this.subCatList = subCatList;
    }

    public List<Object> getSubCatListNoAds() {
        return subCatListNoAds;
    }

    public void setSubCatListNoAds(List<Object> subCatListNoAds) {
        this.subCatListNoAds = subCatListNoAds;
    }
}
