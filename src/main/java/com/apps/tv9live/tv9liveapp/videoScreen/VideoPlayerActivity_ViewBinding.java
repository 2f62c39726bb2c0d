/*
 * Binds the activity's annotated view fields by looking up each required view id in a root view.
 * Utils fails with the given field name when a view is missing or has the wrong type.
 * adContainerOut is not bound here, because the activity looks it up itself. unbind nulls the same
 * fields and may run once.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", ImageView.class);
    target.videoDetailsText = Utils.findRequiredViewAsType(source, R.id.video_details_text, "field 'videoDetailsText'", TextView.class);
    target.videoDescriptionText = Utils.findRequiredViewAsType(source, R.id.video_description_text, "field 'videoDescriptionText'", TextView.class);
    target.videoDetailsLayout = Utils.findRequiredViewAsType(source, R.id.video_details_layout, "field 'videoDetailsLayout'", RelativeLayout.class);
    target.adContainerTop = Utils.findRequiredViewAsType(source, R.id.adViewVidTop, "field 'adContainerTop'", RelativeLayout.class);
    target.adContainerLandscape = Utils.findRequiredViewAsType(source, R.id.adViewVidLandscape, "field 'adContainerLandscape'", RelativeLayout.class);
    target.imageViewVideoBack = Utils.findRequiredViewAsType(source, R.id.imageViewVideoBack, "field 'imageViewVideoBack'", ImageView.class);
    target.viewToolbar = Utils.findRequiredView(source, R.id.viewToolbar, "field 'viewToolbar'");
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTitle = null;
    target.shareButton = null;
    target.videoDetailsText = null;
    target.videoDescriptionText = null;
    target.videoDetailsLayout = null;
    target.adContainerTop = null;
    target.adContainerLandscape = null;
    target.imageViewVideoBack = null;
    target.viewToolbar = null;
  }
}
