/*
 * Looks up each view LiveTvActivity needs in a view hierarchy, stores it in the activity's fields,
 * and clears those fields again on unbind. The one-argument constructor uses the window's decor
 * view as the root, so it only finds views after the activity's content view has been set. The
 * two-argument constructor does the actual lookups through ButterKnife's Utils helpers, which
 * throw if an id is absent or its view has another type. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.apps.tv9live.tv9liveapp.liveTV;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class LiveTvActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null; that null is how a repeated unbind is
     * detected.
     */
    private LiveTvActivity target;

    public LiveTvActivity_ViewBinding(LiveTvActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiveTvActivity_ViewBinding(LiveTvActivity target, View source) {
        this.target = target;

        // The quoted field name passed with each lookup only appears in the error raised when the
        // view is missing or has the wrong type.
        target.recyclerViewLiveTv = Utils.findRequiredViewAsType(source, R.id.recyclerViewLiveTv, "field 'recyclerViewLiveTv'", RecyclerView.class);
        target.textViewLV = Utils.findRequiredViewAsType(source, R.id.textViewLV, "field 'textViewLV'",TextView.class);
        target.recyclerViewRelatedVideos = Utils.findRequiredViewAsType(source, R.id.recyclerViewRelatedVideos, "field 'recyclerViewRelatedVideos'", RecyclerView.class);
        target.progressBarVideo = Utils.findRequiredViewAsType(source, R.id.progressBarVideo, "field 'progressBarVideo'", ProgressBar.class);
        // Several field names differ from their layout ids: adContainer comes from adViewLive,
        // playerView from vid_player_view, the landscape and bottom containers from
        // adViewLandscape and adViewLiveBottom, and frameLayout from fl_adplaceholder. Renaming an
        // id means editing it here.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adViewLive, "field 'adContainer'", RelativeLayout.class);
        target.imageViewBackLive = Utils.findRequiredViewAsType(source, R.id.imageViewBackLive, "field 'imageViewBackLive'", ImageView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.vid_player_view, "field 'playerView'", PlayerView.class);
        target.belowContainer = Utils.findRequiredViewAsType(source, R.id.belowContainer, "field 'belowContainer'", ConstraintLayout.class);
        target.adContainerLandscape = Utils.findRequiredViewAsType(source, R.id.adViewLandscape, "field 'adContainerLandscape'", RelativeLayout.class);
        target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.adViewLiveBottom, "field 'adContainerBottom'", RelativeLayout.class);
        // viewTool is looked up without a type, so it stays a plain View.
        target.viewTool = Utils.findRequiredView(source, R.id.viewTool, "field 'viewTool'");
        target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'imageViewIcon'", ImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source,R.id.fl_adplaceholder,"field 'frameLayout'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are nulled, so a
        // second call reaches the null check and throws.
        LiveTvActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity must not use any of these fields.
        target.recyclerViewLiveTv = null;
        target.textViewLV = null;
        target.recyclerViewRelatedVideos = null;
        target.progressBarVideo = null;
        target.adContainer = null;
        target.imageViewBackLive = null;
        target.playerView = null;
        target.belowContainer = null;
        target.adContainerLandscape = null;
        target.adContainerBottom = null;
        target.viewTool = null;
        target.imageViewIcon = null;
        target.frameLayout = null;
    }
}
