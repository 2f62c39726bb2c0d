/*
 * Connects MainActivity's view fields to the views found by id, and clears them again on unbind.
 * One binding object serves one target: it fills every field in its constructor and may be unbound
 * only once. The activity holds the views only between those two calls.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Fills the sixteen bound view fields of MainActivity from activity_main; each view is required.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null on unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches under the given root. Use this form when the views live somewhere other than the
   * decor view; it must run on the main thread.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is missing under
    // source or the view is not of the given class. A layout change that drops or retypes a view
    // therefore fails here, at bind time, rather than later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.navDrawerToggle = Utils.findRequiredViewAsType(source, R.id.nav_drawer_toggle, "field 'navDrawerToggle'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", RelativeLayout.class);
    target.actionBarIcon = Utils.findRequiredViewAsType(source, R.id.action_bar_icon, "field 'actionBarIcon'", ImageView.class);
    target.liveTvImage = Utils.findRequiredViewAsType(source, R.id.live_tv_image, "field 'liveTvImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarSplash = Utils.findRequiredViewAsType(source, R.id.progressBarSplash, "field 'progressBarSplash'", ProgressBar.class);
    target.noInternetImage = Utils.findRequiredViewAsType(source, R.id.no_internet_image, "field 'noInternetImage'", ImageView.class);
    target.textViewNoInternet = Utils.findRequiredViewAsType(source, R.id.textViewNoInternet, "field 'textViewNoInternet'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.splashImag = Utils.findRequiredViewAsType(source, R.id.splashImage, "field 'splashImag'", ImageView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.rootWeb = Utils.findRequiredViewAsType(source, R.id.rootWeb, "field 'rootWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields, so a repeated call throws here instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views so they can be
    // garbage-collected. Reading any of these fields after unbind gives null.
    target.tabLayout = null;
    target.viewPager = null;
    target.tvTitle = null;
    target.navDrawerToggle = null;
    target.adContainer = null;
    target.actionBarIcon = null;
    target.liveTvImage = null;
    target.progressBar = null;
    target.progressBarSplash = null;
    target.noInternetImage = null;
    target.textViewNoInternet = null;
    target.appBarLayout = null;
    target.splashImag = null;
    target.searchButton = null;
    target.webView = null;
    target.rootWeb = null;
  }
}
