/*
 * Shows one news section tab as a scrolling list in which articles from a paged posts endpoint are
 * mixed with ad views. The activity-wide MainNewsViewModel supplies the dashboard, and the section
 * chosen by tabIndex gives either a fixed URL or the parts of a paged URL. NewsListViewModel
 * delivers the first page, and loadMore fetches later pages directly through ApiService. Three
 * lists hold the same article objects: commonArticles is what the adapter shows,
 * commonArticlesNoAds feeds the story screen, and rectAds is a plan with banner slots. Ads enter
 * commonArticles only once they load, and their indices are kept so that taps can be mapped back
 * to article positions.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.CommonAdapters.NewNewsListAdapter;
import com.apps.tv9live.tv9liveapp.Database.Bookmark;
import com.apps.tv9live.tv9liveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9liveapp.ModelClasses.AdvanceNativeAd;
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.ModelClasses.NativeAd;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiService;
import com.apps.tv9live.tv9liveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9liveapp.ViewModels.NewsListViewModel;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewNewsFragment extends Fragment {


    /**
     * Overwritten from the saved ad interval each time a view is created; being static, one value
     * is shared by every instance of this fragment.
     */
    private static int ITEMS_PER_AD = 5;
    /**
     * Argument keys written by getInstance. onCreate reads back only the tab index, and the
     * dashboard used for the list arrives through MainNewsViewModel.
     */
    private static final String DASHBOARD_RESPONSE = "dashboard_response";
    private static final String TAB_INDEX = "tabIndex";
    private Context context;
    /**
     * Replaced whenever a dashboard arrives. The scroll listener and the delayed first-page check
     * read child count, item count and first visible position from it.
     */
    private LinearLayoutManager manager;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.loading_progress)
    ProgressBar progressBar;

    @BindView(R.id.loading_progress_pagination)
    ProgressBar progressBarPagination;


    /**
     * The adapter's backing list, holding CommonArticles, loaded AdView banners and native ads in
     * display order. The click and bookmark handlers index it directly with adapter positions.
     */
    private ArrayList<Object> commonArticles = new ArrayList<>();
    /**
     * A placement plan that holds every article plus AdView objects at the slots where a banner
     * should go. loadRectangularAd walks these indices, and a banner is copied into commonArticles
     * only after it loads.
     */
    private ArrayList<Object> rectAds = new ArrayList<>();
    /**
     * Articles only, in feed order, with no ads. The story screen gets a slice of this list, so
     * positions in it must stay aligned with the article order in commonArticles.
     */
    private ArrayList<Object> commonArticlesNoAds = new ArrayList<>();
    /**
     * Rebuilt on every tap with at most six neighbouring articles and sent to the story screen.
     */
    private ArrayList<Object> storyArticles = new ArrayList<>();
    /**
     * Filled from each first page: at most five articles for the "city" category and at most ten
     * for any other.
     */
    private ArrayList<CommonArticles> relatedArticles = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    private MainNewsViewModel mainNewsViewModel;
    private NewNewsListAdapter adapter;
    /**
     * Scroll measurements, refreshed before each end-of-list check.
     */
    private int totalItems;
    private int currentItems;
    private int scrolledOutItems;
    /**
     * Set only when the user starts a drag. loadMore clears it, so each further page needs a new
     * drag, except for the one-off check made after the first page.
     */
    private boolean isScrolling = false;
    /**
     * True while a next-page request is in flight; scroll events that reach the end during that
     * time are ignored.
     */
    private boolean isPaginationLoading = false;
    /**
     * Page number for paged requests, starting at 1. loadMore raises it before each request and
     * lowers it again when the request fails.
     */
    private int currentPage = 1;
    private NewsListViewModel newsListViewModel;
    private int tabIndex;
    private DashboardResponse response;
    private String finalInitialUrl;
    /**
     * True when the section supplies its own URL. Such lists never page, so both scroll checks
     * skip loadMore.
     */
    private boolean responseUrl;
    private String newsListUrl;
    private String pageIndexKey;
    private Call<List<Searchnewsresponse>> newsResponseCall;
    private String pageSizeKey;
    /**
     * Index in commonArticles of the most recent native ad insertion.
     */
    private int lastAdPosition;
    private AdSize midRollAdSize = AdSize.MEDIUM_RECTANGLE;
    /**
     * Indices in commonArticles where ads were inserted, in the order they loaded. The click
     * handler sorts this list to turn an adapter position into an article position.
     */
    private ArrayList<Integer> adPosition;
    private ApiService apiService;
    private PrefManager prefManager;
    private boolean isNative = true;
    /**
     * Ad counters and cursors. maxAds starts at 1 and rises for every planned banner or placed
     * advance native ad, and the loops stop once it passes 6. The index fields hold the next slot
     * for each ad kind. All of these are reset in onCreateView and on refresh.
     */
    private int maxAds, maxNativeAds, indexNative, maxAdvanceNativeAds, indexAdv, lastRectAd, indexRect;
    /**
     * Maps an insertion index to a NativeAd or AdvanceNativeAd marker that carries a running ad
     * number. The adapter receives this map.
     */
    public HashMap<Integer, Object> adPositionMap;
    private ArrayList<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private ArrayList<UnifiedNativeAd> mNativeAdvanceAds = new ArrayList<>();
    /**
     * Starts at -1 so that the first pre-increment numbers the first ad 0.
     */
    private int nativeAdCount = -1;
    private AdLoader adLoader;
    private AdLoader adLoaderAdvance;
    /**
     * Handed to the adapter for bookmark icons. The onResume observer replaces its contents in
     * place.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    private BookmarksViewModel bookmarksViewModel;
    private LiveData<List<Bookmark>> bookmarksData;
    /**
     * An empty categoryId is the default until a dashboard names the section. The value "web_view"
     * stops all loading.
     */
    private String categoryId = "", category = "";
    String sectionName = "", strSearch = "";


    public NewNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the tab index and dashboard into the arguments bundle. putSerializable requires
     * DashboardResponse to be Serializable.
     */
    public static NewNewsFragment getInstance(int tabIndex, DashboardResponse response) {

        NewNewsFragment fragment = new NewNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_INDEX, tabIndex);
        bundle.putSerializable(DASHBOARD_RESPONSE, response);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument becomes -1, and that value is passed unchanged to
            // getSections().get(tabIndex) once a dashboard arrives.
            tabIndex = getArguments().getInt(TAB_INDEX, -1);
        } else {
            tabIndex = -1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_list_layout, container, false);
        // Binding must come before any of the annotated views is touched below.
        ButterKnife.bind(this, view);
        context = getActivity();
        // The fields outlive the view, so the ad counters and cursors are reset here for each new
        // view; the values match those used on refresh.
        maxAds = 1;
        maxNativeAds = 1;
        indexNative = 9;
        maxAdvanceNativeAds = 1;
        indexAdv = 1;
        lastRectAd = 1;
        indexRect = 1;
        responseUrl = false;
        prefManager = new PrefManager(getActivity());
        // The ad interval is read from saved preferences each time a view is created.
        ITEMS_PER_AD = prefManager.getAdInterval();
        adPositionMap = new HashMap<>();
        adPosition = new ArrayList<>();
        adPositionMap.clear();
        adPosition.clear();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));


        // Drives paging: when a drag reaches the last item, the next page is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // Only a drag sets the flag, so a fling that starts without a drag does not arm
                // paging.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Fixed-URL sections have no page parameters, so they never page.
                if (!responseUrl) {
                    currentItems = manager.getChildCount();
                    totalItems = manager.getItemCount();
                    scrolledOutItems = manager.findFirstVisibleItemPosition();

                    // The last item is visible when child count plus first visible index equals
                    // the item count. For example, 4 children from index 6 with 10 items gives 4 +
                    // 6 = 10, so the next page loads. The test uses exact equality.
                    if (isScrolling && (currentItems + scrolledOutItems == totalItems)) {

                        // A request is already running, so this end-of-list event is dropped
                        // rather than queued.
                        if (isPaginationLoading) {
                            return;
                        }

                        loadMore();
                    }
                }
            }

        });

        // Bookmarks and the news list use view models scoped to this fragment. The dashboard below
        // is scoped to the activity, so every tab reads the same one.
        bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);

        apiService = ApiClient.getApiService();

        newsListViewModel = ViewModelProviders.of(this).get(NewsListViewModel.class);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener((recyclerView, position, v) -> {

                    try {
                        // Adapter positions index commonArticles directly, and taps on ads fall to
                        // the else branch and do nothing.
                        Object item = commonArticles.get(position);

                        if (item instanceof CommonArticles) {

                            CommonArticles articles = (CommonArticles) commonArticles.get(position);
                            Commons.logStoryClicked(mFirebaseAnalytics, articles.getTitle(), articles.getLink());
                            Commons.storyOpenedAnalytics(mFirebaseAnalytics, "category", articles.getTitle());
                            int articleItemPos = commonArticlesNoAds.indexOf(articles);
                            int articlePosition;
                            int articleGivenPosition = position;

                            try {


                                // Sorting puts the ad indices in ascending order so that each
                                // branch below tests one gap between ads. For example, with ads at
                                // 4 and 10, position 2 stays 2, and position 7 lies after one ad
                                // and becomes 6. With no ads recorded, every branch fails and the
                                // position is used unchanged.
                                Collections.sort(adPosition);

                                Intent storyIntent = new Intent(context, StoryPagesActivity.class);

                                // Map the adapter position to the position in the list without ads
                                if (adPosition.size() >= 1 && position < adPosition.get(0)) {
                                    articlePosition = position;
                                } else if (adPosition.size() >= 2 && position <= adPosition.get(1)) {
                                    articlePosition = position - 1;
                                } else if (adPosition.size() >= 3 && position <= adPosition.get(2)) {
                                    articlePosition = position - 2;
                                } else if (adPosition.size() >= 4 && position <= adPosition.get(3)) {
                                    articlePosition = position - 3;
                                } else if (adPosition.size() >= 5 && position <= adPosition.get(4)) {
                                    articlePosition = position - 4;
                                } else if (adPosition.size() >= 6 && position <= adPosition.get(5)) {
                                    articlePosition = position - 5;
                                } else if (adPosition.size() >= 7 && position <= adPosition.get(6)) {
                                    articlePosition = position - 6;
                                } else {
                                    // From the eighth ad gap onward, the position is reduced by
                                    // the total number of ads recorded.
                                    articlePosition = position - adPosition.size();
                                }


                                storyArticles.clear();
                                // The window runs from three articles before the tapped one to two
                                // after it, clamped to the list. For example, article 1 gives
                                // indices 0 to 3, and the rebased position below becomes 1.
                                int startPos = Math.max(articlePosition - 3, 0);
                                int endPos = Math.min(articlePosition + 3, commonArticlesNoAds.size());
                                for (int i = startPos; i < endPos; i++) {
                                    storyArticles.add(commonArticlesNoAds.get(i));
                                }

                                // The story screen receives the tapped article's index inside the
                                // window, while "position" keeps the raw adapter position.
                                articlePosition = articlePosition - startPos;
                                storyIntent.putExtra("articleList", storyArticles);
                                storyIntent.putExtra("itemPosition", articlePosition);
                                storyIntent.putExtra("position", articleGivenPosition);
                                storyIntent.putExtra("responseUrl", finalInitialUrl);
                                context.startActivity(storyIntent);
                            } catch (Exception e) {
                                Log.d("Crash", e.getMessage() + "jordan");
                            }

                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });

        mainNewsViewModel = ViewModelProviders.of(getActivity()).get(MainNewsViewModel.class);
        // Each non-null dashboard rebuilds the adapter and layout manager around the same backing
        // lists. The observer goes with this view, so a destroyed view leaves none behind.
        mainNewsViewModel.getData().observe(getViewLifecycleOwner(), response -> {
            // The dashboard supplies the section for this tab, its widget URL for the adapter, and
            // the URL parts for paging.
            if (response != null) {
                this.response = response;
                adapter = new NewNewsListAdapter(commonArticles, context, bookmarks, adPositionMap, response.getSections().get(tabIndex).getWidgetUrl());

                // Toggles a bookmark. The first saved bookmark with the same article id is
                // deleted; otherwise a new one is built from the tapped row. If the row is an ad,
                // the cast fails and a toast is shown instead.
                adapter.setOnBookmarkButtonClickListener((bookmarkView, articleId, position) -> {
                    boolean isBookmarked = false;
                    for (Bookmark bookmark : bookmarks) {
                        if (bookmark.getArticleId() == articleId) {
                            bookmarksViewModel.delete(bookmark);
                            isBookmarked = true;
                            break;
                        }
                    }
                    if (!isBookmarked) {
                        CommonArticles articles;
                        try {
                            articles = (CommonArticles) commonArticles.get(position);
                        } catch (ClassCastException e) {
                            Toast.makeText(context, "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Bookmark bookmark = new Bookmark(articles.getId(),
                                articles.getCategoryId(), articles.getImg(),
                                articles.getPostImg(),
                                articles.getTitle(),
                                articles.getLink(),
                                articles.getContent(),
                                articles.getPublishedDate(),
                                "", articles.getSearchVideoKey());
                        bookmarksViewModel.insert(bookmark);
                        Toast.makeText(context, "Bookmark saved", Toast.LENGTH_SHORT).show();
                    }
                });

                manager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
                // Kept hidden until loadView reveals it, once the data and the first ad step have
                // been handled.
                recyclerView.setVisibility(View.GONE);
                recyclerView.setNestedScrollingEnabled(false);

                categoryId = response.getSections().get(tabIndex).getId();
                sectionName = response.getSections().get(tabIndex).getSection();
                strSearch = "search";

                try {
                    // Web-view sections return before any data load, so the list stays hidden for
                    // them.
                    if (categoryId.equals("web_view")) {
                        return;
                    }

                    // A non-empty section URL is used as it stands and turns paging off.
                    if (!response.getSections().get(tabIndex).getUrl().isEmpty()) {
                        responseUrl = true;
                        finalInitialUrl = response.getSections().get(tabIndex).getUrl();

                    } else {
                        responseUrl = false;
                        newsListUrl = response.getPostsApiPrefix();

                        pageIndexKey = response.getPageIndexKey();
                        pageSizeKey = response.getPageSizeKey();

                        // The page URL is the prefix, then the category id, then index and size
                        // pairs, then the suffix. With category "5", keys "page" and "size" and a
                        // page size of 10, the middle reads "5&page=1&size=10". newsListUrl and
                        // both keys are kept for loadMore.
                        finalInitialUrl = newsListUrl + categoryId + "&" +
                                pageIndexKey + "=" + currentPage + "&" + pageSizeKey + "=" + response.getPerPageSize() +
                                response.getPostsApiSuffix();

                    }
                } catch (Exception e) {

                }

                newsListViewModel.loadData(finalInitialUrl);

                newsListViewModel.getData().observe(getViewLifecycleOwner(), list -> {
                    // Any result, including null, ends the pull-to-refresh spinner.
                    swipeRefreshLayout.setRefreshing(false);
                    if (list != null) {
                        // A first-page result rebuilds everything: all article lists, the ad plan
                        // and the recorded ad positions start empty again.
                        commonArticles.clear();
                        rectAds.clear();
                        commonArticlesNoAds.clear();
                        relatedArticles.clear();
                        adPosition.clear();
                        adPositionMap.clear();
                        for (Searchnewsresponse newsItem : list) {
                            String img, img_postThumb;
                            // Image choice: the medium size URL, else the media link, else an
                            // empty string. Only a null in the first chain falls through to the
                            // second.
                            try {
                                img = newsItem.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                            } catch (NullPointerException npe) {
                                try {
                                    img = newsItem.getEmbedded().getWpFeaturedmedia().get(0).getLink();
                                } catch (Exception e) {
                                    img = "";
                                }
                            }

                            try {
                                // The thumbnail falls back to the chosen image when its size entry
                                // is missing, null or empty.
                                img_postThumb = newsItem.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                            } catch (NullPointerException npe) {
                                img_postThumb = img;
                            }

                            if (img_postThumb == null || img_postThumb.isEmpty()) {
                                img_postThumb = img;
                            }

                            String categoryName = "";

                            try {
                                // The category name comes from the first entry of the second term
                                // group and stays empty when that entry is absent.
                                categoryName = newsItem.getEmbedded().getWpTerm().get(1).get(0).getName();
                            } catch (Exception e) {
                            }

                            // The date has its "T" separator replaced by a space for display.
                            CommonArticles articles = new CommonArticles(newsItem.getId(),
                                    newsItem.getCategories().get(0),
                                    img,
                                    img_postThumb,
                                    newsItem.getTitle().getRendered(),
                                    newsItem.getLink(),
                                    newsItem.getContent().getRendered(),
                                    newsItem.getDate().replace("T", " "),
                                    "",
                                    categoryName);
                            // The same object goes into all three lists, so indexOf in the click
                            // handler and in onAdLoaded finds it in each.
                            commonArticlesNoAds.add(articles);
                            rectAds.add(articles);
                            commonArticles.add(articles);
                            if (categoryId.equals("city")) {
                                if (relatedArticles.size() < 5) {
                                    relatedArticles.add(articles);
                                }
                            } else {
                                if (relatedArticles.size() < 10) {
                                    relatedArticles.add(articles);
                                }
                            }


                        }

                        // Ad mode precedence: advance native ads first, then rectangular banners,
                        // else no ads. The call asks for three advance ads, starting at slot 1
                        // with a step of 5.
                        if (prefManager.shouldShowAdvanceNativeAd()) {
                            mNativeAdvanceAds.clear();
                            loadAdvanceNativeAds(1, 5, 3);
                        } else {
                            if (prefManager.shouldShowRectangularAd()) {
                                // Plans banners at rectAds indices 1, 4, 9, 14 and so on, below
                                // the article count taken before any insertion. For example, 10
                                // articles give slots 1, 4 and 9. maxAds is not reset here, so it
                                // caps the total at six banners until a refresh or a new view.
                                int items = commonArticles.size();
                                int noOfAds = 0;
                                indexRect = 1;
                                for (int i = 1; i < items; i = (i == 1) ? 4 : i + 5) {
                                    if (maxAds <= 6) {
                                        AdView adView = new AdView(context);
                                        adView.setAdSize(midRollAdSize);
                                        adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                                        rectAds.add(i, adView);
                                        maxAds++;
                                        indexRect = i;
                                        noOfAds++;
                                    }
                                }
                                // Starts loading at slot 1, with noOfAds as the budget of further
                                // slots.
                                loadRectangularAd(1, noOfAds);
                            } else {
                                loadView();
                            }
                        }
                        // Reports the new articles. Ads that load later are reported one by one as
                        // they are inserted.
                        adapter.notifyDataSetChanged();

                        // Pull-to-refresh is wired only after a first page has arrived.
                        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

                        // After a short delay, if a first page of more than nine items already
                        // ends on screen, the next page is fetched. Without a drag, the scroll
                        // listener would never do so.
                        new Handler().postDelayed(() -> {
                            if (!responseUrl) {


                                if (commonArticles.size() > 9) {
                                    currentItems = manager.getChildCount();
                                    totalItems = manager.getItemCount();
                                    scrolledOutItems = manager.findFirstVisibleItemPosition();

                                    if ((currentItems + scrolledOutItems == totalItems)) {
                                        loadMore();
                                    }
                                }
                            }
                        }, 100);

                    } else {
                        // With no data, the list is revealed as it stands and an error toast is
                        // shown.
                        loadView();
                        Toast.makeText(context, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        return view;
    }

    /**
     * Resets the ad counters and the page count so ads and pages start again from the top. The
     * swipe spinner is dropped at once and the central progress bar is shown instead.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a connection, the current list and counters stay as they are.
            if (!Commons.isConnectedToInternet(context)) {
                Toast.makeText(context, "Internet connection is not available", Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
                return;
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);

            maxNativeAds = 1;
            indexNative = 9;
            maxAds = 1;
            indexRect = 1;
            maxAdvanceNativeAds = 1;
            indexAdv = 1;
            lastRectAd = 1;
            currentPage = 1;

            // finalInitialUrl always holds page 1 of the section, and resetting currentPage to 1
            // lets later pages continue from 2.
            newsListViewModel.loadData(finalInitialUrl);
        }
    };

    /**
     * Returns the live map field itself.
     */
    public HashMap<Integer, Object> getAdPositionMap() {
        return adPositionMap;
    }

    /**
     * Loads the banner planned at rectAds slot i and then moves to slot 4 after slot 1, or to i +
     * 5 after any other slot, matching the planning loops. The budget is kept in a one-element
     * array so that the listener callbacks can decrement it. A slot past the end of the plan just
     * reveals the list.
     */
    private void loadRectangularAd(int i, int noOfTry) {
        final int[] triesLeft = {noOfTry};
        if (i >= rectAds.size()) {
            loadView();
            return;
        }
        Object object = rectAds.get(i);
        if (object instanceof AdView) {
            final AdView adView = (AdView) object;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // i is the slot in the rectAds plan. In commonArticles the banner goes after
                    // the same article, as planned banners before it may have failed.
                    int shownAt = commonArticles.indexOf(rectAds.get(i - 1)) + 1;
                    commonArticles.add(shownAt, adView);
                    // The recorded index is the banner's place in commonArticles, which the click
                    // handler needs for mapping.
                    adPosition.add(shownAt);
                    adapter.notifyItemInserted(shownAt);
                    int index;
                    if (i == 1) {
                        index = 4;
                    } else {
                        index = i + 5;
                    }
                    // The chain continues while budget remains and the next slot lies strictly
                    // inside rectAds. For example, with 13 entries, slot 4 leads to slot 9 because
                    // 12 > 9.
                    if (triesLeft[0] > 0 && (rectAds.size() - 1) > index) {
                        --triesLeft[0];
                        loadRectangularAd(index, triesLeft[0]);
                    } else {
                        loadView();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed banner never reaches commonArticles; the chain moves on to the next
                    // slot under the same rule.
                    Log.e("SectionsActivity", "The previous banner ad failed to load. Attempting to"
                            + " load the next banner ad in the items list.");
                    int index;
                    if (i == 1) {
                        index = 4;
                    } else {
                        index = i + 5;
                    }
                    if (triesLeft[0] > 0 && (rectAds.size() - 1) > index) {
                        --triesLeft[0];
                        loadRectangularAd(index, triesLeft[0]);
                    } else {
                        loadView();
                    }
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
            // The list is revealed as soon as the request starts, without waiting for the banner
            // to load.
            loadView();
        } else {
            // The slot holds an article rather than a banner, so the chain skips it and moves on
            // under the same step rule.
            int index;
            if (i == 1) {
                index = 4;
            } else {
                index = i + 5;
            }
            if (triesLeft[0] > 0 && (rectAds.size() - 1) > index) {
                --triesLeft[0];
                loadRectangularAd(index, triesLeft[0]);
            } else {
                loadView();
            }

        }
    }

    /**
     * Hides the central progress bar and shows the list. Any exception from touching the views is
     * printed rather than thrown.
     */
    private void loadView() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertAdsInList(int indexNative, int bunchSize, int nativeAdLimit) {
        if (mNativeAds.size() <= 0) {
            loadView();
            return;
        }
        if (indexNative != -1) {
            this.indexNative = indexNative;
        }
        for (UnifiedNativeAd ad : mNativeAds) {
            try {
                Object head = commonArticles.get(this.indexNative);
                if (head instanceof UnifiedNativeAd || maxNativeAds > nativeAdLimit) {
                    this.indexNative += bunchSize;
                    continue;
                }
                maxNativeAds++;
                commonArticles.add(this.indexNative, ad);
                adapter.notifyItemInserted(this.indexNative);
                lastAdPosition = this.indexNative;
                adPosition.add(this.indexNative);
                adPositionMap.put(this.indexNative, new NativeAd(++nativeAdCount));
                this.indexNative += bunchSize;
            } catch (IndexOutOfBoundsException iob) {
                break;
            }
        }
        loadView();
    }

    /**
     * Places loaded advance native ads into commonArticles. Slots step from 1 to 4, then by
     * bunchSize. A cursor of -1 continues from the saved slot, which is how later pages carry on.
     */
    private void insertAdvanceAdsInList(int indexAdv, int bunchSize, int maxAdvanceAds) {
        if (indexAdv != -1) {
            this.indexAdv = indexAdv;
        }

        // If no advance ads loaded, rectangular banners are tried at the same slots instead.
        if (mNativeAdvanceAds.size() <= 0) {
            getRectangularAds(this.indexAdv, bunchSize, maxAdvanceAds);
            loadView();
            return;

        }

        // The loop starts at maxAds - 1, which is 0 on a fresh first page because maxAds starts at
        // 1.
        for (int i = maxAds - 1; i < mNativeAdvanceAds.size(); i++) {

            try {
                Object head = commonArticles.get(this.indexAdv);
                // A slot already holding a native ad, or a reached cap, only moves the cursor. For
                // example, with a step of 5 the slots run 1, 4, 9, 14.
                if (head instanceof UnifiedNativeAd || maxAds > 6) {
                    this.indexAdv = (this.indexAdv <= 2) ? 4 : this.indexAdv + bunchSize;
                    continue;
                }
                commonArticles.add(this.indexAdv, mNativeAdvanceAds.get(i));
                maxAdvanceNativeAds++;
                adapter.notifyItemInserted(this.indexAdv);
                lastAdPosition = this.indexAdv;
                adPosition.add(this.indexAdv);
                adPositionMap.put(this.indexAdv, new AdvanceNativeAd(++nativeAdCount));
                maxAds++;
                if (maxAds > 6) {
                    break;
                }
                if (this.indexAdv <= 2) {
                    this.indexAdv = 4;
                } else {
                    this.indexAdv += bunchSize;
                }
            } catch (IndexOutOfBoundsException iob) {
                break;
            }
        }
        // When fewer ads were placed than requested, banners are planned for the shortfall,
        // counted as the request minus the number of ads loaded.
        if (maxAds < maxAdvanceAds) {
            getRectangularAds(this.indexAdv, bunchSize, (maxAdvanceAds - mNativeAdvanceAds.size()));
        }
        loadView();
    }

    /**
     * Plans up to size banners in rectAds, checking the slot cursor against commonArticles. Slot 0
     * is bumped to 1 so no banner comes before the first article. A slot that already holds an
     * AdView is skipped, and the loop stops at the end of the list. Loading then begins at the
     * starting slot.
     */
    private void getRectangularAds(int indexAdv, int bunchSize, int size) {
        try {
            // Nothing is planned when banners are switched off or there is no context.
            if (prefManager.shouldShowRectangularAd() && context != null) {
                int noOfAds = 0;
                int i = indexAdv;
                for (int j = 0; j < size; j++) {
                    if (commonArticles.size() > i) {
                        if (i == 0) {
                            i++;
                        }
                        if (commonArticles.get(i) instanceof AdView) {
                            if (i <= 2) {
                                i = 4;
                            } else {
                                i += bunchSize;
                            }
                        } else {
                            AdView adView = new AdView(context);
                            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                            rectAds.add(i, adView);
                            noOfAds++;
                            int nextSlot;
                            if (i <= 2) {
                                nextSlot = 4;
                            } else {
                                nextSlot = i + bunchSize;
                            }
                            i = nextSlot;
                            maxAds++;
                        }
                    } else {
                        break;
                    }

                }
                loadRectangularAd(indexAdv, noOfAds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAds(int indexNative, int bunchSize, int maxNativeAds) {
        mNativeAds.clear();
        AdLoader.Builder builder = new AdLoader.Builder(context, prefManager.getNativeAdId());
        adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                mNativeAds.add(unifiedNativeAd);
                if (!adLoader.isLoading()) {
                    insertAdsInList(indexNative, bunchSize, maxNativeAds);
                }

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("NewNewsFragment", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                insertAdsInList(indexNative, bunchSize, maxNativeAds);

            }
        }).build();
        adLoader.loadAds(new AdRequest.Builder().build(), maxNativeAds);
    }

    /**
     * Asks one loader for up to maxAdvanceAds ads. Each ad that arrives is collected, and
     * insertion waits until the loader reports it has finished, so all ads are placed in one pass.
     * A failure also triggers insertion with whatever has loaded, and with none that falls back to
     * banners.
     */
    private void loadAdvanceNativeAds(int indexAdv, int bunchSize, int maxAdvanceAds) {

        AdLoader.Builder builder = new AdLoader.Builder(context, prefManager.getAdvanceNativeAdId());
        // The loader field is read inside this callback; it is already assigned, because loadAds
        // runs only after build returns.
        adLoaderAdvance = builder.forUnifiedNativeAd(unifiedNativeAd -> {
            if (progressBar != null) {
                // The central bar is shown while ads are placed, and loadView hides it again.
                progressBar.setVisibility(View.VISIBLE);
            }
            mNativeAdvanceAds.add(unifiedNativeAd);
            if (!adLoaderAdvance.isLoading()) {
                insertAdvanceAdsInList(indexAdv, bunchSize, maxAdvanceAds);
            }

        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("SectionsActivity", "The previous native advance ad failed to load. Attempting to"
                        + " load another.");
                insertAdvanceAdsInList(indexAdv, bunchSize, maxAdvanceAds);

            }
        }).build();
        adLoaderAdvance.loadAds(new AdRequest.Builder().build(), maxAdvanceAds);
    }

    private void loadMore() {
        // Cleared first, so a further page needs a new drag.
        isScrolling = false;


        String url = "";
        categoryId = response.getSections().get(tabIndex).getId();
        sectionName = response.getSections().get(tabIndex).getSection();
        strSearch = "search";
        try {
            // Web-view sections return before the loading flag is set, so paging stays idle for
            // them.
            if (categoryId.equals("web_view")) {
                return;
            }

            // The page number is pre-incremented, so the request after page 1 asks for page 2. A
            // failed request takes it back.
            url = newsListUrl + categoryId + "&" + pageIndexKey + "=" + ++currentPage + "&" + pageSizeKey + "=" + response.getPerPageSize() +
                    response.getPostsApiSuffix();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the saved prefix and keys from the first-page URL together with the raised page
        // number.
        newsResponseCall = apiService.getNewsResponse(url);

        // Set before the request is queued, so scroll events during the request cannot start a
        // second one.
        isPaginationLoading = true;
        progressBarPagination.setVisibility(View.VISIBLE);

        newsResponseCall.enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(Call<List<Searchnewsresponse>> call, Response<List<Searchnewsresponse>> response) {

                isPaginationLoading = false;
                progressBarPagination.setVisibility(View.GONE);

                if (response.isSuccessful()) {

                    // A successful reply without a body throws here.
                    for (Searchnewsresponse respons : Objects.requireNonNull(response.body())) {
                        String img, img_postThumb;
                        try {
                            img = respons.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                        } catch (NullPointerException npe) {
                            try {
                                img = respons.getEmbedded().getWpFeaturedmedia().get(0).getLink();
                            } catch (Exception ne) {
                                img = "";
                            }
                        }

                        try {
                            img_postThumb = respons.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                        } catch (NullPointerException npe) {
                            img_postThumb = img;
                        }

                        if (img_postThumb == null || img_postThumb.isEmpty()) {
                            img_postThumb = img;
                        }

                        String categoryName = "";
                        try {
                            categoryName = respons.getEmbedded().getWpTerm().get(1).get(0).getName();
                        } catch (Exception e) {
                        }

                        CommonArticles articles = new CommonArticles(respons.getId(),
                                respons.getCategories().get(0),
                                img,
                                img_postThumb,
                                respons.getTitle().getRendered(),
                                respons.getLink(),
                                respons.getContent().getRendered(),
                                respons.getDate().replace("T", " "),
                                "",
                                categoryName);
                        // New articles are appended to all three lists, so rectAds slot numbers
                        // continue from the existing plan.
                        commonArticles.add(articles);
                        rectAds.add(articles);
                        commonArticlesNoAds.add(articles);


                    }
                    // On later pages, advance mode asks for two more ads from the saved cursor
                    // while the ad count is below 7.
                    if (prefManager.shouldShowAdvanceNativeAd()) {
                        if (maxAds < 7) {
                            loadAdvanceNativeAds(-1, 5, 2);
                        } else {
                            loadView();
                        }

                    } else {
                        // Banners for the new page are planned five slots apart, starting five
                        // past the last planned banner. For example, with indexRect at 9 and 26
                        // plan entries, slots 14, 19 and 24 are checked. Loading begins at the
                        // first new slot.
                        if (prefManager.shouldShowRectangularAd() && maxAds < 7) {
                            int items = rectAds.size();
                            int noOfAds = 0;
                            int loadFrom = indexRect;
                            for (int i = (indexRect + 5); i < items; i += 5) {
                                if (maxAds <= 6) {
                                    if (!(rectAds.get(i) instanceof AdView)) {
                                        AdView adView = new AdView(context);
                                        adView.setAdSize(midRollAdSize);
                                        adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                                        rectAds.add(i, adView);
                                        noOfAds++;
                                        maxAds++;
                                        indexRect = i;
                                    }
                                }
                            }
                            loadRectangularAd(loadFrom + 5, noOfAds);
                        } else {
                            loadView();
                        }

                    }

                    // Reports the appended articles; ads that load later are reported one by one
                    // as they are inserted.
                    adapter.notifyDataSetChanged();


                } else {
                    // A reply that is not a success still reveals the list and clears the loading
                    // state.
                    loadView();
                    progressBarPagination.setVisibility(View.GONE);
                    isPaginationLoading = false;
                    // The page was not loaded, so the next request asks for it again.
                    currentPage--;
                }

            }

            @Override
            public void onFailure(Call<List<Searchnewsresponse>> call, Throwable t) {
                // On a network failure the loading state is cleared and the page number is
                // restored, so the next scroll retries the same page.
                progressBarPagination.setVisibility(View.GONE);
                t.printStackTrace();
                isPaginationLoading = false;
                currentPage--;
                Toast.makeText(context, "Failed to load next page", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onResume() {
        // Only banners already shown in commonArticles are resumed; ones still waiting in the plan
        // are not.
        for (Object object : commonArticles) {
            if (object instanceof AdView)
                ((AdView) object).resume();
        }

        // Rebinding lets rows reflect any change made while the fragment was paused, such as
        // bookmarks changed on the story screen.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


        // Bookmarks are copied into the list the adapter holds, so bookmark icons follow database
        // changes. The observer is removed in onPause, so resumes do not stack them.
        bookmarksData = ViewModelProviders.of(this).get(BookmarksViewModel.class).getBookmarks();
        // The fragment itself is the lifecycle owner here, not the view.
        bookmarksData.observe(this, savedBookmarks -> {
            if (savedBookmarks != null) {
                bookmarks.clear();
                adapter.notifyDataSetChanged();
                bookmarks.addAll(savedBookmarks);
                adapter.notifyDataSetChanged();
            }
        });

        // super is called after the ad and observer work above.
        super.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the shown banners are paused and the bookmark observer is detached.
        for (Object object : commonArticles) {
            if (object instanceof AdView)
                ((AdView) object).pause();
        }
        if (bookmarksData != null)
            bookmarksData.removeObservers(this);

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The list is a field and survives the view. Clearing it means a recreated view starts
        // empty until the next load fills it again.
        if (commonArticles != null) {
            commonArticles.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Every planned banner is destroyed with the fragment. rectAds holds them all, loaded or
        // not, while commonArticles was already emptied in onDestroyView.
        for (Object object : rectAds) {
            if (object instanceof AdView)
                ((AdView) object).destroy();
        }

        super.onDestroy();
    }
}
