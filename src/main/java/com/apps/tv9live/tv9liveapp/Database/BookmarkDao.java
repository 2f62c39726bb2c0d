/*
 * Room data-access interface for the bookmarks table: one live query over all rows, plus insert
 * with replace-on-conflict, delete of a single row and clearing of the whole table.
 */
package com.apps.tv9live.tv9liveapp.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookmarkDao {

    @Query("SELECT * FROM bookmarks")
    LiveData<List<Bookmark>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bookmark bookmark);

    /**
     * Room matches the row by primary key, so only the articleId of the passed bookmark matters.
     */
    @Delete
    void delete(Bookmark bookmark);

    @Query("DELETE FROM bookmarks")
    void deleteAll();

}
