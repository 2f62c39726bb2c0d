/*
 * Connects a StoryPageFragment to its layout by finding each view by id in the given root and
 * storing it in the matching field on the fragment. unbind clears the same fields and drops the
 * fragment reference. The constructor must therefore run before any of those fields are used, and
 * unbind may be called only once per binding. Each field assigned here has a matching null
 * assignment in unbind, so adding a view means editing both places.
 */
package com.apps.tv9live.tv9liveapp.storyScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StoryPageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses a null value here to detect a second
     * call.
     */
    private StoryPageFragment target;

    /**
     * The fragment's fields are package-visible, which lets this class assign them directly.
     * source is the inflated root view that is searched for every id.
     */
    public StoryPageFragment_ViewBinding(StoryPageFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception that names the field when the id is absent from
        // source or the view has another type. A layout missing any of these views therefore stops
        // binding at the first missing one.
        target.articleImage = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImage'", ImageView.class);
        target.articleImage2 = Utils.findRequiredViewAsType(source, R.id.article_image2, "field 'articleImage2'", ImageView.class);
        target.articleTitleText = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleText'", TextView.class);
        target.imageViewVODThumbnail = Utils.findRequiredViewAsType(source, R.id.imageViewVOD, "field 'imageViewVODThumbnail'", ImageView.class);
        target.imageViewVODPlayIcon = Utils.findRequiredViewAsType(source, R.id.imageViewVODPlay, "field 'imageViewVODPlayIcon'", ImageView.class);
        target.textViewVODTitle = Utils.findRequiredViewAsType(source, R.id.textViewVODTitle, "field 'textViewVODTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.layoutUpper = Utils.findRequiredViewAsType(source, R.id.layoutUpper, "field 'layoutUpper'", LinearLayout.class);
        target.layoutLower = Utils.findRequiredViewAsType(source, R.id.layoutLower, "field 'layoutLower'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.articlePubDate = Utils.findRequiredViewAsType(source, R.id.article_published_date, "field 'articlePubDate'", TextView.class);

        // Three separate RecyclerViews are bound: recyclerView, and an upper and a lower story
        // list with their own ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewUpper = Utils.findRequiredViewAsType(source, R.id.recycler_view_article_story, "field 'recyclerViewUpper'", RecyclerView.class);
        target.recyclerViewLower = Utils.findRequiredViewAsType(source, R.id.recycler_view_article_story2, "field 'recyclerViewLower'", RecyclerView.class);

        // Five RelativeLayout ad containers are bound from distinct ids, one per placement the
        // fragment uses.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", RelativeLayout.class);
        target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adContainerBottom'", RelativeLayout.class);
        target.adContainerUp = Utils.findRequiredViewAsType(source, R.id.adViewUp, "field 'adContainerUp'", RelativeLayout.class);
        target.adContainerOutSide = Utils.findRequiredViewAsType(source, R.id.adViewOutSide, "field 'adContainerOutSide'", RelativeLayout.class);
        target.adContainerLandscapeVod = Utils.findRequiredViewAsType(source, R.id.adViewLandscapeVod, "field 'adContainerLandscapeVod'", RelativeLayout.class);

        // Two progress bars are bound, progressBar and progressHorizontalStory, each from its own
        // id. So are two FrameLayout placeholders for the top and bottom of the story.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.flAdplaceholderStory, "field 'frameLayout'", FrameLayout.class);
        target.frameLayoutBottom = Utils.findRequiredViewAsType(source, R.id.flAdplaceholderStoryBottom, "field 'frameLayoutBottom'", FrameLayout.class);
        target.progressHorizontalStory = Utils.findRequiredViewAsType(source, R.id.progressHorizontalStory, "field 'progressHorizontalStory'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        StoryPageFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are reset, so even a call made while this
        // method is running sees the bindings as cleared.
        this.target = null;

        // Nulling every field releases the fragment's hold on the view tree, so views are no
        // longer reachable through the fragment after unbind.
        target.articleImage = null;
        target.articleImage2 = null;
        target.articleTitleText = null;
        target.imageViewVODThumbnail = null;
        target.imageViewVODPlayIcon = null;
        target.textViewVODTitle = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.textViewTitle = null;
        target.layoutUpper = null;
        target.layoutLower = null;
        target.nestedScrollView = null;
        target.articlePubDate = null;
        target.recyclerView = null;
        target.recyclerViewUpper = null;
        target.recyclerViewLower = null;
        target.adContainer = null;
        target.adContainerBottom = null;
        target.adContainerUp = null;
        target.adContainerOutSide = null;
        target.adContainerLandscapeVod = null;
        target.progressBar = null;
        target.frameLayout = null;
        target.frameLayoutBottom = null;
        target.progressHorizontalStory = null;
    }
}
