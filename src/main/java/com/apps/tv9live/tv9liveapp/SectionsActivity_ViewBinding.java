/*
 * Fills eight SectionsActivity view fields by id from a view tree and nulls them in unbind. The
 * one-argument constructor searches the window's decor view. A missing or wrongly typed view makes
 * the lookup throw, with the quoted field name in the error message. unbind may run only once: it
 * clears target first and throws on any later call.
 */
package com.apps.tv9live.tv9liveapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SectionsActivity_ViewBinding implements Unbinder {
  private SectionsActivity target;

  /**
   * Delegates to the two-argument constructor with the decor view as the search root.
   */
  @UiThread
  public SectionsActivity_ViewBinding(SectionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SectionsActivity_ViewBinding(SectionsActivity target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all eight ids with matching view types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.up_button, "field 'upButton'", ImageView.class);
    target.progressBarPagination = Utils.findRequiredViewAsType(source, R.id.loading_progress_pagination, "field 'progressBarPagination'", ProgressBar.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is copied and cleared before the fields are nulled, so a repeated call fails
    // fast instead of touching the activity again.
    SectionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.adContainer = null;
    target.progressBar = null;
    target.titleText = null;
    target.upButton = null;
    target.progressBarPagination = null;
    target.searchButton = null;
    target.swipeRefreshLayout = null;
  }
}
