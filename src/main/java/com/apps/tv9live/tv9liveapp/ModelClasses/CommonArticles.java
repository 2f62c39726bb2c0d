/*
 * Value object whose ten fields are set once in the constructor and read back through getters.
 * There are no setters, so changing a row means building a new one.
 */
package com.apps.tv9live.tv9liveapp.ModelClasses;

import java.io.Serializable;

/**
 * One article row, built from a post or from a bookmark. Serializable because article lists
 * travel in intents to the story pager.
 */
public class CommonArticles implements Serializable {

    /**
     * Stored as a long so that a Bookmark's articleId can be copied in without loss; only getId
     * narrows it.
     */
    private long id;
    private int categoryId;
    private String img;
    private String postImg;
    private String title;
    private String link;
    private String content;
    private String publishedDate;
    private String categoryName;
    private String searchVideoKey;

    public CommonArticles(long id, int categoryId, String img, String postImg, String title, String link,
                          String content, String publishedDate, String categoryName, String searchVideoKey) {
        this.id = id;
        this.categoryId = categoryId;
        this.img = img;
        this.postImg = postImg;
        this.title = title;
        this.link = link;
        this.content = content;
        this.publishedDate = publishedDate;
        this.categoryName = categoryName;
        this.searchVideoKey = searchVideoKey;
    }

    /**
     * Post ids fit in an int; bookmarks store them as long.
     */
    public int getId() {
        // The narrowing cast keeps only the low 32 bits. For example, an id of 4294967297 (2^32 +
        // 1) comes back as 1, and 2147483648 comes back as -2147483648.
        return (int) id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getImg() {
        return img;
    }

    public String getPostImg() {
        return postImg;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getSearchVideoKey() {
        return searchVideoKey;
    }

}
