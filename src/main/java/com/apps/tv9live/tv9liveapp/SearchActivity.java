/*
 * Lets the user type a news search, fetches matching posts page by page and shows them in a list
 * with bookmark toggles and an optional banner ad. Submitting a query in the toolbar SearchView
 * stores it in lastQuery and calls loadSearchData. That method waits for MainNewsViewModel's
 * dashboard response to learn the page-index key, page-size key, page size and URL suffix, then
 * asks SearchViewModel for the first page and replaces the list with it. Scrolling to the last row
 * calls loadMore, which reuses those keys and lastQuery, moves to the next page and appends what
 * ApiService returns. Tapping a row opens StoryPagesActivity with the whole list. The bookmark
 * button adds or deletes a Bookmark through BookmarksViewModel, whose stored set onResume copies
 * into bookmarks.
 */
package com.apps.tv9live.tv9liveapp;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.CommonAdapters.NewsListAdapter;
import com.apps.tv9live.tv9liveapp.Database.Bookmark;
import com.apps.tv9live.tv9liveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.ModelClasses.NewCommonArticles;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiService;
import com.apps.tv9live.tv9liveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9liveapp.ViewModels.SearchViewModel;
import com.apps.tv9live.tv9liveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.ItemClickSupport;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.results_hint) TextView resultsHint;
    @BindView(R.id.loading_progress) ProgressBar progressBar;
    TextView no_results;
    ProgressBar progressBarPagination;
    /**
     * Set when a touch drag starts and cleared by loadMore, so one drag requests at most one extra
     * page.
     */
    private boolean isScrolling = false;
    /**
     * True while a next-page request is in flight; onScrolled skips loadMore while it is set, and
     * every callback outcome resets it.
     */
    private boolean isPaginationLoading = false;
    /**
     * Snapshots taken in onScrolled: visible child count, adapter item count and first visible
     * position.
     */
    private int currentItems, totalItems, scrolledOutItems;
    /*Ad Views*/
    @BindView(R.id.adView) RelativeLayout adContainer;
    private AdView adView;
    private NewsListAdapter adapter;
    private String postsApiSuffix;
    /**
     * Handed to NewsListAdapter in onCreate and sent whole to StoryPagesActivity; loadSearchData
     * clears and refills it, and loadMore appends to it.
     */
    private ArrayList<Object> commonArticles = new ArrayList<>();
    private BookmarksViewModel bookmarksViewModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    private PrefManager prefManager;
    /**
     * One-based page number for the next URL; each submit resets it to 1, and loadMore increments
     * it before use.
     */
    private int currentPage = 1;
    /**
     * URL parts filled in loadSearchData from PrefManager and the dashboard response; loadMore
     * reuses the two keys.
     */
    private String newsListUrl, pageIndexKey, pageSizeKey, finalInitialUrl;
    private MainNewsViewModel mainNewsViewModel;
    /**
     * Query-parameter name under which the encoded search text is sent.
     */
    String strSearch = "search";
    /**
     * Last submitted query, reused by loadMore for later pages and by the no-results retry tap.
     */
    String lastQuery = "";
    /**
     * Latest dashboard response; it supplies page size and suffix to loadMore and is sent along to
     * StoryPagesActivity.
     */
    private DashboardResponse response;
    /**
     * Current next-page request, kept so a new submit can cancel it.
     */
    private Call<List<Searchnewsresponse>> newsResponseCall;
    private LinearLayoutManager manager;
    private ApiService apiService;
    private SearchViewModel searchViewModel;

    /**
     * Binds views and creates the adapter and ViewModels. It also sets up the banner ad, row taps,
     * endless scrolling and bookmark toggling. No search runs until a query is submitted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Fills the four @BindView fields, so it must come after setContentView has inflated the
        // layout.
        ButterKnife.bind(this);
        no_results = findViewById(R.id.no_results);
        progressBarPagination = findViewById(R.id.loading_progress_pagination);

        // Read from the launching intent; the value is null when the extra is absent.
        searchApiUrl = getIntent().getStringExtra("search_api_url");

        postsApiSuffix = getIntent().getStringExtra("posts_api_suffix");

        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);

        // bookmarks is already an empty list here, since field initializers run before onCreate;
        // onResume fills it later.
        adapter = new NewsListAdapter(commonArticles, SearchActivity.this, bookmarks);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        prefManager = new PrefManager(this);

        apiService = ApiClient.getApiService();

        /*Load banner ad*/
        if (prefManager.shouldShowBannerAd()) {
            // The banner is built only when PrefManager allows it; otherwise adView stays null,
            // which is why the lifecycle methods check it.
            adView = new AdView(this);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(prefManager.getBannerAdId());
            adContainer.addView(adView);
            adView.loadAd(adRequest);
            adContainer.setVisibility(View.VISIBLE);
            // If the ad view reports itself disabled right after loadAd, the container is hidden
            // again.
            if (!adView.isEnabled()) {
                adContainer.setVisibility(View.GONE);
            }
        }else {
            adContainer.setVisibility(View.GONE);
        }

        // Kept in a field because onScrolled reads its child and item counts.
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Tapping the no-results view retries with the last submitted query, held in lastQuery.
        no_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSearchData(lastQuery);
            }
        });

        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener((recyclerView, position, v) -> {
                    CommonArticles clickedArticle = (CommonArticles) adapter.getItem(position);

                    String articleTitle = clickedArticle.getTitle();
                    String articleLink = clickedArticle.getLink();
                    Commons.logStoryClicked(mFirebaseAnalytics, articleTitle, articleLink);
                    Commons.storyOpenedAnalytics(mFirebaseAnalytics, "search", articleTitle);

                    // indexOf finds the tapped article in commonArticles by equals and gives -1 if
                    // it is absent; it is sent as position, beside the adapter position
                    // itemPosition.
                    int positionOfItem = commonArticles.indexOf(clickedArticle);
                    try {
                        Intent intent = new Intent(SearchActivity.this, StoryPagesActivity.class);
                        intent.putExtra("articleList", commonArticles);
                        intent.putExtra("position", positionOfItem);
                        intent.putExtra("itemPosition", position);
                        intent.putExtra("response", response);
                        startActivity(intent);
                    } catch (RuntimeException e) {
                        Log.d("Crash", e.getMessage() + "search");
                    }
                });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a touch drag arms isScrolling.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrolledOutItems = manager.findFirstVisibleItemPosition();

                // The last row is in view when the visible count plus the first visible position
                // reaches the item count. For example, 5 rows shown from position 15 of 20 give 5
                // + 15 = 20, so loadMore runs unless a page is already loading.
                if (isScrolling && (currentItems + scrolledOutItems == totalItems)) {
                    if (isPaginationLoading) {
                        return;
                    }
                    loadMore();
                }
            }
        });
        bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);
        // If a stored bookmark has the same article id, it is deleted. Otherwise a new one is
        // built from the article at this position in commonArticles.
        adapter.setOnBookmarkButtonClickListener((view, articleId, position) -> {
            boolean bookmarked = false;
            for (Bookmark bookmark : bookmarks) {
                if (bookmark.getArticleId() == articleId) {
                    bookmarksViewModel.delete(bookmark);
                    bookmarked = true;
                    break;
                }
            }
            if (!bookmarked) {
                CommonArticles commonArticles;
                try {
                    // An item at this position that is not a CommonArticles makes the cast fail,
                    // and only a toast is shown.
                    commonArticles = (CommonArticles) this.commonArticles.get(position);
                } catch (ClassCastException e) {
                    Toast.makeText(this, "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                    return;
                }

                long id = commonArticles.getId();
                int categoryId = commonArticles.getCategoryId();
                // The category name is stored empty.
                String categoryName = "";
                String coverImageUrl = commonArticles.getImg();
                String imageUrl = commonArticles.getPostImg();
                String heading = commonArticles.getTitle();
                String publishedAt = commonArticles.getPublishedDate();
                String articleUrl = commonArticles.getLink();
                String bodyContent = commonArticles.getContent();
                String searchVideoKey = commonArticles.getSearchVideoKey();
                Bookmark newBookmark = new Bookmark(
                        id, categoryId, coverImageUrl, imageUrl, heading, articleUrl, bodyContent, publishedAt,
                        categoryName, searchVideoKey);
                // Both insert and delete go through BookmarksViewModel; the local bookmarks list
                // changes only when the onResume observer delivers the updated set.
                bookmarksViewModel.insert(newBookmark);
                Toast.makeText(this, "Bookmark saved", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the existing adView with an adaptive size; adView must already exist, which is the
     * case only when onCreate enabled the banner.
     */
    private void loadBannerBottom() {
        AdRequest adRequest;
        AdSize adSize;
        adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, based on the screen
     * width in dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates: 1080 px at density 2.75 is 392.7, so the width is 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Inflates the search menu and expands its SearchView at once, so the screen opens ready for
     * typing; collapsing that field finishes the activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_activity_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();
        // Links the SearchView to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                /*Measure search event in Firebase Analytics*/
                Commons.logSearched(mFirebaseAnalytics, query);
                progressBar.setVisibility(View.VISIBLE);

                // A new query always starts again from the first page, and a page of the
                // previous query still loading is dropped.
                currentPage = 1;
                if (newsResponseCall != null)
                    newsResponseCall.cancel();

                // Stored before the load so that loadMore and the no-results retry use the same
                // text.
                lastQuery = query;
                loadSearchData(query);
                // Returning true tells SearchView the query was handled, so it starts no search
                // intent of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves text changes to SearchView's default handling; nothing is
                // fetched while typing.
                return false;
            }
        });
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search field closes the whole screen.
                finish();
                return true;
            }
        });
        searchItem.expandActionView();
        return true;
    }

    /**
     * Loads page currentPage for the query in two steps. First it observes MainNewsViewModel's
     * dashboard data for the URL parts. Once that data is non-null, it builds the URL, has
     * SearchViewModel load it and observes the result to replace the list.
     */
    private void loadSearchData(String query) {

        // ViewModelProviders returns the same MainNewsViewModel instance for this activity on
        // every call.
        mainNewsViewModel = ViewModelProviders.of(this).get(MainNewsViewModel.class);
        mainNewsViewModel.getData().observe(this, response -> {
            if (response != null) {

                this.response = response;
                try {
                    newsListUrl = prefManager.gettab_search();
                    pageIndexKey = response.getPageIndexKey();
                    pageSizeKey = response.getPageSizeKey();

                    // With keys page and per_page, a size of 10 and the query "a b", the tail is
                    // &page=1&per_page=10&search=a%20b followed by the suffix; Uri.encode keeps
                    // spaces and & in the query from splitting parameters.
                    finalInitialUrl = newsListUrl
                            + "&" + pageIndexKey + "=" + currentPage
                            + "&" + pageSizeKey + "=" + response.getPerPageSize()
                            + "&" + strSearch + "=" + Uri.encode(query)
                            + response.getPostsApiSuffix();
                } catch (Exception e) {
                }
                // An exception while building leaves finalInitialUrl with its previous value, and
                // that value is what gets loaded.
                searchViewModel.loadData(finalInitialUrl);
                searchViewModel.getData().observe(this, searchnewsresponses -> {
                    if (searchnewsresponses != null) {

                        // A non-null result replaces every row, so a new query never mixes with
                        // the rows of the previous one.
                        commonArticles.clear();
                        for (Searchnewsresponse searchnewsresponse : searchnewsresponses) {
                            // Tries the medium image size first and, if that chain hits a null,
                            // the full size; if both fail, imageUrl stays empty.
                            String imageUrl = "";
                            try {
                                imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                            } catch (NullPointerException e) {
                                try {
                                    imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getFull().getSourceUrl();

                                } catch (NullPointerException ex) {
                                }
                            }

                            // The post-thumbnail size is used when present; a null or empty value
                            // falls back to imageUrl.
                            String postImgUrl = null;
                            try {
                                postImgUrl = searchnewsresponse.getEmbedded()
                                        .getWpFeaturedmedia().get(0).getMediaDetails().
                                                getSizes().getPostThumbnail().getSourceUrl();
                            } catch (NullPointerException ex) {
                            }
                            if (postImgUrl == null || postImgUrl.isEmpty()) {
                                postImgUrl = imageUrl;
                            }
                            // An article is added only while this list holds five or fewer, so it
                            // stops growing at six entries.
                            if (commonArticlesTOPass.size() <= 5) {
                                String blogSlugName = "";
                                try {
                                    blogSlugName = searchnewsresponse.getEmbedded().getWpTerm().get(1).get(0).getName();
                                } catch (Exception e) {
                                }
                                commonArticlesTOPass.add(new CommonArticles(searchnewsresponse.getId(), searchnewsresponse.getCategories().get(0),
                                        imageUrl, postImgUrl,
                                        searchnewsresponse.getTitle().getRendered(), searchnewsresponse.getLink(), searchnewsresponse.getContent().getRendered(),
                                        searchnewsresponse.getDate().replace("T", " "), "", blogSlugName));
                            }
                            // Name of the first term in the second term group; it stays empty if
                            // any step throws, such as when that group is missing.
                            String blogSlugName = "";
                            try {
                                blogSlugName = searchnewsresponse.getEmbedded().getWpTerm().get(1).get(0).getName();
                            } catch (Exception e) {
                            }
                            // The first category id becomes the article's category, and the T
                            // between the date and the time becomes a space.
                            commonArticles.add(new CommonArticles(searchnewsresponse.getId(), searchnewsresponse.getCategories().get(0),
                                    imageUrl, postImgUrl,
                                    searchnewsresponse.getTitle().getRendered(), searchnewsresponse.getLink(), searchnewsresponse.getContent().getRendered(),
                                    searchnewsresponse.getDate().replace("T", " "), "", blogSlugName));
                        }

                        // An empty result still clears the rows and shows a toast, but keeps the
                        // no-results view hidden.
                        if (searchnewsresponses.size() < 1)
                            Toast.makeText(this, "No results found", Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        no_results.setVisibility(View.GONE);
                        resultsHint.setVisibility(View.INVISIBLE);
                    } else {
                        // A null result is checked against connectivity first, then against real
                        // internet access; only when both pass is the tappable no-results view
                        // shown.
                        progressBar.setVisibility(View.GONE);
                        if (!Commons.isConnectedToInternet(SearchActivity.this))
                            Toast.makeText(SearchActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        else if (!Commons.isInternetAccessAvailable())
                            Toast.makeText(SearchActivity.this, "Internet access not available", Toast.LENGTH_SHORT).show();
                        else {
                            Toast.makeText(this, "No results found", Toast.LENGTH_SHORT).show();
                            no_results.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Appends the next page for lastQuery, reusing the keys and response that loadSearchData
     * stored. It fetches directly through ApiService and stores the call so a new submit can
     * cancel it.
     */
    private void loadMore() {

        // Cleared first so that further onScrolled events from the same drag do not request again.
        isScrolling = false;

        strSearch = "search";
        String finalUrl = "";
        try {
            newsListUrl = prefManager.gettab_search();

            // The pre-increment means that after page 1 this asks for page 2, and currentPage
            // stays at 2 whatever the outcome; any exception here leaves finalUrl empty.
            finalUrl = newsListUrl + "&" + pageIndexKey + "=" + ++currentPage
                    + "&" + pageSizeKey + "=" + response.getPerPageSize()
                    + "&" + strSearch + "=" + Uri.encode(lastQuery)
                    + response.getPostsApiSuffix();
        } catch (Exception e) {
        }
        newsResponseCall = apiService.getNewsResponse(finalUrl);

        // Set before enqueue so that scroll events during the request are ignored.
        isPaginationLoading = true;
        progressBarPagination.setVisibility(View.VISIBLE);
        newsResponseCall.enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(Call<List<Searchnewsresponse>> call, Response<List<Searchnewsresponse>> response) {
                isPaginationLoading = false;
                progressBarPagination.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // requireNonNull throws if a successful response carries no body.
                    for (Searchnewsresponse searchnewsresponse : Objects.requireNonNull(response.body())) {
                        String imageUrl = "";
                        try {
                            imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                        } catch (NullPointerException e) {
                            try {
                                imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getFull().getSourceUrl();
                            } catch (Exception ex) {
                            }
                        }

                        String postImgUrl = null;
                        try {
                            postImgUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                        } catch (NullPointerException ex) {
                        }
                        if (postImgUrl == null || postImgUrl.isEmpty())
                            postImgUrl = imageUrl;

                        String blogSlugName = "";
                        try {
                            blogSlugName = searchnewsresponse.getEmbedded().getWpTerm().get(1).get(0).getName();
                        } catch (Exception e) {
                        }
                        CommonArticles commonArticle =
                                new CommonArticles(searchnewsresponse.getId(),
                                        searchnewsresponse.getCategories().get(0), imageUrl, postImgUrl, searchnewsresponse.getTitle().getRendered(),
                                        searchnewsresponse.getLink(), searchnewsresponse.getContent().getRendered(), searchnewsresponse.getDate().replace("T", " "),
                                        "", blogSlugName);
                        // Appended rather than replaced, so earlier pages keep their positions.
                        commonArticles.add(commonArticle);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    progressBarPagination.setVisibility(View.GONE);
                    isPaginationLoading = false;
                }
            }

            @Override
            public void onFailure(Call<List<Searchnewsresponse>> call, Throwable t) {
                progressBarPagination.setVisibility(View.GONE);
                t.printStackTrace();
                isPaginationLoading = false;
                // A cancel from a new submit also ends here, but shows no toast.
                if (!call.isCanceled())
                    Toast.makeText(SearchActivity.this, "Failed to load next page", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Pauses and resumes the ad together with the activity; adView is null when no banner was set
     * up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        // Observes the stored bookmarks with this activity as lifecycle owner and copies each
        // delivered set into bookmarks, the list handed to the adapter in onCreate.
        BookmarksViewModel bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);
        bookmarksViewModel.getBookmarks().observe(this, bookmarks -> {
            if (bookmarks != null) {
                // The list is emptied and refilled in place rather than replaced, keeping the same
                // list object.
                this.bookmarks.clear();
                adapter.notifyDataSetChanged(); // Ensure that bookmarks are cleared at the adapter's end as well.
                this.bookmarks.addAll(bookmarks);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Receives at most six articles from loadSearchData.
     */
    private ArrayList<Object> commonArticlesTOPass = new ArrayList<>();
    private ArrayList<Object> commonArticlesRetrievePass = new ArrayList<>();
    /**
     * Stored bookmarks, refilled by the onResume observer and scanned by the bookmark toggle.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    /**
     * Set from the search_api_url intent extra in onCreate.
     */
    private String searchApiUrl;
    private ArrayList<CommonArticles> relatedArticles = new ArrayList<>();
    private ArrayList<NewCommonArticles> newCommonArticlesArrayList = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button acts like Back.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything the framework saved, so a recreated activity gets
        // an empty state bundle and restores no view state.
        outState.clear();
    }
}
