/*
 * Lifecycle-aware bookmark access for screens. Reads come from a single Room LiveData query, and
 * every write is handed to Room's query executor so the main thread never blocks on disk.
 */
package com.apps.tv9live.tv9liveapp.Database;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Bookmarks for the screens: a live list, and writes run off the main thread.
 */
public class BookmarksViewModel extends AndroidViewModel {

    private final BookmarkDao dao;
    private final Executor executor;
    /** One live list per model, so that a screen can remove the observers it added. */
    private final LiveData<List<Bookmark>> bookmarks;

    public BookmarksViewModel(@NonNull Application application) {
        super(application);
        BookmarksDatabase database = BookmarksDatabase.get(application);
        dao = database.bookmarkDao();
        // Writes reuse Room's own background executor, so they queue alongside its queries and no
        // separate thread pool is needed.
        executor = database.getQueryExecutor();
        bookmarks = dao.getAll();
    }

    public LiveData<List<Bookmark>> getBookmarks() {
        return bookmarks;
    }

    /**
     * Returns before the row is written. Screens see the change through the bookmarks LiveData
     * once Room notices the table has changed.
     */
    public void insert(Bookmark bookmark) {
        executor.execute(() -> dao.insert(bookmark));
    }

    public void delete(Bookmark bookmark) {
        executor.execute(() -> dao.delete(bookmark));
    }

    public void deleteAll() {
        executor.execute(dao::deleteAll);
    }

}
