/*
 * Room entity for the bookmarks table. It holds the same ten article fields as CommonArticles, so
 * a bookmark can be rebuilt into an article row. Fields are set only through the constructor and
 * read back through the getters.
 */
package com.apps.tv9live.tv9liveapp.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved article, one per article id.
 */
@Entity(tableName = "bookmarks")
public class Bookmark {

    /**
     * The caller supplies this key; it is never generated. Inserting a second bookmark with the
     * same id replaces the first, because BookmarkDao.insert uses REPLACE.
     */
    @PrimaryKey
    private long articleId;
    private int categoryId;
    private String img;
    private String postImg;
    private String title;
    private String link;
    private String content;
    private String publishedDate;
    private String categoryName;
    private String searchVideoKey;

    /**
     * Room builds rows through this constructor by matching parameter names to field names, so
     * renaming one side without the other breaks reading the table.
     */
    public Bookmark(long articleId, int categoryId, String img, String postImg, String title, String link,
                    String content, String publishedDate, String categoryName, String searchVideoKey) {
        this.articleId = articleId;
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

    public long getArticleId() {
        return articleId;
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

    public String getCategoryName() {
        return categoryName;
    }

    public String getSearchVideoKey() {
        return searchVideoKey;
    }

}
