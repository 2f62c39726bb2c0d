/*
 * Binds the RecyclerView and the empty-state TextView of BookmarkedStories to their fields by view
 * id. Utils fails the binding if either view is missing or of the wrong type, and unbind clears
 * both fields.
 */
package com.apps.tv9live.tv9liveapp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookmarkedStories_ViewBinding implements Unbinder {
  private BookmarkedStories target;

  public BookmarkedStories_ViewBinding(BookmarkedStories target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookmarkedStories_ViewBinding(BookmarkedStories target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noBookmarksText = Utils.findRequiredViewAsType(source, R.id.no_bookmarks_text, "field 'noBookmarksText'", TextView.class);
  }

  @Override
  public void unbind() {
    BookmarkedStories target = this.target;
    // unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noBookmarksText = null;
  }
}
