/*
 * Copies thirteen views out of a VideoFragment's layout into the fragment's fields, and later
 * clears them. The constructor looks up each view by id in source and checks that it is present
 * and of the field's type. unbind() nulls the same fields and can run only once per binding
 * instance.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;

import me.relex.circleindicator.CircleIndicator;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() runs; a null value marks the bindings as already cleared.
   */
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with a view of the given class; the quoted
    // text names the field in the error raised when it does not.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.loading_progress1, "field 'progressBar1'", ProgressBar.class);
    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerViewVideo, "field 'recyclerViewVideo'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", RelativeLayout.class);
    target.buttonLoadMore = Utils.findRequiredViewAsType(source, R.id.buttonLoadMore, "field 'buttonLoadMore'", Button.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoDurationText = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'videoDurationText'", TextView.class);
    target.viewFirstVideo = Utils.findRequiredViewAsType(source, R.id.viewFirstVideo, "field 'viewFirstVideo'", ConstraintLayout.class);
    target.frameLayoutBottom = Utils.findRequiredViewAsType(source, R.id.flAdplaceholderStoryBottom, "field 'frameLayoutBottom'", FrameLayout.class);
    target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adContainerBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind() on the same instance fails here instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment once unbind() returns.
    this.target = null;

    target.viewPager = null;
    target.circleIndicator = null;
    target.progressBar = null;
    target.progressBar1 = null;
    target.recyclerViewVideo = null;
    target.adContainer = null;
    target.buttonLoadMore = null;
    target.videoThumbnail = null;
    target.videoTitle = null;
    target.videoDurationText = null;
    target.viewFirstVideo = null;
    target.frameLayoutBottom = null;
    target.adContainerBottom = null;
  }
}
