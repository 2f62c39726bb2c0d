/*
 * Connects NewNewsFragment to its inflated layout. The constructor stores the fragment and writes
 * each looked-up view into its field. unbind clears those fields and the stored fragment. unbind
 * may run only once after the constructor, and a second call throws.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;

/**
 * Fills the four bound view fields of NewNewsFragment from news_list_layout; each view is required.
 */
public class NewNewsFragment_ViewBinding implements Unbinder {
  private NewNewsFragment target;

  @UiThread
  public NewNewsFragment_ViewBinding(NewNewsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type. The
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.progressBarPagination = Utils.findRequiredViewAsType(source, R.id.loading_progress_pagination, "field 'progressBarPagination'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewNewsFragment target = this.target;
    // target doubles as the bound flag, so a second unbind fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views once its view is destroyed.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;
    target.progressBarPagination = null;
  }
}
