/*
 * Shows one news section as a scrolling list of articles with ads mixed in. The DashboardResponse
 * and the index of a menu entry or category come in through the intent. populateList picks the
 * section and builds the first-page URL, SectionsVIewModel fetches it, and the observer in
 * onCreate turns each Searchnewsresponse into a CommonArticles entry in three parallel lists:
 * commonArticles (what the adapter shows, ads included), commonArticlesNoAds (articles only) and
 * rectAds (articles plus banner placeholders). Ads are then placed either as advance native ads
 * through an AdLoader or as rectangular banners loaded one after another, with the shared counter
 * maxAds limiting placement until a refresh resets it. Scrolling to the end calls loadMore, which
 * fetches the next page with Retrofit and appends it the same way, while row clicks open
 * StoryPagesActivity and the bookmark button toggles a saved bookmark.
 */
package com.apps.tv9live.tv9liveapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.CommonAdapters.NewNewsListAdapter;
import com.apps.tv9live.tv9liveapp.Database.Bookmark;
import com.apps.tv9live.tv9liveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9liveapp.ModelClasses.AdvanceNativeAd;
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiService;
import com.apps.tv9live.tv9liveapp.ViewModels.SectionsVIewModel;
import com.apps.tv9live.tv9liveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.ItemClickSupport;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields shared by the lifecycle methods, the scroll listener, the network
 * callbacks and the ad listeners, which read and change the same counters and lists.
 */
public class SectionsActivity extends AppCompatActivity {

