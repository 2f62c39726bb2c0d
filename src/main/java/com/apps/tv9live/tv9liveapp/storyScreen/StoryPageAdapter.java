/*
 * Turns a mixed list into RecyclerView rows of three kinds: banner AdView objects, UnifiedNativeAd
 * objects and StoryParaModel paragraphs. getItemViewType picks the kind from each element's
 * runtime class. onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * casts the same element back and fills that holder. The list and Context are kept from
 * construction, and the Context also opens ShowStoryImageActivity when a paragraph image is
 * tapped.
 */
package com.apps.tv9live.tv9liveapp.storyScreen;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9liveapp.NewModelsresponse.StoryParaModel;
import com.apps.tv9live.tv9liveapp.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A RecyclerView Adapter to show story paragraphs mixed with banner and native ads
 */
public class StoryPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list reference as given. Positions and the item count read it directly,
     * so any change to it must be followed by a notify call on this adapter.
     */
    private List<Object> paras;
    private Context context;
    /**
     * These view type ids sit beside the literal 1 that getItemViewType returns for paragraphs, so
     * all three values must stay distinct.
     */
    private final int NATIVE_AD_TYPE = 3;
    private final int AD_TYPE = 2;


    public StoryPageAdapter(List<Object> paras, Context context) {
        this.paras = paras;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // instanceof is false for null, so null elements and every object that is neither ad class
        // fall through to the paragraph type.
        if (getItem(position) instanceof AdView) {
            return AD_TYPE;
        } else if (getItem(position) instanceof UnifiedNativeAd) {
            return NATIVE_AD_TYPE;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder created for each type must match the cast that onBindViewHolder applies for
        // the same type, or binding throws ClassCastException.
        if (viewType == AD_TYPE) {//for ad type
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_layout, parent, false);
            return new AdViewHolder(view);
        } else if (viewType == NATIVE_AD_TYPE) {//for native ad type
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false);
            return new UnifiedNativeAdViewHolder(view);
        } else {//for content type
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.story_para_layout, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {//put data at respective position
        // The type is recomputed from the element with the same rules that chose the holder, so
        // the casts below line up with onCreateViewHolder.
        int viewType = getItemViewType(position);
        if (viewType == AD_TYPE) {//ad row
            AdViewHolder viewHolder = (AdViewHolder) holder;
            AdView adView = (AdView) getItem(position);
            // An AdView can have only one parent, and adding a view that already has one throws
            // IllegalStateException. So the container is emptied and the ad is detached from any
            // row that showed it earlier, for example a recycled holder, before it is added here.
            ViewGroup adCardView = viewHolder.relativeLayout;
            if (adCardView.getChildCount() > 0)
                adCardView.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);
        } else if (viewType == NATIVE_AD_TYPE) {//Native Ad row
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) getItem(position);
            populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
        } else {//all content rows
            final StoryParaModel article = (StoryParaModel) getItem(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            String para = article.getPara();
            final String imgPara = article.getImg();
            final String imgPara2 = article.getImg2();
            // The paragraph text is parsed as HTML, so its markup is rendered rather than shown as
            // raw tags.
            viewHolder.paraText.setText(Html.fromHtml(para));
            // An image is shown only for a non-null, non-empty URL. Otherwise it is hidden, so a
            // recycled holder does not keep showing the previous paragraph's image.
            if (imgPara != null && !imgPara.isEmpty()) {
                try {
                    // run() is called directly rather than start(), so the body executes on the
                    // current binding thread, and its view calls finish before onBindViewHolder
                    // returns.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                viewHolder.imageView.setVisibility(View.VISIBLE);
                                // Picasso fetches and sets the image asynchronously. Tapping the
                                // image passes the same URL under "art_image" to
                                // ShowStoryImageActivity.
                                Picasso.get().load(imgPara).into(viewHolder.imageView);
                                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(context, ShowStoryImageActivity.class);
                                        intent.putExtra("art_image", imgPara);
                                        context.startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                } catch (Exception e) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }

            // The second image follows the same rules as the first, independently: either, both or
            // neither may be shown.
            if (imgPara2 != null && !imgPara2.isEmpty()) {
                try {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                viewHolder.imageView2.setVisibility(View.VISIBLE);
                                Picasso.get().load(imgPara2).into(viewHolder.imageView2);
                                viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(context, ShowStoryImageActivity.class);
                                        intent.putExtra("art_image", imgPara2);
                                        context.startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                } catch (Exception e) {
                    viewHolder.imageView2.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                viewHolder.imageView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads straight from the backing list, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return paras.get(position);
    }

    @Override
    public int getItemCount() {
        return paras.size();
    }

    /**
     * The paragraph text view and the two image views are looked up once per holder and reused on
     * each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView paraText;
        ImageView imageView;
        ImageView imageView2;

        ViewHolder(View view) {
            super(view);
            paraText = view.findViewById(R.id.article_para);
            imageView = view.findViewById(R.id.article_para_image);
            imageView2 = view.findViewById(R.id.article_para_image2);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the container that onBindViewHolder empties and then fills with the banner
         * AdView for the row.
         */
        LinearLayout relativeLayout;

        AdViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.relative_layout);
        }
    }

    static class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAdView adView;

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        /**
         * Each asset view is registered with the UnifiedNativeAdView once per holder.
         * populateNativeAdView then reaches the views through the getters, and setNativeAd ties
         * the ad to them.
         */
        UnifiedNativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }
    }

    /**
     * Headline and body are always set. The advertiser and call to action are optional.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        // INVISIBLE rather than GONE keeps the advertiser view's space, so the layout does not
        // shift between ads with and without an advertiser.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The call-to-action view is hidden when there is no text, but setText still runs, so a
        // recycled view is cleared rather than keeping the old text.
        adView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Called after every asset view is filled, so the ad is registered with views that already
        // show its content.
        adView.setNativeAd(nativeAd);
    }

}
