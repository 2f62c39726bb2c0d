/*
 * Binds each home-tab row (a HomeFragmentModel) into a card that shows the category title, a
 * nested vertical list of that category's items, an ad slot and, on the first row only, an
 * optional web widget. All of the work starts in onBindViewHolder. It chooses between a native ad
 * and a rectangular banner from the dashboard flags, and a failed native load falls back to the
 * banner path. It sends a row tap to SectionsActivity, builds a fresh inner HomeNewsListAdapter,
 * and wires bookmark toggling and story opening. Every row shares one bookmarks list, which an
 * activity-scoped BookmarksViewModel refills through LiveData. The view's context is cast to
 * FragmentActivity and LifecycleOwner, and the adapter's context is cast to Activity, so rows must
 * live inside an activity.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9liveapp.CommonAdapters.HomeNewsListAdapter;
import com.apps.tv9live.tv9liveapp.Database.Bookmark;
import com.apps.tv9live.tv9liveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.SectionsActivity;
import com.apps.tv9live.tv9liveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.ItemClickSupport;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Home adapter.
 *  This adapter used to create the each item in home tab by setting the data of corresponding item
 *
 *  It also configure the webView, bookmark icon and its click action and RecyclerView.
 *  Adds a Google Banner ad or a Google Advance native ad depending on the dashboard settings.
 */
