/*
 * Feeds a RecyclerView from one mixed list holding banner AdView objects, NativeAd and
 * AdvanceNativeAd slot markers, and CommonArticles, choosing a layout per item from its runtime
 * class and, for articles, whether it sits at position 0. Article rows get an image through
 * Picasso, a bookmark icon chosen by scanning the shared bookmark list, an HTML-decoded title, a
 * relative age from getDateTime and a share action. Native ad slots start an AdLoader request when
 * they are bound and have no stored ad, and keep the result in a per-kind map keyed by the slot's
 * getAdPosition(). Each holder is tagged with its slot, so a late callback only fills the holder
 * still showing that slot. Bookmark clicks go to a listener that can be set at any time through
 * setOnBookmarkButtonClickListener.
 */
package com.apps.tv9live.tv9liveapp.CommonAdapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9liveapp.Application;
import com.apps.tv9live.tv9liveapp.Database.Bookmark;
import com.apps.tv9live.tv9liveapp.ModelClasses.AdvanceNativeAd;
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.ModelClasses.NativeAd;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.apps.tv9live.tv9liveapp.supportClasses.UnifiedAdvanceNativeAdViewHolder;
import com.apps.tv9live.tv9liveapp.supportClasses.UnifiedNativeAdViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the base RecyclerView.ViewHolder type because the five view types produce four different
 * holder classes, so each bind branch casts to the class its view type was created with.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct from one another.
     */
    private final int AD_TYPE = 0;
    private final int CONTENT_TYPE_FIRST = 1;
    private final int CONTENT_TYPE = 2;
    private final int NEW_NATIVE_AD = 3;
    private final int NEW_NATIVE_ADVANCE_AD = 4;
    /**
     * Supplies the plain and advance native ad unit ids each time a load starts.
     */
    private PrefManager prefManager;


    private Context context;
    /**
     * Mixed item list in display order; elements that are not AdView, NativeAd or AdvanceNativeAd
     * are cast to CommonArticles when bound.
     */
    private List<Object> objectList;
    /**
     * Scanned linearly for every bound article; only the reference is kept, so changes the caller
     * makes to this list show up on the next bind.
     */
    private List<Bookmark> bookmarks;
    /**
     * Loaded plain native ads keyed by the slot's getAdPosition(); a null value marks a failed
     * load, and two slots with the same getAdPosition share one entry.
     */
    private HashMap<Integer, Object> nativeAds = new HashMap<>();
    /**
     * Same scheme as nativeAds for the advance native slots, kept in a separate map so the two
     * kinds never overwrite each other's keys.
     */
    private HashMap<Integer, Object> advanceNativeAds = new HashMap<>();

    /**
     * Stays null until setOnBookmarkButtonClickListener is called; clicks check it at click time,
     * so it may be set after rows are already bound.
     */
    private BookmarkButtonClickListener bookmarkButtonClickListener;

    /**
     * Stores the list and bookmark references as given and builds the PrefManager from the
     * context, which is also used later to start the share chooser and the ad loaders.
     */
    public NewsListAdapter(List<Object> objectList, Context context,List<Bookmark> bookmarks) {
        this.context = context;
        this.objectList = objectList;
        this.bookmarks = bookmarks;
        prefManager=new PrefManager(context);
    }

    /**
     * Ad classes are tested first, so an ad at position 0 keeps its ad type and only a non-ad item
     * at position 0 gets CONTENT_TYPE_FIRST. Example: the list [article, AdView, article] gives
     * view types 1, 0, 2.
     */
    @Override
    public int getItemViewType(int position) {
        if(getItem(position) instanceof AdView){
            return AD_TYPE;
        }else if(getItem(position) instanceof NativeAd){
            return NEW_NATIVE_AD;
        }else if(getItem(position) instanceof AdvanceNativeAd){
            return NEW_NATIVE_ADVANCE_AD;
        }else {
            if(position==0){
                return CONTENT_TYPE_FIRST;
            }else{
                return CONTENT_TYPE;
            }
        }
    }

    /**
     * Inflates one layout per view type without attaching it to the parent; both article types
     * share the ViewHolder class, whose lookups for ids belonging to the other layout come back
     * null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==AD_TYPE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_layout, parent, false);
            return  new AdViewHolder(view);
        }else if(viewType==NEW_NATIVE_AD){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_layout, parent, false);
            return  new UnifiedNativeAdViewHolder(view);
        }else if(viewType == NEW_NATIVE_ADVANCE_AD){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_advance_native_ad_layout, parent, false);
            return  new UnifiedAdvanceNativeAdViewHolder(view);
        }else if(viewType==CONTENT_TYPE_FIRST){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_first_item_layout, parent, false);
            return new ViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_item_layout, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Branches on the same view type that chose the holder class, so each cast matches the holder
     * onCreateViewHolder built for this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(getItemViewType(position)==AD_TYPE){
            AdViewHolder holderAdd = (AdViewHolder) viewHolder;
            AdView adView = (AdView) getItem(position);
            // The AdViewHolder recycles the banner view between different banner ads, so we
            // need to determine if the view already has an ad loaded.
            ViewGroup adCardView = holderAdd.relativeLayout;
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }

            // Also make sure the banner ad does not already have a parent, since we are recycling
            // the view between different banner ads.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            // Add the banner ad to the ad view.
            adCardView.addView(adView);
        }else if(getItemViewType(position)==NEW_NATIVE_AD){
                // The slot object itself, not the adapter position, identifies the ad; its
                // getAdPosition() is the key into nativeAds.
                final NativeAd slot = (NativeAd) getItem(position);
            // The holder keeps the slot it now shows, so a load it started for another slot
            // leaves it alone.
            viewHolder.itemView.setTag(slot);
            try {
                // nativeAds holds, under each slot's getAdPosition(), either the ad that slot
                // loaded or null on failure. A null or missing entry means there is no ad to show
                // yet, so a fresh load starts instead.
                if ((nativeAds.get(slot.getAdPosition()) instanceof UnifiedNativeAd) && (((UnifiedNativeAdViewHolder) viewHolder).getAdView() != null)) {
                    // A holder collapsed by an earlier load is opened again for the stored ad.
                    ((UnifiedNativeAdViewHolder) viewHolder).getAdView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((UnifiedNativeAdViewHolder) viewHolder).getAdView().setVisibility(View.VISIBLE);
                    populateNativeAdView((UnifiedNativeAd) nativeAds.get(slot.getAdPosition()), ((UnifiedNativeAdViewHolder) viewHolder).getAdView());
                }else {
                    // No loaded ad for this slot yet, so load one.
                    loadNativeAd(viewHolder, slot);
                }
            } catch(IndexOutOfBoundsException e) {
                // An IndexOutOfBoundsException during the lookup is treated like a missing ad and
                // starts a fresh load.
                loadNativeAd(viewHolder, slot);
            }
        }else if(getItemViewType(position)==NEW_NATIVE_ADVANCE_AD){
            final AdvanceNativeAd slot = (AdvanceNativeAd) getItem(position);
            // Tagged with its slot for the same reason as the plain native branch, so a pending
            // loadAdvanceNativeAd callback can tell whether this holder still shows it.
            viewHolder.itemView.setTag(slot);
            try {
                // Uses the same slot rule as the plain native ads, but over the separate
                // advanceNativeAds map, so the two ad kinds are counted independently.
                if ((advanceNativeAds.get(slot.getAdPosition()) instanceof UnifiedNativeAd) && (((UnifiedAdvanceNativeAdViewHolder) viewHolder).getAdView() != null)) {
                    ((UnifiedAdvanceNativeAdViewHolder) viewHolder).getAdView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((UnifiedAdvanceNativeAdViewHolder) viewHolder).getAdView().setVisibility(View.VISIBLE);
                    // Unlike the plain path, this call also registers every asset view by id
                    // before filling it.
                    populateUnifiedAdvanceNativeAdView((UnifiedNativeAd) advanceNativeAds.get(slot.getAdPosition()), ((UnifiedAdvanceNativeAdViewHolder) viewHolder).getAdView());
                }else {
                    // No loaded ad for this slot yet, so load one.
                    loadAdvanceNativeAd(viewHolder, slot);
                }
            } catch(IndexOutOfBoundsException e) {
                loadAdvanceNativeAd(viewHolder, slot);
            }
        }else{
            // Article rows fill the holder's first-story fields at position 0 and the regular
            // fields elsewhere, matching the layout that getItemViewType picked.
            final ViewHolder holder = (ViewHolder) viewHolder;
            CommonArticles article = (CommonArticles) getItem(position);

            // Loading Images here
            if(position==0){
                // Load image into image view here
                if(article.getImg()!=null && !article.getImg().isEmpty()){
                    // The first story loads getImg() at its natural size, while other rows load
                    // getPostImg() resized to 240 by 160.
                    try{
                        // run() executes the body synchronously on the calling thread; the inner
                        // catch prints any Picasso failure so the title, bookmark and date still
                        // get bound.
                        new Thread(){
                            @Override
                            public void run() {
                                try{
                                    Picasso.get().load(article.getImg())
                                            .placeholder(R.drawable.ic_image_dummy)
                                            .error(R.drawable.ic_image_dummy)
                                            .into(holder.imageViewFirstStoryImage);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }.run();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // With no image URL the dummy image is set directly, and the null check skips
                    // layouts that lack this view.
                    if(holder.imageViewFirstStoryImage!=null){
                        holder.imageViewFirstStoryImage.setImageResource(R.drawable.ic_image_dummy);
                    }
                }
            }else{
                // Both placeholder and error show the dummy image, so a row shows it while loading
                // and keeps it if the download fails.
                if(article.getPostImg()!=null && !article.getPostImg().isEmpty() && holder.articleTitle!=null){
                    try{
                        new Thread(){
                            @Override
                            public void run() {
                                try{
                                    Picasso.get().load(article.getPostImg())
                                            .resize(240,160)
                                            .placeholder(R.drawable.ic_image_dummy)
                                            .error(R.drawable.ic_image_dummy)
                                            .into(holder.articleImage);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }.run();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // Fall back to the app logo
                    if(holder.articleImage!=null){
                        holder.articleImage.setImageResource(R.drawable.app_logo_tv9);
                    }
                }
            }

            // Loading bookmark images here
            boolean isBookmarked = false;
            // Linear scan of all bookmarks for this article id; the first match stops it, so
            // duplicate bookmarks change nothing, and an empty list leaves the row unmarked.
            for(Bookmark b:bookmarks){
                if(article.getId()==b.getArticleId()){
                    isBookmarked = true;
                    break;
                }
            }

            if(position==0){
                // The listener captures the bind-time position and article id and is replaced on
                // every bind, so a recycled holder always reports the row it currently shows.
                holder.bookmarkButtonFirst.setOnClickListener(v -> {

                    if(bookmarkButtonClickListener!=null){
                        bookmarkButtonClickListener.onButtonClick(v,article.getId(),position);
                    }
                });
            }else{
                holder.bookmarkButton.setOnClickListener(v -> {
                    if(bookmarkButtonClickListener!=null){
                        bookmarkButtonClickListener.onButtonClick(v,article.getId(),position);
                    }
                });
            }


            // The first story and regular rows use different filled icons. The icon changes only
            // after the caller updates the bookmark list and the row is bound again, since the
            // click handler itself sets no image.
            if(isBookmarked){
                if(position ==0){
                    holder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_filled);
                }else{
                    holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_black);
                }
            }else{
                if(position ==0){
                    holder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_fade);
                }else{
                    holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_fade);
                }
            }

            if(position==0){
                if(holder.textViewContentFirstStory!=null){
                    // Html.fromHtml decodes entities and strips tags in the title before display.
                    holder.textViewContentFirstStory.setText(Html.fromHtml(article.getTitle()));
                }
            }else{
                if(holder.articleTitle!=null){ holder.articleTitle.setText(Html.fromHtml(article.getTitle()));}
            }

            // The published date also goes through Html.fromHtml and back to a String, so entities
            // become plain characters before getDateTime parses it.
            String time = getDateTime(String.valueOf(Html.fromHtml(article.getPublishedDate())));

            if(position ==0){
                if(holder.textViewPublishedDateFirst!=null){
                    holder.textViewPublishedDateFirst.setText(time);
                }
            }else{
                if(holder.textViewDateTime!=null){
                    holder.textViewDateTime.setText(time);
                }
            }


            if(position==0){
                // Each tap builds a fresh share intent from the article captured at bind time.
                holder.imageViewShareFirst.setOnClickListener(v -> {
                    startShareIntent(article);
                });
            }else{
                holder.imageViewShare.setOnClickListener(v -> {
                    startShareIntent(article);
                });
            }
        }
    }


    /**
     * Shares plain text made of the channel name, a colon, the title, a newline, the link, then a
     * store link built from this app's package name, through a system chooser; the title is then
     * passed with a FirebaseAnalytics instance to Commons.logStoryShared.
     */
    private void startShareIntent(CommonArticles article){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        String articleTitle = article.getTitle();
        String articleLink = article.getLink();
        String shareBody = Application.appChannelName+": "+articleTitle+"\n"+articleLink
                +"\nvia @"+Application.appChannelName+" app: https://play.google.com/store/apps/details?id="+context.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT,shareBody);
        context.startActivity(Intent.createChooser(intent, "Share Article"));

        Commons.logStoryShared(FirebaseAnalytics.getInstance(context),articleTitle);
    }

    /**
     * Collapses the ad view to zero height and GONE first, so an empty slot takes no space while
     * the request runs or after it fails; the success callback reopens it. Each call builds a new
     * AdLoader with the ad unit id from PrefManager and issues one request.
     */
    private void loadNativeAd(RecyclerView.ViewHolder viewHolder, NativeAd slot){
        final UnifiedNativeAdViewHolder holder = (UnifiedNativeAdViewHolder) viewHolder;
        ViewGroup.LayoutParams params = holder.getAdView().getLayoutParams();
        params.height = 0;
        holder.getAdView().setLayoutParams(params);
        holder.getAdView().setVisibility(View.GONE);


        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        builder.setReturnUrlsForImageAssets(false);

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context,prefManager.getNativeAdId());
        AdLoader adLoader = adLoaderBuilder.withNativeAdOptions(builder.build())
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    // Stored under the slot's getAdPosition(), replacing any earlier ad or failure
                    // null for that key, and stored before the tag check so it survives recycling.
                    nativeAds.put(slot.getAdPosition(), unifiedNativeAd);
                    // A holder recycled for another slot meanwhile is left alone; this slot shows
                    // the stored ad when it is bound again.
                    if (holder.itemView.getTag() != slot) return;

                    // Visibility and WRAP_CONTENT height undo the collapse done at the start of
                    // this method.
                    holder.getAdView().setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params2 = holder.getAdView().getLayoutParams();
                    params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.getAdView().setLayoutParams(params2);

                    populateNativeAdView(unifiedNativeAd, holder.getAdView());
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // A failed slot holds null, so its next bind loads again.
                        nativeAds.put(slot.getAdPosition(), null);
                        Log.e("NewsListAdapter", "Native ad failed to load.");
                    }
                })
        .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Follows loadNativeAd: collapse the view, request with the advance ad unit id, store the
     * result under the slot key and reopen the holder if its tag still matches. Here the builder
     * is kept in a variable and configured in steps, so options and listener are all set before
     * build().
     */
    private void loadAdvanceNativeAd(RecyclerView.ViewHolder viewHolder, AdvanceNativeAd slot){
        final UnifiedAdvanceNativeAdViewHolder holder = (UnifiedAdvanceNativeAdViewHolder) viewHolder;
        ViewGroup.LayoutParams params = holder.getAdView().getLayoutParams();
        params.height = 0;
        holder.getAdView().setLayoutParams(params);
        holder.getAdView().setVisibility(View.GONE);


        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        builder.setReturnUrlsForImageAssets(false);

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context,prefManager.getAdvanceNativeAdId());
        adLoaderBuilder.withNativeAdOptions(builder.build())
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    advanceNativeAds.put(slot.getAdPosition(), unifiedNativeAd);
                    // Same tag check as loadNativeAd; the ad stays stored even when the holder has
                    // moved on to another slot.
                    if (holder.itemView.getTag() != slot) return;

                    holder.getAdView().setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params2 = holder.getAdView().getLayoutParams();
                    params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.getAdView().setLayoutParams(params2);

                    populateUnifiedAdvanceNativeAdView(unifiedNativeAd, holder.getAdView());
                });
        // Start video ads muted
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        // setReturnUrlsForImageAssets(false) makes the SDK supply image drawables, which
        // populateUnifiedAdvanceNativeAdView reads through getIcon().getDrawable(); the video
        // options start video muted.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setReturnUrlsForImageAssets(false)
                .build();

        // Register ad options with the ad loader
        adLoaderBuilder.withNativeAdOptions(adOptions);

        // The failure listener goes on the same builder before build(), so it covers this one
        // request.
        adLoaderBuilder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // A failed slot holds null, as for the plain native ads.
                        advanceNativeAds.put(slot.getAdPosition(), null);
                        Log.e("NewsListAdapter", "Advance Native ad failed to load.");
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Plain List.get, so a position outside 0 to size minus one throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return objectList.get(position);
    }

    /**
     * The count includes ad entries, so adapter positions index objectList directly with no
     * offset.
     */
    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Only sets text on the headline, body, advertiser and call-to-action views already registered
     * on adView. This method does not register them itself.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        // A missing advertiser is made INVISIBLE, keeping its space; the call to action follows
        // the same rule, and its text is set even when it is null.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }else{
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // This must be called after populating a native ad view
        // [DO NOT CALL BEFORE POPULATING THE NATIVE AD VIEW].
        adView.setNativeAd(nativeAd);
    }

    /**
     * Unlike populateNativeAdView, registers all nine asset views (media, headline, body, call to
     * action, icon, price, stars, store, advertiser) on adView by id on every call, so the
     * inflated layout is expected to contain each id before the casts below.
     */
    private void populateUnifiedAdvanceNativeAdView(UnifiedNativeAd nativeAd,
                                           UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Use the media asset in the ad.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Missing text assets such as body, call to action, price and store become INVISIBLE and
        // keep their space, while a missing icon, rating or advertiser becomes GONE and collapses.
        if(nativeAd.getBody()==null){
            adView.getBodyView().setVisibility(View.INVISIBLE);
        }else{
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // Add a call to action button for the ad.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // For the app icon, we either use the empty view or load app image.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            // Reading the icon drawable is guarded; any exception hides the icon instead of
            // failing the whole bind.
            try {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            } catch (Exception e){
                e.printStackTrace();
                adView.getIconView().setVisibility(View.GONE);
            }
        }

        // If the app has a price, then we can use a text view.

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

            // If the app is available in a store, you can use a text view.

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

            // If the app has a rating, then we can use a rating bar.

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

        // This must be called after populating a native ad view
        // [DO NOT CALL BEFORE POPULATING THE NATIVE AD VIEW].
        adView.setNativeAd(nativeAd);

        nativeAd.getVideoController();

    }

    /**
     * Replaces any previous listener; passing null makes later bookmark clicks do nothing.
     */
    public void setOnBookmarkButtonClickListener(BookmarkButtonClickListener buttonClickListener){
        this.bookmarkButtonClickListener = buttonClickListener;
    }

    /**
     * Serves both article layouts; each lookup for an id absent from the inflated layout leaves
     * that field null, which is why the bind code checks several of them before use.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView articleImage;
        TextView articleTitle;
        ImageView bookmarkButton;

        ImageView imageViewShare;
        TextView textViewDateTime;

        ImageView imageViewFirstStoryImage;
        ImageView imageViewShareFirst;
        ImageView bookmarkButtonFirst;
        TextView textViewContentFirstStory;
        TextView textViewPublishedDateFirst;


        ViewHolder(View view) {
            super(view);
            articleImage = view.findViewById(R.id.article_image);
            articleTitle = view.findViewById(R.id.article_title);
            bookmarkButton = view.findViewById(R.id.bookmark_button);
            imageViewShare = view.findViewById(R.id.imageViewShare);
            textViewDateTime = view.findViewById(R.id.textViewDateTime);
            imageViewFirstStoryImage =view.findViewById(R.id.imageViewFirstStoryImage);
            imageViewShareFirst = view.findViewById(R.id.imageViewShareFirst);
            bookmarkButtonFirst = view.findViewById(R.id.bookmarkButtonFirst);
            textViewContentFirstStory = view.findViewById(R.id.textViewContentFirstStory);
            textViewPublishedDateFirst = view.findViewById(R.id.textViewPublishedDateFirst);
        }
    }

    /**
     * Holds the container that onBindViewHolder empties and refills with the banner AdView for the
     * current position.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeLayout;
        AdViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.relative_layout);
        }
    }


    /**
     * Receives the clicked view, the article id and the adapter position captured when the row was
     * bound.
     */
    public interface BookmarkButtonClickListener{
        void onButtonClick(View view,int articleId,int position);
    }


    /**
     * Turns a timestamp into a relative age in whole minutes from the device clock, using 30-day
     * months and 360-day years. It tries yyyy-MM-dd HH:mm:ss, then the same pattern without the
     * space; if both fail, or the time lies in the future, the input string is returned unchanged.
     */
    private String getDateTime(String publishedTime) {

        String result = publishedTime;

        Date d = null;
        // Now is read before parsing, and SimpleDateFormat parses in the default time zone, so
        // both sides use the device's zone.
        long time = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = sdf.parse(publishedTime);
        } catch (ParseException e) {
            sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
            try {
                d = sdf.parse(publishedTime);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        if(d!=null){
            // Integer division truncates, so 59.9 minutes count as 59. Example: 125 minutes gives
            // hour 2, minute 5 and the text 2 hours 5 minutes ago.
            final long totalMinutes = (time - d.getTime()) / DateUtils.MINUTE_IN_MILLIS;
            if (totalMinutes < 0) {
                return publishedTime;
            }
            if (totalMinutes < 60) {
                if(totalMinutes ==0){
                    return "just now";
                }else if(totalMinutes==1){
                    return totalMinutes+" minute ago";
                }else{
                    return totalMinutes+" minutes ago";
                }

            } else {
                if (totalMinutes < 60 * 24) {
                    if (totalMinutes == 60) {
                        return (totalMinutes / 60) + " hour ago";
                    } else {
                        final long hour = totalMinutes / 60;
                        // Only leftover minutes above one are shown: 61 minutes gives 1 hour ago,
                        // while 62 gives 1 hour 2 minutes ago.
                        if ((totalMinutes % 60) > 1) {
                            final long minute = totalMinutes % 60;
                            if (hour > 1) {
                                return hour + " hours " + minute + " minutes ago";
                            }
                            return hour + " hour " + minute + " minutes ago";
                        }
                        return hour + (hour > 1 ? " hours ago" : " hour ago");
                    }

                } else {
                    // Example: 4320 minutes is three whole days, giving 3 days ago; from 43200
                    // minutes (30 days) on, the age is counted in months.
                    if (totalMinutes < 60 * 24 * 30) {
                        final long day = totalMinutes / (60 * 24);
                        if (day == 1) {
                            return day + " day ago";
                        }
                        return day + " days ago";
                    } else {
                        if (totalMinutes < 60 * 24 * 30 * 12) {
                            final long month = totalMinutes / (60 * 24 * 30);
                            if (month == 1) {
                                return month + " month ago";
                            }
                            return month + " months ago";
                        }
                        // From 518400 minutes (360 days) on, the count is whole 360-day years, so
                        // 600000 minutes gives 1 year ago.
                        final long year = totalMinutes / (60 * 24 * 30 * 12);
                        if (year == 1) {
                            return year + " year ago";
                        }
                        return year + " years ago";
                    }
                }
            }
        }

        // Reached only when neither pattern parsed, returning the decoded input as given.
        return result;
    }
}
