/*
 * Drives a RecyclerView whose rows are banner AdViews, two kinds of native ad slots, or video
 * entries. getItemViewType picks a row type from the list element's class, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it. An ad slot is filled
 * from a cached ad when one is stored for its position; otherwise a load is started, and its
 * callback stores the result and fills the holder only if that holder still carries the same ad
 * item in its tag. A video row shows title, relative upload time and duration, and a click either
 * switches the video in the picture-in-picture player or starts VideoPlayerActivity with the video
 * in its extras.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.Application;
import com.apps.tv9live.tv9liveapp.ModelClasses.AdvanceNativeAd;
import com.apps.tv9live.tv9liveapp.ModelClasses.NativeAd;
import com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.apps.tv9live.tv9liveapp.supportClasses.UnifiedAdvanceNativeAdViewHolder;
import com.apps.tv9live.tv9liveapp.supportClasses.UnifiedNativeAdViewHolder;
import com.comscore.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.evvolin.model.VODModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a mixed list in which each element of showcaseVideoResponses is an AdView, a NativeAd, an
 * AdvanceNativeAd, or otherwise a ShowcaseVideoResponse. Loaded native ads are cached in two side
 * maps keyed by the ad item's position.
 */
public class VideoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type ids returned by getItemViewType; they must stay distinct, since onCreateViewHolder
     * and onBindViewHolder branch on them.
     */
    private final int CONTENT_TYPE = 1;
    private final int NATIVE_AD_TYPE = 2;
    private final int ADVANCE_NATIVE_AD_TYPE = 3;
    private final int AD_TYPE = 4;

    /**
     * Rebuilt on every video click and holds only the clicked video.
     */
    private ArrayList<VODModel> listOfVOD;
    /**
     * Replaced by a new instance on each click, before its PiP and readiness checks are called.
     */
    private VideoPlayerActivity videoPlayerActivity;
    /**
     * Values are UnifiedNativeAd after a successful load or null after a failed one; a missing key
     * means no load has finished for that position.
     */
    private HashMap<Integer, Object> nativeAds = new HashMap<>();
    private HashMap<Integer, Object> advanceNativeAds = new HashMap<>();
    private List<Object> showcaseVideoResponses;
    /**
     * Overwritten with the parent's context in onCreateViewHolder; used to build ad loaders and to
     * start the player activity.
     */
    private Context context;
    /**
     * Supplies the ad unit ids for the native and advance native loaders.
     */
    private PrefManager prefManager;

    /**
     * The list is stored as given and read on every getItem and getItemCount call.
     */
    public VideoItemAdapter(Context context, List<Object> showcaseVideoResponses) {
        this.showcaseVideoResponses = showcaseVideoResponses;
        this.context = context;
        this.prefManager = new PrefManager(context);
    }

    /**
     * Checks run in this order, and any element that is not one of the three ad classes counts as
     * content; onBindViewHolder then casts it to ShowcaseVideoResponse, so any other class would
     * throw ClassCastException.
     */
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if(object instanceof AdView){
            return AD_TYPE;
        }else if (object instanceof NativeAd) {
            return NATIVE_AD_TYPE;
        }else if (object instanceof AdvanceNativeAd) {
            return ADVANCE_NATIVE_AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Later ad loads and activity starts use the RecyclerView's context from here on.
        context = parent.getContext();

        // Each row type gets its own layout and holder class, and the casts in onBindViewHolder
        // rely on this pairing.
        if(viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
            return new AdViewHolder(view);
        }
        if (viewType == NATIVE_AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false);
            return new UnifiedNativeAdViewHolder(view);
        }

        if (viewType == ADVANCE_NATIVE_AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_advance_native_ad_layout, parent, false);
            return new UnifiedAdvanceNativeAdViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_videos_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The AdView object held in the list is moved into this holder's container rather than
        // recreated.
        if(getItemViewType(position) == AD_TYPE) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            AdView adView = (AdView) getItem(position);
            ViewGroup adCardView = adViewHolder.relativeLayout;
            // A recycled holder may still contain the ad from its previous row, so the container
            // is emptied first.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A view can have only one parent, and adding an AdView still attached to another
            // row's container would throw IllegalStateException, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);
        }else if (getItemViewType(position) == NATIVE_AD_TYPE) {
            NativeAd currentNativeAd = (NativeAd) getItem(position);
            // The holder keeps the ad item it now shows, so a load it started for another row
            // leaves it alone.
            holder.itemView.setTag(currentNativeAd);
            // An IndexOutOfBoundsException raised during the cache check falls back to a fresh
            // load, like a cache miss.
            try {
                // getAdPosition keys the cached map. An entry that is null from a failed load,
                // or not present yet, sends the holder to a fresh load instead.
                if ((nativeAds.get(currentNativeAd.getAdPosition()) instanceof UnifiedNativeAd)
                        && ((UnifiedNativeAdViewHolder) holder).getAdView() != null) {
                    // A holder collapsed by an earlier load is opened again for the cached ad.
                    ((UnifiedNativeAdViewHolder) holder).getAdView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((UnifiedNativeAdViewHolder) holder).getAdView().setVisibility(View.VISIBLE);
                    // The cached ad is read from the map again by the same position key used in
                    // the check.
                    populateNativeAdView((UnifiedNativeAd) nativeAds.get(currentNativeAd.getAdPosition()), ((UnifiedNativeAdViewHolder) holder).getAdView());
                } else {
                    loadNativeAd(holder, currentNativeAd);
                }
            } catch (IndexOutOfBoundsException ex) {
                loadNativeAd(holder, currentNativeAd);
            }
        }else if (getItemViewType(position) == ADVANCE_NATIVE_AD_TYPE) {
            // Same flow as the native ad branch, but with the advance ad cache, holder and loader.
            AdvanceNativeAd currentAdvanceNativeAd = (AdvanceNativeAd) getItem(position);
            // The tag lets loadAdvanceNativeAd's callback tell whether this holder still shows the
            // item it was loading for.
            holder.itemView.setTag(currentAdvanceNativeAd);
            try {
                if ((advanceNativeAds.get(currentAdvanceNativeAd.getAdPosition()) instanceof UnifiedNativeAd)
                        && ((UnifiedAdvanceNativeAdViewHolder) holder).getAdView() != null) {
                    ((UnifiedAdvanceNativeAdViewHolder) holder).getAdView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((UnifiedAdvanceNativeAdViewHolder) holder).getAdView().setVisibility(View.VISIBLE);
                    populateUnifiedAdvanceNativeAdView((UnifiedNativeAd) advanceNativeAds.get(currentAdvanceNativeAd.getAdPosition()), ((UnifiedAdvanceNativeAdViewHolder) holder).getAdView());
                } else {
                    loadAdvanceNativeAd(holder, currentAdvanceNativeAd);
                }
            } catch (IndexOutOfBoundsException ex) {
                loadAdvanceNativeAd(holder, currentAdvanceNativeAd);
            }
        } else {

            ((ViewHolder) holder).videoTitleText.setText(((ShowcaseVideoResponse) getItem(position)).getTitle());

            // The upload time is turned into a string and parsed by getDateTime into a relative
            // phrase; an unparseable value is shown unchanged.
            String publishDate = getDateTime(String.valueOf(((ShowcaseVideoResponse) getItem(position)).getUploadTime()));

            ((ViewHolder) holder).videoUploadedText.setText(publishDate);

            // The duration is taken as whole seconds; for example 3725 gives 62 minutes and 5
            // seconds here.
            int minutes = ((ShowcaseVideoResponse) getItem(position)).getDuration().intValue() / 60;
            int seconds = ((ShowcaseVideoResponse) getItem(position)).getDuration().intValue() % 60;

            int hoursInt = 0;

            // Continuing the example, 62 minutes becomes 1 hour and 2 minutes; below 60 minutes
            // hoursInt stays 0.
            if (minutes >= 60) {
                hoursInt = minutes / 60;
                minutes = minutes % 60;
            }

            // Each part is zero-padded to two digits, so 3725 prints as 01:02:05 and 125 as 02:05.
            String sec = String.format("%02d", seconds);
            String min = String.format("%02d", minutes);
            String hours = String.format("%02d", hoursInt);

            // The hours field is printed only when it is non-zero.
            if (hoursInt == 0)
                ((ViewHolder) holder).videoDurationText.setText(String.format("%s:%s", min, sec));
            else
                ((ViewHolder) holder).videoDurationText.setText(String.format("%s:%s:%s", hours, min, sec));

            // The thumbnail is requested only for a non-null, non-empty URL; an exception from the
            // URL getters is caught and printed.
            try {
                if (((ShowcaseVideoResponse) getItem(position)).getThumbnailUrl() != null
                        && !(((ShowcaseVideoResponse) getItem(position)).getThumbnailUrl().isEmpty())) {
                    // run() is called directly, not start(), so this body executes on the binding
                    // thread and no separate thread starts.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Picasso loads the image into the holder's ImageView at 256 by
                                // 144, and shows ic_image_dummy if loading fails.
                                Picasso.get()
                                        .load(((ShowcaseVideoResponse) getItem(position)).getThumbnailUrl())
                                        .resize(256, 144)
                                        .error(R.drawable.ic_image_dummy)
                                        .into(((ViewHolder) holder).videoThumbnail);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The item is captured at bind time so a click always refers to the bound video
            ShowcaseVideoResponse currentVideo = (ShowcaseVideoResponse) getItem(position);
            ((ViewHolder) holder).videoCardView.setOnClickListener(view -> {
                // Each click builds a new one-item list holding only the clicked video.
                listOfVOD = new ArrayList<>();
                videoPlayerActivity = new VideoPlayerActivity();
                listOfVOD.clear();
                String vodUrl;
                // String.replace changes every occurrence of "http:" in the URL to "https:"; a URL
                // without it passes through unchanged.
                if (currentVideo.getVideoUrl().contains("http:")) {
                    vodUrl = currentVideo.getVideoUrl().replace("http:", "https:");
                } else {
                    vodUrl = currentVideo.getVideoUrl();
                }
                // The model gets the title, the rewritten URL, an empty third argument and the
                // video id.
                listOfVOD.add(new com.evvolin.model.VODModel(
                                currentVideo.getTitle(),
                                vodUrl,
                                "",
                                currentVideo.getId()
                        )
                );

                // In PiP mode the running player gets the new list only when it reports it is
                // ready; otherwise the click changes no video, though the analytics below still
                // fire.
                if(videoPlayerActivity.isVideoInPipMode()) {
                    try {
                        if(videoPlayerActivity.isPlayerReadyForNewVideo()) {
                            videoPlayerActivity.changeVideo(
                                    Application.appChannelName,
                                    listOfVOD,
                                    currentVideo.getDescription(),
                                    currentVideo.getDuration(),
                                    currentVideo.getUploadTime()
                            );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    try {
                        // The list goes in as a JSON string, next to the channel name,
                        // description, upload time and duration.
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("ChannelName", Application.appChannelName);
                        intent.putExtra("description", currentVideo.getDescription());
                        intent.putExtra("pub_date", currentVideo.getUploadTime());
                        intent.putExtra("duration", currentVideo.getDuration());
                        intent.putExtra("vod_url_list",new Gson().toJson(listOfVOD));
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                // Both analytics calls run after either branch, even when starting the player
                // threw and was caught.
                HashMap<String, String> nsMap = new HashMap<>();
                nsMap.put("ns_category", "Video");
                Analytics.notifyViewEvent(nsMap);

                Commons.logVideoPlayed(
                        FirebaseAnalytics.getInstance(context),
                        "video_list",
                        currentVideo.getTitle(),
                        currentVideo.getId()
                );
            });
        }
    }

    /**
     * Throws IndexOutOfBoundsException when pos is outside the list.
     */
    private Object getItem(int pos) {
        return showcaseVideoResponses.get(pos);
    }

    /**
     * The count covers ad and video elements alike, since all of them are rows.
     */
    @Override
    public int getItemCount() {
        return showcaseVideoResponses.size();
    }

    /**
     * Fills the headline, body, advertiser and call-to-action views that adView already exposes. A
     * null advertiser or call to action is hidden with INVISIBLE, so its space is kept.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The call-to-action text is set even when it is null, after the visibility has been
        // chosen.
        adView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // setNativeAd is called last, once every asset view has been filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The holder is collapsed to zero height and GONE before the request, so an empty ad slot
     * takes no space until an ad arrives.
     */
    private void loadNativeAd(RecyclerView.ViewHolder holder, NativeAd currentNativeAd) {
        UnifiedNativeAdViewHolder currentHolder = ((UnifiedNativeAdViewHolder) holder);
        ViewGroup.LayoutParams params = currentHolder.getAdView().getLayoutParams();
        params.height = 0;
        currentHolder.getAdView().setLayoutParams(params);
        currentHolder.getAdView().setVisibility(View.GONE);
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        builder.setReturnUrlsForImageAssets(false);
        // The request uses the native ad unit id from PrefManager and does not ask for image asset
        // URLs only.
        AdLoader adLoader = new AdLoader.Builder(context, prefManager.getNativeAdId())
                .withNativeAdOptions(builder.build())
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    // Successes and failures both go into nativeAds under the ad item's position.
                    // A null entry later fails the instanceof check and triggers another load.
                    nativeAds.put(currentNativeAd.getAdPosition(), unifiedNativeAd);
                    // A holder since bound to another row keeps that row; the ad waits in the map.
                    if (currentHolder.itemView.getTag() != currentNativeAd) {
                        return;
                    }
                    // Reverses the collapse done before the request: the view is made visible
                    // again and sized to its content.
                    currentHolder.getAdView().setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params1 = currentHolder.getAdView().getLayoutParams();
                    params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    currentHolder.getAdView().setLayoutParams(params1);
                    populateNativeAdView(unifiedNativeAd, currentHolder.getAdView());
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load leaves the holder collapsed; only the map entry changes.
                        nativeAds.put(currentNativeAd.getAdPosition(), null);
                        Log.e("VideoItemAdapter", "Native ad failed to load.");
                    }
                }).build();

        // Every call sends its own request; two binds of the same position before a result arrives
        // start two loads, and the later result overwrites the map entry.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the asset subviews by id on every call, then fills each one. A missing body, call
     * to action, price or store is INVISIBLE and keeps its space, while a missing icon, rating or
     * advertiser is GONE.
     */
    private void populateUnifiedAdvanceNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) (adView.getHeadlineView())).setText(nativeAd.getHeadline());
        (adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());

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
            // An exception while setting the icon drawable is printed and the icon is hidden
            // rather than failing the bind.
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

        // Called after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

        nativeAd.getVideoController();
    }

    /**
     * Works like loadNativeAd, with the holder collapsed first and the same tag check in the
     * callback, but it uses the advance native ad unit id and video options.
     */
    private void loadAdvanceNativeAd(RecyclerView.ViewHolder holder, AdvanceNativeAd currentAdvanceNativeAd) {
        UnifiedAdvanceNativeAdViewHolder currentHolder = ((UnifiedAdvanceNativeAdViewHolder) holder);
        ViewGroup.LayoutParams params = currentHolder.getAdView().getLayoutParams();
        params.height = 0;
        currentHolder.getAdView().setLayoutParams(params);
        currentHolder.getAdView().setVisibility(View.GONE);
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        builder.setReturnUrlsForImageAssets(false);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, prefManager.getAdvanceNativeAdId())
                .withNativeAdOptions(builder.build());
        adLoaderBuilder.forUnifiedNativeAd(unifiedNativeAd -> {
            advanceNativeAds.put(currentAdvanceNativeAd.getAdPosition(), unifiedNativeAd);
            if (currentHolder.itemView.getTag() != currentAdvanceNativeAd) {
                return;
            }
            currentHolder.getAdView().setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params1 = currentHolder.getAdView().getLayoutParams();
            params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            currentHolder.getAdView().setLayoutParams(params1);
            populateUnifiedAdvanceNativeAdView(unifiedNativeAd, currentHolder.getAdView());
        });
        // Video in these ads starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setReturnUrlsForImageAssets(false)
                .build();
        // This second options object, carrying the muted video setting, is applied after the ad
        // callback has been registered.
        adLoaderBuilder.withNativeAdOptions(adOptions);
        AdLoader adLoaderForAdvanceNativeAd = adLoaderBuilder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load stores null for the position and leaves the holder
                        // collapsed, so the next bind of that row tries again.
                        advanceNativeAds.put(currentAdvanceNativeAd.getAdPosition(), null);
                        Log.e("NewsListAdapter", "Advance Native ad failed to load.");
                    }
                })
                .build();

        adLoaderForAdvanceNativeAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Holds the container that a banner AdView is moved into during binding; the field is a
     * LinearLayout found by the id relative_layout.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeLayout;

        AdViewHolder(View adView) {
            super(adView);
            relativeLayout = adView.findViewById(R.id.relative_layout);
        }
    }    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_thumbnail)
        ImageView videoThumbnail;
        @BindView(R.id.video_duration_text)
        TextView videoDurationText;
        @BindView(R.id.video_uploaded_text)
        TextView videoUploadedText;
        @BindView(R.id.video_title)
        TextView videoTitleText;
        @BindView(R.id.videoCardView)
        CardView videoCardView;

        ViewHolder(View view) {
            super(view);
            // The returned Unbinder is not kept, so the bound fields stay set for the holder's
            // whole life.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Turns an upload time string into a relative phrase based on the current clock. It first
     * tries "yyyy-MM-dd HH:mm:ss", then the same pattern without the space, and returns the input
     * unchanged if both fail or if the time lies in the future. Months count as 30 days and years
     * as 360 days.
     */
    private String getDateTime(String input) {
        long currentMilliseconds = Calendar.getInstance().getTimeInMillis();
        // Parsing uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(input);
        } catch (ParseException e) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
            try {
                date = simpleDateFormat.parse(input);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        if (date != null) {
            // Integer division truncates to whole minutes; a time less than a minute in the future
            // also gives 0 here and shows as "just now".
            long timeDifferenceInMinutes = (currentMilliseconds - date.getTime()) / (60 * 1000L);

            // A negative difference means the upload time is in the future, and the raw input is
            // shown instead.
            if (timeDifferenceInMinutes < 0) {
                {
                    return input;
                }
            } else if (timeDifferenceInMinutes < 60) {
                // For example 0 gives "just now", 1 gives "1 minute ago" and 45 gives "45 minutes
                // ago".
                if (timeDifferenceInMinutes == 0) {
                    return "just now";
                } else if (timeDifferenceInMinutes == 1) {
                    return timeDifferenceInMinutes + " minute ago";
                } else {
                    return timeDifferenceInMinutes + " minutes ago";
                }
            } else if (timeDifferenceInMinutes < 60 * 24) {
                // Exactly 60 minutes gives "1 hour ago".
                if (timeDifferenceInMinutes == 60) {
                    return (timeDifferenceInMinutes / 60) + " hour ago";
                } else {
                    long hours = timeDifferenceInMinutes / 60;
                    long minutes = timeDifferenceInMinutes % 60;
                    // A remainder of 0 or 1 minute is dropped; for example 121 gives "2 hours
                    // ago", 125 gives "2 hours 5 minutes ago" and 65 gives "1 hour 5 minutes ago".
                    if (minutes > 1) {
                        if (hours > 1) {
                            return hours + " hours " + minutes + " minutes ago";
                        } else {
                            return hours + " hour " + minutes + " minutes ago";
                        }
                    } else {
                        return hours + (hours > 1 ? " hours ago" : " hour ago");
                    }
                }
            } else if (timeDifferenceInMinutes < 60 * 24 * 30) {
                // From 1440 up to 43199 minutes; for example 4320 minutes gives "3 days ago".
                long days = timeDifferenceInMinutes / (60 * 24);
                if (days == 1) {
                    return days + " day ago";
                } else {
                    return days + " days ago";
                }
            } else if (timeDifferenceInMinutes < 60 * 24 * 30 * 12) {
                // From 43200 minutes, which is 30 days, up to 518399; for example 86400 minutes
                // gives "2 months ago".
                long months = timeDifferenceInMinutes / (60 * 24 * 30);
                if (months == 1) {
                    return months + " month ago";
                } else {
                    return months + " months ago";
                }
            } else {
                // From 518400 minutes, which is 360 days, onward; for example 1036800 minutes
                // gives "2 years ago".
                long years = timeDifferenceInMinutes / (60 * 24 * 30 * 12);
                if (years == 1) {
                    return years + " year ago";
                } else {
                    return years + " years ago";
                }
            }
        } else {
            // Reached when neither pattern parsed, so the caller shows the original string.
            return input;
        }
    }

}
