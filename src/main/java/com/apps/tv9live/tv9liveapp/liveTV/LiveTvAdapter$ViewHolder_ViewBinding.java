/*
 * Binds the four views of one channel row into a LiveTvAdapter.ViewHolder and nulls them on
 * unbind. As in the activity binding, a missing id makes the constructor throw, and a second
 * unbind throws IllegalStateException.
 */
package com.apps.tv9live.tv9liveapp.liveTV;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;

public class LiveTvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveTvAdapter.ViewHolder target;

  public LiveTvAdapter$ViewHolder_ViewBinding(LiveTvAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageViewChannel = Utils.findRequiredViewAsType(source, R.id.imageViewChannel, "field 'imageViewChannel'", ImageView.class);
    // These three are bound as plain Views, so the adapter can only toggle their visibility and
    // listen for clicks.
    target.viewChannel = Utils.findRequiredView(source, R.id.viewChannel, "field 'viewChannel'");
    target.viewChannelBlur = Utils.findRequiredView(source, R.id.viewChannelBlur, "field 'viewChannelBlur'");
    target.constraintLayoutChannel = Utils.findRequiredView(source, R.id.constraintLayoutChannel, "field 'constraintLayoutChannel'");
  }

  @Override
  public void unbind() {
    LiveTvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewChannel = null;
    target.viewChannel = null;
    target.viewChannelBlur = null;
    target.constraintLayoutChannel = null;
  }
}
