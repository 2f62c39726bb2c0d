/*
 * Binds the five views of one video row onto a VideoItemAdapter.ViewHolder and clears them on
 * unbind. Each view is looked up by id in the row view and must exist with the field's type.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;

public class VideoItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind() call.
   */
  private VideoItemAdapter.ViewHolder target;

  public VideoItemAdapter$ViewHolder_ViewBinding(VideoItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string is the field description used in the error when the id is missing or the view has
    // the wrong type.
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.videoDurationText = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'videoDurationText'", TextView.class);
    target.videoUploadedText = Utils.findRequiredViewAsType(source, R.id.video_uploaded_text, "field 'videoUploadedText'", TextView.class);
    target.videoTitleText = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitleText'", TextView.class);
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.videoCardView, "field 'videoCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    VideoItemAdapter.ViewHolder target = this.target;
    // Makes unbind() one-shot: a repeat call throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumbnail = null;
    target.videoDurationText = null;
    target.videoUploadedText = null;
    target.videoTitleText = null;
    target.videoCardView = null;
  }
}
