/*
 * Shows a home tab as a vertical list of category rows and fills them one category at a time from
 * the dashboard passed to newInstance. The shared field pos names the row being loaded. callApi
 * asks NewsListViewModel for that category's URL, the LiveData observer hands the result to
 * getChildListFromApi, and loadList adds the row, advances pos and requests the next URL. Only the
 * first row gets an ad, native or medium-rectangle, and its index goes into adPositionHome for the
 * adapter. Pull-to-refresh restarts the chain at pos 0.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.CategoriesItem;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.WpFeaturedmediaItem;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.WpTermItemItem;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.ViewModels.NewsListViewModel;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Built through newInstance so tabIndex and the dashboard come back from the argument Bundle;
 * onCreateView needs dashboardResponse to be non-null and to hold at least one category.
 */
public class HomeFragment extends Fragment {

    private static final String TAB_INDEX = "tabIndex";
    private static final String DASHBOARD_RESPONSE = "dashboard_response";
    private ProgressBar progressBarHomeFrag, progressBarHomeFragBelow;
    private int tabIndex;
    /**
     * Created with the native ad unit id from PrefManager; each native ad loader in
     * loadAdvanceNativeAdsFirst is built from it.
     */
    private AdLoader.Builder builder;
    private NewsListViewModel newsListViewModel;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Categories copied from the dashboard; their order is both the load order and the row index.
     */
    private ArrayList<CategoriesItem> categoriesItems;
    private DashboardResponse dashboardResponse;
    /**
     * Backing list of the adapter, holding one HomeFragmentModel per loaded category in category
     * order.
     */
    private ArrayList<Object> categoriesItemsData;
    /**
     * Index of the category whose request is in flight; the observer, getChildListFromApi,
     * loadList and the ad callbacks all read it, so it must not change between a response arriving
     * and its row being added.
     */
    private int pos = -1;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Maps a row index to the ad positions inside that row's with-ads list, e.g. 0 -> [2] after a
     * banner lands in the first row; shared with the adapter.
     */
    private HashMap<Integer, List<Integer>> adPositionHome;
    private PrefManager prefManager;
    private AdLoader adLoaderAdvanceFirst;
    /**
     * Native ads received for the current first-row load; destroyed and cleared before each new
     * request.
     */
    private ArrayList<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The dashboard is stored as a Serializable argument, so it is read back in onCreate rather
     * than held in a field set from outside.
     */
    public static HomeFragment newInstance(int tabIndex, DashboardResponse dashboardResponse) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_INDEX, tabIndex);
        args.putSerializable(DASHBOARD_RESPONSE, dashboardResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(TAB_INDEX);
            dashboardResponse = (DashboardResponse) getArguments().getSerializable(DASHBOARD_RESPONSE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        adPositionHome = new HashMap<>();
        prefManager = new PrefManager(getContext());
        categoriesItemsData = new ArrayList<>();
        progressBarHomeFrag = view.findViewById(R.id.progressBarHomeFrag);
        progressBarHomeFragBelow = view.findViewById(R.id.progressBarHomeFragBelow);
        categoriesItems = new ArrayList<>();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView = view.findViewById(R.id.recyclerViewHome);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        builder = new AdLoader.Builder(getContext(), prefManager.getAdvanceNativeAdId());
        newsListViewModel = ViewModelProviders.of(this).get(NewsListViewModel.class);
        categoriesItems.addAll(dashboardResponse.getCategories());
        homeFragmentAdapter = new HomeFragmentAdapter(getContext(), categoriesItemsData, dashboardResponse, adPositionHome, tabIndex);
        recyclerView.setAdapter(homeFragmentAdapter);
        // With no item animator, the notifyItem calls below redraw rows without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        // Must be 0 before the first request, because the observer uses it to decide whether to
        // clear old rows.
        pos = 0;
        // Starts the sequential chain with the first category; get(0) requires a non-empty
        // category list.
        callApi(categoriesItems.get(0).getUrl());
        // Fires once per completed request, and pos tells which category the list belongs to.
        // Being tied to the view lifecycle, it stops delivering once the view is destroyed.
        newsListViewModel.getData().observe(getViewLifecycleOwner(), allSearchnewsresponses -> {
            swipeRefreshLayout.setRefreshing(false);
            if (allSearchnewsresponses != null) {
                // Only a fresh chain clears rows; later categories append to them.
                if (pos == 0) {
                    categoriesItemsData.clear();
                }
                getChildListFromApi(allSearchnewsresponses);
            } else {
                // A null result ends the chain here, since pos is not advanced and no further
                // category is requested.
                progressBarHomeFrag.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Unable to load data!!", Toast.LENGTH_SHORT).show();
            }
        });
        // Without a connection this only shows a toast and stops the spinner; otherwise it reloads
        // everything from the first category.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!Commons.isConnectedToInternet(getContext())) {
                Toast.makeText(getContext(), "Internet connection is not available", Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            // Rows and ad indices are dropped together so the adapter never sees ad positions for
            // rows that are gone.
            categoriesItemsData.clear();
            adPositionHome.clear();
            homeFragmentAdapter.notifyDataSetChanged();
            pos = 0;
            callApi(categoriesItems.get(0).getUrl());
        });
        return view;
    }

    /**
     * Results come back asynchronously through the getData observer, not as a return value.
     */
    private void callApi(String url) {
        newsListViewModel.loadData(url);
    }

    /**
     * Catches exceptions thrown while laying out children, logging an IndexOutOfBoundsException
     * and printing any other. A layout pass that runs while the adapter's data and count disagree
     * is skipped rather than crashing the screen.
     */
    static class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("TAG", "meet a IOOBE in RecyclerView");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns one category's posts into CommonArticles and builds two lists from them: one that may
     * receive ads and one that never does. For pos 0 the row is added here, before any ad, and the
     * ad path decides when loadList runs; later rows go straight to loadList.
     */
    private void getChildListFromApi(List<Searchnewsresponse> allSearchnewsresponses) {
        // The large spinner covers the first row, and the lower one covers rows appended below it.
        if (pos == 0) {
            progressBarHomeFrag.setVisibility(View.VISIBLE);
        } else {
            progressBarHomeFragBelow.setVisibility(View.VISIBLE);
        }
        if (allSearchnewsresponses != null) {
            ArrayList<Object> allSearchnewsresponsesWithAds = new ArrayList<>();
            allSearchnewsresponsesWithAds.clear();
            ArrayList<Object> allSearchnewsresponsesWithoutAds = new ArrayList<>();
            allSearchnewsresponsesWithoutAds.clear();

            for (Searchnewsresponse newsItem : allSearchnewsresponses) {
                String image;
                String imageThumbnail;
                try {
                    // Prefers the medium-size URL of the first featured media item. A
                    // NullPointerException on that chain falls back to the media link, and any
                    // failure there leaves image empty.
                    image = newsItem.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().
                            getSizes().getMedium().getSourceUrl();
                } catch (NullPointerException e) {
                    try {
                        image = newsItem.getEmbedded().getWpFeaturedmedia().get(0).getLink();
                    } catch (Exception e1) {
                        image = "";
                    }
                }
                try {
                    // Uses the post-thumbnail size and falls back to image when that size is
                    // missing or empty, so in the worst case both are the same URL or both are
                    // empty.
                    imageThumbnail = newsItem.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().
                            getSizes().getPostThumbnail().getSourceUrl();
                } catch (NullPointerException e) {
                    imageThumbnail = image;
                }
                if (imageThumbnail == null || imageThumbnail.isEmpty()) {
                    imageThumbnail = image;
                }
                String category = "";
                try {
                    // Takes the name of the first term in the second term group as the category
                    // label.
                    category = newsItem.getEmbedded().getWpTerm().get(1).get(0).getName();
                } catch (Exception e) {
                    // no term available, category stays empty
                }
                // Uses the post's first category id. The date has its T separator turned into a
                // space, so yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
                CommonArticles article
                        = new CommonArticles(newsItem.getId(), newsItem.getCategories().get(0), image,
                        imageThumbnail, newsItem.getTitle().getRendered()
                        , newsItem.getLink(),
                        newsItem.getContent().getRendered(),
                        newsItem.getDate().replace("T", " "), "", category);

                allSearchnewsresponsesWithAds.add(article);
            }
            // Copied before any ad is inserted, so this list stays ad-free while the other may
            // gain an ad at index 2; both hold the same article objects.
            allSearchnewsresponsesWithoutAds.addAll(allSearchnewsresponsesWithAds);
            try {
                if (pos == 0) {
                    try {
                        // The first row goes in now so its articles show while the ad loads;
                        // loadList later only refreshes it.
                        if (categoriesItems.size() > pos) {
                            categoriesItemsData.add(new HomeFragmentModel(categoriesItems.get(pos).getCategory(), categoriesItems.get(pos).getUrl(), allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds));
                        }

                        homeFragmentAdapter.notifyItemInserted(pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Tries a native ad first, then a medium-rectangle banner, then no ad. Each
                    // branch ends in loadList, which advances pos, so the next category is not
                    // requested until the ad has settled.
                    if (prefManager.shouldShowAdvanceNativeAd()) {
                        loadAdvanceNativeAdsFirst(getContext(), allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
                    } else if (prefManager.shouldShowRectangularAd() && getContext() != null) {
                        AdView adView = new AdView(getContext());
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                        adView.loadAd(new AdRequest.Builder().build());
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                List<Integer> integerList = new ArrayList<>();
                                // Placed as the third item; add(2, ...) needs at least two
                                // articles already in the list. The index is stored under the
                                // current row so the adapter knows where the ad sits.
                                allSearchnewsresponsesWithAds.add(2, adView);
                                integerList.add(2);
                                adPositionHome.put(pos, integerList);
                                loadList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // A failed banner still calls loadList so the chain goes on
                                // without an ad.
                                loadList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
                            }
                        });
                    } else {
                        loadList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
                    }
                } else {
                    loadList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
                }

            } catch (Exception e) {
                // An exception here skips loadList, so pos stays put and no further category is
                // requested.
                e.printStackTrace();
            }

        }
    }


    /**
     * Finishes the row for pos and moves on. It appends the row for later categories, notifies the
     * adapter, increments pos and requests the next URL, whose response re-enters through the
     * observer. After the last category it refreshes the whole list and hides both spinners.
     */
    private void loadList(ArrayList<Object> allSearchnewsresponsesWithAds, ArrayList<Object> allSearchnewsresponsesWithoutAds) {
        try {
            if (pos != 0) {
                if (categoriesItems.size() > pos) {
                    categoriesItemsData.add(new HomeFragmentModel(categoriesItems.get(pos).getCategory(), categoriesItems.get(pos).getUrl(), allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (pos != 0) {
                homeFragmentAdapter.notifyItemInserted(pos);
            } else {
                // The first row went in with getChildListFromApi; its list may now hold an ad.
                homeFragmentAdapter.notifyItemChanged(pos);
            }
            // Incremented before callApi so the next response is filed under the next row.
            pos++;
            if (categoriesItems.size() > pos) {
                callApi(categoriesItems.get(pos).getUrl());
                progressBarHomeFrag.setVisibility(View.GONE);
                progressBarHomeFragBelow.setVisibility(View.VISIBLE);
            } else {
                homeFragmentAdapter.notifyDataSetChanged();
                progressBarHomeFrag.setVisibility(View.GONE);
                progressBarHomeFragBelow.setVisibility(View.GONE);
            }
            // Hidden in both branches because the top spinner belongs to the first row only.
            progressBarHomeFrag.setVisibility(View.GONE);
        } catch (Exception e) {
            // On failure the chain stops at this row and the list is redrawn as it stands.
            e.printStackTrace();
            homeFragmentAdapter.notifyDataSetChanged();
            progressBarHomeFrag.setVisibility(View.GONE);
            progressBarHomeFragBelow.setVisibility(View.GONE);
        }
    }

    /**
     * Places the first-row ad once the native request has settled. With no native ad it falls back
     * to a medium-rectangle banner when allowed, or else to no ad. With one, it inserts the ad at
     * index 2 and records that index. Each path ends in loadList.
     */
    private void insertAdsInList(ArrayList<Object> allSearchnewsresponsesWithAds, ArrayList<Object> allSearchnewsresponsesWithoutAds, Context context) {
        try {
            if (mNativeAds.size() <= 0) {
                if (prefManager.shouldShowRectangularAd() && context != null) {
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                    adView.loadAd(new AdRequest.Builder().build());
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            List<Integer> integerList = new ArrayList<>();
                            allSearchnewsresponsesWithAds.add(2, adView);
                            integerList.add(2);
                            adPositionHome.put(pos, integerList);
                            loadList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            loadList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
                        }
                    });
                } else {
                    loadList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
                }
            } else {
                // Skips insertion when index 2 already holds a native ad, so a repeated call adds
                // no second copy; get(2) needs at least three items.
                if (!(allSearchnewsresponsesWithAds.get(2) instanceof UnifiedNativeAd)) {
                    allSearchnewsresponsesWithAds.add(2, mNativeAds.get(0));
                }
                List<Integer> integerList = new ArrayList<>();
                integerList.add(2);
                // Also records the last index when the list ends in a native ad, giving e.g. [2,
                // 10] for an 11-item list.
                if (allSearchnewsresponsesWithAds.get(allSearchnewsresponsesWithAds.size() - 1) instanceof UnifiedNativeAd) {
                    integerList.add(allSearchnewsresponsesWithAds.size() - 1);
                }
                adPositionHome.put(pos, integerList);
                loadList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
            }
        } catch (Exception e) {
            // Any failure, such as a list too short for index 2, still continues the chain without
            // an ad.
            loadList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds);
            e.printStackTrace();
        }
    }

    /**
     * Requests a single native ad for the first category; ads from an earlier load are destroyed
     * and dropped first.
     */
    private void loadAdvanceNativeAdsFirst(Context context, ArrayList<Object> allSearchnewsresponsesWithAds, ArrayList<Object> allSearchnewsresponsesWithoutAds) {
        for (UnifiedNativeAd ad : mNativeAds) {
            ad.destroy();
        }
        mNativeAds.clear();
        // Called for each received ad; insertion waits until the loader is no longer loading, so
        // with one requested ad it runs once that ad arrives.
        adLoaderAdvanceFirst = builder.forUnifiedNativeAd(unifiedNativeAd -> {
            try {
                mNativeAds.add(unifiedNativeAd);
                if (!adLoaderAdvanceFirst.isLoading()) {
                    insertAdsInList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("HomeFragment", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                // With mNativeAds empty, insertAdsInList falls back to the banner or to no ad.
                insertAdsInList(allSearchnewsresponsesWithAds, allSearchnewsresponsesWithoutAds, context);
            }
        }).build();
        // Requests one ad; results arrive through the two callbacks above.
        adLoaderAdvanceFirst.loadAds(new AdRequest.Builder().build(), 1);
    }

}