public class HomeFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the per-tab sections (the widget URL), the ad flags and the ad unit ids. It is also
     * passed whole as an intent extra to SectionsActivity.
     */
    private DashboardResponse dashboardResponse;

    private Context context;
    /**
     * Each entry is cast to HomeFragmentModel during binding. An entry of any other type throws,
     * the outer catch swallows it, and the row is left as it was.
     */
    private List<Object> categoriesItemLists;
    /**
     * Reassigned on every bind. ViewModelProviders.of on the same activity returns the same
     * instance, so every row works through one view model.
     */
    private BookmarksViewModel bookmarksViewModel;
    /**
     * Index into dashboardResponse.getSections(), used only to read this tab's widget URL.
     */
    private int tabIndex;
    /**
     * One list shared by every row and by every inner HomeNewsListAdapter. The observer clears and
     * refills it in place, so all adapters keep pointing at the same object.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    /**
     * Maps a row position to the ad positions inside that row's item list. Only the entry for row
     * 0 is read, when converting a tapped index for StoryPagesActivity.
     */
    private HashMap<Integer, List<Integer>> adPositionHome;

    public HomeFragmentAdapter(Context context, List<Object> categoriesItemLists, DashboardResponse dashboardResponse, HashMap<Integer, List<Integer>> adPositionHome, int tabIndex) {
        this.categoriesItemLists = categoriesItemLists;
        this.context = context;
        this.dashboardResponse = dashboardResponse;
        this.adPositionHome = adPositionHome;
        this.tabIndex = tabIndex;
    }

    /**
     * Caches the views of row_home_fragment and also carries per-holder state that survives
     * recycling: the current inner adapter, whether a bookmark observer exists, and the native ad
     * being shown.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewPublishedDate, textViewCatName;
        RecyclerView recyclerViewCatData;
        TextView textViewContentFirstStory;
        ImageView imageViewFirstStory;
        ProgressBar progressBarCat;
        ConstraintLayout rootViewFirstPost;
        ConstraintLayout constraintLayoutList;
        RelativeLayout adContainerHome;
        FrameLayout adContainerAdvancedNativeHome;
        /**
         * Replaced on every bind. The bookmark observer reads this field when it fires, so it
         * always refreshes the adapter from the latest bind.
         */
        HomeNewsListAdapter newsListAdapter;
        /**
         * Set after the first bind registers its observer, so a recycled holder doesn't add a
         * second observer.
         */
        boolean bookmarksObserved;
        /**
         * The native ad this holder shows. Loading a new one for the holder destroys it; other
         * rows keep theirs.
         */
        UnifiedNativeAd nativeAd;
        /**
         * Holds the widget WebView. It is shown only for row 0 when the tab has a non-empty widget
         * URL.
         */
        private LinearLayout rootWeb;
        private WebView webView;

        ViewHolder(View itemView) {
            super(itemView);
            textViewPublishedDate = itemView.findViewById(R.id.textViewPublishedDate);
            textViewCatName = itemView.findViewById(R.id.textViewCatName);
            recyclerViewCatData = itemView.findViewById(R.id.recyclerViewCatData);

            textViewContentFirstStory = itemView.findViewById(R.id.textViewContentFirstStory);
            imageViewFirstStory = itemView.findViewById(R.id.imageViewFirstStoryImage);
            progressBarCat = itemView.findViewById(R.id.progressBarCat);
            rootViewFirstPost = itemView.findViewById(R.id.rootViewFirstPost);
            constraintLayoutList = itemView.findViewById(R.id.constraintLayoutList);
            adContainerHome= itemView.findViewById(R.id.adViewHome);
            adContainerAdvancedNativeHome = itemView.findViewById(R.id.fl_adplaceholder);

            rootWeb = itemView.findViewById(R.id.rootWeb);
            webView =  itemView.findViewById(R.id.web_view);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored. The view is not attached here
        // because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_fragment, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder baseHolder, int position) {
        // Any exception while binding is printed and the rest of the bind is skipped, so a row can
        // keep views left over from an earlier bind.
        try {
            final ViewHolder holder = (ViewHolder) baseHolder;
            final HomeFragmentModel homeFragmentModel = (HomeFragmentModel) categoriesItemLists.get(position);
            holder.textViewCatName.setText(homeFragmentModel.getCatName());

            // Only row 0 may show the widget. Other positions hide rootWeb explicitly because a
            // holder that showed it may be reused further down.
            if (position == 0 ){
                if (dashboardResponse.getSections().get(tabIndex).getWidgetUrl() != null
                && !dashboardResponse.getSections().get(tabIndex).getWidgetUrl().isEmpty()){
                    loadWebView(context,holder);
                }else {
                    holder.rootWeb.setVisibility(View.GONE);
                }

            }else {
                holder.rootWeb.setVisibility(View.GONE);
            }


            // The native path needs both the flag and a non-empty ad id; otherwise the banner path
            // runs. Either way, the other container is hidden.
            if (dashboardResponse.enableNativeAdvancedAd() && !dashboardResponse.getAdmobNativeAdvancedAdId().isEmpty()) {
                callAdvancedNativeAd(holder);
                holder.adContainerHome.setVisibility(View.GONE);
            } else {
                callRectangularBanner(holder);
                holder.adContainerAdvancedNativeHome.setVisibility(View.GONE);
            }

            // The position captured at bind time is sent along with the full dashboard response,
            // and from_nav_drawer is false to mark that the tap came from the home list.
            holder.constraintLayoutList.setOnClickListener(view -> {
                Intent intent = new Intent(context, SectionsActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("response", dashboardResponse);
                intent.putExtra("from_nav_drawer",false);
                context.startActivity(intent);
            });

            // A new inner adapter is built on every bind and handed the shared bookmarks list, so
            // it can show which items are saved.
            holder.newsListAdapter = new HomeNewsListAdapter(homeFragmentModel.getSubCatList(), holder.recyclerViewCatData.getContext(), bookmarks);
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.recyclerViewCatData.getContext(), LinearLayoutManager.VERTICAL, false);
            holder.recyclerViewCatData.setLayoutManager(layoutManager);
            // Setting prefetch to the row's item count lets all of the inner items be prefetched
            // as the row approaches the screen.
            layoutManager.setInitialPrefetchItemCount(homeFragmentModel.getSubCatList().size());
            holder.recyclerViewCatData.setAdapter(holder.newsListAdapter);
            // A fresh pool per bind keeps this row's inner views from being shared with other
            // rows.
            holder.recyclerViewCatData.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            // With no animator, the frequent notifyDataSetChanged calls redraw without item
            // animations.
            holder.recyclerViewCatData.setItemAnimator(null);
            // Turning off nested scrolling sends scroll gestures to the outer home list instead of
            // the inner one.
            holder.recyclerViewCatData.setNestedScrollingEnabled(false);

            // Bookmark
            bookmarksViewModel = ViewModelProviders.of((FragmentActivity) holder.itemView.getContext()).get(BookmarksViewModel.class);
            // An observer is registered on a holder's first bind only, with the activity as owner.
            // It refreshes the inner adapter the holder has at the time. A null list is ignored.
            if (!holder.bookmarksObserved) {
                holder.bookmarksObserved = true;
                bookmarksViewModel.getBookmarks().observe((LifecycleOwner) holder.itemView.getContext(), list -> {
                    if (list != null) {
                        // The list is refilled in place rather than replaced, because every inner
                        // adapter holds this same reference.
                        bookmarks.clear();
                        holder.newsListAdapter.notifyDataSetChanged();
                        bookmarks.addAll(list);
                        holder.newsListAdapter.notifyDataSetChanged();
                    }
                });
            }

            // Toggles the bookmark. If the article id is already bookmarked, the first match is
            // deleted; otherwise the item at inRowPosition is inserted. inRowPosition indexes
            // getSubCatList(), which may contain ads.
            holder.newsListAdapter.setOnBookmarkButtonClickListener((v, articleId, inRowPosition) -> {
                // Set when a saved bookmark with the same article id is found.
                boolean isBookmarked = false;

                // Delete Article from bookmark
                for (Bookmark bookmark : bookmarks) {
                    if (bookmark.getArticleId() == articleId) {
                        // Deletion goes through the view model. The shared list changes only
                        // later, when the observer delivers the updated data.
                        bookmarksViewModel.delete(bookmark);
                        isBookmarked = true;
                        break;
                    }
                }

                // Insert Article to bookmark
                if (!isBookmarked) {
                    CommonArticles article = null;
                    try {
                        // When the entry at this position is an ad, the cast throws
                        // ClassCastException. A toast is shown and nothing is inserted.
                        article = (CommonArticles) homeFragmentModel.getSubCatList().get(inRowPosition);
                        holder.newsListAdapter.notifyDataSetChanged();
                    } catch (ClassCastException e) {
                        Toast.makeText(holder.itemView.getContext(), "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bookmark bookmark = new Bookmark(article.getId()
                            , article.getCategoryId()
                            , article.getImg()
                            , article.getPostImg()
                            , article.getTitle()
                            , article.getLink()
                            , article.getContent()
                            , article.getPublishedDate()
                            , ""
                            , article.getSearchVideoKey());
                    // As with deletion, the saved state appears in the row only after the observer
                    // delivers the new list.
                    bookmarksViewModel.insert(bookmark);

                    Toast.makeText(holder.itemView.getContext(), "Bookmark saved", Toast.LENGTH_SHORT).show();
                }
                holder.newsListAdapter.notifyDataSetChanged();

            });

            // Only CommonArticles entries react to a tap, so ad entries in the row are ignored.
            ItemClickSupport.addTo(holder.recyclerViewCatData).setOnItemClickListener(
                    (recyclerView, inRowPosition, v) -> {
                        try {
                            if (homeFragmentModel.getSubCatList().get(inRowPosition) instanceof CommonArticles) {
                                CommonArticles clickedArticle = (CommonArticles) homeFragmentModel.getSubCatList().get(inRowPosition);
                                Commons.logStoryClicked(FirebaseAnalytics.getInstance(context), clickedArticle.getTitle(), clickedArticle.getLink());
                                // log out story open
                                Commons.storyOpenedAnalytics(FirebaseAnalytics.getInstance(context), "home_screen", clickedArticle.getTitle());
                                try {
                                    Intent intent = new Intent(holder.itemView.getContext(), StoryPagesActivity.class);
                                    // StoryPagesActivity receives the ad-free list, so the tapped
                                    // index, which counts ads, must be mapped onto that list
                                    // below.
                                    intent.putExtra("articleList", (Serializable) homeFragmentModel.getSubCatListNoAds());
                                    intent.putExtra("position", position);
                                    // In row 0, indices 0 and 1 pass unchanged. Beyond them, if
                                    // row 0's first ad sits at index 2, one is subtracted to skip
                                    // it. Example: ads at [2] and a tap on index 4 gives
                                    // itemPosition 3 in the ad-free list. All other rows pass the
                                    // index unchanged.
                                    if (position == 0) {
                                        if (inRowPosition <= 1) {
                                            intent.putExtra("itemPosition", inRowPosition);
                                        } else if (adPositionHome.get(position) != null && !adPositionHome.get(position).isEmpty() && adPositionHome.get(position).get(0) == 2) {
                                            intent.putExtra("itemPosition", inRowPosition - 1);
                                        } else {
                                            intent.putExtra("itemPosition", inRowPosition);
                                        }
                                    } else {
                                        intent.putExtra("itemPosition", inRowPosition);
                                    }
                                    // Passes this category's URL so the story screen knows where
                                    // the list came from.
                                    intent.putExtra("responseUrl", homeFragmentModel.getCatUrl());
                                    holder.itemView.getContext().startActivity(intent);
                                } catch (Exception e) {
                                    // Errors while building or starting the intent are only
                                    // logged; the outer catch covers everything else in the click
                                    // handler.
                                    Log.d("Crash", e.getMessage() + "tester");
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // One row per category entry.
        return categoriesItemLists.size();
    }

    /**
     * Returns the raw entry without casting it to HomeFragmentModel.
     */
    public Object getItem(int position) {
        return categoriesItemLists.get(position);
    }

    /**
     * Requests a native ad; on load, the ad view replaces anything in this holder's native
     * container, which is shown. On failure the container is hidden and the banner path runs
     * instead.
     */
    private void callAdvancedNativeAd(final ViewHolder holder) {
        // A new loader is built on every bind of the native path, so each bind issues its own ad
        // request.
        AdLoader.Builder builder = new AdLoader.Builder(context, dashboardResponse.getAdmobNativeAdvancedAdId());

        builder.forUnifiedNativeAd(
                unifiedNativeAd -> {
                    // Destroy the ad this holder showed before keeping the new one.
                    if (holder.nativeAd != null) {
                        holder.nativeAd.destroy();
                    }
                    holder.nativeAd = unifiedNativeAd;

                    // The inflater comes from the adapter's context cast to Activity. The view is
                    // inflated without a parent and then added to the container below.
                    @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.new_advance_native_ad_layout, null);
                    populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    // Clearing the container first leaves exactly one native ad view in the
                    // holder.
                    holder.adContainerAdvancedNativeHome.removeAllViews();
                    holder.adContainerAdvancedNativeHome.addView(adView);
                    // An earlier failure on this holder hid the container.
                    holder.adContainerAdvancedNativeHome.setVisibility(View.VISIBLE);

                });

        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());

        // On failure the native container is hidden and the banner path runs. That path shows a
        // banner if the rectangle flag is on and otherwise hides the banner container too, so the
        // row can end up with no ad.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("LiveTvActivity: ", "Failed to load native ad: " + loadAdError.getMessage());
                holder.adContainerAdvancedNativeHome.setVisibility(View.GONE);
                callRectangularBanner(holder);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Creates a new MEDIUM_RECTANGLE AdView on each call when the dashboard enables rectangle
     * banners, and hides the banner container otherwise.
     */
    private void callRectangularBanner(ViewHolder holder) {
        if (dashboardResponse.isRectangleBannerAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(dashboardResponse.getAdmobRectangleBannerAdId());
            // A rebound holder drops the banner of its earlier bind.
            holder.adContainerHome.removeAllViews();
            holder.adContainerHome.addView(adView);
            adView.loadAd(adRequest);
            holder.adContainerHome.setVisibility(View.VISIBLE);
            // The container is hidden only when the AdView reports itself disabled. The outcome of
            // the request doesn't change visibility here.
            if (!adView.isEnabled()) {
                holder.adContainerHome.setVisibility(View.GONE);
            }
        } else {
            holder.adContainerHome.setVisibility(View.GONE);
        }
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView the view to be populated
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional text assets that are missing are set INVISIBLE, which keeps their layout space.
        // Missing icon, stars and advertiser are set GONE, which collapses their space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            try {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                adView.getIconView().setVisibility(View.GONE);
            }
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shows the widget container, configures the WebView, and loads this tab's widget URL on every
     * bind of row 0. Any exception hides the container again.
     */
    private void loadWebView(final Context context, ViewHolder viewHolder){
        try {

            viewHolder.rootWeb.setVisibility(View.VISIBLE);

            WebSettings webSettings = viewHolder.webView.getSettings();
            // File access is turned off, both directly and from file URLs.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setBuiltInZoomControls(false);

            // Script, DOM storage and database support are enabled for the widget page.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(viewHolder.webView, true);
            // This second mixed-content call replaces the first, so compatibility mode is the
            // setting in effect.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Uses MainActivity.myWebClient. The override of onPageFinished only delegates to it.
            viewHolder.webView.setWebViewClient(new MainActivity.myWebClient(context) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

            });

            // If the default poster lookup throws, the ic_image drawable is decoded and returned
            // as the video poster.
            viewHolder.webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public Bitmap getDefaultVideoPoster() {
                    try {
                        return super.getDefaultVideoPoster();
                    } catch (Exception e) {
                        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_image);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                }

            });

            viewHolder.webView.getSettings().setBuiltInZoomControls(false);

            // The URL is read again from the current tab's section, the same value checked before
            // this method was called.
            viewHolder.webView.loadUrl(dashboardResponse.getSections().get(tabIndex).getWidgetUrl());
        } catch (Exception e) {
            viewHolder.rootWeb.setVisibility(View.GONE);
        }
    }

}
