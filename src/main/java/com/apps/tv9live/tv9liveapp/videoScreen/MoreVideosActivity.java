/*
 * Shows a list of video items passed in through the launching intent and mixes ads into it.
 * onCreate reads the list, may load a bottom banner, then picks an ad strategy from PrefManager
 * flags. The loaders fill mNativeAds or mAdvanceNativeAds asynchronously, and their callbacks
 * splice ads into the shared list at a start index plus a fixed step, notifying the adapter for
 * each insertion. The advanced path requests one ad at a time, chains the next request from where
 * the last insert stopped, counts inserts in maxAds, and falls back to rectangular banners when
 * nothing arrives.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.ModelClasses.AdvanceNativeAd;
import com.apps.tv9live.tv9liveapp.ModelClasses.NativeAd;
import com.apps.tv9live.tv9liveapp.R;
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

public class MoreVideosActivity extends AppCompatActivity {

    /**
     * Holds the video items and the ads inserted between them, so later indexes shift by one after
     * each insertion; the adapter reads this same instance.
     */
    private ArrayList<Object> list;
    private MoreVideosAdapter moreVideosAdapter;
    private AdView adView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.adView)
    RelativeLayout adContainer;

    @BindView(R.id.progressBarMoreVideos)
    ProgressBar progressBarMoreVideos;

    private List<Object> responses;
    private PrefManager prefManager;
    private AdLoader.Builder builder;
    /*Advance Ads*/
    private AdLoader adLoaderAdvanced;
    private AdLoader adLoader;
    /**
     * Maps a list position, as it was when the ad was inserted, to a NativeAd or AdvanceNativeAd
     * marker carrying a running ad number; it is handed to the adapter together with the list.
     */
    public HashMap<Integer, Object> advanceAdList;
    /**
     * Starts at -1 so the first pre-incremented marker number is 0.
     */
    int nativeAdCount = -1;
    /**
     * Counts ads placed by the advanced and rectangular paths; the advanced chain stops requesting
     * once this reaches its adCount.
     */
    private int maxAds = 0;

    /**
     * Ads returned by the current load only; each load method clears its buffer before requesting.
     */
    private ArrayList<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private ArrayList<UnifiedNativeAd> mAdvanceNativeAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_videos);
        ButterKnife.bind(this);
        prefManager = new PrefManager(MoreVideosActivity.this);
        builder = new AdLoader.Builder(this, prefManager.getNativeAdId());

        if (prefManager.shouldShowBannerAd()) {
            prefManager = new PrefManager(this);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView = new AdView(MoreVideosActivity.this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(prefManager.getBannerAdId());
            adContainer.addView(adView);
            adView.loadAd(adRequest);
            adContainer.setVisibility(View.VISIBLE);
            if (!adView.isEnabled()) {
                adContainer.setVisibility(View.GONE);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        list = new ArrayList<>();
        list.clear();
        advanceAdList = new HashMap<>();
        advanceAdList.clear();

        moreVideosAdapter = new MoreVideosAdapter(list, advanceAdList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(moreVideosAdapter);

        try {
            // The cast throws if the extra is not a List; the exception is caught and responses
            // stays null, which the check below treats like a missing extra.
            responses = (List<Object>) getIntent().getSerializableExtra("response");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // Without items there is nothing to show, so the screen closes with a toast and no ads are
        // requested.
        if (responses == null) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            try {
                list.addAll(responses);
                moreVideosAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Branches are tried in order, so only the first matching one runs; arguments are
            // start index, step and ad count, e.g. loadAdvancedNativeAds(4, 10, 4) aims at
            // positions 4, 14, 24 and 34 while native ads start at 9 with a step of 9.
            if (prefManager.shouldShowNativeAd() && prefManager.shouldShowAdvanceNativeAd()) {
                mAdvanceNativeAds.clear();
                loadAdvancedNativeAds(4, 10,4);
                loadNativeAds(9, 9, 3);
            }
            else if(prefManager.shouldShowNativeAd() && prefManager.shouldShowRectangularAd()){
                getRectangularAds(4,9,4);
                loadNativeAds(9, 10, 3);
            }
            else if (prefManager.shouldShowAdvanceNativeAd()) {
                mAdvanceNativeAds.clear();
                loadAdvancedNativeAds(4, 5,6);
            }
            else if(prefManager.shouldShowRectangularAd()){
                mAdvanceNativeAds.clear();
                getRectangularAds(4,5,6);
            }
            else if (prefManager.shouldShowNativeAd()) {
                loadNativeAds(4, 5, 6);
            } else loadList();
        }

    }

    /**
     * Only hides the progress bar, since the items were already added in onCreate; it marks the
     * end of an ad insertion pass.
     */
    private void loadList() {
        if (progressBarMoreVideos != null) {
            progressBarMoreVideos.setVisibility(View.GONE);
        }
    }

    /*Native Ads*/
    private void insertAdsInList(int listLoc, int listFreq) {
        // Walks from listLoc in steps of listFreq, placing one loaded ad per step; a slot already
        // holding a native ad is passed over and that ad goes unused. list.get throws once the
        // index reaches the list size, which ends the pass, so no ad is appended at the very end.
        // Example: 3 ads, listLoc 4, listFreq 5, 20 items: ads land at 4, 9 and 14, and the list
        // grows to 23.
        if (mNativeAds.size() <= 0) {
            loadList();
            return;
        }
        if (responses.size() <= 0) {
            loadList();
            return;
        }

        int indexPosition = listLoc;
        for (UnifiedNativeAd ad : mNativeAds) {
            try {
                if (!(list.get(indexPosition) instanceof UnifiedNativeAd)) {
                    list.add(indexPosition, ad);
                    advanceAdList.put(indexPosition, new NativeAd(++nativeAdCount));
                    moreVideosAdapter.notifyItemInserted(indexPosition);
                }
                indexPosition += listFreq;
            } catch (IndexOutOfBoundsException ex) {
                break;
            }
        }
        loadList();
    }

    /*Advance Ads*/
    private void insertAdvanceAdsInList(int listLoc, int listFreq, int adCount) {
        // Because mAdvanceNativeAds is cleared before every one-ad request, each pass handles at
        // most one ad.
        if (responses.size() <= 0) {
            loadList();
            return;
        }

        // No advanced ad arrived: fall back to a rectangular ad and retry further down the list
        if (mAdvanceNativeAds.size() <= 0) {
            getRectangularAds(listLoc,listFreq,1);
            // The retry starts one frequency step further on, so a failed slot is not asked for
            // again; it ends once that step lies past the end of the list.
            if(maxAds<adCount && listLoc + listFreq < list.size()) {
                loadAdvancedNativeAds(listLoc + listFreq, listFreq, adCount);
            }
            loadList();
            return;
        }

        // Example with start 4, step 5, adCount 6 and no other ads placed: the ad goes in at 4,
        // indexPosition becomes 9 and maxAds 1, and the next request is chained at 9, then 14,
        // until six ads are placed or the list runs out.
        int indexPosition = listLoc;
        for (UnifiedNativeAd ad : mAdvanceNativeAds) {
            try {
                if (!(list.get(indexPosition) instanceof UnifiedNativeAd)) {
                    list.add(indexPosition, ad);
                    advanceAdList.put(indexPosition, new AdvanceNativeAd(++nativeAdCount));
                    moreVideosAdapter.notifyItemInserted(indexPosition);
                    maxAds++;
                }
                indexPosition += listFreq;
            } catch (IndexOutOfBoundsException ex) {
                break;
            }
        }
        // Asks for the next advanced ad from where this pass stopped, until adCount is reached or
        // the list has no slot left.
        if(maxAds<adCount && indexPosition < list.size()) {
            loadAdvancedNativeAds(indexPosition, listFreq, adCount);
        }
        loadList();
    }

    private void loadNativeAds(int startLocIndex, int frequency, int adCount) {
        mNativeAds.clear();
        adLoader = new AdLoader.Builder(MoreVideosActivity.this, prefManager.getNativeAdId())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        // loadAds with a count can call this once per ad; only the callback that
                        // finds the loader finished runs the insertion, so the batch is inserted
                        // once. adLoader is assigned before loadAds runs, so it is set when
                        // callbacks fire.
                        if (!adLoader.isLoading()) {
                            insertAdsInList(startLocIndex, frequency);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A native ad failed to load; insert whatever ads have been loaded so far.
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("MoreVideo", "The previous native ad failed to load. Attempting"
                                + " to load another.");
                        // Inserts whatever arrived before the failure; with nothing loaded,
                        // insertAdsInList only hides the progress bar.
                        insertAdsInList(startLocIndex, frequency);
                    }
                })
                .build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), adCount);
    }

    private void loadAdvancedNativeAds(int startLocIndex, int frequency, int adCount) {
        // Each call requests a single ad; insertAdvanceAdsInList starts the next call, so a run of
        // adCount ads is a chain of one-ad loads.
        mAdvanceNativeAds.clear();
        adLoaderAdvanced = new AdLoader.Builder(this, prefManager.getAdvanceNativeAdId())
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    mAdvanceNativeAds.add(unifiedNativeAd);
                    if (!adLoaderAdvanced.isLoading()) {
                        insertAdvanceAdsInList(startLocIndex, frequency, adCount);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("MoreVideo", "The previous native ad failed to load. Attempting" + " to load another.");
                        // The buffer is empty here, so this reaches the rectangular fallback in
                        // insertAdvanceAdsInList.
                        insertAdvanceAdsInList(startLocIndex, frequency, adCount);
                    }
                })
                .build();

        adLoaderAdvanced.loadAds(new AdRequest.Builder().build(), 1);
    }

    /**
     * Inserts up to adCount medium-rectangle banners from startLocIndex in steps of frequency and
     * starts loading each, but only when rectangular ads are enabled. Position 0 moves to 5; a
     * slot already holding an AdView is skipped yet still counts toward adCount, and an index past
     * the end throws inside the try, ending the loop. Example: 30 items, start 4, step 9, count 4:
     * banners go to 4, 13, 22 and 31 as the list grows to 34.
     */
    private void getRectangularAds(int startLocIndex, int frequency, int adCount) {
        try {
            if (prefManager.shouldShowRectangularAd()) {
                int indexPosition = startLocIndex;
                int loadedAds = 0;

                while (loadedAds < adCount && list.size() > indexPosition) {
                    if (indexPosition == 0) {
                        indexPosition += 5;
                    }

                    if (list.get(indexPosition) instanceof AdView) {
                        indexPosition += frequency;
                    } else {
                        AdView mAdView = new AdView(this);
                        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        mAdView.setAdUnitId(prefManager.getRectangularBannerAdId());
                        list.add(indexPosition, mAdView);
                        moreVideosAdapter.notifyItemInserted(indexPosition);
                        indexPosition += frequency;
                        maxAds++;
                        mAdView.loadAd(new AdRequest.Builder().build());
                    }
                    loadedAds++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first AdView at or after index by recursing one item at a time, attaches a
     * listener and loads it; when that load ends either way, the scan resumes five positions
     * further on, so an AdView within the next four positions is not reached. Recursion depth
     * grows with the gap between banners.
     */
    private void loadRectangularAd(final int index) {
        if (index >= list.size()) {
            return;
        }

        Object item = list.get(index);
        if (!(item instanceof AdView)) {
            loadRectangularAd(index + 1);
            return;
        }

        AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loadRectangularAd(index + 5);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The previous banner ad failed to load. Call this method to load the next
                // banner ad in the items list.
                super.onAdFailedToLoad(loadAdError);
                Log.e("SectionsActivity", "The previous banner ad failed to load. Attempting to" + " load the next banner ad in the items list.");
                loadRectangularAd(index + 5);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Needs adView to exist, which onCreate only guarantees when the banner preference is on.
     */
    private void loadBannerBottom() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels, the width the adaptive size expects; e.g.
        // 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adView is only created when banner ads are enabled, hence the null checks here, in
        // onResume and in onDestroy.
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
    }

    @Override
    protected void onDestroy() {
        // Releases the bottom banner and the banners and native ads mixed into the list.
        if (adView != null) {
            adView.destroy();
        }
        for (Object item : list) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            } else if (item instanceof UnifiedNativeAd) {
                ((UnifiedNativeAd) item).destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like Back and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
