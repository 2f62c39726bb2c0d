/*
 * Feeds a RecyclerView from one mixed list that holds banner AdViews, native ads and
 * CommonArticles, choosing a layout for each position in getItemViewType and filling it in
 * onBindViewHolder. The article at position 0 gets a larger layout and, when widgetUrl is set, an
 * embedded web widget; the other articles get compact rows with resized thumbnails. Each article
 * row shows its title, a relative publish time from getDateTime, a bookmark icon that reflects the
 * bookmarks list, and a share button that opens a chooser. Bookmark clicks go to the listener set
 * through setOnBookmarkButtonClickListener, and adPositionMap decides which native ads use the
 * advanced layout.
 */
package com.apps.tv9live.tv9liveapp.CommonAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9liveapp.Application;
import com.apps.tv9live.tv9liveapp.Database.Bookmark;
import com.apps.tv9live.tv9liveapp.ModelClasses.AdvanceNativeAd;
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.homeScreen.MainActivity;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.UnifiedAdvanceNativeAdViewHolder;
import com.apps.tv9live.tv9liveapp.supportClasses.UnifiedNativeAdViewHolder;
import com.google.android.gms.ads.AdView;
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
import java.util.Locale;

public class NewNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list reference rather than a copy, so each element's runtime type
     * (AdView, UnifiedNativeAd or CommonArticles) decides its view type. Any other type at a
     * content position fails the CommonArticles cast in onBindViewHolder.
     */
    private List<Object> objectList;
    private Context context;
    /**
     * Loaded into the web widget of the first article row only; a null or empty value hides that
     * widget.
     */
    private String widgetUrl;

    /**
     * View type numbers. Non-first articles use the literal 2, so these values must stay distinct
     * from 2 and from each other.
     */
    private static final int AD_TYPE = 0;
    private static final int CONTENT_TYPE_FIRST = 1;

    private final int NEW_NATIVE_AD = 3;
    private final int NEW_NATIVE_ADVANCE_AD = 4;

    /**
     * Implemented by the host to add or remove a bookmark. It receives the clicked view, the
     * article id and the position the row had when it was bound.
     */
    public interface BookmarkButtonClickListener {
        void onButtonClick(View view, int articleId, int adapterPosition);
    }

    private BookmarkButtonClickListener bookmarkButtonClickListener;
    /**
     * Scanned linearly on every article bind to choose the bookmark icon. The adapter only reads
     * it, so the host must update it and rebind before the icon changes.
     */
    private List<Bookmark> bookmarks;
    /**
     * Keyed by adapter position; a value that is an AdvanceNativeAd switches the native ad at that
     * position to the advanced layout. Keys must track positions in objectList, so inserting or
     * removing items changes which ad gets which layout.
     */
    private HashMap<Integer, Object> adPositionMap;

    // Provide a suitable constructor
    public NewNewsListAdapter(List<Object> mDataSet, Context context, List<Bookmark> bookmarks, HashMap<Integer, Object> adPositionMap, String widgetUrl) {
        this.context = context;
        this.objectList = mDataSet;
        this.bookmarks = bookmarks;
        this.adPositionMap = adPositionMap;
        this.widgetUrl = widgetUrl;
    }

    /**
     * This method returns the correct item view type for each item in the list.
     *
     * @param position The position of the item in the list
     * @return AD_TYPE for a Google AdMob banner, NEW_NATIVE_ADVANCE_AD or NEW_NATIVE_AD for native ads,
     * CONTENT_TYPE_FIRST for the first article, otherwise 2
     */
    @Override
    public int getItemViewType(int position) {
        // if the item at the given position is an ad, return the matching ad view type.
        // Otherwise return an article view type.
        if (getItem(position) instanceof AdView) {
            return AD_TYPE;
        }
        // This check must come before the plain UnifiedNativeAd check below, or every native ad
        // would get the simple layout. For example, if position 5 holds a UnifiedNativeAd and
        // adPositionMap.get(5) is an AdvanceNativeAd, 4 is returned.
        if (getItem(position) instanceof UnifiedNativeAd && adPositionMap.get(position) instanceof AdvanceNativeAd) {
            return NEW_NATIVE_ADVANCE_AD;
        }
        if (getItem(position) instanceof UnifiedNativeAd) {
            return NEW_NATIVE_AD;
        }
        // Reached only for non-ad items. If position 0 holds an ad, no item uses the first-story
        // layout, because every later article falls through to 2.
        if (position == 0) {
            return CONTENT_TYPE_FIRST;
        }
        return 2;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each view type maps to its own layout and holder class. onBindViewHolder casts the
        // holder using the same type test, so the mapping here and the casts there must change
        // together.
        if (viewType == AD_TYPE) {
            View adView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.ad_layout, viewGroup, false);
            return new AdViewHolder(adView);
        } else if (viewType == NEW_NATIVE_AD) {
            View unifiedNativeAdLayoutView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.native_ad_layout, viewGroup, false);
            return new UnifiedNativeAdViewHolder(unifiedNativeAdLayoutView);
        } else if (viewType == NEW_NATIVE_ADVANCE_AD) {
            View unifiedNativeAdLayoutView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.new_advance_native_ad_layout, viewGroup, false);
            return new UnifiedAdvanceNativeAdViewHolder(unifiedNativeAdLayoutView);
        } else if (viewType == CONTENT_TYPE_FIRST) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.news_first_item_layout, viewGroup, false);
            return new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.news_item_layout, viewGroup, false);
            return new ViewHolder(v);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (getItemViewType(i) == AD_TYPE) {
            AdViewHolder adHolder = (AdViewHolder) viewHolder;
            // get the view and add it to the ad holder
            AdView adView = (AdView) getItem(i);
            ViewGroup adCardView = adHolder.relativeLayout;
            // The AdViewHolder recycled by the RecyclerView may be a different
            // instance than the one used previously for this position.
            // Clear the AdViewHolder of any subviews in case it has a different
            // AdView associated with it, and make sure the AdView for this position doesn't
            // already have a parent of a different recycled AdViewHolder.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Add the AdView to the ad view.
            adCardView.addView(adView);

        } else if (getItemViewType(i) == NEW_NATIVE_AD) {
            // Simple native ads need the holder's UnifiedNativeAdView to have its asset views
            // already registered, because populateNativeAdView only reads them.
            UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) getItem(i);
            populateNativeAdView(unifiedNativeAd,
                    ((UnifiedNativeAdViewHolder) viewHolder).getAdView());
        } else if (getItemViewType(i) == NEW_NATIVE_ADVANCE_AD) {
            UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) getItem(i);
            populateUnifiedAdvanceNativeAdView(unifiedNativeAd,
                    ((UnifiedAdvanceNativeAdViewHolder) viewHolder).getAdView());
        } else {

            // This branch covers view types 1 and 2. Below, i == 0 is the test for the first-story
            // layout, which matches getItemViewType only when position 0 is an article.
            final ViewHolder holder = (ViewHolder) viewHolder;
            final CommonArticles currentArticles = (CommonArticles) getItem(i);
            final int adapterPosition = i;
            if (i == 0) {
                // Runs on every bind of position 0, so the widget page is set up and loaded again
                // each time that row is rebound.
                if (widgetUrl != null && !widgetUrl.isEmpty()) {
                    loadWebView(context, holder);
                } else {
                    holder.rootWeb.setVisibility(View.GONE);
                }
                if (currentArticles.getImg() != null && !currentArticles.getImg().isEmpty()) {
                    try {
                            // Calling run() rather than start() executes the body on the binding
                            // thread itself, so no separate thread runs. Picasso fetches the image
                            // asynchronously and sets the placeholder at once, which also clears
                            // any image left over from a recycled holder.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Picasso.get()
                                                .load(currentArticles.getImg())
                                                .placeholder(R.drawable.ic_image_dummy)
                                                .error(R.drawable.ic_image_dummy)
                                                .into(holder.imageViewFirstStoryImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (holder.imageViewFirstStoryImage != null) {
                        holder.imageViewFirstStoryImage.setImageResource(R.drawable.ic_image_dummy);
                    }
                }
            } else {

                // The articleTitle check tells the compact layout apart from the first-story one.
                // resize(240, 160) scales the image to thumbnail size. With no post image, for
                // example getPostImg returning an empty string, the app logo is shown instead of
                // the dummy placeholder used for the first story.
                if (currentArticles.getPostImg() != null && !currentArticles.getPostImg().isEmpty() && holder.articleTitle != null) {
                    try {
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Picasso.get()
                                                .load(currentArticles.getPostImg())
                                                .resize(240, 160)
                                                .placeholder(R.drawable.ic_image_dummy)
                                                .error(R.drawable.ic_image_dummy)
                                                .into(holder.articleImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (holder.articleImage != null) {
                        holder.articleImage.setImageResource(R.drawable.app_logo_tv9);
                    }
                }
            }
            // Matches by article id and stops at the first match, so duplicate bookmarks for one
            // id change nothing. An empty list shows every article as not bookmarked.
            boolean isArticleAlreadyBookmarked = false;
            for (Bookmark bookmark : bookmarks) {
                if (currentArticles.getId() == bookmark.getArticleId()) {
                    isArticleAlreadyBookmarked = true;
                    break;
                }
            }
            if (i == 0) {
                // Listeners are set on every bind because holders are recycled. Each lambda
                // captures this bind's article and position, and it reads the listener at click
                // time, so a listener set after binding still receives clicks.
                holder.bookmarkButtonFirst.setOnClickListener(v -> {
                    if (bookmarkButtonClickListener != null) {
                        bookmarkButtonClickListener.onButtonClick(v, currentArticles.getId(), adapterPosition);
                    }
                });
            } else {
                holder.bookmarkButton.setOnClickListener(v -> {
                    if (bookmarkButtonClickListener != null) {
                        bookmarkButtonClickListener.onButtonClick(v, currentArticles.getId(), adapterPosition);
                    }
                });
            }
            // The first row uses a filled icon and the other rows a black one; both use the faded
            // icon when the article is not bookmarked.
            if (isArticleAlreadyBookmarked) {
                if (i == 0) {
                    holder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_filled);
                } else {
                    holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_black);
                }
            } else {
                if (i == 0) {
                    holder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_fade);
                } else {
                    holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_fade);
                }
            }

            // Html.fromHtml turns entities and tags in the title into styled text.
            if (i == 0) {
                if (holder.textViewContentFirstStory != null) {
                    holder.textViewContentFirstStory.setText(Html.fromHtml(currentArticles.getTitle()));
                }
            } else {
                if (holder.articleTitle != null) {
                    holder.articleTitle.setText(Html.fromHtml(currentArticles.getTitle()));
                }
            }
            // The raw date passes through Html.fromHtml first so that encoded entities become
            // plain characters before parsing. getDateTime returns the text unchanged when it
            // cannot parse it.
            String date = getDateTime(String.valueOf(Html.fromHtml(currentArticles.getPublishedDate())));
            if (i == 0) {
                if (holder.textViewPublishedDateFirst != null) {
                    holder.textViewPublishedDateFirst.setText(date);
                }
            } else {
                if (holder.textViewDateTime != null) {
                    holder.textViewDateTime.setText(date);
                }
            }

            if (i == 0) {
                holder.imageViewShareFirst.setOnClickListener(v -> startShareIntent(currentArticles));
            } else {
                holder.imageViewShare.setOnClickListener(v -> startShareIntent(currentArticles));
            }
        }

    }

    /**
     * Builds a plain-text message from the channel name and title, the article link, and a Play
     * Store link to this app's package, then shows the system chooser. The share is logged to
     * Firebase Analytics as soon as the chooser is launched, whether or not the user completes it.
     */
    private void startShareIntent(CommonArticles data) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = Application.appChannelName + ": " + data.getTitle() + "\n"
                + data.getLink() + "\n"
                + "via @" + Application.appChannelName + " app: https://play.google.com/store/apps/details?id=" + context.getPackageName();
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(shareIntent, "Share Article"));
        Commons.logStoryShared(FirebaseAnalytics.getInstance(context), data.getTitle());
    }

    /**
     * Does no bounds check; indices come from the RecyclerView and are below getItemCount.
     */
    public Object getItem(int i) {
        return objectList.get(i);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return objectList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView articleImage, bookmarkButton, imageViewShare, imageViewFirstStoryImage, imageViewShareFirst, bookmarkButtonFirst;
        TextView textViewDateTime, articleTitle, textViewPublishedDateFirst, textViewContentFirstStory;

        private LinearLayout rootWeb;
        private WebView webView;


        /**
         * Looks up the views of both article layouts. findViewById returns null for ids the
         * inflated layout lacks, which is why onBindViewHolder tests fields for null or picks them
         * by position.
         */
        ViewHolder(View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.article_image);
            articleTitle = itemView.findViewById(R.id.article_title);
            bookmarkButton = itemView.findViewById(R.id.bookmark_button);
            textViewDateTime = itemView.findViewById(R.id.textViewDateTime);
            imageViewShare = itemView.findViewById(R.id.imageViewShare);
            imageViewFirstStoryImage = itemView.findViewById(R.id.imageViewFirstStoryImage);
            imageViewShareFirst = itemView.findViewById(R.id.imageViewShareFirst);
            bookmarkButtonFirst = itemView.findViewById(R.id.bookmarkButtonFirst);
            textViewContentFirstStory = itemView.findViewById(R.id.textViewContentFirstStory);
            textViewPublishedDateFirst = itemView.findViewById(R.id.textViewPublishedDateFirst);
            rootWeb = itemView.findViewById(R.id.rootWeb);
            webView = itemView.findViewById(R.id.web_view);
        }
    }

    /**
     * The container named relativeLayout is a LinearLayout; onBindViewHolder moves the banner
     * AdView into it at each bind.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeLayout;

        AdViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relative_layout);
        }
    }

    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        // INVISIBLE hides the advertiser text but keeps its space, so the layout does not shift
        // between ads with and without an advertiser.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The call-to-action text is set even when it is null; the view is hidden in that case.
        adView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Registers each asset view on adView from its layout id on every bind, then fills them in.
     * Absent body, call to action, price and store become INVISIBLE and keep their space, while an
     * absent icon, star rating or advertiser becomes GONE and gives its space up.
     */
    private void populateUnifiedAdvanceNativeAdView(UnifiedNativeAd nativeAd,
                                                    UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Works only because the MediaView was registered above; the media content comes from the
        // ad itself.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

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
            // Any failure while reading the icon drawable hides the icon view instead of stopping
            // the bind.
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

        // getStarRating returns a Double, which is converted with floatValue for the RatingBar.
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
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.

        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        nativeAd.getVideoController();
    }

    private void loadWebView(Context context, ViewHolder holder) {
        try {
            // Shows the widget container before setup; the catch below hides it again if any step
            // throws, so the first row still shows its article.
            holder.rootWeb.setVisibility(View.VISIBLE);
            WebSettings webSettings = holder.webView.getSettings();
            // File access is disabled, while JavaScript, DOM storage and database storage are
            // enabled for the widget page.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Third-party cookies are accepted for this WebView. setMixedContentMode is called
            // twice, and the later ALWAYS_ALLOW call is the one in effect.
            CookieManager.getInstance().setAcceptThirdPartyCookies(holder.webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // The onPageFinished and onProgressChanged overrides only call super, so page handling
            // is that of MainActivity.myWebClient and the default chrome client.
            holder.webView.setWebViewClient(new MainActivity.myWebClient(context) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }
            });
            holder.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public Bitmap getDefaultVideoPoster() {
                    // If the default video poster cannot be produced, a bundled image is decoded
                    // and returned instead.
                    try {
                        return super.getDefaultVideoPoster();
                    } catch (Exception e) {
                        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_image);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);

                }
            });
            webSettings.setBuiltInZoomControls(false);
            // Loads the page on every call, so every rebind of the first row reloads the widget.
            holder.webView.loadUrl(widgetUrl);
        } catch (Exception exception) {
            holder.rootWeb.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called before or after binding, because the click lambdas read this field only when a
     * click happens.
     */
    public void setOnBookmarkButtonClickListener(BookmarkButtonClickListener listener) {
        this.bookmarkButtonClickListener = listener;
    }

    private String getDateTime(String publishedDate) {

        Date previousDate = null;
        long startDate = Calendar.getInstance().getTimeInMillis();
        long endDate;
        // Tries "yyyy-MM-dd HH:mm:ss" first, then the same pattern with no space between date and
        // time. Both patterns parse in the default locale and time zone, and text matching neither
        // is returned as is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            previousDate = sdf.parse(publishedDate);
        } catch (ParseException e) {
            try {
                sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.getDefault());
                previousDate = sdf.parse(publishedDate);
            } catch (ParseException ex) {
                ex.printStackTrace();
                return publishedDate;
            }
        }


        if (previousDate != null) {
            endDate = previousDate.getTime();
            // Elapsed time since publication, measured against the device clock. A future date
            // gives a negative value, and the raw string is returned.
            long diff = startDate - endDate;
            // elapsed time in minutes
            long diffMinutes = diff / DateUtils.MINUTE_IN_MILLIS;
            if (diffMinutes < 0)
                return publishedDate;
            else if (diffMinutes < 60) {
                // Under an hour: 0 gives "just now", 1 gives "1 minute ago", and 45 gives "45
                // minutes ago".
                if (diffMinutes == 0) {
                    return "just now";
                } else if (diffMinutes == 1) {
                    return diffMinutes + " minute ago";
                } else {
                    return diffMinutes + " minutes ago";
                }
            } else if (diffMinutes < 1440) {
                // Under 1440 minutes (one day), leftover minutes are shown only when there are
                // more than one. For example, 60 gives "1 hour ago", 61 also gives "1 hour ago"
                // because the single leftover minute is dropped, 90 gives "1 hour 30 minutes ago",
                // 121 gives "2 hours ago", and 125 gives "2 hours 5 minutes ago".
                if (diffMinutes == 60) {
                    return (diffMinutes / 60) + " hour ago";
                } else {
                    if ((diffMinutes % 60) > 1) {
                        if ((diffMinutes / 60) > 1)
                            return (diffMinutes / 60) + " hours " + (diffMinutes % 60) + " minutes ago";
                        else
                            return (diffMinutes / 60) + " hour " + (diffMinutes % 60) + " minutes ago";
                    } else {
                        return (diffMinutes / 60) + ((diffMinutes / 60) > 1 ? " hours ago" : " hour ago");
                    }
                }
            } else if (diffMinutes < 43200) {
                // Days are whole 1440-minute blocks, up to 30 days. For example, 1440 to 2879
                // gives "1 day ago" and 4400 gives "3 days ago".
                if ((diffMinutes / 1440) == 1)
                    return (diffMinutes / 1440) + " day ago";
                else
                    return (diffMinutes / 1440) + " days ago";
            } else if (diffMinutes < 518400) {
                // Months are fixed 30-day blocks of 43200 minutes, up to 518400 minutes (12 such
                // months, or 360 days). For example, 100000 gives "2 months ago".
                if ((diffMinutes / 43200) == 1)
                    return (diffMinutes / 43200) + " month ago";
                else
                    return (diffMinutes / 43200) + " months ago";
            } else {
                // Years are 360-day blocks of 518400 minutes. For example, 600000 gives "1 year
                // ago" and 1100000 gives "2 years ago".
                if ((diffMinutes / 518400) == 1)
                    return (diffMinutes / 518400) + " year ago";
                else
                    return (diffMinutes / 518400) + " years ago";
            }
        }

        // Reached only when parsing returned null without throwing.
        return publishedDate;
    }
}
