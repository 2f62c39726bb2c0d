/*
 * Connects MoreVideosActivity's three view fields to views found by id under the given root, the
 * window's decor view by default, and clears them again on unbind. findRequiredViewAsType throws,
 * naming the field, when a view is missing or of another type; a second unbind throws because
 * target is already null.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;

public class MoreVideosActivity_ViewBinding implements Unbinder {
  private MoreVideosActivity target;

  public MoreVideosActivity_ViewBinding(MoreVideosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreVideosActivity_ViewBinding(MoreVideosActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", RelativeLayout.class);
    target.progressBarMoreVideos = Utils.findRequiredViewAsType(source, R.id.progressBarMoreVideos, "field 'progressBarMoreVideos'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MoreVideosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.adContainer = null;
    target.progressBarMoreVideos = null;
  }
}
