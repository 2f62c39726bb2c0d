/*
 * Turns one mixed list of banner ads, native ads and news articles into the rows of a
 * RecyclerView. getItemViewType picks a row kind from each item's runtime class and position, and
 * onCreateViewHolder and onBindViewHolder branch on that kind to inflate and fill a layout.
 * Article rows read the shared bookmark list to choose their bookmark icon, show a relative
 * publish time from getDateTime, and hand bookmark taps to a listener registered with
 * setOnBookmarkButtonClickListener. Share taps build a plain-text chooser intent and log the share
 * to Firebase Analytics.
 */
package com.apps.tv9live.tv9liveapp.CommonAdapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.format.DateUtils;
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
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.UnifiedAdvanceNativeAdViewHolder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The row kinds are 0 for a banner AdView, 4 for a UnifiedNativeAd, 1 for the article at position
 * 0 and the bare literal 2 for every other article.
 */
public class HomeNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int AD_TYPE = 0;
    private final int CONTENT_TYPE_FIRST = 1;

    private final int NEW_NATIVE_ADVANCE_AD = 4;

    /**
     * Used to start the share chooser, to read the package name for the store link and to get the
     * FirebaseAnalytics instance.
     */
    private Context context;
    /**
     * Holds AdView, UnifiedNativeAd and CommonArticles items side by side; the constructor stores
     * the caller's list as given, so every later read sees that same list.
     */
    private List<Object> objectList;
    /**
     * Stays null until setOnBookmarkButtonClickListener is called; taps are ignored while it is
     * null.
     */
    private BookmarkButtonClickListener bookmarkButtonClickListener;

    /**
     * Scanned on each article bind, so icon state follows this list only when rows are rebound.
     */
    private List<Bookmark> bookmarks;


    /**
     * Wraps a container that a prebuilt AdView is placed into at bind time.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder{
        LinearLayout relativeLayout;

        AdViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relative_layout);
        }
    }

    /**
     * One holder class serves both article layouts. findViewById returns null for ids the inflated
     * layout lacks, so only one of the two sets of fields is filled for a given row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView articleImage, imageViewFirstStoryImage, imageViewShare, imageViewShareFirst,
                bookmarkButton, bookmarkButtonFirst;
        TextView articleTitle, textViewContentFirstStory, textViewDateTime, textViewPublishedDateFirst;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.article_image);
            articleTitle = itemView.findViewById(R.id.article_title);
            bookmarkButton = itemView.findViewById(R.id.bookmark_button);
            imageViewShare = itemView.findViewById(R.id.imageViewShare);
            textViewDateTime = itemView.findViewById(R.id.textViewDateTime);


            imageViewFirstStoryImage = itemView.findViewById(R.id.imageViewFirstStoryImage);
            imageViewShareFirst = itemView.findViewById(R.id.imageViewShareFirst);
            bookmarkButtonFirst = itemView.findViewById(R.id.bookmarkButtonFirst);
            textViewContentFirstStory = itemView.findViewById(R.id.textViewContentFirstStory);
            textViewPublishedDateFirst = itemView.findViewById(R.id.textViewPublishedDateFirst);

        }
    }

    public HomeNewsListAdapter(List<Object> list, Context context, List<Bookmark> bookmarks){
        this.context = context;
        this.objectList = list;
        this.bookmarks = bookmarks;
    }

    @Override
    public int getItemViewType(int position) {
        // Class checks come before the position check, so an ad at position 0 still gets an ad
        // row. Only an article at position 0 becomes the first-story kind.
        return getItem(position) instanceof AdView ? AD_TYPE : getItem(position) instanceof UnifiedNativeAd ? NEW_NATIVE_ADVANCE_AD : position==0 ? CONTENT_TYPE_FIRST : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
            return new AdViewHolder(view);
        }
        if (viewType == NEW_NATIVE_ADVANCE_AD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_advance_native_ad_layout, parent, false);
            return new UnifiedAdvanceNativeAdViewHolder(view);
        }
        if (viewType == CONTENT_TYPE_FIRST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_first_item_layout, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_layout, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == AD_TYPE) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            AdView adView = (AdView) getItem(position);
            LinearLayout relativeLayout = adViewHolder.relativeLayout;
            // A recycled holder may still contain the ad it showed earlier, so the container is
            // emptied first.
            if (relativeLayout.getChildCount() > 0) {
                relativeLayout.removeAllViews();
            }
            // An Android View can have only one parent, and addView throws if the ad is still
            // attached elsewhere, for example to a holder it was bound to before.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            relativeLayout.addView(adView);
        } else if(getItemViewType(position) == NEW_NATIVE_ADVANCE_AD){
            UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) getItem(position);
            UnifiedAdvanceNativeAdViewHolder nativeAdViewHolder = (UnifiedAdvanceNativeAdViewHolder) holder;
            UnifiedNativeAdView adView = nativeAdViewHolder.getAdView();
            // Every native ad binds through the same helper, so asset visibility is reset on each
            // bind and never carries over from an earlier ad.
            populateUnifiedAdvanceNativeAdView(unifiedNativeAd, adView);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            final CommonArticles article = (CommonArticles) getItem(position);

            // Position 0 fills the first-story views. Its image loads when getImg is non-empty,
            // and the URL it loads is getImg.
            if(position == 0){
                //First Article
                if(article.getImg() != null && !article.getImg().isEmpty()){
                    try{
                            Thread thread = new Thread(){
                                @Override
                                public void run() {
                                    try {
                                        // Picasso shows the placeholder while loading and the same
                                        // drawable on error, then loads the full-size image into
                                        // the first-story view.
                                        Picasso.get()
                                                .load(article.getImg())
                                                .placeholder(R.drawable.ic_image_dummy)
                                                .error(R.drawable.ic_image_dummy)
                                                .into(viewHolder.imageViewFirstStoryImage);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            };
                            thread.run();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    if(viewHolder.imageViewFirstStoryImage != null){
                        // The null check covers a layout without this view; with no image URL a
                        // placeholder is shown instead.
                        viewHolder.imageViewFirstStoryImage.setImageResource(R.drawable.ic_image_dummy);
                    }
                }
            } else {
                // Other rows also need a non-null articleTitle before loading. They load a
                // non-empty getPostImg, resized to 240x160.
                if(article.getPostImg() != null && !article.getPostImg().isEmpty() && viewHolder.articleTitle != null){
                    //Load Image
                    try{
                            Thread thread = new Thread(){
                                @Override
                                public void run() {
                                    try {
                                        // The 240x160 resize keeps decoded thumbnails small for
                                        // list rows.
                                        Picasso.get()
                                                .load(article.getPostImg())
                                                .resize(240, 160)
                                                .placeholder(R.drawable.ic_image_dummy)
                                                .error(R.drawable.ic_image_dummy)
                                                .into(viewHolder.articleImage);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            };
                            thread.run();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    if(viewHolder.articleImage != null){
                        // When there is no thumbnail URL, or the title view is missing, the app
                        // logo fills the row image.
                        viewHolder.articleImage.setImageResource(R.drawable.app_logo_tv9);
                    }
                }
            }

            boolean isBookmark = false;
            // Linear scan that stops at the first bookmark whose article id matches, so duplicate
            // bookmarks do not change the result.
            for (Bookmark bookmark : bookmarks){
                if(article.getId() == bookmark.getArticleId()){
                    isBookmark = true;
                    break;
                }
            }

            if(position == 0){
                viewHolder.bookmarkButtonFirst.setOnClickListener(v -> {
                    if (bookmarkButtonClickListener !=null) {
                        // position is the value captured at bind time, so the listener receives
                        // the index the row had when it was last bound.
                        bookmarkButtonClickListener.onButtonClick(v, article.getId(), position);
                    }
                });
            } else {
                viewHolder.bookmarkButton.setOnClickListener(v -> {
                    if (bookmarkButtonClickListener !=null) {
                        bookmarkButtonClickListener.onButtonClick(v, article.getId(), position);
                    }
                });
            }

            // The first-story row marks a bookmark with the filled icon and other rows use the
            // black icon; both use the faded icon when not bookmarked.
            if (isBookmark) {
                if(position == 0)
                    viewHolder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_filled);
                else
                    viewHolder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_black);
            } else {
                if(position == 0)
                    viewHolder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_fade);
                else
                    viewHolder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_fade);

            }

            if(position == 0){
                if(viewHolder.textViewContentFirstStory != null){
                    // Titles go through Html.fromHtml so markup and entities in the feed text
                    // render as styled text.
                    viewHolder.textViewContentFirstStory.setText(Html.fromHtml(article.getTitle()));
                }
            } else {
                if(viewHolder.articleTitle != null){
                    viewHolder.articleTitle.setText(Html.fromHtml(article.getTitle()));
                }
            }

            //Show DateTime
            String dateTime = getDateTime(String.valueOf(Html.fromHtml(article.getPublishedDate())));
            if(position == 0){
                if(viewHolder.textViewPublishedDateFirst != null){
                    viewHolder.textViewPublishedDateFirst.setText(dateTime);
                }
            } else {
                if(viewHolder.textViewDateTime != null){
                    viewHolder.textViewDateTime.setText(dateTime);
                }
            }


            //Button Click
            if(position == 0){
                // Both share buttons call the same helper with the article captured for this bind.
                viewHolder.imageViewShareFirst.setOnClickListener(v -> {
                    startShareIntent(article);
                });
            } else {
                viewHolder.imageViewShare.setOnClickListener(v -> {
                    startShareIntent(article);
                });
            }




        }
    }

    private void startShareIntent(CommonArticles article) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the channel name and title, then the link, then a store link built
        // from this app's package name, with one line break between each part.
        intent.putExtra(Intent.EXTRA_TEXT, Application.appChannelName +": " +
                article.getTitle()+ "\n" + article.getLink() +
                "\n" + "via @"+Application.appChannelName
                +" app: https://play.google.com/store/apps/details?id=" + context.getPackageName());

        // The chooser lets the user pick a target app each time rather than using a default.
        Intent chooserIntent = Intent.createChooser(intent, "Share Article");
        context.startActivity(chooserIntent);
        // The share is logged once the chooser has been started, whatever target the user goes on
        // to pick.
        Commons.logStoryShared(FirebaseAnalytics.getInstance(context), article.getTitle());

    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; callers pass positions
        // from RecyclerView.
        return objectList.get(position);
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    private void populateUnifiedAdvanceNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Each asset view is registered with the UnifiedNativeAdView before setNativeAd runs at
        // the end, so the SDK can track the asset views.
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

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Headline and media are set without null checks, unlike the optional assets below.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets may be missing, so check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Missing text assets become INVISIBLE, which keeps their space in the layout, while
            // the icon, star rating and advertiser use GONE and collapse.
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
            // Any failure while reading or setting the icon drawable hides the icon instead of
            // breaking the bind.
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
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Bind the native ad to its populated view.
        adView.setNativeAd(nativeAd);
    }

    //Bookmark Button
    public interface BookmarkButtonClickListener {
        /**
         * Receives the tapped view, the article id and the row position that were captured when
         * the row was bound.
         */
        void onButtonClick(View view, int articleId, int position);
    }

    public void setOnBookmarkButtonClickListener(BookmarkButtonClickListener listener) {
        // Replaces any earlier listener; rows already bound read this field when tapped, so they
        // use the new one.
        bookmarkButtonClickListener = listener;
    }

    /**
     * Turns a timestamp string into a relative English phrase measured in whole minutes. It
     * returns the input unchanged when neither format parses or when the time lies in the future.
     */
    private String getDateTime(String dateInput) {
        long now = Calendar.getInstance().getTimeInMillis();

        // The default locale is used for parsing, and the resulting Date is read in the device's
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateInput);
        } catch (ParseException e) {
            // Fallback for timestamps with no space between date and time, for example
            // 2020-01-0512:30:00.
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.getDefault());
            try {
                date = simpleDateFormat2.parse(dateInput);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }

        if(date != null){
            // Integer division truncates, so 119 seconds ago gives diff 1, which means "1 minute
            // ago".
            long diff = (now - date.getTime())/ DateUtils.MINUTE_IN_MILLIS;

            if(diff < 0){
                return dateInput;
            }

            // Under an hour: 0 gives "just now", 1 gives "1 minute ago" and 45 gives "45 minutes
            // ago".
            if(diff < 60){
                //less than an hour
                if(diff == 0){
                    return "just now";

                } else if(diff == 1){
                    return diff + " minute ago";

                } else {
                    return diff + " minutes ago";
                }


            } else if (diff < 1440){
                //less than a day
                long hours = diff / 60;
                long minutes = diff % 60;

                // 60 gives "1 hour ago". For 125, hours is 2 and minutes is 5, giving "2 hours 5
                // minutes ago". For 90 the result is "1 hour 30 minutes ago".
                if (diff == 60){
                    return hours +" hour ago";
                } else {
                    if (minutes > 1){
                        if(hours > 1){
                            return hours + " hours "+ minutes + " minutes ago";
                        } else {
                            return hours + " hour "+ minutes + " minutes ago";
                        }
                    } else {
                        // A leftover of 0 or 1 minute is dropped, so 61 gives "1 hour ago" and 121
                        // gives "2 hours ago".
                        return hours + (hours > 1 ? " hours ago" : " hour ago");
                    }
                }

            } else if (diff < 43200){
                //less than a month
                long days = diff / 1440;
                if(days == 1){
                    return days + " day ago";
                } else {
                    return days + " days ago";
                }

            } else if (diff < 518400){
                //less than a year
                long months = diff / 43200;
                if(months == 1){
                    return  months + " month ago";
                } else {
                    return months + " months ago";
                }
            } else {
                //Show Years
                long years = diff / 518400;
                if(years == 1){
                    return years + " year ago";
                } else {
                    return years + " years ago";
                }
            }


        }


        // Reached only when both parses failed and date is still null.
        return dateInput;
    }

}
