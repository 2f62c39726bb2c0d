/*
 * Room database that holds only the Bookmark table. It is built lazily and shared through a
 * synchronized static accessor.
 */
package com.apps.tv9live.tv9liveapp.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The bookmarks database, opened once per application.
 */
@androidx.room.Database(entities = {Bookmark.class}, version = 1, exportSchema = false)
public abstract class BookmarksDatabase extends RoomDatabase {

    private static BookmarksDatabase instance;
    private static Context instanceContext;

    public abstract BookmarkDao bookmarkDao();

    public static synchronized BookmarksDatabase get(Context context) {
        Context app = context.getApplicationContext();
        // The database is rebuilt only when no instance exists yet or when the application context
        // differs. Within one process the application context stays the same, so all callers share
        // one database.
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, BookmarksDatabase.class, "bookmarks.db").build();
            instanceContext = app;
        }
        return instance;
    }

}
