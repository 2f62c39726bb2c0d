/*
 * Shows a live TV screen: a player for the first channel of a DashboardResponse passed in the
 * intent, a horizontal channel strip, banner or native ads chosen by that response's flags, and a
 * related-video list fetched through Retrofit three seconds after creation, with ad placeholders
 * spliced into it. onCreate builds everything from the intent's response, and later code reads
 * that same object again for ad and picture-in-picture flags. The PlayerManager in player is
 * shared by the lifecycle, orientation and picture-in-picture callbacks. These pause, resume,
 * resize or release it and set it to null once released, so the lifecycle methods check it for
 * null first. The static flags isCustomLivePlaying and isInPIPMode hold state outside the
 * instance; the PIP flag is set when PIP starts and cleared on the next onResume.
 */
package com.apps.tv9live.tv9liveapp.liveTV;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.ModelClasses.AdvanceNativeAd;
import com.apps.tv9live.tv9liveapp.ModelClasses.NativeAd;
import com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.LivetvItem;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiService;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.apps.tv9live.tv9liveapp.videoScreen.VideoItemAdapter;
import com.comscore.Analytics;
import com.google.android.exoplayer2.ui.PlayerView;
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
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.floatingPlayer.FloatingEvvolinPlayer;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.ScreenReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveTvActivity extends AppCompatActivity {

    /**
     * The "PD--" suffix is appended to the class name, so this screen's log lines can be filtered
     * by one tag.
     */
    private static final String TAG = LiveTvActivity.class.getSimpleName()+"PD--";
    @BindView(R.id.vid_player_view)
    PlayerView playerView;
    /**
     * Static, so other classes can read it without holding this activity; it is set true in
     * onCreate once the player exists and false in onDestroy.
     */
    public static boolean isCustomLivePlaying;
    @BindView(R.id.belowContainer)
    ConstraintLayout belowContainer;
    @BindView(R.id.recyclerViewLiveTv)
    RecyclerView recyclerViewLiveTv;
    /**
     * Holds LivetvItem entries from the dashboard response; index 0 is the channel played on
     * start.
     */
    private ArrayList<Object> liveTVList;
    private LiveTvAdapter adapter;
    @BindView(R.id.imageViewBackLive)
    ImageView imageViewBackLive;
    @BindView(R.id.adViewLive)
    RelativeLayout adContainer;
    @BindView(R.id.adViewLiveBottom)
    RelativeLayout adContainerBottom;
    private ConstraintLayout parentPlayerView;
    private AdView adViewBottomLandscape;
    @BindView(R.id.adViewLandscape)
    RelativeLayout adContainerLandscape;
    @BindView(R.id.viewTool)
    View viewTool;
    @BindView(R.id.imageViewIcon)
    ImageView imageViewIcon;
    /**
     * Set by onConfigurationChanged; onBackPressed reads it so the first back press in landscape
     * leaves full screen instead of finishing.
     */
    private boolean isInLandscape = false;
    private PlayerManager player;
    @BindView(R.id.textViewLV)
    TextView textViewLV;
    @BindView(R.id.recyclerViewRelatedVideos)
    RecyclerView recyclerViewRelatedVideos;
    /**
     * Mixes ShowcaseVideoResponse items with ad entries (NativeAd, AdvanceNativeAd, AdView or
     * UnifiedNativeAd objects), so VideoItemAdapter must handle each of these types.
     */
    private ArrayList<Object> relatedVideoList;
    private DashboardResponse response;
    private VideoItemAdapter videosListAdapter;
    @BindView(R.id.progressBarVideo)
    ProgressBar progressBarVideo;
    /**
     * Kept in a field so onDestroy can cancel the request if the screen goes away before it
     * answers.
     */
    private Call<List<ShowcaseVideoResponse>> showcaseVideoResponseCall;
    private ApiService apiService;
    private AdLoader.Builder builder;
    private AdLoader adLoader;
    /**
     * The advanced native ad currently shown in frameLayout; it is destroyed when replaced and
     * again in onDestroy.
     */
    private UnifiedNativeAd nativeAd;
    private PrefManager prefManager;
    /**
     * Spacing used by insertAdsInList: an ad goes at every ITEMS_PER_AD-th index, with earlier
     * inserted ads counted in that spacing.
     */
    private int ITEMS_PER_AD;
    /**
     * Filled by callAdLoader as native ads arrive; insertAdsInList walks it in arrival order.
     */
    private ArrayList<UnifiedNativeAd> mNativeAds;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout frameLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so it survives between instances; set in onPictureInPictureModeChanged on entry and
     * cleared in onResume, and both orientation branches are skipped while it is true.
     */
    private static boolean isInPIPMode = false;

    /**
     * Running ad-slot counter for the related-video list; starting at 1, it stops insertion once
     * it passes 5, and each placeholder receives its current value.
     */
    private int maxAds;

    /**
     * Bound to the looper of the thread that constructs the activity; onDestroy clears everything
     * posted to it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        ButterKnife.bind(this);
        // Reset here because callApi's insertion loop counts up from this value.
        maxAds = 1;
        prefManager = new PrefManager(this);
        // This field builder serves only callAdLoader; callAdvancedNativeAd makes its own builder
        // with a different ad unit id.
        builder = new AdLoader.Builder(this, prefManager.getNativeAdId());
        ITEMS_PER_AD = prefManager.getAdInterval();
        mNativeAds = new ArrayList<>();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            imageViewBackLive.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_white, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        liveTVList = new ArrayList<>();
        relatedVideoList = new ArrayList<>();
        // The intent must carry a DashboardResponse under "response"; a missing extra makes the
        // next line throw a NullPointerException.
        response = (DashboardResponse) getIntent().getSerializableExtra("response");

        // The dashboard's live TV list must hold at least one item, because index 0 is read below
        // to pick the starting channel.
        liveTVList.addAll(response.getLivetv());
        adapter = new LiveTvAdapter(this, liveTVList);
        recyclerViewLiveTv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerViewLiveTv.setHasFixedSize(true);
        recyclerViewLiveTv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        imageViewBackLive.setOnClickListener(view -> onBackPressed());

        HashMap<String, String> labels = new HashMap<String, String>();
        // comScore view event labelled with category "Live", sent once per creation.
        labels.put("ns_category", "Live");
        Analytics.notifyViewEvent(labels);

        LivetvItem livetvItem = (LivetvItem) liveTVList.get(0);
        Commons.logLiveTVChannelPlayed(mFirebaseAnalytics, livetvItem.getChannel());
        // Cleared before the PlayerManager is built; onDestroy and onBackPressed set it back to
        // true when the player is released.
        EvvolinConstants.isPlayerReleased = false;

        player = new PlayerManager(this, playerView, livetvItem.getChannel());
        isCustomLivePlaying = true;


        parentPlayerView = findViewById(R.id.constraintLayout);
        ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
        // Portrait player height is 28% of the height reported by Util.getDisplayMetrics; for 2340
        // px that is (int) 655.2 = 655 px, and the same value caps the max height.
        cl.height = (int) ((Util.getDisplayMetrics(this).heightPixels) * 0.28);
        parentPlayerView.setLayoutParams(cl);
        parentPlayerView.setMaxHeight((int) ((Util.getDisplayMetrics(this).heightPixels) * 0.28));

        // Starts the player in portrait mode; onConfigurationChanged switches this when the device
        // rotates.
        if (player != null)
            player.isInLandscape(false, false);

        // The landscape banner is created and loaded here but kept in a field;
        // onConfigurationChanged decides when its container is visible.
        if (response.getLivetvBottomLandscapeBanner()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adViewBottomLandscape = new AdView(this);
            adViewBottomLandscape.setAdSize(AdSize.SMART_BANNER);
            adViewBottomLandscape.setAdUnitId(response.getLivetvBottomLandscapeBannerIdAdmob());

            adContainerLandscape.addView(adViewBottomLandscape);
            adViewBottomLandscape.loadAd(adRequest);

            if (!adViewBottomLandscape.isEnabled())
                adContainerLandscape.setVisibility(View.GONE);
        } else {
            adContainerLandscape.setVisibility(View.GONE);
        }

        // Bottom banner for portrait; it uses the dashboard's bottom-banner ad unit id and is not
        // kept in a field.
        if (response.isBottomBannerAd()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(response.getAdmobBottomBannerAdId());

            adContainerBottom.addView(adView);
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);

            if (!adView.isEnabled())
                adContainerBottom.setVisibility(View.GONE);

        } else
            adContainerBottom.setVisibility(View.GONE);

        // Exactly one of the two ad spots is used: the native ad in frameLayout when enabled with
        // a non-empty id, otherwise the rectangle banner in adContainer; each path hides the other
        // container.
        if (response.enableLivetvNativeAdvancedAd() && !response.getAdmobLivetvNativeAdvancedAdId().isEmpty()) {
            callAdvancedNativeAd();

            // This GONE lasts until a native ad load failure calls callRectangularBanner, which
            // can show adContainer again.
            adContainer.setVisibility(View.GONE);
        } else {
            callRectangularBanner();


            frameLayout.setVisibility(View.GONE);
        }


        // Related videos load 3000 ms after creation, on the thread that created the Handler.
        // onDestroy removes the load if it has not run yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callApi();
            }
        }, 3000);

    }

    /**
     * Loads one advanced native ad into frameLayout; on failure it hides frameLayout and falls
     * back to the rectangle banner. The local builder hides the field of the same name.
     */
    private void callAdvancedNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, response.getAdmobLivetvNativeAdvancedAdId());


        builder.forUnifiedNativeAd(nativeAd -> {
            // You must call destroy on old ads when you are done with them,
            // otherwise you will have a memory leak.
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            this.nativeAd = nativeAd;
            // Inflated with a null parent, so the view receives its layout params when it is added
            // to frameLayout below.
            UnifiedNativeAdView adView  = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.new_advance_native_ad_layout, null);
            populateUnifiedNativeAdView(nativeAd, adView);
            // Cleared first so a later ad replaces the old view instead of stacking under it.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });

        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.e("LiveTvActivity: ", "Failed to load native ad: " + adError.getMessage());
                // Fall back to the rectangle banner
                frameLayout.setVisibility(View.GONE);

                callRectangularBanner();
            }
        }).build();



        AdRequest request = new AdRequest.Builder()
                .build();

        adLoader.loadAd(request);



    }

    /**
     * Adds a MEDIUM_RECTANGLE banner to adContainer when the dashboard enables it, otherwise hides
     * the container; it is called from onCreate and from the native ad failure path.
     */
    private void callRectangularBanner() {
        if (response.getLivetvRectangleBannerAd()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(response.getAdmobLivetvRectangleBannerAdId());

            // Each call adds a new AdView, so a second call would place a second banner in the
            // same container.
            adContainer.addView(adView);
            adView.loadAd(adRequest);
            adContainer.setVisibility(View.VISIBLE);

            if (!adView.isEnabled())
                adContainer.setVisibility(View.GONE);

        } else
            adContainer.setVisibility(View.GONE);
    }

    /**
     * Binds each asset view in the inflated layout and fills it from the ad. The casts assume the
     * layout ids are a TextView, Button, ImageView and RatingBar as used below; any other view
     * type throws a ClassCastException.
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
        // Media view.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Body, call-to-action, price and store use INVISIBLE, which keeps their space in the
            // layout; icon, stars and advertiser use GONE, which collapses it.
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
            // A failure while reading or setting the icon drawable is logged, and the icon is
            // hidden instead of the whole ad failing.
            try {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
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
     * Reloads the landscape banner at an adaptive size. adViewBottomLandscape is only created in
     * onCreate when the landscape banner flag is on, so this needs that flag.
     */
    private void loadBannerBottomLandscape() {

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get adaptive ad size.
        AdSize adSize = getAdSize();
        adViewBottomLandscape.setAdSize(adSize);

        // Start loading the ad in the background.
        adViewBottomLandscape.loadAd(adRequest);

    }

    /**
     * Converts screen width from pixels to dp for the adaptive size: 1080 px at density 2.625
     * gives (int) 411.4 = 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Attaches the adapter to the still-empty list before the request, so rows appear once the
     * response fills relatedVideoList and notifies it.
     */
    private void callApi() {
        try {
            videosListAdapter = new VideoItemAdapter(LiveTvActivity.this, relatedVideoList);
            recyclerViewRelatedVideos.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewRelatedVideos.setHasFixedSize(true);
            recyclerViewRelatedVideos.setAdapter(videosListAdapter);
            videosListAdapter.notifyDataSetChanged();

            progressBarVideo.setVisibility(View.VISIBLE);
            apiService = ApiClient.getApiService();

            // The dashboard's latest-videos value selects the showcase feed to fetch.
            showcaseVideoResponseCall = apiService.getShowcaseVideoResponse(response.getLatestVideos());
            showcaseVideoResponseCall.enqueue(new Callback<List<ShowcaseVideoResponse>>() {
                @Override
                public void onResponse(Call<List<ShowcaseVideoResponse>> call, Response<List<ShowcaseVideoResponse>> response) {
                    try {
                        if (response.body() != null && response.isSuccessful()) {
                            progressBarVideo.setVisibility(View.GONE);
                            textViewLV.setVisibility(View.VISIBLE);
                            relatedVideoList.addAll(response.body());
                            videosListAdapter.notifyDataSetChanged();

                            // Ads are spliced in only when the feed returned videos and at least
                            // one of the three ad kinds is enabled in PrefManager.
                            if (response.body().size() > 0 && (prefManager.shouldShowNativeAd() || prefManager.shouldShowAdvanceNativeAd() || prefManager.shouldShowRectangularAd())) {
                                try {
                                    // Alternate between advance/rectangle ads and native ads every fifth slot
                                    boolean addType = false;
                                    // Slots are at indices 4, 9, 14, and so on, which leaves four
                                    // list items before each ad once it is inserted. The bound
                                    // reads the growing size: with 12 videos, an ad at 4 makes 13
                                    // and an ad at 9 makes 14, so index 14 ends the loop with two
                                    // ads.
                                    for (int i = 4; i < relatedVideoList.size(); i += 5) {
                                        if (i != 0) {
                                            // maxAds counts up once per slot even when no ad is
                                            // added, so at most five slots (indices 4 to 24) are
                                            // visited before this break.
                                            if (maxAds > 5) {
                                                break;
                                            }

                                            // Slots alternate by kind: the first, third and fifth
                                            // go to an advance native ad or, failing that, a
                                            // rectangle AdView; the second and fourth go to a
                                            // plain native ad.
                                            if (addType) {
                                                addType = false;
                                                if (prefManager.shouldShowNativeAd()) {
                                                    relatedVideoList.add(i, new NativeAd(maxAds));
                                                }
                                            } else {
                                                addType = true;
                                                if (prefManager.shouldShowAdvanceNativeAd()) {
                                                    relatedVideoList.add(i, new AdvanceNativeAd(maxAds));
                                                } else if (prefManager.shouldShowRectangularAd()) {
                                                    // The rectangle AdView is placed in the list itself
                                                    // and starts loading at once; the adapter is
                                                    // expected to show it as a row.
                                                    AdView adView = new AdView(LiveTvActivity.this);
                                                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                                    adView.setAdUnitId(prefManager.getRectangularBannerAdId());
                                                    relatedVideoList.add(i, adView);
                                                    adView.loadAd(new AdRequest.Builder().build());
                                                }
                                            }

                                            maxAds++;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                videosListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-2xx status or an empty body goes through the same path as a
                            // network error, so the user sees the same toast.
                            onFailure(call, new Exception("HTTP " + response.code()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<ShowcaseVideoResponse>> call, Throwable t) {
                    // A call cancelled by onDestroy has no screen left to tell.
                    if (call.isCanceled()) {
                        return;
                    }
                    try {
                        progressBarVideo.setVisibility(View.GONE);
                        Toast.makeText(LiveTvActivity.this, "Unable to load Videos", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts each collected UnifiedNativeAd at offsets ITEMS_PER_AD, 2×ITEMS_PER_AD, and so on.
     * With a spacing of 3, seven videos and two ads, the ads land at 3 and 6. It stops at the
     * first offset past the end of the list.
     */
    private void insertAdsInList() {
        if (mNativeAds.size() <= 0) {
            return;
        }
        if (relatedVideoList.size() <= 0) {
            return;
        }
        int offset = ITEMS_PER_AD;
        for (UnifiedNativeAd ad : mNativeAds) {
            try {
                // If a UnifiedNativeAd already sits at this offset, this ad is skipped and the
                // offset still moves on, so running twice does not double the ads at the same
                // spots.
                if (!(relatedVideoList.get(offset) instanceof UnifiedNativeAd))
                    relatedVideoList.add(offset, ad);
                offset = offset + ITEMS_PER_AD;
            } catch (IndexOutOfBoundsException e) {
                break;
            }
        }
        videosListAdapter.notifyDataSetChanged();
    }

    /**
     * Requests up to five native ads with the field builder. Insertion waits until the loader is
     * no longer loading, so the list is rebuilt once per batch and not once per ad.
     */
    private void callAdLoader() {

        adLoader = builder.forUnifiedNativeAd(unifiedNativeAd -> {
            mNativeAds.add(unifiedNativeAd);
            // adLoader is read inside the callback; it is already assigned by then because loading
            // starts only at loadAds below.
            if (!adLoader.isLoading()) {
                insertAdsInList();
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("LiveTvActivity", "The previous native ad failed to load. Attempting to load another.");
                if (!adLoader.isLoading()) {
                    LiveTvActivity.this.insertAdsInList();
                }
            }

        }).build();
        adLoader.loadAds(new AdRequest.Builder().build(), 5);

    }

    /**
     * Switches the running player to another channel; it does nothing once player has been
     * released and set to null.
     */
    public void changeChannelFromLiveTV(String channel) {
        Log.d(TAG, "changeChannelFromLiveTV "+player);
        if (player != null) {
            player.startWithNewChannel(channel);
            Log.d(TAG, "changeChannelFromLiveTV inside");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both branches are skipped while the static PIP flag is set. The nested
        // isInPictureInPictureMode check covers the platform's own PIP state while that flag is
        // still false.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isInPIPMode) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && isInPictureInPictureMode()) {
                Log.d(TAG, "PIP Mode");
                // In PIP, the player container wraps its content and the landscape banner is
                // hidden.
                ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                cl.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                parentPlayerView.setLayoutParams(cl);

                adContainerLandscape.setVisibility(View.GONE);


            } else {

                // With the landscape banner on, the player takes 86% of the height and pads its
                // bottom by 14%. At a 1080 px landscape height that gives 928 px and a 151 px
                // padding, and the banner container is shown in that band.
                if (response.getLivetvBottomLandscapeBanner() && adContainerLandscape.isEnabled()) {
                    ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                    cl.height = (int) ((Util.getDisplayMetrics(this).heightPixels) * 0.86);
                    parentPlayerView.setLayoutParams(cl);
                    parentPlayerView.setMaxHeight((int) ((Util.getDisplayMetrics(this).heightPixels) * 0.86));

                    int px = (int) ((Util.getDisplayMetrics(this).heightPixels) * 0.14);
                    playerView.setPadding(0, 0, 0, px);

                    adContainerLandscape.setVisibility(View.VISIBLE);
                } else {
                    ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                    // Without the banner, the player takes the full reported height.
                    cl.height = Util.getDisplayMetrics(this).heightPixels;
                    parentPlayerView.setLayoutParams(cl);
                    parentPlayerView.setMaxHeight(Util.getDisplayMetrics(this).heightPixels);
                }

                hideSystemUI();
                isInLandscape = true;


                // Hides the channel strip, toolbar, icon, back button and lower content, so only
                // the player remains in landscape.
                recyclerViewLiveTv.setVisibility(View.GONE);
                viewTool.setVisibility(View.GONE);
                imageViewIcon.setVisibility(View.GONE);
                imageViewBackLive.setVisibility(View.GONE);
                belowContainer.setVisibility(View.GONE);

                if (player != null)
                    player.isInLandscape(true, false);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isInPIPMode) {
            // Restores the 28% portrait height used in onCreate, the system bars and the portrait
            // views, and removes the landscape padding and banner.
            ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
            cl.height = (int) ((Util.getDisplayMetrics(this).heightPixels) * 0.28);
            parentPlayerView.setLayoutParams(cl);
            parentPlayerView.setMaxHeight((int) ((Util.getDisplayMetrics(this).heightPixels) * 0.28));

            showSystemUI();

            if (player != null)
                player.isInLandscape(false, false);

            recyclerViewLiveTv.setVisibility(View.VISIBLE);
            viewTool.setVisibility(View.VISIBLE);
            imageViewIcon.setVisibility(View.VISIBLE);
            imageViewBackLive.setVisibility(View.VISIBLE);
            belowContainer.setVisibility(View.VISIBLE);

            adContainerLandscape.setVisibility(View.GONE);

            playerView.setPadding(0, 0, 0, 0);
            isInLandscape = false;
        }
    }

    /**
     * Immersive sticky: a swipe shows the bars for a while, then they hide again; the layout flags
     * let content sit under the bars with stable insets.
     */
    private void hideSystemUI() {

        //Hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Replaces the whole flag set with LAYOUT_STABLE alone, which clears the fullscreen and
     * immersive flags set by hideSystemUI.
     */
    private void showSystemUI() {
        // Shows the system bars
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The PIP branch applies only when the player exists, the permission check passes, the
        // device reports the picture-in-picture feature and the API level is 24 or higher.
        if (player != null && player.hasPIPModePermission(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onResume+ PIP mode");
            // Returning from PIP clears the flag without calling resumePlayer; any other resume
            // restarts playback.
            if (!isInPIPMode)
                player.resumePlayer();
            else
                isInPIPMode = false;
        } else {
            if (player != null)
                player.resumePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (player != null && player.hasPIPModePermission(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onPause+ PIP mode");

            // When the activity is paused because it is entering or in PIP, the player is left
            // running, so video continues in the PIP window.
            if (!isInPictureInPictureMode())
                player.pausePlayer();
        } else {
            Log.d(TAG, "onPause+ PIP mode else");
            if (player != null)
                player.pausePlayer();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs 1.5 s after stopping on a new Handler, not the field, so onDestroy's
        // removeCallbacksAndMessages does not remove it; the null checks on player cover a run
        // after release.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "wasScreenOn "+ScreenReceiver.wasScreenOn);
                if(ScreenReceiver.wasScreenOn){
                    // With the screen on, a stop while the static PIP flag is still set releases
                    // the player and removes the task.
                    if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPIPMode) {
                        Log.d(TAG, "onStop isInPIPMode");
                        player.release();
                        player = null;
                        finishAndRemoveTask();
                    }
                }else {
                    // THIS DEVICE WAS LOCKED
                    if (player != null && PlayerManager.isVideoPlaying) {
                        player.pausePlayer();
                    }
                }
            }
        },1500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Order matters: flags and player are released first, then the pending callApi is removed
        // and the in-flight request cancelled, which makes onFailure return at its isCanceled
        // check.
        isCustomLivePlaying = false;
        EvvolinConstants.isPlayerReleased = true;
        if (player != null) {
            player.release();
            player = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (showcaseVideoResponseCall != null) {
            showcaseVideoResponseCall.cancel();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }


        // finishAndRemoveTask needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }

        EvvolinNetworkManager.from(this).stop();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // In landscape, one back press leaves full screen and returns without finishing; a second
        // press finishes.
        if (isInLandscape && player != null) {
            player.closeFullScreenMode(LiveTvActivity.this, playerView, playerView.getOverlayFrameLayout());
            isInLandscape = false;
            return;
        }
        super.onBackPressed();
        // Same release and task removal as onDestroy, done here so the player stops at once
        // instead of waiting for destruction.
        EvvolinConstants.isPlayerReleased = true;
        if (player != null) {
            player.release();
            player = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }

        EvvolinNetworkManager.from(this).stop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Moves to a floating player when the user leaves via Home only if config reading is
        // complete, the dashboard enables player PIP, and both the permission and the device
        // feature are present.
        if (player != null && EvvolinConstants.isConfigReadingCompleted && response.getEnablePlayerPip() && player.hasPIPModePermission(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            // Full screen is closed first so the floating player starts from the portrait layout.
            player.closeFullScreenMode(LiveTvActivity.this, playerView, playerView.getOverlayFrameLayout());

            new FloatingEvvolinPlayer(this);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            // Hide the full-screen UI (controls, etc.) while in picture-in-picture mode.

            ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
            cl.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            parentPlayerView.setLayoutParams(cl);

            LiveTvActivity.isInPIPMode = true;
            player.isPlayerInPipMode(true);

            // Controls are turned off for the small window and turned back on, with auto-show,
            // when PIP ends.
            playerView.setUseController(false);

            recyclerViewLiveTv.setVisibility(View.GONE);
            viewTool.setVisibility(View.GONE);
            imageViewIcon.setVisibility(View.GONE);
            imageViewBackLive.setVisibility(View.GONE);

        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);

            player.isPlayerInPipMode(false);

            recyclerViewLiveTv.setVisibility(View.VISIBLE);
            viewTool.setVisibility(View.VISIBLE);
            imageViewIcon.setVisibility(View.VISIBLE);
            imageViewBackLive.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
            // Leaving PIP restores the 28% portrait height, the same formula used in onCreate and
            // the portrait branch of onConfigurationChanged.
            cl.height = (int) ((Util.getDisplayMetrics(this).heightPixels) * 0.28);
            parentPlayerView.setLayoutParams(cl);
            parentPlayerView.setMaxHeight((int) ((Util.getDisplayMetrics(this).heightPixels) * 0.28));
        }
    }

}
