/*
 * Home screen: shows a splash while a launch interstitial named by Firebase Remote Config is
 * tried, then loads the dashboard through MainNewsViewModel into tabs, a navigation drawer, banner
 * ads and an optional top WebView. Notification extras in the launch intent can open a web page,
 * live TV or a video directly over the loading screen. Each dashboard response is kept in the
 * response field and copied into PrefManager. Drawer clicks may first show an interstitial; the
 * target is then stored in flags and positions that the ad's close callback acts on. Back presses
 * go through an optional exit interstitial and an exit dialog with a native or rectangle ad, and
 * Google sign-in through Firebase Auth adds or removes the drawer's profile and Log out entries.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.Application;
import com.apps.tv9live.tv9liveapp.BookmarkedStories;
import com.apps.tv9live.tv9liveapp.BuildConfig;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.MenuItem;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.SectionsItem;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.SubMenu;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.SearchActivity;
import com.apps.tv9live.tv9liveapp.SectionsActivity;
import com.apps.tv9live.tv9liveapp.SettingsActivity;
import com.apps.tv9live.tv9liveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9liveapp.liveTV.LiveTvActivity;
import com.apps.tv9live.tv9liveapp.storyScreen.WebViewActivity;
import com.apps.tv9live.tv9liveapp.support.Support;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.apps.tv9live.tv9liveapp.supportClasses.UrlExpandableDrawerItem;
import com.apps.tv9live.tv9liveapp.supportClasses.UrlPrimaryDrawerItem;
import com.apps.tv9live.tv9liveapp.supportClasses.UrlSecondaryDrawerItem;
import com.apps.tv9live.tv9liveapp.videoScreen.VideoActivity;
import com.apps.tv9live.tv9liveapp.videoScreen.VideoPlayerActivity;
import com.comscore.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.evvolin.activity.LiveTVFullScreenActivity;
import com.evvolin.activity.VODFullScreenActivity;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.evvolinPlayerManager.EvvolinStatusInit;
import com.evvolin.model.VODModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

/**
 * Implements OnConnectionFailedListener for the auto-managed GoogleApiClient and OnClickListener
 * for the three toolbar views. Most state sits in instance fields because ad, LiveData, Remote
 * Config and drawer callbacks fire later and read what earlier steps stored there.
 */
