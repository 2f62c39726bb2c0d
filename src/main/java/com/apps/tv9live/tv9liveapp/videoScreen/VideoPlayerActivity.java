/*
 * Plays one video-on-demand item in a screen that shows the player, its title, its description, a
 * publish-date and duration line, and up to three banner ads. onCreate parses the JSON list passed
 * in the intent, takes its first entry (turning http: into https:), hands it to a VODPlayerManager
 * and builds whichever banners PrefManager allows. The lifecycle callbacks pause, resume and
 * release that manager, with separate branches for picture-in-picture. onConfigurationChanged
 * sizes the player to 32% of screen height in portrait and to near full height in landscape. The
 * manager, the text values and the PIP flag are static, so changeVideo can update them and
 * onResume redraws them.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.floatingPlayer.FloatingEvvolinPlayer;
import com.evvolin.livemidroll.evvolinPlayerManager.VODPlayerManager;
import com.evvolin.model.VODModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.ScreenReceiver;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VideoPlayerActivity extends AppCompatActivity {

    @BindView(R.id.video_description_text)
    TextView videoDescriptionText;
    @BindView(R.id.video_details_text)
    TextView videoDetailsText;
    @BindView(R.id.share_button)
    ImageView shareButton;
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_details_layout)
    RelativeLayout videoDetailsLayout;
    @BindView(R.id.adViewVidLandscape)
    RelativeLayout adContainerLandscape;
    @BindView(R.id.adViewVidTop)
    RelativeLayout adContainerTop;
    /**
     * Not bound by ButterKnife; onCreate looks it up with findViewById instead.
     */
    RelativeLayout adContainerOut;
    @BindView(R.id.imageViewVideoBack)
    ImageView imageViewVideoBack;
    @BindView(R.id.viewToolbar)
    View viewToolbar;

    private AdView adViewTop;
    private AdView adViewLandscape;
    private AdView adViewOut;

    private boolean isLandscapeBannerVisible;
    /**
     * Holds only the single entry built from mList[0]; this list is what the player manager
     * receives.
     */
    private ArrayList<VODModel> listOfVOD;
    private static final String TAG = VideoPlayerActivity.class.getSimpleName() + "PD--";
    private ConstraintLayout parentPlayerView;
    private PlayerView playerView;

    /**
     * Filled by getVodList from the intent's JSON; only its first entry is played.
     */
    private ArrayList<VODModel> mList = new ArrayList<>();
    private static String description;
    private static String pubDate;
    private static int minutes;
    private int seconds;
    private int hrs;
    private boolean isInLandscape = false;
    private static String title;

    /**
     * Static, so it outlives this instance; onDestroy and the delayed task in onStop set it back
     * to null after release.
     */
    private static VODPlayerManager vodPlayerManager = null;
    /**
     * Set when entering picture-in-picture; it is cleared only in onResume, or implicitly when the
     * process restarts.
     */
    private static boolean isInPIPMode = false;

    private PrefManager prefManager;

    /**
     * True from player creation in onCreate until onDestroy.
     */
    public static boolean isCustomVODPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        prefManager = new PrefManager(this);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        adContainerOut = findViewById(R.id.adViewOut);
        try {
            imageViewVideoBack.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_white, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        listOfVOD = new ArrayList<>();
        playerView = findViewById(R.id.vod_player_view_new);
        parentPlayerView = findViewById(R.id.constraintLayout);
        clickListenerMethod();

        ConstraintLayout.LayoutParams paramsControl = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
        // The portrait player height is 32% of the display height, for example 640 px on a 2000 px
        // tall screen; the same value also caps the height.
        paramsControl.height = (int) (Util.getDisplayMetrics(this).heightPixels * 0.32);
        parentPlayerView.setLayoutParams(paramsControl);
        parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(this).heightPixels * 0.32));

        String channelName = getIntent().getStringExtra("ChannelName");
        String jsonInput = getIntent().getStringExtra("vod_url_list");
        // The vod_url_list extra must hold a JSON array with at least one entry, or mList.get(0)
        // below throws.
        getVodList(jsonInput);

        listOfVOD.clear();
        String videoURL = "";
        if (mList.get(0).getVideoUrl().contains("http:")) {
            videoURL = mList.get(0).getVideoUrl().replace("http:", "https:");
        } else
            videoURL = mList.get(0).getVideoUrl();
        listOfVOD.add(new VODModel(mList.get(0).getTitle(), videoURL, mList.get(0).getThumnailUrl(), mList.get(0).getVidId()));

        description = getIntent().getStringExtra("description");
        pubDate = getIntent().getStringExtra("pub_date");
        title = mList.get(0).getTitle();

        videoTitle.setText(title);
        videoDescriptionText.setText(description);
        videoDescriptionText.setMovementMethod(new ScrollingMovementMethod());

        shareButton.setVisibility(View.GONE);

        // Duration is in seconds and defaults to 1 when the extra is missing. For 3725: minutes =
        // 62 and seconds = 5, then hrs = 1 and minutes = 2, giving 01:02:05.
        minutes = getIntent().getIntExtra("duration", 1) / 60;
        hrs = 0;
        seconds = getIntent().getIntExtra("duration", 1) % 60;
        if (minutes >= 60) {
            hrs = minutes / 60;
            minutes = minutes % 60;
        }
        String secondsString = String.format("%02d", seconds);
        String minutesString = String.format("%02d", minutes);
        String hrsString = String.format("%02d", hrs);

        String videoDetailsString = "";
        // The hour field is shown only when it is non-zero, so 125 seconds displays as 02:05.
        if (hrs == 0) {
            videoDetailsString = "Published on " + pubDate + " | " + "Duration: " + minutesString + ":" + secondsString;
        } else
            videoDetailsString = "Published on " + pubDate + " | " + "Duration: " + hrsString + ":" + minutesString + ":" + secondsString;

        videoDetailsText.setText(videoDetailsString);

        // Set before the manager is built; onDestroy sets it back to true.
        EvvolinConstants.isPlayerReleased = false;

        vodPlayerManager = new VODPlayerManager(VideoPlayerActivity.this, channelName, playerView, listOfVOD);
        isCustomVODPlaying = true;

        // Each banner is created and loaded only when its PrefManager flag allows it, so each
        // AdView field may stay null. A disabled AdView hides its container at once.
        if (prefManager.shouldShowBannerAd()) {
            AdRequest adRequestOut = new AdRequest.Builder().build();
            adViewOut = new AdView(this);
            adViewOut.setAdSize(AdSize.SMART_BANNER);
            adViewOut.setAdUnitId(prefManager.getBannerAdId());
            adContainerOut.addView(adViewOut);
            adViewOut.loadAd(adRequestOut);
            adContainerOut.setVisibility(View.VISIBLE);
            if (!adViewOut.isEnabled())
                adContainerOut.setVisibility(View.GONE);
        } else {
            adContainerOut.setVisibility(View.GONE);
        }

        // The landscape banner is loaded now but its container is not made visible here;
        // onConfigurationChanged shows it only in landscape, and only when this flag is still
        // true.
        if(prefManager.shouldShowVodLandscapeBannerAd()) {
            AdRequest adRequestOut = new AdRequest.Builder().build();
            adViewLandscape = new AdView(this);
            adViewLandscape.setAdSize(AdSize.SMART_BANNER);
            adViewLandscape.setAdUnitId(prefManager.getVodLandscapeBannerAdId());
            adContainerLandscape.addView(adViewLandscape);
            adViewLandscape.loadAd(adRequestOut);
            isLandscapeBannerVisible = true;
            if (!adViewLandscape.isEnabled()) {
                adContainerLandscape.setVisibility(View.GONE);
                isLandscapeBannerVisible = false;
            }
        } else {
            adContainerLandscape.setVisibility(View.GONE);
            isLandscapeBannerVisible = false;
        }

        if (prefManager.shouldShowTopBannerAd()) {
            AdRequest adRequestOut = new AdRequest.Builder().build();
            adViewTop = new AdView(this);
            adViewTop.setAdSize(AdSize.SMART_BANNER);
            adViewTop.setAdUnitId(prefManager.getTopBannerAdId());
            adContainerTop.addView(adViewTop);
            adViewTop.loadAd(adRequestOut);
            adContainerTop.setVisibility(View.VISIBLE);
            if (!adViewTop.isEnabled())
                adContainerTop.setVisibility(View.GONE);
        } else {
            adContainerTop.setVisibility(View.GONE);
        }
    }

    // Load an ad into the AdMob banner view.
    private void loadBannerTop() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adSize to use based on the screen width.
        AdSize adSize = getAdSize();

        // Set the adSize on the AdMob banner.
        adViewTop.setAdSize(adSize);


        // Start loading the ad for the banner.
        adViewTop.loadAd(adRequest);
    }

    /**
     * Same as the other loaders, for the landscape banner; it needs adViewLandscape, which exists
     * only if onCreate created it.
     */
    private void loadBannerLandscape() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adSize to use based on the screen width.
        AdSize adSize = getAdSize();

        // Set the adSize on the AdMob banner.
        adViewLandscape.setAdSize(adSize);


        // Start loading the ad for the banner.
        adViewLandscape.loadAd(adRequest);
    }

    // Load an ad into the AdMob banner view.
    private void loadBannerBottom() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adSize to use based on the screen width.
        AdSize adSize = getAdSize();

        // Set the adSize on the AdMob banner.
        adViewOut.setAdSize(adSize);


        // Start loading the ad for the banner.
        adViewOut.loadAd(adRequest);
    }

    // Determine the screen width (in dp) to use for the ad width.
    private AdSize getAdSize() {
        // Converts the screen width from pixels to dp for the adaptive size. For example, 1080 px
        // at density 2.625 gives 411 dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void clickListenerMethod() {
        imageViewVideoBack.setOnClickListener(view -> onBackPressed());
    }


    /**
     * Replaces mList with the parsed array; the TypeToken keeps the generic element type so Gson
     * builds VODModel objects.
     */
    private void getVodList(String jsonInput) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<VODModel>>() {
        }.getType();
        mList.clear();
        mList.addAll(gson.fromJson(jsonInput, type));
    }

    private void fullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode hides the navigation bar until the user swipes; this is
            // skipped below API 19.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void normalScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Despite its name, this returns true whenever a player manager exists, in or out of
     * picture-in-picture.
     */
    public boolean isVideoInPipMode() {
        if (null != vodPlayerManager) {
            return true;
        } else return false;
    }

    /**
     * Switches playback through the existing manager and only updates the shared text and duration
     * values. The views keep their old text until onResume draws them; nothing happens when no
     * manager exists.
     */
    public void changeVideo(String channelName, ArrayList<VODModel> videoList, String desc, int duration, String publishDate) {
        Log.d(TAG, "changeVideoFromVODFullScreenActivity " + vodPlayerManager);
        if (vodPlayerManager != null) {
            vodPlayerManager.changeWithNewVOD(channelName, videoList, false);
            Log.d(TAG, "changeVideoFromVODFullScreenActivity " + "inside");
            description = desc;
            pubDate = publishDate;
            // videoList must not be empty; its first title becomes the shown title.
            title = videoList.get(0).getTitle();
            hrs = 0;
            minutes = duration / 60;
            seconds = duration % 60;
            if (minutes >= 60) {
                hrs = minutes / 60;
                minutes = minutes % 60;
            }
            Log.d(TAG, "changeVideoFromVODFullScreenActivity " + "inside"+duration);

        }
    }

    /**
     * Returns whatever the manager's resetPlayer reports, or false when there is no manager.
     */
    public boolean isPlayerReadyForNewVideo() {
        Log.d(TAG, "isPlayerReadyForNewVideo " + vodPlayerManager);
        if (vodPlayerManager != null) {
            Log.d(TAG, "isPlayerReadyForNewVideo " + "inside");
            return vodPlayerManager.resetPlayer();
        }
        return false;
    }

    private void playNextVideo() {
        Log.d(TAG, "playNextVideoFromVODFullScreenActivity " + vodPlayerManager);
        if (vodPlayerManager != null) {
            Log.d(TAG, "playNextVideoFromVODFullScreenActivity " + "inside");
            vodPlayerManager.playNextFromOutside();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the static text values, so changes made by changeVideo appear here when the
        // screen returns.
        videoTitle.setText(title);
        videoDescriptionText.setText(description);
        String secondsString = String.format("%02d", seconds);
        String minutesString = String.format("%02d", minutes);
        String hrsString = String.format("%02d", hrs);

        String videoDetailsString = "";
        if (hrs == 0) {
            videoDetailsString = "Published on " + pubDate + " | " + "Duration: " + minutesString + ":" + secondsString;
        } else
            videoDetailsString = "Published on " + pubDate + " | " + "Duration: " + hrsString + ":" + minutesString + ":" + secondsString;
        videoDetailsText.setText(videoDetailsString);
        // With PIP permission and PIP support on API 24+, returning from picture-in-picture only
        // clears the flag instead of resuming, since playback was never paused there. Otherwise
        // the player resumes.
        if (null != vodPlayerManager && vodPlayerManager.hasPIPModePermission(VideoPlayerActivity.this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onResume+ PIP mode");
            if (!isInPIPMode)
                vodPlayerManager.resumePlayer();
            else isInPIPMode = false;
        } else if (null != vodPlayerManager) {
            vodPlayerManager.resumePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != vodPlayerManager && vodPlayerManager.hasPIPModePermission(VideoPlayerActivity.this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onPause+ PIP mode");
            // While the activity is in picture-in-picture, playback keeps running; it pauses only
            // when the activity is truly hidden.
            if (!isInPictureInPictureMode()) {
                vodPlayerManager.pausePlayer();
            }
        } else {
            Log.d(TAG, "onPause+ PIP mode else");
            if (null != vodPlayerManager) {
                vodPlayerManager.pausePlayer();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Waits 1.5 s before acting. If the screen was on and the activity had been in
        // picture-in-picture, closing that window releases the player and removes the task. If the
        // screen was off, the player is only paused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ScreenReceiver.wasScreenOn) {
                    if (null != vodPlayerManager && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPIPMode) {
                        Log.d(TAG, "onStop isInPIPMode");
                        vodPlayerManager.release();
                        vodPlayerManager = null;
                        // The manager is nulled first, so onDestroy, which runs after this finish,
                        // skips a second release.
                        finishAndRemoveTask();
                    }
                } else {
                    if (null != vodPlayerManager) {
                        vodPlayerManager.pausePlayer();
                    }
                }
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isCustomVODPlaying = false;
        EvvolinConstants.isPlayerReleased = true;

        if (null != vodPlayerManager) {
            vodPlayerManager.release();
            vodPlayerManager = null;
        }
        // The banners exist only where their flags let onCreate make them.
        for (AdView banner : new AdView[]{adViewTop, adViewLandscape, adViewOut}) {
            if (null != banner) {
                banner.destroy();
            }
        }

        // finishAndRemoveTask needs API 21, so older devices only finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAndRemoveTask();
        EvvolinNetworkManager.from(VideoPlayerActivity.this).stop();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // isInLandscape is set by onConfigurationChanged; in that state back leaves the player's
        // full-screen mode instead of closing the screen. It needs a live manager.
        if (isInLandscape) {
            vodPlayerManager.closeFullScreenMode(this, playerView, playerView.getOverlayFrameLayout());
            isInLandscape = false;
        } else super.onBackPressed();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Dereferences vodPlayerManager once PIP is enabled in prefs, so it relies on a manager
        // existing. It leaves full-screen mode before the floating player is created.
        if (prefManager.enablePlayerPip() &&
                vodPlayerManager.hasPIPModePermission(VideoPlayerActivity.this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            vodPlayerManager.closeFullScreenMode(this, playerView, playerView.getOverlayFrameLayout());
            new FloatingEvvolinPlayer(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are ignored while the PIP flag is set, so the PIP layout is not
        // overwritten.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isInPIPMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
                Log.d(TAG, "PIP Mode");
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                parentPlayerView.setLayoutParams(params);
            } else {
                // With a visible landscape banner, the player takes 86% of the height and has 7%
                // padding top and bottom. On a 1080 px tall screen that is 928 px of height and 75
                // px of padding on each side. Without the banner, the player fills the full
                // height.
                if(isLandscapeBannerVisible && null!=adContainerLandscape
                        && adContainerLandscape.isEnabled()) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                params.height = (int) (Util.getDisplayMetrics(this).heightPixels * 0.86);
                parentPlayerView.setLayoutParams(params);
                parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(this).heightPixels * 0.86));
                int paddingPlayerView = (int) (Util.getDisplayMetrics(this).heightPixels * 0.07);
                playerView.setPadding(0, paddingPlayerView, 0, paddingPlayerView);
                adContainerLandscape.setVisibility(View.VISIBLE);
                } else {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                    params.height = Util.getDisplayMetrics(this).heightPixels;
                    parentPlayerView.setLayoutParams(params);
                    parentPlayerView.setMaxHeight(Util.getDisplayMetrics(this).heightPixels);
                }
                // Landscape hides the text, the top and bottom banners, the back button and the
                // toolbar; portrait restores them.
                isInLandscape = true;
                videoDetailsText.setVisibility(View.GONE);
                videoDescriptionText.setVisibility(View.GONE);
                videoDetailsLayout.setVisibility(View.GONE);
                adContainerTop.setVisibility(View.GONE);
                adContainerOut.setVisibility(View.GONE);
                imageViewVideoBack.setVisibility(View.GONE);
                viewToolbar.setVisibility(View.GONE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isInPIPMode) {
            // Portrait always shows the top and bottom ad containers, even when onCreate hid them
            // because their banners were not allowed.
            ConstraintLayout.LayoutParams paramsControl = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
            paramsControl.height = (int) (Util.getDisplayMetrics(this).heightPixels * 0.32);
            parentPlayerView.setLayoutParams(paramsControl);
            parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(this).heightPixels * 0.32));
            playerView.setPadding(0, 0, 0, 0);
            adContainerLandscape.setVisibility(View.GONE);
            adContainerOut.setVisibility(View.VISIBLE);
            adContainerTop.setVisibility(View.VISIBLE);

            videoDetailsText.setVisibility(View.VISIBLE);
            videoDescriptionText.setVisibility(View.VISIBLE);
            videoDetailsLayout.setVisibility(View.VISIBLE);
            imageViewVideoBack.setVisibility(View.VISIBLE);
            viewToolbar.setVisibility(View.VISIBLE);
            isInLandscape = false;
        }
    }

    /**
     * Hides the status bar in sticky immersive mode; the layout flags keep the content under the
     * bars.
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // Shows the system bars, keeping only the stable layout flag.
    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Entering PIP hides the controls and all chrome and lets the player wrap its content.
        // Leaving PIP restores the 32% portrait height. The flag is not cleared here; onResume
        // clears it.
        if (isInPictureInPictureMode) {
            isInPIPMode = true;
            playerView.setUseController(false);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            parentPlayerView.setLayoutParams(params);
            adContainerOut.setVisibility(View.GONE);
            imageViewVideoBack.setVisibility(View.GONE);
            viewToolbar.setVisibility(View.GONE);
        } else {
            playerView.setUseController(true);
            adContainerOut.setVisibility(View.VISIBLE);
            imageViewVideoBack.setVisibility(View.VISIBLE);
            viewToolbar.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
            params.height = (int) (Util.getDisplayMetrics(this).heightPixels * 0.32);
            parentPlayerView.setLayoutParams(params);
            parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(this).heightPixels * 0.32));
        }
    }
}