    /**
     * Holds the bottom banner when banners are enabled; it is hidden otherwise.
     */
    @BindView(R.id.adView)
    RelativeLayout adContainer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;
    @BindView(R.id.loading_progress_pagination)
    ProgressBar progressBarPagination;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.up_button)
    ImageView upButton;
    @BindView(R.id.search_button)
    ImageView searchButton;
    /**
     * Bottom banner created in onCreate only when PrefManager allows it, so it stays null
     * otherwise.
     */
    private AdView adView;
    private boolean isShowing = true;
    private SectionsVIewModel sectionsVIewModel;
    private NewNewsListAdapter adapter;
    /**
     * Set when the user starts dragging the list and cleared by loadMore, so a page is requested
     * only after a touch scroll, not after layout changes alone.
     */
    private boolean isScrolling = false;
    private int currentItems;
    private int totalItems;
    private int scrolledOutItems;
    /**
     * True while a loadMore request is in flight; the scroll listener returns early so the same
     * page is not requested twice.
     */
    private boolean isPaginationLoading = false;
    private ApiService apiService;
    /**
     * The page request in flight, kept so populateList can cancel it before loading a fresh first
     * page.
     */
    private Call<List<Searchnewsresponse>> newsResponseCall;
    /**
     * Posts prefix plus section id, built in populateList only when the section has no URL of its
     * own; loadMore appends page parameters to it.
     */
    private String url;
    private String pageSizeKey;
    private String pageIndexKey;
    private String id;
    /**
     * Page of the last load; loadMore pre-increments it before building the URL and steps it back
     * when the request fails, and a refresh resets it to 1.
     */
    private int currentPage = 1;
    private PrefManager prefManager;
    /**
     * Dashboard configuration from the intent; title, ids, URL pieces and search settings all come
     * from it, so it must be present.
     */
    private DashboardResponse response;
    /**
     * True when the menu entry supplies its own full URL; the scroll listener then never
     * paginates.
     */
    private boolean responseUrl;
    /**
     * The list the adapter renders, holding CommonArticles and loaded ad objects; changes here are
     * followed by a notify call on the adapter.
     */
    private ArrayList<Object> commonArticles = new ArrayList<>();
    /**
     * Staging copy of the articles into which AdView placeholders are inserted at their target
     * indices; loadRectangularAd reads placeholders from here and moves each loaded banner into
     * commonArticles at the same index.
     */
    private ArrayList<Object> rectAds = new ArrayList<>();
    /**
     * Articles only, in load order, used to build the story pager window without ads.
     */
    private ArrayList<Object> commonArticlesNoAds = new ArrayList<>();
    /**
     * Reused buffer for the articles sent to StoryPagesActivity; cleared on every click.
     */
    private ArrayList<Object> storyArticles = new ArrayList<>();
    private AdSize midRollAdSize = AdSize.MEDIUM_RECTANGLE;
    /**
     * Given to the adapter and refilled by the bookmark observer in onResume; the bookmark toggle
     * checks it for an existing entry.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    private BookmarksViewModel bookmarksViewModel;
    private ArrayList<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Advance native ads received so far; cleared when page one is reloaded and appended to by
     * later pages.
     */
    private ArrayList<UnifiedNativeAd> mNativeAdvanceAds = new ArrayList<>();
    /**
     * Copies of at most the first five articles of the latest first-page load.
     */
    private ArrayList<Object> relatedArticles = new ArrayList<>();
    private AdLoader adLoader;
    private AdLoader.Builder builder;
    private int maxNativeAds;
    private int indexNative;
    private int maxAdvanceNativeAds;
    /**
     * Index in rectAds of the last rectangular placeholder; loadMore starts placing the next ones
     * five slots after it.
     */
    private int indexRect;
    /**
     * Starts at 1 and grows by one for each ad placed or queued, so maxAds - 1 is the number of
     * ads so far; the placement loops compare it with 6 or 7.
     */
    private int maxAds;
    private boolean isNative = true;
    /**
     * True when opened from the navigation drawer; populateList then reads the menu rather than
     * the categories, and story analytics use the "menu" label.
     */
    private boolean isFromNav;
    /**
     * Section index from the intent; -1 closes the activity. populateList may overwrite it with
     * the submenu index.
     */
    private int position;
    /**
     * Submenu index, read only when the chosen menu entry is a submenu.
     */
    private int subPosition;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int indexAdv;
    /**
     * Pull-to-refresh reloads page one from scratch; the listener is attached only after the first
     * data arrives.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a connection the spinner is stopped and nothing is reset, so the current
            // list stays as it is.
            if (!Commons.isConnectedToInternet(SectionsActivity.this)) {
                Toast.makeText(SectionsActivity.this, "Internet connection is not available", Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            // Resets ad placement and the page count to the same starting values as onCreate, so
            // ads are placed again from the top of the reloaded list and paging starts at page 2.
            adPositionMap.clear();
            adPosition.clear();
            nativeAdCount = -1;
            maxNativeAds = 1;
            indexNative = 9;
            maxAds = 1;
            indexRect = 1;
            maxAdvanceNativeAds = 1;
            indexAdv = 1;
            lastRectAd = 1;
            currentPage = 1;
            // finalInitialUrl was built for page 1, so the observer replaces all three lists with
            // fresh page-one data and places ads again.
            sectionsVIewModel.loadData(finalInitialUrl);
        }

    };
    /**
     * First-page URL saved by populateList; reused by refresh and passed to the story screen.
     */
    private String finalInitialUrl;
    private AdLoader adLoaderAdvance;
    /**
     * Maps list indices of advance native ads to an AdvanceNativeAd holding its running number;
     * handed to the adapter in onCreate.
     */
    public HashMap<Integer, Object> adPositionMap;
    /**
     * Indices in commonArticles where ads were inserted, in the order inserted; the click handler
     * sorts it to count the ads above a clicked row.
     */
    private ArrayList<Integer> adPosition;
    private int lastAdPosition;
    private String finalTitle;
    /**
     * Starts at -1 so the first advance native ad is numbered 0.
     */
    private int nativeAdCount = -1;
    private int lastRectAd;

    /**
     * Sets up ads, views, listeners and observers, then starts the first load; finishes early when
     * the intent has no section position.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Views must be bound here, before any of them is touched below.
        ButterKnife.bind(this);
        // Initial ad-placement state; the refresh listener restores the same values.
        adPositionMap = new HashMap<>();
        adPosition = new ArrayList<>();
        adPositionMap.clear();
        adPosition.clear();
        maxAds = 1;
        maxNativeAds = 1;
        indexNative = 9;
        maxAdvanceNativeAds = 1;
        indexAdv = 1;
        indexRect = 1;
        lastRectAd = 1;
        prefManager = new PrefManager(SectionsActivity.this);
        // The banner is built in code and added to the container, and the list gets 108 pixels of
        // bottom padding so the banner does not cover the last rows.
        if (prefManager.shouldShowBannerAd()) {
            adView = new AdView(this);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(prefManager.getBannerAdId());
            adContainer.addView(adView);
            adView.loadAd(adRequest);
            adContainer.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setPadding(0, 0, 0, 108);
            // A disabled AdView is treated as unusable, so the padding and container are removed
            // again.
            if (!adView.isEnabled()) {
                swipeRefreshLayout.setPadding(0, 0, 0, 0);
                adContainer.setVisibility(View.GONE);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }
        // Native ads are requested up front, five at a time, into mNativeAds.
        if (prefManager.shouldShowNativeAd()) {
            callAdLoader();
        }
        // Icon setup failures are only logged so the screen still opens.
        try {
            upButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_white, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            searchButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_search, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must be present: populateList and the search button read it without a null check.
        response = (DashboardResponse) getIntent().getSerializableExtra("response");
        responseUrl = false;
        isFromNav = getIntent().getBooleanExtra("from_nav_drawer", false);
        // initialize retrofit api service
        apiService = ApiClient.getApiService();
        // initialize firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // get the position of selected section
        position = getIntent().getIntExtra("position", -1);
        subPosition = getIntent().getIntExtra("sub_position", -1);
        // Without a section index nothing can be loaded, so the activity closes and the return
        // skips all setup below.
        if (position == -1) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // on back pressed listener
        upButton.setOnClickListener(view -> {
            // Calls the base back handling directly, bypassing this class's own onBackPressed;
            // finish then closes the screen.
            super.onBackPressed();
            finish();
        });
        // view model that loads the section data
        sectionsVIewModel = ViewModelProviders.of(this).get(SectionsVIewModel.class);
        // The adapter is given commonArticles, bookmarks and adPositionMap, which this class keeps
        // mutating and then notifies it about.
        adapter = new NewNewsListAdapter(commonArticles, SectionsActivity.this, bookmarks, adPositionMap, "");
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Hidden until loadView runs, so the progress bar shows first.
        recyclerView.setVisibility(View.GONE);
        // scroll listener for pagination
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's SCROLL_STATE_TOUCH_SCROLL has the same value, 1, as RecyclerView's
                // dragging state, so this matches a finger drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // pagination operations
                if (position >= 0 && !responseUrl) {
                    currentItems = manager.getChildCount();  //No. of items on screen
                    totalItems = manager.getItemCount();  //Get total items in Recycler View
                    scrolledOutItems = manager.findFirstVisibleItemPosition();
                    // if currently loading the data or reached the end of loaded items
                    // then return
                    // otherwise load more items from next page
                    if (isScrolling && (currentItems + scrolledOutItems == totalItems)) {
                        if (isPaginationLoading) {
                            return;
                        }
                        loadMore();
                    }
                }
            }
        });
        // initialize bookmarks view model
        bookmarksViewModel = ViewModelProviders.of(SectionsActivity.this).get(BookmarksViewModel.class);

        // bookmark button click listener for our adapter to handle bookmarking
        adapter.setOnBookmarkButtonClickListener((view, id, position) -> {
            boolean shouldReturn = false;
            for (Bookmark bookmark : bookmarks) {
                if (bookmark.getArticleId() == id) {
                    bookmarksViewModel.delete(bookmark);
                    shouldReturn = true;
                    break;
                }
            }
            if (!shouldReturn) {
                CommonArticles article;
                try {
                    // A row holding an ad cannot be cast, so bookmarking it shows a message and
                    // stops.
                    article = ((CommonArticles) commonArticles.get(position));
                } catch (ClassCastException e) {
                    Toast.makeText(SectionsActivity.this, "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                    return;
                }
                bookmarksViewModel.insert(new Bookmark(article.getId(),
                        article.getCategoryId(), article.getImg(),
                        article.getPostImg(), article.getTitle(),
                        article.getLink(), article.getContent(),
                        article.getPublishedDate(), "", article.getSearchVideoKey()));
                Toast.makeText(SectionsActivity.this, "Bookmark saved", Toast.LENGTH_SHORT).show();
            }
        });
        searchButton.setOnClickListener(view -> {
            // The button does nothing when the dashboard has no search API.
            if (response.getSearchApi() != null && !response.getSearchApi().isEmpty()) {
                Intent intent = new Intent(SectionsActivity.this, SearchActivity.class);
                // pass search query url and other params to search activity
                intent.putExtra("search_api_url", response.getSearchApi());
                intent.putExtra("posts_api_suffix", response.getPostsApiSuffix());
                startActivity(intent);
                // google analytics
                Commons.logSearchClicked(mFirebaseAnalytics);
            }
        });
        // category item click listener
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, v) -> {
            try {
                if (commonArticles.get(position) instanceof CommonArticles) {
                    CommonArticles article = (CommonArticles)commonArticles.get(position);
                // google analytics
                if (isFromNav)
                    Commons.storyOpenedAnalytics(mFirebaseAnalytics, "menu", article.getTitle());
                else
                    Commons.storyOpenedAnalytics(mFirebaseAnalytics, "category", article.getTitle());
                // get position of clicked article excluding ads
                int clickedItemPosition = commonArticlesNoAds.indexOf(article);

                try {
                    // Ads are recorded in the order their loads finish, so sorting is needed
                    // before counting the ones above the click.
                    Collections.sort(adPosition);
                    // open story page passing selected position excluding all the ad positions
                    Intent intent = new Intent(SectionsActivity.this, StoryPagesActivity.class);
                    // finalPosition is the clicked row's index among articles only: the row index
                    // minus the ads above it. Example: ads at 1, 4 and 9 and a click on row 6 fail
                    // the first two tests and match 6 <= 9, giving 6 - 2 = 4. Rows not matched by
                    // the first seven tests subtract the full ad count.
                    int finalPosition = 0;
                    if(adPosition.size() >= 1 && position < adPosition.get(0))
                        finalPosition = position;
                    else if(adPosition.size() >= 2 && position <= adPosition.get(1))
                        finalPosition = position - 1;
                    else if(adPosition.size() >= 3 && position <= adPosition.get(2))
                        finalPosition = position - 2;
                    else if(adPosition.size() >= 4 && position <= adPosition.get(3))
                        finalPosition = position - 3;
                    else if(adPosition.size() >= 5 && position <= adPosition.get(4))
                        finalPosition = position - 4;
                    else if(adPosition.size() >= 6 && position <= adPosition.get(5))
                        finalPosition = position - 5;
                    else if(adPosition.size() >= 7 && position <= adPosition.get(6))
                        finalPosition = position - 6;
                    else
                        finalPosition = position - adPosition.size();
                    storyArticles.clear();

                    // Sends a window of up to six articles, three before and two after the clicked
                    // one. Example: finalPosition 1 gives indices 0 to 3 and itemPosition 1;
                    // finalPosition 10 among 20 articles gives 7 to 12 and itemPosition 3.
                    int minPos = Math.max(finalPosition-3, 0);
                    int maxPos = Math.min(finalPosition+3, commonArticlesNoAds.size());
                    for (int i=minPos; i < maxPos; ++i) {
                        storyArticles.add(commonArticlesNoAds.get(i));
                    }

                    intent.putExtra("articleList", storyArticles);
                    intent.putExtra("itemPosition", finalPosition - minPos);
                    Log.d("Aarav", minPos + ", " + maxPos + ", " + finalPosition + ", " + position);

                    // position here is the lambda's row index, ads included, which shadows the
                    // field.
                    intent.putExtra("position", position);
                    intent.putExtra("responseUrl", finalInitialUrl);
                    startActivity(intent);
                }catch (Exception e){
                    Log.d("Crash", e.getMessage()+"meera");
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // pass the position of selected section and initial url to view model and let it fetch some data
        populateList( position);
        // Each page-one result replaces the three lists wholesale; ad positions recorded earlier
        // are cleared by a refresh, not here.
        sectionsVIewModel.getData().observe(SectionsActivity.this, (List<Searchnewsresponse> response) -> {
            swipeRefreshLayout.setRefreshing(false);
            if (response != null) {
                commonArticles.clear();
                rectAds.clear();
                commonArticlesNoAds.clear();
                relatedArticles.clear();
                Log.e("Searchnewsresponse",new Gson().toJson(response));
                for (Searchnewsresponse article : response) {
                    Log.e("Searchnewsresponse",new Gson().toJson(article));
                    String thumbNail = "";
                    String fullNail = "";
                    try {
                        // The thumbnail prefers the medium size, then the full size, and is empty
                        // when the media chain is missing.
                        thumbNail = article.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                    } catch (NullPointerException e) {
                        try {
                            thumbNail = article.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getFull().getSourceUrl();
                        } catch (Exception e1) {thumbNail = "";}
                    }
                    try {
                        // The larger image prefers the post-thumbnail size and falls back to the
                        // thumbnail when that size is missing, null or empty.
                        fullNail = article.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                    } catch (NullPointerException e) {
                        fullNail = thumbNail;
                    }
                    if (fullNail == null || fullNail.isEmpty()) {
                        fullNail = thumbNail;
                    }
                    String cat = "";
                    try {
                        // The category label is the first term of the second term group; any
                        // failure leaves it empty.
                        cat = article.getEmbedded().getWpTerm().get(1).get(0).getName();
                    } catch (Exception e){
                    }
                    // The category id is the article's first category, and the date's "T"
                    // separator is replaced by a space.
                    CommonArticles articles = new CommonArticles(article.getId(), article.getCategories().get(0), thumbNail,
                            fullNail, article.getTitle().getRendered(), article.getLink(), article.getContent().getRendered(),
                            article.getDate().replace("T", " "), "", cat);
                    // The same object goes into all three lists, which lets the click handler find
                    // it in commonArticlesNoAds with indexOf.
                    commonArticles.add(articles);
                    rectAds.add(articles);
                    commonArticlesNoAds.add(articles);
                    if (relatedArticles.size() <= 4)
                        relatedArticles.add(new CommonArticles(article.getId(), article.getCategories().get(0), thumbNail,
                            fullNail, article.getTitle().getRendered(), article.getLink(), article.getContent().getRendered(),
                            article.getDate().replace("T", " "), "", cat));
                }
                // Advance native ads take priority over rectangular ones; with neither enabled the
                // list is shown at once. Three advance ads are requested, starting at index 1 and
                // stepping by 5.
                if (prefManager.shouldShowAdvanceNativeAd()) {
                    mNativeAdvanceAds.clear();
                    loadAdvanceNativeAds(1, 5, 3);
                }
                else if (prefManager.shouldShowRectangularAd()) {
                    // Placeholders go into rectAds at indices 1, 4, 9, 14 and so on while below
                    // the article count and while maxAds is at most 6. Example: 10 articles give
                    // slots 1, 4 and 9, so count is 3 and loading starts at 1 with 3 tries.
                    int maxCount = commonArticles.size();
                    int count = 0;
                    indexRect = 1;
                    for (int i = indexRect; i < maxCount; ) {
                        if (maxAds <= 6) {
                            AdView adView = new AdView(this);
                            adView.setAdSize(midRollAdSize);
                            adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                            rectAds.add(i, adView);
                            maxAds++;
                            indexRect = i;
                            if (i == 1)
                                i = 4;
                            else
                                i += 5;
                            count++;
                        } else {
                            break;
                        }
                    }
                    loadRectangularAd(1, count);
                } else {
                    loadView();
                }
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
                swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
                // After layout settles, a first page whose last row is already visible cannot be
                // scrolled, so the next page is fetched here; pages of nine or fewer articles are
                // left alone.
                new Handler().postDelayed(() -> {
                    if (position >= 0 && !responseUrl && commonArticles.size() > 9) {
                        currentItems = manager.getChildCount();  //No. of items on screen
                        totalItems = manager.getItemCount();  //Get total items in Recycler View
                        scrolledOutItems = manager.findFirstVisibleItemPosition();
                        if ((currentItems + scrolledOutItems == totalItems))
                            loadMore();
                    }
                }, 100);
            } else {
                // A null result still reveals the list, so the previous contents show together
                // with the error message.
                loadView();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SectionsActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the banner placeholder at indexRect in rectAds; on success it is inserted into
     * commonArticles at the same index and recorded, then the next slot follows the 1, then 4,
     * then +5 pattern. Non-placeholder slots and failed loads move on the same way, each step
     * spending one of noOfTry, and the chain ends in loadView when tries run out or the next slot
     * is not before the last entry.
     */
    private void loadRectangularAd(int indexRect, int noOfTry) {
        // One-element array so the anonymous listener can decrement the count captured here.
        final int[] triesLeft = {noOfTry};
        if (indexRect < rectAds.size()) {
            if (rectAds.get(indexRect) instanceof AdView) {
                AdView adView = (AdView) rectAds.get(indexRect);
                final int index = indexRect;
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        commonArticles.add(index, adView);
                        adPosition.add(index);
                        adapter.notifyItemInserted(index);
                        int finalIndexRect = index;
                        if (finalIndexRect == 1)
                            finalIndexRect = 4;
                        else
                            finalIndexRect += 5;
                        // Example: 3 tries and 13 entries load at 1, then 4 with 2 tries left,
                        // then 9 with 1 left; the next slot, 14, is not below 12, so the chain
                        // ends.
                        if (triesLeft[0] > 0 && rectAds.size() - 1 > finalIndexRect) {
                            triesLeft[0]--;
                            loadRectangularAd(finalIndexRect, triesLeft[0]);
                        } else {
                            loadView();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        Log.e("SectionsActivity", "The previous banner ad failed to load. Attempting to"
                                + " load the next banner ad in the items list.");
                        int nextIndex = index;
                        if (nextIndex == 1)
                            nextIndex = 4;
                        else
                            nextIndex += 5;
                        if (triesLeft[0] > 0 && rectAds.size() - 1 > nextIndex) {
                            triesLeft[0]--;
                            loadRectangularAd(nextIndex, triesLeft[0]);
                        } else {
                            loadView();
                        }
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The list is shown right away instead of waiting for the banner; it grows when
                // the ad arrives.
                loadView();
            } else {
                if (indexRect == 1)
                    indexRect = 4;
                else
                    indexRect += 5;
                if (triesLeft[0] > 0 && rectAds.size() - 1 > indexRect) {
                    triesLeft[0]--;
                    loadRectangularAd(indexRect, triesLeft[0]);
                } else {
                    loadView();
                }
            }
        } else {
            loadView();
        }
    }

    /**
     * Hides the page-one progress bar and shows the list; the ad paths call it whenever they
     * finish, and repeated calls change nothing further.
     */
    private void loadView() {
        try {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests an adaptive banner into the existing adView, which onCreate creates only when
     * banners are enabled.
     */
    private void loadBannerBottom() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp is pixels divided by density; for example 1080 pixels at density 3.0 gives
        // 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Resolves the section's title and id from the menu or the categories, picks its URL and asks
     * the view model for the first page. Requires response to be set and the indices to be valid
     * for the chosen list.
     */
    private void populateList( int position) {
        if (isFromNav) {
            String title;
            if (response.getMenu().get(position).getIsSubMenu()) {
                title = response.getMenu().get(position).getSubMenu().get(subPosition).getSectionName();
                setTitle(title);
                id = response.getMenu().get(position).getSubMenu().get(subPosition).getId();
                // From here the field holds the submenu index. The scroll listener's position >= 0
                // check reads this value, while the rest of this method still uses the parameter.
                this.position = subPosition;
            } else {
                title = response.getMenu().get(position).getSectionName();
                setTitle(title);
                id = response.getMenu().get(position).getId();
            }
        } else {
            String title;
            title = response.getCategories().get(position).getCategory();
            setTitle(title);
            id = response.getCategories().get(position).getId();
        }
        progressBar.setVisibility(View.VISIBLE);
        // Cancels any page request still in flight.
        if (newsResponseCall != null)
            newsResponseCall.cancel();
        // Local variable that shadows the field until it is stored below.
        String finalInitialUrl;
        progressBarPagination.setVisibility(View.GONE);
        // A non-empty URL on the submenu entry, or else on the menu entry, is used as is and sets
        // responseUrl, which turns paging off; url and the page keys are not set in that case.
        if (isFromNav && response.getMenu().get(position).getIsSubMenu() && !response.getMenu().get(position).getSubMenu().get(subPosition).getUrl().isEmpty()) {
            finalInitialUrl = response.getMenu().get(position).getSubMenu().get(subPosition).getUrl();
            responseUrl = true;
        }
        else if (isFromNav && !response.getMenu().get(position).getUrl().isEmpty()) {
            responseUrl = true;
            finalInitialUrl = response.getMenu().get(position).getUrl();
        }
        else {
            url = response.getPostsApiPrefix();
            url = url + id;
            pageSizeKey = response.getPageSizeKey();
            pageIndexKey = response.getPageIndexKey();
            // Otherwise the URL is prefix + id + page index + page size + suffix; with prefix P,
            // id 12, keys page and per_page and size 10 it reads P12&page=1&per_page=10 followed
            // by the suffix.
            finalInitialUrl = url + "&" + pageIndexKey + "=" + currentPage + "&" + pageSizeKey + "=" + response.getPerPageSize() + response.getPostsApiSuffix();
        }
        this.finalInitialUrl = finalInitialUrl;
        sectionsVIewModel.loadData(finalInitialUrl);
    }

    /**
     * Requests five native ads with the native unit id; each one that arrives is appended to
     * mNativeAds, and failures are only logged.
     */
    private void callAdLoader() {
        builder = new AdLoader.Builder(this, prefManager.getNativeAdId());
        adLoader = builder.forUnifiedNativeAd(
                unifiedNativeAd -> mNativeAds.add(unifiedNativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        Log.e("SectionActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                    }
                }).build();

        // Load the native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Fetches the next page directly through ApiService rather than the view model, appends its
     * articles and places more ads. It relies on url and the page keys set by populateList, and
     * the scroll listener calls it only when responseUrl is false.
     */
    private void loadMore() {
        isScrolling = false;
        // Pre-increment: from page 1 this asks for page 2, and currentPage keeps that value unless
        // the request fails.
        String pageUrl = url + "&" + pageIndexKey + "=" + (++currentPage) + "&" + pageSizeKey + "=" + response.getPerPageSize() + response.getPostsApiSuffix();
        newsResponseCall = apiService.getNewsResponse(pageUrl);
        // Set before enqueue so scroll events arriving while the request runs are ignored.
        isPaginationLoading = true;
        progressBarPagination.setVisibility(View.VISIBLE);
        newsResponseCall.enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<Searchnewsresponse>> call, @NonNull Response<List<Searchnewsresponse>> response) {
                isPaginationLoading = false;
                progressBarPagination.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A successful response with no body adds nothing and leaves the page number
                    // advanced.
                    if (response.body() != null) {
                        // build a CommonArticles object from response and load into commonArticles list
                        for (Searchnewsresponse article : response.body()) {
                            String thumbNail = "";
                            String fullNail = "";
                            try {
                                thumbNail = article.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                            } catch (NullPointerException e) {
                                try {
                                    thumbNail = article.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getFull().getSourceUrl();
                                } catch (Exception e1) {
                                    thumbNail = "";
                                }
                            }
                            try {
                                fullNail = article.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                            } catch (NullPointerException e) {
                                fullNail = thumbNail;
                            }
                            if (fullNail == null || fullNail.isEmpty()) {
                                fullNail = thumbNail;
                            }
                            String cat = "";
                            try {
                                cat = article.getEmbedded().getWpTerm().get(1).get(0).getName();
                            } catch (Exception e){
                            }
                            CommonArticles articles = new CommonArticles(article.getId(), article.getCategories().get(0), thumbNail,
                                    fullNail, article.getTitle().getRendered(), article.getLink(), article.getContent().getRendered(),
                                    article.getDate().replace("T", " "), "", cat);
                            commonArticles.add(articles);
                            rectAds.add(articles);
                            commonArticlesNoAds.add(articles);
                        }
                        // add rectangle ad after every fifth news element in feed including advance ads
                        if (prefManager.shouldShowAdvanceNativeAd()){
                            if (maxAds < 7)
                                loadAdvanceNativeAds(-1, 5, 2);
                            else loadView();
                        }
                        else if (prefManager.shouldShowRectangularAd()) {
                            if (maxAds < 7) {
                                // New placeholders start five slots after the last one and
                                // continue every five, skipping slots that already hold an AdView.
                                // Example: last at 9 and 25 entries give 14, 19 and 24 while
                                // maxAds allows.
                                int count = rectAds.size();
                                int index = indexRect;
                                int countAd = 0;
                                for (int i = indexRect + 5; i < count; i += 5) {
                                    if (maxAds <= 6) {
                                        if (rectAds.get(i) instanceof AdView) {
                                            continue;
                                        }
                                        AdView adView = new AdView(SectionsActivity.this);
                                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                        adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                                        rectAds.add(i, adView);
                                        maxAds++;
                                        indexRect = i;
                                        countAd++;
                                    } else {
                                        break;
                                    }
                                }
                                // Loading starts at the first new slot, with one try per
                                // placeholder added.
                                loadRectangularAd(index + 5, countAd);
                            } else {
                                loadView();
                            }
                        }
                        else {
                            loadView();
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    progressBarPagination.setVisibility(View.GONE);
                    isPaginationLoading = false;
                    // The page was not loaded, so the next scroll asks for it again.
                    currentPage--;
                    Toast.makeText(SectionsActivity.this, "Couldn't load stories at this time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Searchnewsresponse>> call, @NonNull Throwable t) {
                progressBarPagination.setVisibility(View.GONE);
                t.printStackTrace();
                isPaginationLoading = false;
                currentPage--;
                Toast.makeText(SectionsActivity.this, "Failed to load stories at this time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests total ads from the advance native unit. Each arrival is added to mNativeAdvanceAds,
     * and once the loader reports the batch finished they are placed; a failure places whatever
     * arrived, with rectangular ads used when none did.
     */
    private void loadAdvanceNativeAds(int indexAdv, int addBy, int total) {
        AdLoader.Builder builder = new AdLoader.Builder(this, prefManager.getAdvanceNativeAdId());
        adLoaderAdvance = builder.forUnifiedNativeAd(
                unifiedNativeAd -> {
                    // Keeps the progress bar up while ads are being placed; loadView hides it
                    // again.
                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);
                    mNativeAdvanceAds.add(unifiedNativeAd);
                    // insert the ads once all requested ads have finished loading
                    if (!adLoaderAdvance.isLoading()) {
                        insertAdvanceAdsInList(indexAdv, addBy, total);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        Log.e("SectionsActivity", "The previous native advance ad failed to load. Attempting to"
                                + " load another.");

                        insertAdvanceAdsInList(indexAdv, addBy, total);
                    }
                }).build();

        // Load the native advance ads.
        adLoaderAdvance.loadAds(new AdRequest.Builder().build(), total);
    }

    /**
     * Inserts advance native ads into commonArticles starting at indexAdv, jumping to 4 from the
     * early slots and then stepping by addBy, and records each position for the click handler and
     * the adapter. Example: index 1 and addBy 5 give slots 1, 4, 9 and 14 until the ads run out,
     * maxAds passes 6 or a slot lies beyond the list.
     */
    private void insertAdvanceAdsInList(int indexAdv, int addBy, int total) {
        // -1 continues from the slot stored after the previous placement.
        if (indexAdv != -1) {
            this.indexAdv = indexAdv;
        }
        // With no ads received, the same slots are offered to rectangular banners instead.
        if (mNativeAdvanceAds.size() <= 0) {
            getRectangularAds(this.indexAdv, addBy, total);
            loadView();
            return;
        }
        // insert advance ads at the current index, then every addBy positions
        for (int i = maxAds - 1; i < mNativeAdvanceAds.size(); i++) {
            try {
                // A slot already holding a native ad is not filled again; an index past the end
                // throws and ends the loop.
                if (!(commonArticles.get(this.indexAdv) instanceof UnifiedNativeAd) && maxAds <= 6) {
                    commonArticles.add(this.indexAdv, mNativeAdvanceAds.get(i));
                    maxAdvanceNativeAds++;
                    adapter.notifyItemInserted(this.indexAdv);
                    lastAdPosition = this.indexAdv;
                    adPosition.add(this.indexAdv);
                    nativeAdCount++;
                    // Each ad gets a running number, starting at 0, stored under its list index.
                    adPositionMap.put(this.indexAdv, new AdvanceNativeAd(nativeAdCount));
                    maxAds++;
                    if (maxAds <= 6) {
                        if (this.indexAdv <= 2)
                            this.indexAdv = 4;
                        else this.indexAdv += addBy;
                    } else {
                        break;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                break;
            }
        }
        // Remaining slots are offered to rectangular banners, asking for as many as the batch fell
        // short of.
        if (maxAds < total)
            getRectangularAds(this.indexAdv, addBy, total - mNativeAdvanceAds.size());
        loadView();
    }

    /**
     * Puts rectangular placeholders into rectAds at up to total slots, using commonArticles to
     * skip slots that already hold a banner, then starts the loading chain from the first slot.
     * Index 0 is moved to 1, keeping slot 0 for an article; errors are only logged.
     */
    private void getRectangularAds(int indexAdv, int addBy, int total) {
        try {
            if (prefManager.shouldShowRectangularAd()) {
                int startIndex = indexAdv;
                int count = 0;
                for (int i = 0; i < total && commonArticles.size() > indexAdv; i++) {
                    if (indexAdv == 0)
                        indexAdv++;
                    if (commonArticles.get(indexAdv) instanceof AdView) {
                        if (indexAdv <= 2)
                            indexAdv = 4;
                        else indexAdv += addBy;
                        continue;
                    }
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                    rectAds.add(indexAdv, adView);
                    if (indexAdv <= 2)
                        indexAdv = 4;
                    else indexAdv += addBy;
                    maxAds++;
                    count++;
                }
                loadRectangularAd(startIndex, count);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finishing after the base handling closes the screen explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One observer at a time: the one added at an earlier resume goes first.
        ViewModelProviders.of(this).get(BookmarksViewModel.class).getBookmarks().removeObservers(this);
        // Each emission replaces the shared bookmarks list with the stored ones and notifies the
        // adapter, so bookmark marks stay current after returning from other screens.
        ViewModelProviders.of(this).get(BookmarksViewModel.class).getBookmarks().observe(this, (List<Bookmark> savedBookmarks) -> {
            if (savedBookmarks != null) {
                bookmarks.clear();
                adapter.notifyDataSetChanged();
                bookmarks.addAll(savedBookmarks);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setTitle(CharSequence text) {
        if (titleText != null)
            titleText.setText(text);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Discards everything the base class saved, including view state, so a recreated activity
        // starts again from its intent extras and reloads.
        outState.clear();
    }
}
