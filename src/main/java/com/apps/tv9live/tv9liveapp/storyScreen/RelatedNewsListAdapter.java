/*
 * Lists at most six related items under a story. Each item is either a UnifiedNativeAd, shown in
 * the native ad layout, or a CommonArticles entry, shown with an image, a title and the age of its
 * publish time. getItemViewType picks the type with an instanceof check, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the item again and fills either the ad
 * through populateNativeAdView or the article row. Any other item type takes the article branch
 * and fails its cast.
 */
package com.apps.tv9live.tv9liveapp.storyScreen;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RelatedNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for native ads; every other item gets type 2.
     */
    private final int NATIVE_AD_TYPE = 1;
    private List<Object> objectList;
    private Context context;

    RelatedNewsListAdapter(Context context, List<Object> objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof UnifiedNativeAd) {
            return NATIVE_AD_TYPE;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        if (viewType == NATIVE_AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_layout, parent, false);
            return new UnifiedNativeAdViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == NATIVE_AD_TYPE) {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) getItem(position);
            UnifiedNativeAdView adView = ((UnifiedNativeAdViewHolder) holder).getAdView();
            populateNativeAdView(nativeAd, adView);
        }else {
            final CommonArticles article = (CommonArticles) getItem(position);

            final ViewHolder viewHolder = (ViewHolder) holder;
            // When an image URL is present, Picasso loads it resized to 240x160 and shows the
            // dummy drawable while loading and on error; when it is absent, the app logo is shown
            // instead.
            if (article.getImg() != null && !article.getImg().isEmpty()) {
                if (viewHolder.articleTitle != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            Picasso.get()
                                    .load(article.getImg())
                                    .resize(240,160)
                                    .placeholder(R.drawable.ic_image_dummy)
                                    .error(R.drawable.ic_image_dummy)
                                    .into(viewHolder.articleImage);
                        }
                    }.run();
                }else if (viewHolder.articleImage != null) {
                    viewHolder.articleImage.setImageResource(R.drawable.app_logo_tv9);
                }
            } else {
                if (viewHolder.articleImage != null) {
                    viewHolder.articleImage.setImageResource(R.drawable.app_logo_tv9);
                }
            }

            if (viewHolder.articleTitle != null) {
                // Titles are HTML-decoded before display, so entities and tags in the feed do not
                // appear as raw text.
                viewHolder.articleTitle.setText(Html.fromHtml(article.getTitle()));
            }

            // The publish date is HTML-decoded to plain text before it is parsed, and getDateTime
            // returns that same text whenever it cannot compute an age.
            String age = getDateTime(String.valueOf(Html.fromHtml(article.getPublishedDate())));

            if (viewHolder.textViewDateTime != null)
                viewHolder.textViewDateTime.setText(age);
        }
    }

    @Override
    public int getItemCount() {
        // The list shows at most six rows however long objectList is, and an ad row counts toward
        // those six.
        return Math.min(objectList.size(), 6);
    }

    public Object getItem(int position) {
        return objectList.get(position);
    }

    /**
     * The title, date and image views are null-checked in onBindViewHolder, but bookmarkButton and
     * imageViewShare are used directly, so news_item_layout must contain both. Both are hidden in
     * this list.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView articleTitle, textViewDateTime;
        ImageView articleImage;
        ImageView bookmarkButton, imageViewShare;


        ViewHolder(View view) {
            super(view);
            articleImage = view.findViewById(R.id.article_image);
            articleTitle = view.findViewById(R.id.article_title);
            bookmarkButton = view.findViewById(R.id.bookmark_button);
            imageViewShare = view.findViewById(R.id.imageViewShare);
            textViewDateTime = view.findViewById(R.id.textViewDateTime);

            bookmarkButton.setVisibility(View.GONE);
            imageViewShare.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the headline, body, advertiser and call-to-action views from the ad. Advertiser and
     * call to action are set INVISIBLE rather than GONE when the ad lacks them, so their layout
     * space is kept. setNativeAd runs last, after every asset view has been filled.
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
        adView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);

    }

    /**
     * Registers the media, headline, body, call-to-action and advertiser subviews with the
     * UnifiedNativeAdView once per holder, so populateNativeAdView can reach them through the
     * view's getters.
     */
    static class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView adView;

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        UnifiedNativeAdViewHolder(View view) {
            super(view);
            this.adView = view.findViewById(R.id.ad_view);
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        }
    }


    /**
     * The date is parsed as "yyyy-MM-dd HH:mm:ss" and then, if that fails, without the space. If
     * both parses fail or the date lies in the future, the input string is returned unchanged;
     * otherwise the age is reported in the largest fitting unit.
     */
    private String getDateTime(String oldPublishedDate) {

        Date date = null;
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();

        // SimpleDateFormat uses the device's default time zone, so the parsed time is read as
        // local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(oldPublishedDate);
        } catch (ParseException e) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
            try {
                date = sdf2.parse(oldPublishedDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return oldPublishedDate;
            }
        }

        if (date != null) {
            // The age is counted in whole minutes, truncated, so an item 59 seconds old gives 0
            // and "just now".
            long diff = (currentTimeMillis - date.getTime()) / DateUtils.MINUTE_IN_MILLIS;
            if (diff < 0) {
                return oldPublishedDate;
            }
            if (diff < 60) {
                if (diff == 0) {
                    return "just now";
                } else if (diff == 1){
                    return diff + " minute ago";
                }else {
                    return diff + " minutes ago";
                }
            } else if (diff < 1440) {
                // Below 1440 minutes the age is given in hours plus any leftover minutes; for
                // example, 135 gives hours 2 and minutes 15, which yields "2 hours 15 minutes
                // ago", while a remainder of 0 or 1 minute is dropped.
                if (diff == 60) {
                    return (diff / 60) + " hour ago";
                } else {
                    long hours = diff / 60;
                    long minutes = diff % 60;
                    if (minutes > 1) {
                        return hours + (hours > 1 ? " hours " : " hour ") + minutes + " minutes ago";
                    } else {
                        // For example, 120 gives "2 hours ago" and 61 gives "1 hour ago".
                        return hours + (hours > 1 ? " hours ago" : " hour ago");
                    }
                }
            } else if (diff < 43200) {
                // A day is 1440 minutes; for example, 4000 minutes gives 2 and "2 days ago".
                long day = diff / 1440;
                if (day == 1) {
                    return day + " day ago";
                }
                return day + " days ago";
            } else if (diff < 518400) {
                // A month is counted as 43200 minutes, which is 30 days; for example, 100000 gives
                // 2 and "2 months ago".
                long month = diff / 43200;
                if (month == 1) {
                    return month + " month ago";
                }
                return month + " months ago";
            } else {
                // A year is 518400 minutes, which is twelve 30-day months; for example, 1100000
                // gives 2 and "2 years ago".
                long year = diff / 518400;
                if (year == 1) {
                    return year + " year ago";
                }
                return year + " years ago";
            }
        } else {
            return oldPublishedDate;
        }
    }
}