public class MainActivity extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Request code passed with the sign-in intent in signIn and matched in onActivityResult; it
     * only has to differ from other request codes this activity uses.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Static, so every MainActivity instance shares one; onCreate replaces it with a new
     * PrefManager each time an instance is created.
     */
    private static PrefManager prefManager;
    /**
     * Static list refilled from each dashboard response by clear followed by addAll, and emptied
     * in onDestroy; being static, it is shared by all instances of the activity.
     */
    private static ArrayList<SectionsItem> sections = new ArrayList<>();
    /**
     * Copied from the dashboard response; the search button does nothing while this is null or
     * empty, so search is unavailable until the first response has been applied.
     */
    private static String searchApiUrl;
    private static String postsApiSuffix;
    /**
     * Read by startIntentToPrivacyPolicy; null until a dashboard response has been applied.
     */
    private static String privacyPolicyLink;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.nav_drawer_toggle)
    ImageView navDrawerToggle;
    @BindView(R.id.adView)
    RelativeLayout adContainer;
    @BindView(R.id.action_bar_icon)
    ImageView actionBarIcon;
    @BindView(R.id.live_tv_image)
    ImageView liveTvImage;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progressBarSplash)
    ProgressBar progressBarSplash;
    @BindView(R.id.no_internet_image)
    ImageView noInternetImage;
    @BindView(R.id.textViewNoInternet)
    TextView textViewNoInternet;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.splashImage)
    ImageView splashImag;
    @BindView(R.id.search_button)
    ImageView searchButton;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.rootWeb)
    LinearLayout rootWeb;
    /**
     * Native exit ad view produced by the load callback in callAdvanceNativeExitAd; null until an
     * ad has loaded, and replaced, with the old view destroyed, on each later load. exitDialog
     * attaches it and both dialog buttons detach it again.
     */
    UnifiedNativeAdView adViewNativeAdvance;
    /**
     * The ad currently bound to adViewNativeAdvance; destroyed when a newer ad arrives.
     */
    UnifiedNativeAd nativeAd;
    private Drawer drawer = null;
    private AccountHeader accountHeader;
    /**
     * Latest dashboard response; null until the ViewModel delivers one. Handlers either check it
     * for null or are reachable only after it is set, since the drawer and tabs are built inside
     * the observer that assigns it.
     */
    private DashboardResponse response;
    private boolean isCategoriesOpen = true;
    private MainNewsViewModel mainNewsViewModel;
    private AdRequest adRequest, adRequestUp, adRequestExitRectangularAd;
    private AdView adView, adViewUp, adViewExitRectangularAd;
    /**
     * interstitialAd serves tab changes and drawer clicks, exitInterstitialAd the back press. Each
     * is created in loadCompleteData only when its PrefManager switch is on, and otherwise stays
     * null, which every use checks.
     */
    private InterstitialAd interstitialAd, exitInterstitialAd;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Page restored by onAdClosed after a deferred live TV start from a tab.
     */
    private int previousTabIndex;
    private FirebaseAuth mFirebaseAuth;
    /**
     * Read once in onCreate; it decides which drawer header and sign-in or Log out entries
     * loadData builds. Sign-in and logout later edit the drawer directly without updating this
     * field.
     */
    private FirebaseUser mFirebaseUser;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Fixed drawer identifiers. Menu entries use their index below 200 or the sub-menu bands built
     * in loadData, so the click handler compares against these constants first and only then
     * decodes an identifier as a menu position.
     */
    private final long SETTINGS_IDENTIFIER = 507;
    private final long BOOKMARKED_STORIES = 501;
    private final long GOOGLE_SIGN_IN = 502;
    private final long LOGOUT_IDENTIFIER = 503;
    private final long CURRENT_PROFILE_IDENTIFIER = 504;
    private final long DIVIDER_IDENTIFIER = 505;
    private final long SUPPORT_INDETIFIER = 506;
    private final long HAS_SUB_CAT = 508;
    /**
     * Pending navigation recorded when a click shows the interstitial instead of navigating.
     * onAdClosed tests them in declaration order, acts on the first one that is set and clears it.
     */
    private boolean intentToLiveTVListActivityFromTab = false;
    private boolean intentToLiveTVListActivity = false;
    private boolean intentToVideoActivity = false;
    private boolean intentToCategoryActivity = false;
    private boolean intentToPrivacyPolicy = false;
    /**
     * Set by onBackPressed right after showing the exit interstitial. Whichever of that ad's
     * opened, failed or closed callbacks comes first clears it and opens the exit dialog, so one
     * back press gives one dialog.
     */
    private boolean closeApp = false;
    private boolean intentToWebView = false;
    /**
     * titleForVODActivity and videoId come from the launch intent's title and id extras and feed
     * startIntentToVODActivity; specialWebViewUrl feeds startIntentToSpecialWebView.
     */
    private String titleForVODActivity, videoId, specialWebViewUrl;
    private boolean shouldStartIntentToVODActivity = false;
    private Call<List<Searchnewsresponse>> newsResponseCall;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True once the launch ad is showing or the screen load has started. The fallback timer, the
     * empty-ad-id path and the ad failure callback check it before calling loadCompleteData and
     * set it when they call it.
     */
    boolean isAppLaunchAdVisible;
    InterstitialAd mAppLaunchInterstitialAd;
    /**
     * Notification video URL template containing the text video_id; written from the response in
     * loadData and reread from prefManager in startIntentToVODActivity.
     */
    private static String videoUrl;
    /**
     * Objects made with new, used only to query and drive the player through their methods;
     * neither is started as an activity itself, the intents name the classes instead.
     */
    private LiveTVFullScreenActivity fullScreenActivity;
    private VODFullScreenActivity vodTv;
    /**
     * strWhatsapp and strGmail are taken from the response in loadData and passed to Support from
     * the drawer; they stay empty until a response arrives.
     */
    String strWhatsapp = "";
    String strGmail = "";
    String strCity = "";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate decides the launch path from the intent extras, arms a fallback timer, asks
        // Remote Config for a launch ad id and prepares Google sign-in. The screen load itself
        // happens in loadCompleteData, reached by whichever path gets there first.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Every @BindView field is null until this runs, so it must follow setContentView and come
        // before any bound view is touched.
        ButterKnife.bind(this);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        prefManager = new PrefManager(MainActivity.this);


        // Hidden at start; loadCompleteData and the network monitor show it only while the splash
        // is up and there is no connection.
        textViewNoInternet.setVisibility(View.GONE);

        // Created now so the Remote Config callback can give it a unit id later; it is loaded only
        // if a non-empty id arrives.
        mAppLaunchInterstitialAd = new InterstitialAd(this);

        isAppLaunchAdVisible = false;

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // A minimum fetch interval of zero makes fetchAndActivate ask the server on every launch
        // rather than reuse a cached config, so a changed launch ad id takes effect at the next
        // start.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // With this default, an unset or unfetched key reads as an empty string, which the
        // completion handler treats as no launch ad.
        HashMap<String, Object> defaultsMap = new HashMap<>();
        defaultsMap.put("app_launch_interstitial_ad_id", "");

        mFirebaseRemoteConfig.setDefaultsAsync(defaultsMap);

        // Notification carrying a page: the extra must be present, non-empty, a valid URL for
        // URLUtil and contain https somewhere. The splash is dropped at once, the home screen
        // loads underneath, and WebViewActivity opens on top of it, so back returns to the home
        // screen.
        if (getIntent().hasExtra("url") && getIntent().getStringExtra("url") != null &&
                !getIntent().getStringExtra("url").isEmpty() &&
                URLUtil.isValidUrl(getIntent().getStringExtra("url")) &&
                getIntent().getStringExtra("url").contains("https")) {

            Log.d("onCreate ", "url");

            splashImag.setVisibility(View.GONE);
            progressBarSplash.setVisibility(View.GONE);
            isAppLaunchAdVisible = true;

            loadCompleteData(savedInstanceState);
            // The title falls back to Application.appChannelName when the title extra is missing
            // or empty.
            String title = Application.appChannelName;
            if (getIntent().hasExtra("title") && getIntent().getStringExtra("title") != null &&
                    !getIntent().getStringExtra("title").isEmpty())
                title = getIntent().getStringExtra("title");

            Intent webViewIntent = new Intent(MainActivity.this, WebViewActivity.class);
            webViewIntent.putExtra("web_link", getIntent().getStringExtra("url"));
            webViewIntent.putExtra("title", title);
            startActivity(webViewIntent);
        } else if (getIntent().hasExtra("id")) {

            // Notification carrying an id: live and liveevent, compared without case, start live
            // playback; any other value is treated as a video id.
            Log.d("onCreate ", "id");

            splashImag.setVisibility(View.GONE);
            progressBarSplash.setVisibility(View.GONE);

            loadCompleteData(savedInstanceState);
            isAppLaunchAdVisible = true;
            // Unless LiveTvActivity.isCustomLivePlaying is set, either the picture-in-picture
            // player switches channel or LiveTVFullScreenActivity starts with the channelName and
            // packageName extras. The PIP state is asked of an instance created with new, not of a
            // running activity.
            if (getIntent().getStringExtra("id").equalsIgnoreCase("live")) {
                Commons.liveTvClickedAnalytics(mFirebaseAnalytics, "notification");
                fullScreenActivity = new LiveTVFullScreenActivity();
                EvvolinConstants.isPlayerReleased = false;
                vodTv = new VODFullScreenActivity();
                boolean isInPIP = fullScreenActivity.isPlayerInPIP();
                if (!LiveTvActivity.isCustomLivePlaying) {
                    if (!isInPIP) {
                        Intent intent = new Intent(MainActivity.this, LiveTVFullScreenActivity.class);
                        intent.putExtra("channelName", Application.appChannelName);
                        intent.putExtra("packageName", getPackageName());
                        startActivity(intent);
                    } else {
                        fullScreenActivity.changeChannelFromLiveTVFullScreenActivity(Application.appChannelName);
                    }
                }
                // The Firebase and comScore events are sent even when isCustomLivePlaying skipped
                // playback.
                Commons.logLiveTVChannelPlayed(mFirebaseAnalytics, Application.appChannelName);


                HashMap<String, String> labels = new HashMap<String, String>();
                labels.put("ns_category", "Live");

                Analytics.notifyViewEvent(labels);
            } else if (getIntent().getStringExtra("id").equalsIgnoreCase("liveevent")) {
                fullScreenActivity = new LiveTVFullScreenActivity();
                EvvolinConstants.isPlayerReleased=false;
                boolean isInPIP = fullScreenActivity.isPlayerInPIP();
                if (!LiveTvActivity.isCustomLivePlaying) {
                    if (isInPIP) {
                        fullScreenActivity.changeChannelFromLiveTVFullScreenActivity("Live Event");
                    } else {
                        Intent intent = new Intent(MainActivity.this, LiveTVFullScreenActivity.class);
                        intent.putExtra("channelName", "Live Event");
                        intent.putExtra("packageName", getPackageName());
                        startActivity(intent);
                    }
                }
            } else {
                // An empty id starts nothing. The title extra is optional; an empty title falls
                // back to the channel name inside startIntentToVODActivity.
                videoId = getIntent().getStringExtra("id");
                if (videoId != null && !videoId.isEmpty()) {
                    titleForVODActivity = "";
                    if (getIntent().hasExtra("title"))
                        titleForVODActivity = getIntent().getStringExtra("title");
                    startIntentToVODActivity();
                }
            }

        }

        // Fallback if the launch-ad flow has not taken over within 6900 ms: hide the splash and
        // load the screen. isAppLaunchAdVisible also means "the screen load has already been
        // started". That is why the notification branches above set it to true right after calling
        // loadCompleteData, and so does this fallback, so that a launch ad failing after it does
        // not load the screen again.
        new Handler().postDelayed(() -> {
            if (!isAppLaunchAdVisible) {
                isAppLaunchAdVisible = true;
                splashImag.setVisibility(View.GONE);
                progressBarSplash.setVisibility(View.GONE);
                loadCompleteData(savedInstanceState);
            }
        }, 6900);

        // The callback runs on the main thread and is bound to this activity, so it is dropped if
        // the activity stops first. It acts only while the splash is still showing: an empty id
        // loads the screen at once, any other id requests the launch interstitial.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();

                        String launchAdId = mFirebaseRemoteConfig.getString("app_launch_interstitial_ad_id");

                        // If a notification branch or the 6900 ms fallback has already hidden the
                        // splash, the config result is ignored.
                        if (splashImag.getVisibility() == View.VISIBLE) {
                            if (launchAdId.isEmpty()) {
                                if (!isAppLaunchAdVisible) {
                                    isAppLaunchAdVisible = true;
                                    loadCompleteData(savedInstanceState);
                                }
                                // Without a launch ad the splash stays for 5 s while the screen
                                // loads behind it; the observer in loadData also hides it 3 s
                                // after the dashboard arrives, so the earlier of the two wins.
                                new Handler().postDelayed(() -> {
                                    splashImag.setVisibility(View.GONE);
                                    progressBarSplash.setVisibility(View.GONE);
                                }, 5000);
                            } else {
                                // The listener is attached right after loadAd; loading is
                                // asynchronous and its callbacks arrive on the main thread after
                                // this method returns, so none is missed.
                                mAppLaunchInterstitialAd.setAdUnitId(launchAdId);

                                AdRequest adRequest = new AdRequest.Builder().build();
                                mAppLaunchInterstitialAd.loadAd(adRequest);
                                mAppLaunchInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // The ad is shown only while the splash is up; if the
                                        // fallback timer already hid the splash, the loaded ad is
                                        // not shown.
                                        if (mAppLaunchInterstitialAd != null && splashImag.getVisibility() == View.VISIBLE) {
                                            mAppLaunchInterstitialAd.show();
                                            isAppLaunchAdVisible = true;
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        super.onAdFailedToLoad(adError);
                                        // Offline, the splash stays and the no-internet state set
                                        // up by loadCompleteData and the network monitor takes
                                        // over; online, the splash is hidden at once.
                                        if (Commons.isConnectedToInternet(MainActivity.this)) {
                                            splashImag.setVisibility(View.GONE);
                                            progressBarSplash.setVisibility(View.GONE);
                                        }
                                        if (!isAppLaunchAdVisible) {
                                            isAppLaunchAdVisible = true;
                                            loadCompleteData(savedInstanceState);
                                        }
                                    }

                                    @Override
                                    public void onAdOpened() {
                                        // 700 ms after the ad has covered the screen, the splash
                                        // is hidden and the screen loaded behind the ad, so it is
                                        // in place when the ad closes.
                                        new Handler().postDelayed(() -> {
                                            splashImag.setVisibility(View.GONE);
                                            progressBarSplash.setVisibility(View.GONE);
                                            isAppLaunchAdVisible = true;
                                            loadCompleteData(savedInstanceState);
                                        }, 700);
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        // Clicking the ad, leaving the app through it or closing
                                        // it each hide the splash directly, in case the 700 ms
                                        // step has not run yet.
                                        splashImag.setVisibility(View.GONE);
                                        progressBarSplash.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                        splashImag.setVisibility(View.GONE);
                                        progressBarSplash.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        splashImag.setVisibility(View.GONE);
                                        progressBarSplash.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    } else {
                        Log.d("FirebaseConfig: ", "fail to fetch");
                    }
                });

        // Sign-in setup runs on every launch path. requestIdToken with default_web_client_id is
        // what lets firebaseAuthWithGoogle build a Firebase credential from the account's id
        // token. enableAutoManage ties the client to this activity and sends unresolvable errors
        // to onConnectionFailed. An exception leaves mGoogleApiClient null, which onStart, onStop
        // and onPause check.
        try {
            mFirebaseAuth = FirebaseAuth.getInstance();
            mFirebaseUser = mFirebaseAuth.getCurrentUser();

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the toolbar icons, the two interstitials and the tab listener, then either starts
     * loadData or shows the offline state, and finally wires the toolbar clicks and the network
     * monitor. Several launch paths can reach it; isAppLaunchAdVisible guards most of them.
     */
    final void loadCompleteData(Bundle savedInstanceState) {

        // Each icon is set in its own try so a failed vector inflation does not stop the rest of
        // the setup.
        try {
            liveTvImage.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.live_tv_icon, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            actionBarIcon.setImageResource(R.drawable.app_logo_tv9);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The switches and ad unit ids read here are whatever loadData last stored in prefManager,
        // because the current dashboard request has not answered yet at this point.
        if (prefManager.shouldShowExitInterstitialAd()) {
            exitInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
            exitInterstitialAd.setAdUnitId(prefManager.getExitInterstitialAdId());
            if (!exitInterstitialAd.isLoading() && !exitInterstitialAd.isLoaded())
                exitInterstitialAd.loadAd(new AdRequest.Builder().build());

            // All three callbacks do the same thing, so the exit dialog follows the ad whether it
            // opens, fails or closes. With closeApp false, as on an ordinary background load, they
            // do nothing.
            exitInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (closeApp) {
                        closeApp = false;
                        exitDialog();
                    }

                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    if (closeApp) {
                        closeApp = false;
                        exitDialog();
                    }

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (closeApp) {
                        closeApp = false;
                        exitDialog();
                    }
                }
            });

        }

        if (prefManager.shouldShowInterstitialAd()) {


            interstitialAd = new InterstitialAd(MainActivity.this);
            interstitialAd.setAdUnitId(prefManager.getInterstitialAdId());

            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
                interstitialAd.loadAd(new AdRequest.Builder().build());

            // After each close the ad is loaded again so the next tab change or drawer click can
            // show one, and then the navigation recorded before show() is carried out.
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    if (!interstitialAd.isLoaded() && !interstitialAd.isLoading())
                        interstitialAd.loadAd(new AdRequest.Builder().build());

                    if (intentToLiveTVListActivityFromTab) {
                        intentToLiveTVListActivityFromTab = false;
                        startIntentToLiveTVListActivity();
                        // Returns the pager to the tab selected before, then rebuilds the tab
                        // strip from the pager.
                        viewPager.setCurrentItem(previousTabIndex);
                        tabLayout.setupWithViewPager(viewPager);
                    } else if (intentToLiveTVListActivity) {
                        intentToLiveTVListActivity = false;
                        startIntentToLiveTVListActivity();
                    } else if (intentToVideoActivity) {
                        intentToVideoActivity = false;
                        startIntentToVideoActivity();
                    } else if (intentToCategoryActivity) {
                        intentToCategoryActivity = false;
                        // Uses the position fields the drawer handler stored before showing the
                        // ad.
                        startIntentToCategoryActivity(fromNavDrawer, positionForCategoryActivity,
                                subPositionForCategoryActivity);
                    } else if (intentToPrivacyPolicy) {
                        intentToPrivacyPolicy = false;
                        startIntentToPrivacyPolicy();
                    } else if (intentToWebView) {
                        intentToWebView = false;
                        startIntentToSpecialWebView();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e("Failed interstitial", "Error code: " + adError.getMessage());
                }
            });

        }
        // Every selection reports the tab title to comScore and Firebase. Tabs other than the
        // first may show the interstitial when it is loaded and the response enables it; no
        // pending flag is set, so closing the ad just reloads it and the user stays on the chosen
        // tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HashMap<String, String> labels = new HashMap<String, String>();
                labels.put("ns_category", tab.getText().toString());

                Analytics.notifyViewEvent(labels);
                Commons.categoryItemClickedAnalytics(mFirebaseAnalytics, tab.getText().toString());
                Commons.logTabClicked(mFirebaseAnalytics, Objects.requireNonNull(tab.getText()).toString());
                if (tab.getPosition() == 0)
                    viewPager.setCurrentItem(0);
                if (tab.getPosition() != 0) {
                    if (interstitialAd != null && interstitialAd.isLoaded()
                            && response != null && response.isInterstitialBannerAd()) {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Offline, the no-internet image always shows but its text only over the splash; both
        // progress bars are hidden so nothing keeps spinning while waiting for the network
        // monitor.
        if (Commons.isConnectedToInternet(MainActivity.this)) {
            loadData(savedInstanceState);
            noInternetImage.setVisibility(View.GONE);
            textViewNoInternet.setVisibility(View.GONE);
        } else {
            noInternetImage.setVisibility(View.VISIBLE);
            if (splashImag.getVisibility() == View.VISIBLE)
                textViewNoInternet.setVisibility(View.VISIBLE);
            progressBarSplash.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }


        // onClick tells these three apart by view id.
        navDrawerToggle.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        liveTvImage.setOnClickListener(this);

        // Data is loaded on reconnect only while the no-internet text is visible, which happens
        // only over the splash, and only if no load has started yet: the dashboard is requested
        // once, and a second loadData would only apply it twice. Once the home screen is up,
        // losing and regaining the connection does not reload.
        EvvolinNetworkManager.from(this).monitor((networkType, isConnected, inWifi) -> {
            if (isConnected && textViewNoInternet.getVisibility() == View.VISIBLE) {
                if (mainNewsViewModel == null)
                    loadData(savedInstanceState);
                noInternetImage.setVisibility(View.GONE);
                textViewNoInternet.setVisibility(View.GONE);
                if (splashImag.getVisibility() == View.VISIBLE)
                    progressBarSplash.setVisibility(View.VISIBLE);
            } else {
                if (!isConnected && splashImag.getVisibility() == View.VISIBLE) {
                    textViewNoInternet.setVisibility(View.VISIBLE);
                    progressBarSplash.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Gets the activity-scoped MainNewsViewModel and observes its dashboard LiveData. Everything
     * else, tabs, drawer, ads and stored preferences, is built inside the observer, which LiveData
     * calls only while the activity is at least started and again on each new value.
     */
    private void loadData(Bundle savedInstanceState) throws NullPointerException {


        mainNewsViewModel = ViewModelProviders.of(this).get(MainNewsViewModel.class);
        mainNewsViewModel.getData().observe(MainActivity.this, response -> {
            // A null response only hides the progress bar; the splash and the empty screen stay as
            // they are.
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                this.response = response;

                // The top WebView is shown only when enabled and given a non-empty URL; otherwise
                // its container is removed from the layout.
                if (response.isEnableWebviewHomeTop() && !response.getWebviewHomeTopUrl().isEmpty())
                    loadWebView();
                else
                    rootWeb.setVisibility(View.GONE);

                // A prompt appears when the installed version code is below the response's app
                // version; for example code 40 against 41 prompts. forceUpdate equal to the string
                // true gives the blocking dialog, any other string the skippable one, and an
                // exception such as a null value also gives the blocking one.
                if (BuildConfig.VERSION_CODE < response.getAppVersion()) {
                    try {
                        if (response.getForceUpdate().equals("true"))
                            showForceUpdate();
                        else
                            showFlexibleUpdate();
                    } catch (Exception e) {
                        showForceUpdate();
                    }
                }

                // The splash is hidden 3 s after the response arrives, if nothing has hidden it
                // already.
                if (splashImag.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(() -> {
                        splashImag.setVisibility(View.GONE);

                        progressBarSplash.setVisibility(View.GONE);
                    }, 3000);
                }


                // The bottom banner is a new SMART_BANNER added to adContainer and loaded. The
                // container is made visible, then hidden again if the container is disabled.
                if (response.isBottomBannerAd()) {
                    adRequest = new AdRequest.Builder().build();

                    adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);

                    adView.setAdUnitId(response.getAdmobBottomBannerAdId());

                    adContainer.addView(adView);
                    adView.loadAd(adRequest);

                    adContainer.setVisibility(View.VISIBLE);
                    if (!adContainer.isEnabled())
                        adContainer.setVisibility(View.GONE);
                } else {
                    adContainer.setVisibility(View.GONE);
                }

                // The exit rectangle banner is loaded now but attached only when exitDialog opens,
                // so its content can be ready by then.
                if (response.isAppexitRectangleBannerAd()) {

                    adRequestExitRectangularAd = new AdRequest.Builder().build();

                    adViewExitRectangularAd = new AdView(this);
                    adViewExitRectangularAd.setAdSize(AdSize.MEDIUM_RECTANGLE);

                    adViewExitRectangularAd.setAdUnitId(response.getAdmobAppexitRectangleBannerAdId());
                    adViewExitRectangularAd.loadAd(adRequestExitRectangularAd);
                }

                if (shouldStartIntentToVODActivity)
                    startIntentToVODActivity();

                // Ad unit ids are copied into prefManager; an exception here skips only the ids
                // after the failing one.
                try {
                    prefManager.setBannerAdId(response.getAdmobBottomBannerAdId());
                    prefManager.setTopBannerAdId(response.getAdmobTopBannerAdId());
                    prefManager.setInterstitialAdId(response.getAdmobInterstitialAdId());
                    prefManager.setNativeAdId(response.getAdmobNativeAdId());
                    prefManager.setAdvanceNativeAdId(response.getAdmobNativeAdvancedAdId());
                    prefManager.setRectangularBannerAdId(response.getAdmobRectangleBannerAdId());
                    prefManager.setExitInterstitialAdId(response.getAdmobAppexitInterstitialAdId());

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Each setting has its own try, so a NullPointerException from one value stores
                // that value's fallback, false, empty or 0, and the remaining settings are still
                // written.
                try {
                    prefManager.setShowBannerAd(response.isBottomBannerAd());
                } catch (NullPointerException e) {
                    prefManager.setShowBannerAd(false);
                }
                try {
                    prefManager.setShowVodLandscapeBannerAd(response.geVodBottomLandscapeBanner());
                } catch (NullPointerException e) {
                    prefManager.setShowVodLandscapeBannerAd(false);
                }
                try {
                    prefManager.setVodLandscapeBannerAdId(response.getVodBottomLandscapeBannerIdAdmob());
                } catch (NullPointerException e) {
                    prefManager.setVodLandscapeBannerAdId("");
                }
                try {
                    prefManager.setShowTopBannerAd(response.isTopBannerAd());
                } catch (NullPointerException e) {
                    prefManager.setShowTopBannerAd(false);
                }
                try {
                    prefManager.setShowTopStoryBannerAd(response.isTopBannerStoryAd());
                } catch (NullPointerException e) {
                    prefManager.setShowTopStoryBannerAd(false);
                }
                try {
                    prefManager.setShowRectangleStoryBannerAd(response.isRectangleBannerStoryAd());
                } catch (NullPointerException e) {
                    prefManager.setShowRectangleStoryBannerAd(false);
                }
                try {
                    prefManager.setRectangleStoryBannerAdId(response.getAdmobRectangleBannerStoryAdId());
                } catch (NullPointerException e) {
                    prefManager.setRectangleStoryBannerAdId("");
                }
                try {
                    prefManager.setTopStoryBannerAdId(response.getAdmobTopBannerStoryAdId());
                } catch (NullPointerException e) {
                    prefManager.setTopStoryBannerAdId("");
                }
                try {
                    prefManager.setPlayerPip(response.getEnablePlayerPip());
                } catch (NullPointerException e) {
                    prefManager.setPlayerPip(false);
                }
                try {
                    prefManager.setStoryVideo(response.getEnableStoryVideo());
                } catch (NullPointerException e) {
                    prefManager.setStoryVideo(false);
                }
                try {
                    prefManager.setSearchVideoApi(response.getSearchVideoApi());
                } catch (NullPointerException e) {
                    prefManager.setSearchVideoApi("");
                }
                try {
                    prefManager.setShowInterstitialAd(response.isInterstitialBannerAd());
                } catch (NullPointerException e) {
                    prefManager.setShowInterstitialAd(false);
                }
                try {
                    prefManager.setShowNativeAd(response.isNativeAd());
                } catch (NullPointerException e) {
                    prefManager.setShowNativeAd(false);
                }
                try {
                    prefManager.setShowAdvanceNativeAd(response.enableNativeAdvancedAd());
                } catch (NullPointerException e) {
                    prefManager.setShowAdvanceNativeAd(false);
                }
                try {
                    prefManager.setShowRectangularBannerAd(response.isRectangleBannerAd());
                } catch (NullPointerException e) {
                    prefManager.setShowRectangularBannerAd(false);
                }
                try {
                    prefManager.setShowExitInterstitialAd(response.isAppexitInterstitialAd());
                } catch (NullPointerException e) {
                    prefManager.setShowExitInterstitialAd(false);
                }


                try {
                    prefManager.settab_search(response.getTab_search());
                } catch (NullPointerException e) {
                    prefManager.settab_search("");
                }
                try {
                    prefManager.setuser_Mail(response.getReport_mail());
                }catch(NullPointerException e){
                    prefManager.setuser_Mail("");
                }
                try {
                    // The interval is stored as its decimal string, for example 5 as the text 5,
                    // with 0 as the fallback.
                    prefManager.setstoryAdInterval(String.valueOf(response.getStoryPageAdInterval()));
                } catch (NullPointerException e) {
                    prefManager.setstoryAdInterval("0");
                }
                // All support and social values share one try: a failure part-way keeps the values
                // already written and sets the four URLs named in the catch to empty.
                try {
                    strWhatsapp = response.getSupportWhatsapp();
                    strGmail = response.getSupportMail();
                    prefManager.settwitter_url(response.getTwitter_url());
                    prefManager.settelegram_url(response.getTelegram_url());
                    prefManager.setfacebook_page_web_url(response.getFacebook_page_web_url());
                    prefManager.setfacebook_page_app_url(response.getFacebook_page_app_url());
                    prefManager.setyoutube_subscribe_url(response.getYoutube_subscribe_url());
                } catch (NullPointerException e) {
                    prefManager.settelegram_url("");
                    prefManager.setfacebook_page_web_url("");
                    prefManager.setfacebook_page_app_url("");
                    prefManager.setyoutube_subscribe_url("");
                }

                // Requests the native exit ad on every response so one can be ready when the
                // dialog opens; it reads the unit id from this.response, assigned above.
                callAdvanceNativeExitAd();

                prefManager.setAdInterval(response.getNativeAdInterval());

                // The template is stored for startIntentToVODActivity, which reads it back from
                // prefManager rather than from this field.
                videoUrl = response.getNotificationVodUrlTemplate();
                try {
                    prefManager.setvideoUrl(videoUrl);
                } catch (NullPointerException e) {
                    prefManager.setvideoUrl("");
                }

                searchApiUrl = response.getSearchApi();
                postsApiSuffix = response.getPostsApiSuffix();
                privacyPolicyLink = response.getPrivacyPolicy();
                // Cleared first so a repeated emission replaces the sections instead of appending
                // to them.
                sections.clear();
                sections.addAll(response.getSections());
                // Builds a new pager adapter from this response and rebinds the tabs.
                loadTabsData(response);


                // Without a Firebase user the header has no profile; with one, it shows the
                // display name in the email slot and the photo under CURRENT_PROFILE_IDENTIFIER,
                // the identifier logout removes.
                if (mFirebaseUser == null) {
                    accountHeader = new AccountHeaderBuilder()
                            .withActivity(this)
                            .withSavedInstance(savedInstanceState)
                            .withHeaderBackground(R.drawable.app_logo_tv9)
                            .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_INSIDE)
                            .withAccountHeader(R.layout.account_header_layout)
                            .build();
                } else {
                    accountHeader = new AccountHeaderBuilder()
                            .withActivity(this)
                            .withSavedInstance(savedInstanceState)
                            .withHeaderBackground(R.drawable.app_logo_tv9)
                            .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_INSIDE)
                            .withAccountHeader(R.layout.account_header_layout)
                            .addProfiles(new ProfileDrawerItem()
                                    .withEmail(mFirebaseUser.getDisplayName())
                                    .withIcon(mFirebaseUser.getPhotoUrl())
                                    .withIdentifier(CURRENT_PROFILE_IDENTIFIER))
                            .build();
                }

                //Generate Navigation Drawer
                drawer = new DrawerBuilder()
                        .withActivity(this)
                        .withDisplayBelowStatusBar(true)
                        .withAccountHeader(accountHeader)
                        .withOnDrawerItemClickListener((view, drawerPosition, iDrawerItem) -> {
                            // The item is deselected first so it does not stay highlighted.
                            // Identifiers are then resolved in order: fixed actions, expandable
                            // parents, and finally menu positions decoded from the identifier;
                            // every branch returns false.
                            drawer.deselect(iDrawerItem.getIdentifier());
                            if (iDrawerItem.getIdentifier() == SETTINGS_IDENTIFIER) {
                                Commons.settingsAnalytics(mFirebaseAnalytics);
                                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                                startActivity(intent);
                                return false;
                            }
                            if (iDrawerItem.getIdentifier() == SUPPORT_INDETIFIER) {
                                Intent intent = new Intent(this, Support.class);
                                intent.putExtra("whatsapp", strWhatsapp);
                                intent.putExtra("gmail", strGmail);
                                startActivity(intent);
                                return false;
                            }
                            if (iDrawerItem.getIdentifier() == BOOKMARKED_STORIES) {
                                Intent intent = new Intent(MainActivity.this, BookmarkedStories.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                return false;
                            }
                            // Sign-in continues in onActivityResult and firebaseAuthWithGoogle,
                            // which rework the drawer on success.
                            if (iDrawerItem.getIdentifier() == GOOGLE_SIGN_IN) {
                                signIn();
                                return false;
                            }
                            // Signs out of Firebase, and of Google only while the client is
                            // connected, reconnecting it afterwards. The drawer then returns to
                            // its signed-out form: profile removed, Log out removed, sign-in item
                            // and divider inserted near the top, the reverse of
                            // firebaseAuthWithGoogle.
                            if (iDrawerItem.getIdentifier() == LOGOUT_IDENTIFIER) {
                                mFirebaseAuth.signOut();

                                if (mGoogleApiClient.isConnected()) {
                                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                                    mGoogleApiClient.disconnect();
                                    mGoogleApiClient.connect();
                                }
                                accountHeader.removeProfileByIdentifier(CURRENT_PROFILE_IDENTIFIER);
                                drawer.removeItem(LOGOUT_IDENTIFIER);
                                drawer.addItemsAtPosition(1, new PrimaryDrawerItem().withName("Sign in with Google")
                                        .withIcon(R.drawable.google_icon).withIdentifier(GOOGLE_SIGN_IN));
                                drawer.addItemsAtPosition(2, new DividerDrawerItem().withIdentifier(DIVIDER_IDENTIFIER));
                                Toast.makeText(MainActivity.this, "Logged Out Successfully", Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            // All expandable parents share HAS_SUB_CAT, so a click on one never
                            // navigates; only its sub-items, which carry band identifiers, do.
                            if (iDrawerItem.getIdentifier() == HAS_SUB_CAT) {
                                return false;
                            }

                            // Any other identifier is a menu position: below 200 it is the
                            // top-level index; from 700 to 799 it is sub-item id minus 700 of menu
                            // 0; otherwise menu id/200 and sub-item id minus that times 200. So
                            // 605 gives menu 3, sub-item 5, and 702 gives menu 0, sub-item 2. The
                            // 700 test runs first, so 700 to 799 always decode as menu 0.
                            int positionInt = Integer.parseInt(String.valueOf(iDrawerItem.getIdentifier()));

                            // Analytics only: a top-level section whose name contains live or
                            // video, ignoring case, is logged before the ad check; sub-items are
                            // logged later, and only on the no-ad path.
                            if (positionInt < 200 && response.getMenu().get(positionInt).getSection().toLowerCase().contains("live")) {
                                Commons.logMenuItemClicked(mFirebaseAnalytics,
                                        response.getMenu().get(positionInt).getSection());
                                Commons.liveTvClickedAnalytics(mFirebaseAnalytics, "menu");
                            } else if (positionInt < 200 && response.getMenu().get(positionInt).getSection().toLowerCase().contains("video")) {
                                Commons.videoClickedAnalytics(mFirebaseAnalytics, "menu");
                                Commons.logMenuItemClicked(mFirebaseAnalytics,
                                        response.getMenu().get(positionInt).getSection());
                            }

                            // When the interstitial is loaded and enabled it is shown and
                            // navigation waits: the matching flag, plus positions for categories,
                            // is stored for onAdClosed. A sub-item whose section contains live or
                            // video switches from the category flag to the live or video flag.
                            if (interstitialAd != null &&
                                    interstitialAd.isLoaded() && response != null && response.isInterstitialBannerAd()) {
                                interstitialAd.show();
                                if (positionInt < 200 && response.getMenu().get(positionInt).getSection().toLowerCase().contains("live")) {
                                    intentToLiveTVListActivity = true;
                                    return false;
                                } else if (positionInt < 200 && response.getMenu().get(positionInt).getSection().toLowerCase().contains("video")) {
                                    intentToVideoActivity = true;
                                    return false;
                                } else if (positionInt < 200 && (response.getMenu().get(positionInt).getSection().toLowerCase().contains("privacy") ||
                                        response.getMenu().get(positionInt).getSection().toLowerCase().contains("policy"))) {
                                    intentToPrivacyPolicy = true;
                                    return false;
                                } else {
                                    intentToCategoryActivity = true;
                                    fromNavDrawer = true;
                                }
                                // Same decoding as above; subPosition -1 marks a top-level item
                                // for startIntentToCategoryActivity.
                                int position, subPosition;
                                if (positionInt < 200) {
                                    position = positionInt;
                                    subPosition = -1;
                                } else {
                                    if (((positionInt) / 100) == 7) {
                                        position = 0;
                                        subPosition = positionInt - 700;
                                    } else {
                                        position = positionInt / 200;
                                        subPosition = (positionInt - (position * 200));
                                    }
                                    if (response.getMenu().get(position).getSubMenu().get(subPosition).getSection().toLowerCase().contains("live")) {
                                        intentToLiveTVListActivity = true;
                                        intentToCategoryActivity = false;
                                        return false;
                                    } else if (response.getMenu().get(position).getSubMenu().get(subPosition).getSection().toLowerCase().contains("video")) {
                                        intentToVideoActivity = true;
                                        intentToCategoryActivity = false;
                                        return false;
                                    }
                                }
                                // Stored for startIntentToCategoryActivity, which onAdClosed calls
                                // when the ad closes.
                                positionForCategoryActivity = position;
                                subPositionForCategoryActivity = subPosition;
                                return false;
                            }
                            // No ad to show, so navigation is immediate. Top-level sections
                            // containing live, video, or privacy or policy open their own screens;
                            // other top-level items are reported to comScore and Firebase and open
                            // as a category with subPosition -1.
                            if (positionInt < 200 && response.getMenu().get(positionInt).getSection().toLowerCase().contains("live")) {
                                startIntentToLiveTVListActivity();
                                return false;
                            } else if (positionInt < 200 && response.getMenu().get(positionInt).getSection().toLowerCase().contains("video")) {
                                startIntentToVideoActivity();
                                return false;
                            } else if (positionInt < 200 && (response.getMenu().get(positionInt).getSection().toLowerCase().contains("privacy") ||
                                    response.getMenu().get(positionInt).getSection().toLowerCase().contains("policy"))) {
                                startIntentToPrivacyPolicy();
                                return false;
                            } else {
                                if (positionInt < 200) {
                                    HashMap<String, String> labels = new HashMap<String, String>();
                                    labels.put("ns_category", response.getMenu().get(positionInt).getSectionName());
                                    Analytics.notifyViewEvent(labels);
                                    Commons.menuItemClickedAnalytics(mFirebaseAnalytics,
                                            response.getMenu().get(positionInt).getId(),
                                            response.getMenu().get(positionInt).getSectionName());
                                    Commons.logMenuItemClicked(mFirebaseAnalytics,
                                            response.getMenu().get(positionInt).getSection());
                                    startIntentToCategoryActivity(true, positionInt, -1);
                                } else {
                                    // Sub-items are decoded, logged, then routed by section text:
                                    // live to the live TV list, video to the video list, anything
                                    // else to a category.
                                    int position, subPosition;
                                    if (((positionInt) / 100) == 7) {
                                        position = 0;
                                        subPosition = positionInt - 700;
                                    } else {
                                        position = positionInt / 200;
                                        subPosition = (positionInt - (position * 200));
                                    }
                                    Commons.menuItemClickedAnalytics(mFirebaseAnalytics,
                                            response.getMenu().get(position).getSubMenu().get(subPosition)
                                                    .getId(),
                                            response.getMenu().get(position).getSubMenu().get(subPosition)
                                                    .getSectionName());

                                    Commons.logMenuItemClicked(mFirebaseAnalytics,
                                            response.getMenu().get(position).getSubMenu().get(subPosition).getSection());
                                    HashMap<String, String> labels = new HashMap<String, String>();
                                    labels.put("ns_category",response.getMenu().get(position).getSubMenu().get(subPosition).getSectionName());
                                    Analytics.notifyViewEvent(labels);

                                    if (response.getMenu().get(position).getSubMenu().get(subPosition).getSection().toLowerCase().contains("live")) {
                                        startIntentToLiveTVListActivity();
                                    } else {
                                        if (response.getMenu().get(position).getSubMenu().get(subPosition).getSection().toLowerCase().contains("video")) {
                                            startIntentToVideoActivity();
                                        } else {
                                            startIntentToCategoryActivity(true, position, subPosition);
                                        }
                                    }
                                }
                            }
                            return false;
                        })
                        .withSavedInstance(savedInstanceState)
                        .build();
                // Items are appended in this order: sign-in and divider when signed out,
                // Bookmarked Stories, one entry per menu item, then Settings, Support and, when
                // signed in, Log out.
                if (mFirebaseUser == null) {
                    drawer.addItem(new PrimaryDrawerItem().withName("Sign in with Google")
                            .withIcon(R.drawable.google_icon).withIdentifier(GOOGLE_SIGN_IN));
                    drawer.addItem(new DividerDrawerItem().withIdentifier(DIVIDER_IDENTIFIER));
                }
                drawer.addItem(new PrimaryDrawerItem().withName("Bookmarked Stories")
                        .withIcon(R.drawable.ic_bookmark_black).withIdentifier(BOOKMARKED_STORIES));

                // Sub-menu identifiers: 700 + index for the first menu item, menuIndex * 200 + index otherwise
                long i = 0;
                // i counts every menu item, with or without image or sub-menu, so a top-level
                // identifier always equals the item's index in response.getMenu(), which the click
                // handler indexes directly.
                for (MenuItem menuItem : response.getMenu()) {
                    String imageUrl = menuItem.getImg();
                    // URLs without https: get every http replaced by https, so a URL starting
                    // http: becomes https:. The two halves of this if differ only in whether the
                    // items get an icon.
                    if (menuItem.getImg() != null && !menuItem.getImg().isEmpty()) {
                        if (menuItem.getImg().contains("https:"))
                            imageUrl = menuItem.getImg();
                        else
                            imageUrl = menuItem.getImg().replace("http", "https");
                        if (menuItem.getIsSubMenu()) {
                            List<IDrawerItem> list = new ArrayList<>();
                            int count = 0;
                            for (SubMenu subMenu : menuItem.getSubMenu()) {
                                long identifier;
                                if (i == 0) {
                                    identifier = 700 + count;
                                    count++;
                                } else {
                                    identifier = (i * 200) + count;
                                    count++;
                                }
                                // Sub-item icons get the same https rewrite; a sub-item without an
                                // image gets no icon.
                                if (subMenu.getImg() != null && !subMenu.getImg().isEmpty()) {
                                    String subImageUrl;
                                    if (subMenu.getImg().contains("https:"))
                                        subImageUrl = subMenu.getImg();
                                    else
                                        subImageUrl = subMenu.getImg().replace("http", "https");
                                    SecondaryDrawerItem secondaryDrawerItem = new UrlSecondaryDrawerItem()
                                            .withIcon(subImageUrl).
                                                    withName(subMenu.getSectionName()).withLevel(2);
                                    list.add(secondaryDrawerItem.withIdentifier(identifier));
                                } else {
                                    SecondaryDrawerItem secondaryDrawerItem = new UrlSecondaryDrawerItem()
                                            .withName(subMenu.getSectionName()).withLevel(2);
                                    list.add(secondaryDrawerItem.withIdentifier(identifier));
                                }
                            }
                            // The parent takes HAS_SUB_CAT and cannot be selected, so it never
                            // keeps a selection highlight.
                            UrlExpandableDrawerItem expandableDrawerItem =
                                    (UrlExpandableDrawerItem) new UrlExpandableDrawerItem().withIcon(imageUrl)
                                            .withName(menuItem.getSectionName())
                                            .withIdentifier(HAS_SUB_CAT).withSelectable(false);
                            drawer.addItem(expandableDrawerItem.withSubItems(list));
                        } else {
                            UrlPrimaryDrawerItem primaryDrawerItem = (UrlPrimaryDrawerItem) new UrlPrimaryDrawerItem()
                                    .withIcon(imageUrl).withName(menuItem.getSectionName());
                            drawer.addItem(primaryDrawerItem.withIdentifier(i));
                        }
                    } else {
                        if (menuItem.getIsSubMenu()) {
                            List<IDrawerItem> list = new ArrayList<>();
                            int count = 0;
                            for (SubMenu subMenu : menuItem.getSubMenu()) {
                                long identifier;
                                if (i == 0) {
                                    identifier = 700 + count;
                                    count++;
                                } else {
                                    identifier = (i * 200) + count;
                                    count++;
                                }
                                if (subMenu.getImg() != null && !subMenu.getImg().isEmpty()) {
                                    String subImageUrl;
                                    if (subMenu.getImg().contains("https:"))
                                        subImageUrl = subMenu.getImg();
                                    else
                                        subImageUrl = subMenu.getImg().replace("http", "https");

                                    SecondaryDrawerItem secondaryDrawerItem = new UrlSecondaryDrawerItem()
                                            .withIcon(subImageUrl).
                                                    withName(subMenu.getSectionName()).withLevel(2);
                                    list.add(secondaryDrawerItem.withIdentifier(identifier));
                                } else {
                                    SecondaryDrawerItem secondaryDrawerItem = new UrlSecondaryDrawerItem()
                                            .withName(subMenu.getSectionName()).withLevel(2);
                                    list.add(secondaryDrawerItem.withIdentifier(identifier));
                                }
                            }
                            UrlExpandableDrawerItem expandableDrawerItem =
                                    (UrlExpandableDrawerItem) new UrlExpandableDrawerItem()
                                            .withName(menuItem.getSectionName())
                                            .withIdentifier(HAS_SUB_CAT).withSelectable(false);
                            drawer.addItem(expandableDrawerItem.withSubItems(list));
                        } else {
                            UrlPrimaryDrawerItem primaryDrawerItem = (UrlPrimaryDrawerItem) new UrlPrimaryDrawerItem()
                                    .withName(menuItem.getSectionName());
                            drawer.addItem(primaryDrawerItem.withIdentifier(i));
                        }
                    }
                    ++i;
                }

                // Settings and Support follow the menu entries, each after a divider.
                drawer.addItem(new DividerDrawerItem());
                drawer.addItem(new PrimaryDrawerItem().withName("Settings")
                        .withIcon(R.drawable.ic_settings_black).withIdentifier(SETTINGS_IDENTIFIER));

                drawer.addItem(new DividerDrawerItem());
                drawer.addItem(new PrimaryDrawerItem().withName("Support")
                        .withIcon(R.drawable.ic_support).withIdentifier(SUPPORT_INDETIFIER));

                if (mFirebaseUser != null)
                    drawer.addItem(new PrimaryDrawerItem().withName("Log out")
                            .withIcon(R.drawable.ic_logout).withIdentifier(LOGOUT_IDENTIFIER));

            }
        });
    }

    /**
     * setOffscreenPageLimit(0) is below ViewPager's minimum of 1, so the pager still keeps one
     * page on each side of the current one.
     */
    private void loadTabsData(DashboardResponse response) {
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), response));
        viewPager.setOffscreenPageLimit(0);
        // setupWithViewPager builds the tab strip from the adapter's page titles, so it must come
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Reloads the existing adView at the adaptive size; adView must already have been created by
     * loadData or the Cancel button, since this method does not create it.
     */
    private void loadBannerBottom() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp, the unit the adaptive banner call takes; for
     * example 1080 px at density 2.75 gives 392 dp, the cast dropping the fraction of 392.7.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Returns a copy of the list with duplicate entries removed, keeping the first occurrence order.
     *
     * @param list of categorized articles.
     * @param <CategoryItemClass> type of the list elements
     * @return list without duplicates
     */
    public static <CategoryItemClass> ArrayList<CategoryItemClass> removeDuplicates(List<CategoryItemClass> list) {

        // Duplicates are detected with contains, that is with equals, so types without their own
        // equals are compared by identity. Each element scans the list built so far, so cost grows
        // with the square of the size; [a, b, a, c] yields [a, b, c].
        ArrayList<CategoryItemClass> lst = new ArrayList<>();
        for (CategoryItemClass itemClass : list) {
            if (!lst.contains(itemClass)) {
                lst.add(itemClass);
            }
        }

        return lst;
    }

    /**
     * UPDATE tries the store app URI first; when no activity handles it the exception is caught
     * and the web store page is tried, and if that also fails the dialog is dismissed. CANCEL just
     * closes the dialog and the app carries on.
     */
    private void showFlexibleUpdate() {
        new AlertDialog.Builder(MainActivity.this)
                .setIcon(R.drawable.app_logo_tv9)
                .setTitle("New update available")
                .setMessage("There is a new update available.")
                .setPositiveButton("UPDATE", (dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (Exception ignored) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        } catch (Exception ignored1) {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Not cancelable and without a negative button, so back and outside touches cannot close it;
     * UPDATE tries the store in the same two steps as showFlexibleUpdate.
     */
    private void showForceUpdate() {

        new AlertDialog.Builder(MainActivity.this)
                .setIcon(R.drawable.app_logo_tv9)
                .setCancelable(false)
                .setTitle("New update available")
                .setMessage("There is a new update available. App won't work unless you update it.")
                .setPositiveButton("UPDATE", (dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (Exception ignored) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        } catch (Exception ignored1) {
                            dialog.dismiss();
                        }
                    }
                }).create().show();
    }

    /**
     * Uses the mGoogleApiClient built in onCreate; the result returns through onActivityResult
     * with RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request is handled. On success the account goes to
        // firebaseAuthWithGoogle, and the client's default account is cleared so the next sign-in
        // shows the account picker again.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.e("Failed", result.getStatus().getStatusCode() + "f");
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null)
                    firebaseAuthWithGoogle(account);
                if (mGoogleApiClient.isConnected())
                    mGoogleApiClient.clearDefaultAccountAndReconnect();
            } else {
                Log.e("MainActivity", "Google Sign-In failed.");
                Toast.makeText(MainActivity.this, "Authentication failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Exchanges the account's id token for a Firebase credential and signs in asynchronously. On
     * success the drawer takes the signed-in form, profile added, sign-in item and divider
     * removed, Log out appended; accountHeader and drawer exist by then because the sign-in item
     * lives in the drawer loadData built.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("MainActivity", "firebaseAuthWithGooogle:" + acct.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mFirebaseAuth.signInWithCredential(credential).addOnCompleteListener(MainActivity.this, task -> {
            Log.d("MainActivity", "signInWithCredential:onComplete:" + task.isSuccessful());
            if (!task.isSuccessful()) {
                Log.w("MainActivity", "signInWithCredential", task.getException());
                Toast.makeText(MainActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity.this, "Logged in successfully", Toast.LENGTH_SHORT).show();
                FirebaseUser currentUser = mFirebaseAuth.getCurrentUser();
                if (currentUser == null)
                    return;
                accountHeader.addProfiles(new ProfileDrawerItem()
                        .withEmail(currentUser.getDisplayName())
                        .withIcon(currentUser.getPhotoUrl())
                        .withIdentifier(CURRENT_PROFILE_IDENTIFIER));
                drawer.removeItem(GOOGLE_SIGN_IN);
                drawer.removeItem(DIVIDER_IDENTIFIER);
                drawer.addItem(new PrimaryDrawerItem().withName("Log out")
                        .withIcon(R.drawable.ic_logout).withIdentifier(LOGOUT_IDENTIFIER));
            }
        });
    }

    /**
     * Starts or switches the full-screen player to one video built from the stored URL template
     * and videoId. Every failure inside is caught and only logged.
     */
    private void startIntentToVODActivity() {
        try {
            ArrayList<VODModel> mVODModels = new ArrayList<>();
            String title = Application.appChannelName;
            if (titleForVODActivity != null && !titleForVODActivity.isEmpty())
                title = titleForVODActivity;
            // The template comes from prefManager. On onCreate's notification path the observer
            // has not run yet, because LiveData waits for the activity to start, so this is the
            // value stored from an earlier response.
            videoUrl = prefManager.getvideoUrl();

            if (videoUrl != null) {
                // Any http: in the template becomes https:.
                if (videoUrl.contains("http:"))
                    videoUrl = videoUrl.replace("http:", "https:");
            }

            Log.e("VideoId", "startIntentToVODActivity");
            Commons.videoClickedAnalytics(mFirebaseAnalytics, "notification");
            mVODModels.clear();
            // The text video_id in the template is replaced by the id, so a template a/video_id/b
            // with id 42 becomes a/42/b. A null template throws here, the catch logs it, and
            // nothing plays.
            mVODModels.add(new VODModel(title, videoUrl.replace("video_id",videoId) ,"", videoId));

            // Nothing starts while VideoPlayerActivity.isCustomVODPlaying is set. Otherwise, if
            // the player reports it is ready for a new video, the list is handed to it; if not,
            // VODFullScreenActivity starts with the list as the vodList extra.
            if (!VideoPlayerActivity.isCustomVODPlaying) {
                if (videoUrl != null) {

                    vodTv = new VODFullScreenActivity();

                    if (vodTv.isPlayerReadyForNewVideo() ) {
                        vodTv.changeVideoFromVODFullScreenActivity(Application.appChannelName,mVODModels);
                    } else {
                        Intent intent = new Intent(this, VODFullScreenActivity.class);
                        intent.putExtra("channelName", Application.appChannelName);
                        intent.putExtra("packageName", getPackageName());
                        intent.putExtra("vodList", mVODModels);
                        startActivity(intent);
                    }
                }
            }

            // Logged even when isCustomVODPlaying prevented playback.
            Commons.logVideoPlayed(FirebaseAnalytics.getInstance(MainActivity.this), "notification", title, videoId);
            HashMap<String, String> labels = new HashMap<String, String>();
            labels.put("ns_category", "Video");

            Analytics.notifyViewEvent(labels);
        } catch (Exception e) {
            Log.e("VideoId", "Exception" + e);
        }

    }

    /**
     * Sends titles to the custom toolbar TextView instead of the base implementation; tvTitle is
     * null before ButterKnife.bind, so calls made earlier are ignored.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    /**
     * Precedence: a loaded exit interstitial, whose callbacks then open the exit dialog; the
     * account header's profile list; an open drawer; otherwise the exit dialog. Any exception on
     * the way also ends in the exit dialog.
     */
    @Override
    public void onBackPressed() {
        try {
            if (prefManager.shouldShowExitInterstitialAd() && exitInterstitialAd != null && exitInterstitialAd.isLoaded()) {
                exitInterstitialAd.show();
                // Setting this after show() is enough because the ad's callbacks arrive later on
                // the main thread.
                closeApp = true;
            } else {
                if (accountHeader != null && accountHeader.isSelectionListShown()) {
                    accountHeader.toggleSelectionList(this);
                    return;
                }

                if (drawer != null && drawer.isDrawerOpen()) {
                    drawer.closeDrawer();
                } else {
                    exitDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exitDialog();
        }

    }

    /**
     * Builds a title-less, non-cancelable dialog, so only its two buttons close it. It shows the
     * native exit ad when enabled with a non-empty id, else the rectangle banner when enabled,
     * else no ad; the separator viewExit is visible only next to an ad.
     */
    private void exitDialog() {

        Dialog dialog = new Dialog(MainActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);

        Button dialogBtnExit = dialog.findViewById(R.id.buttonExit);
        Button dialogBtnCancel = dialog.findViewById(R.id.buttonCancel);
        FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
        RelativeLayout adViewContainer = dialog.findViewById(R.id.adViewExit);
        View view = dialog.findViewById(R.id.viewExit);

        try {

            if (response != null && response.enableAppexitNativeAdvancedAd() && !response.getAdmobAppexitNativeAdvancedAdId().isEmpty()) {
                // With no native ad yet, one is requested, but it arrives later:
                // adViewNativeAdvance is still null at addView, which throws, and the inner catch
                // hides viewExit. The ad then loaded is used by the next dialog.
                if(adViewNativeAdvance==null)
                    callAdvanceNativeExitAd();
                try {
                    // The same ad view is reused across dialogs and a view can have only one
                    // parent, hence the clearing before adding.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adViewNativeAdvance);
                    view.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    view.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // The bottom banner is hidden while the native ad is in the dialog; Cancel creates
                // a new one.
                adContainer.setVisibility(View.GONE);
            } else {
                if (response != null && response.isAppexitRectangleBannerAd()) {

                    // The banner loaded in loadData is attached here and detached by either
                    // button, because a view still inside a parent cannot be added to the next
                    // dialog.
                    adViewContainer.addView(adViewExitRectangularAd);
                    adViewContainer.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    if (!adViewExitRectangularAd.isEnabled()) {
                        adViewContainer.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                } else {
                    adViewContainer.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }
                frameLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Detaches the ad view, cancels the dialog and calls super.onBackPressed, which skips this
        // class's override and finishes the activity in the usual way.
        dialogBtnExit.setOnClickListener(v -> {
            if (response != null && response.enableAppexitNativeAdvancedAd()) {
                try {
                    frameLayout.removeView(adViewNativeAdvance);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else if (response != null && response.isAppexitRectangleBannerAd() && !response.enableAppexitNativeAdvancedAd()) {
                try {
                    adViewContainer.removeView(adViewExitRectangularAd);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog.cancel();
            super.onBackPressed();
        });

        // Requests a new exit interstitial when none is loaded or loading, so the next back press
        // can show one, and detaches the ad view so the next dialog can reuse it.
        dialogBtnCancel.setOnClickListener(v -> {
            if (response != null && response.enableAppexitNativeAdvancedAd()) {
                try {

                    if (prefManager.shouldShowExitInterstitialAd() && exitInterstitialAd != null && !exitInterstitialAd.isLoading()
                            && !exitInterstitialAd.isLoaded())
                        exitInterstitialAd.loadAd(new AdRequest.Builder().build());
                    frameLayout.removeView(adViewNativeAdvance);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (response != null && response.isAppexitRectangleBannerAd() && !response.enableAppexitNativeAdvancedAd()) {
                try {
                    if (prefManager.shouldShowExitInterstitialAd() && exitInterstitialAd != null && !exitInterstitialAd.isLoading()
                            && !exitInterstitialAd.isLoaded())
                        exitInterstitialAd.loadAd(new AdRequest.Builder().build());

                    adViewContainer.removeView(adViewExitRectangularAd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // A new bottom banner is created and added to the container on Cancel, in place of
                // the one shown before.
                if (response != null && response.isBottomBannerAd()) {
                    adRequest = new AdRequest.Builder().build();

                    if (adView != null) {
                        adContainer.removeView(adView);
                        adView.destroy();
                    }

                    adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);

                    adView.setAdUnitId(response.getAdmobBottomBannerAdId());

                    adContainer.addView(adView);
                    adView.loadAd(adRequest);

                    adContainer.setVisibility(View.VISIBLE);
                    if (!adContainer.isEnabled())
                        adContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            dialog.cancel();
        });

        dialog.show();

    }

    /**
     * Requests one native ad whose video starts muted, using the exit unit id from response, so
     * response must already be set. A loaded ad replaces the previous ad and view, both destroyed;
     * a failure is only logged and any earlier view stays in use.
     */
    private void callAdvanceNativeExitAd() {
        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, response.getAdmobAppexitNativeAdvancedAdId());

        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = unifiedNativeAd;
            // Inflated without a parent so exitDialog can place it in the dialog's frame later.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.new_advance_native_ad_exit_layout, null);

            populateUnifiedNativeAdView(unifiedNativeAd, adView);
            if (adViewNativeAdvance != null)
                adViewNativeAdvance.destroy();
            adViewNativeAdvance = adView;

        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("MainActivity: ", "Failed to load native advance ad: "
                        + loadAdError.getMessage());
            }

        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view, fills or hides them, and binds the ad last.
     * Missing optional assets are set INVISIBLE, keeping their space, or GONE, collapsing it.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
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
            // Setting the icon is wrapped so a failing drawable hides the icon instead of stopping
            // population before setNativeAd.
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
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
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
     * Connects the sign-in client if onCreate managed to build it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    /**
     * Disconnects only a connected client, since onPause may already have disconnected it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected())
                mGoogleApiClient.disconnect();
        }
    }

    /**
     * Pauses the bottom banner and, when connected, removes the client's auto-management and
     * disconnects it; after that, the connect in onStart is what reconnects it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.stopAutoManage(this);
                mGoogleApiClient.disconnect();
            }
        }

    }

    /**
     * Resumes the banner paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();

    }

    /**
     * Value handed to startIntentToCategoryActivity when a category start waits for the
     * interstitial; the drawer handler sets it true before showing the ad.
     */
    private boolean fromNavDrawer;

    /**
     * Passes the dashboard response as the response extra to the live TV list.
     */
    private void startIntentToLiveTVListActivity() {
        Intent intent = new Intent(MainActivity.this, LiveTvActivity.class);
        intent.putExtra("response", response);
        startActivity(intent);
    }

    /**
     * Passes the response and from_nav_drawer as the string false; startIntentToCategoryActivity
     * puts a boolean under the same key for SectionsActivity.
     */
    private void startIntentToVideoActivity() {
        Intent intent = new Intent(MainActivity.this, VideoActivity.class);
        intent.putExtra("response", response);
        intent.putExtra("from_nav_drawer", "false");
        startActivity(intent);
    }

    /**
     * An entry whose webView is non-empty and url empty opens that page in WebViewActivity under
     * its section name; anything else opens SectionsActivity with position, sub_position (-1 for
     * top-level), response and from_nav_drawer. For example menu 2, sub-item 4 with webView set
     * and url empty opens the page, and with url set goes to SectionsActivity.
     */
    private void startIntentToCategoryActivity(boolean fromNavDrawer, int position, int subPosition) {
        if (subPosition != -1) {
            if (!response.getMenu().get(position).getSubMenu().get(subPosition).getWebView().isEmpty() &&
                    response.getMenu().get(position).getSubMenu().get(subPosition).getUrl().isEmpty()) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("web_link", response.getMenu().get(position).getSubMenu().get(subPosition).getWebView());
                intent.putExtra("title", response.getMenu().get(position).getSubMenu().get(subPosition).getSectionName());
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, SectionsActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("response", response);
                intent.putExtra("sub_position", subPosition);
                intent.putExtra("from_nav_drawer", fromNavDrawer);
                startActivity(intent);
            }
        } else {
            if (!response.getMenu().get(position).getWebView().isEmpty() &&
                    response.getMenu().get(position).getUrl().isEmpty()) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("web_link", response.getMenu().get(position).getWebView());
                intent.putExtra("title", response.getMenu().get(position).getSectionName());
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, SectionsActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("sub_position", subPosition);
                intent.putExtra("response", response);
                intent.putExtra("from_nav_drawer", fromNavDrawer);
                startActivity(intent);
            }

        }
    }

    /**
     * Opens privacyPolicyLink with no title extra.
     */
    private void startIntentToPrivacyPolicy() {
        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
        intent.putExtra("web_link", privacyPolicyLink);
        startActivity(intent);

    }

    /**
     * Does nothing when specialWebViewUrl is null or empty.
     */
    private void startIntentToSpecialWebView() {
        if (specialWebViewUrl != null && !specialWebViewUrl.isEmpty()) {
            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
            intent.putExtra("web_link", specialWebViewUrl);
            startActivity(intent);
        }
    }

    /**
     * Removes the LiveData observer, empties the static sections list shared with other instances,
     * clears the tab and pager views, stops the network monitor started in loadCompleteData and
     * calls EvvolinStatusInit.stopCasting.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mainNewsViewModel != null && mainNewsViewModel.getData() != null)
            mainNewsViewModel.getData().removeObservers(this);

        if (sections != null)
            sections.clear();

        if (tabLayout != null)
            tabLayout.removeAllViews();

        if (viewPager != null)
            viewPager.removeAllViews();

        EvvolinNetworkManager.from(this).stop();

        EvvolinStatusInit.stopCasting();

    }

    /**
     * Menu and sub-menu positions for a category start waiting on the interstitial; a subposition
     * of -1 means a top-level item.
     */
    private int positionForCategoryActivity;
    private int subPositionForCategoryActivity;

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d("MainActivity", "onConnectionFailed:" + connectionResult);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each action needs something loadData provides: the drawer toggle needs the drawer, search
     * needs searchApiUrl, live TV needs response. Before the first dashboard load all three taps
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_drawer_toggle:
                if (drawer != null) {
                    if (drawer.isDrawerOpen()) {
                        drawer.closeDrawer();
                        Commons.logMenuClicked(mFirebaseAnalytics, "close");
                    } else {
                        drawer.openDrawer();
                        Commons.logMenuClicked(mFirebaseAnalytics, "open");
                    }
                }
                break;
            case R.id.search_button:
                if (searchApiUrl != null && !searchApiUrl.isEmpty()) {

                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    intent.putExtra("search_api_url", searchApiUrl);
                    intent.putExtra("posts_api_suffix", postsApiSuffix);
                    startActivity(intent);
                    Commons.logSearchClicked(mFirebaseAnalytics);
                }
                break;
            case R.id.live_tv_image:
                if (response != null) {
                    Intent intent = new Intent(MainActivity.this, LiveTvActivity.class);
                    intent.putExtra("response", response);
                    startActivity(intent);
                    Commons.liveTvClickedAnalytics(mFirebaseAnalytics, "toolbar");
                    Commons.logLiveTvClicked(mFirebaseAnalytics);
                }
                break;
        }
    }

    /**
     * Emptying the bundle after the base class fills it means a recreated activity receives an
     * empty savedInstanceState: no fragment, view or drawer state is restored, and the screen is
     * rebuilt by the normal onCreate flow.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Shows the top WebView container and loads the response's home-top URL with JavaScript, DOM
     * storage, database storage and third-party cookies on. The second setMixedContentMode call
     * replaces the first, so compatibility mode is the one in effect. Any exception hides the
     * container again.
     */
    private void loadWebView() {
        try {
            rootWeb.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setWebViewClient(new myWebClient(this) {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public Bitmap getDefaultVideoPoster() {
                    try {
                        return super.getDefaultVideoPoster();
                    } catch (Exception e) {
                        return BitmapFactory.decodeResource(
                                MainActivity.this.getResources(), R.drawable.ic_image);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    super.onProgressChanged(view, newProgress);
                }

            });
            webView.getSettings().setBuiltInZoomControls(false);
            // loadUrl does not go through shouldOverrideUrlLoading, so this first page loads in
            // the home WebView; only navigations the page starts afterwards are redirected.
            webView.loadUrl(response.getWebviewHomeTopUrl());
        } catch (Exception e) {
            rootWeb.setVisibility(View.GONE);
        }
    }

    /**
     * Every navigation a page starts opens in WebViewActivity titled with the channel name, and
     * returning true stops the WebView loading it, so the view keeps its first page. The stored
     * context must be able to start an activity without a new-task flag; here it is MainActivity.
     */
    public static class myWebClient extends WebViewClient {
        Context context;

        public myWebClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_link", url);
            intent.putExtra("title", Application.appChannelName);
            context.startActivity(intent);
            return true;
        }
    }

}
