/*
 * Builds one story page from fragment arguments and fills it in three stages. onCreateView lays
 * out the header, splits the body HTML into upper and lower paragraph lists, and starts the
 * related-stories and story-video requests. onResume, once per instance, adds the banner and
 * rectangle ads. The network callbacks fill the related list and the video row later. lowerParas
 * and relatedList are shared between these stages and the adapters that show them, so every change
 * is followed by an adapter notification.
 */
package com.apps.tv9live.tv9liveapp.storyScreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apps.tv9live.tv9liveapp.Application;
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.StoryParaModel;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.supportClasses.ItemClickSupport;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.apps.tv9live.tv9liveapp.videoScreen.VideoItemAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One story page: header image, title and date, the body as paragraphs with their images, the
 * story video, related stories and the story ad slots.
 */
public class StoryPageFragment extends Fragment {

    /**
     * Captures the src of an img tag in either quote style, ignoring case. The lazy part before
     * src lets other attributes come first. Group 1 is the URL that splitParagraphs keeps.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]*?src=[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    @BindView(R.id.article_image) ImageView articleImage;
    @BindView(R.id.article_image2) ImageView articleImage2;
    @BindView(R.id.article_title) TextView articleTitleText;
    @BindView(R.id.imageViewVOD) ImageView imageViewVODThumbnail;
    @BindView(R.id.imageViewVODPlay) ImageView imageViewVODPlayIcon;
    @BindView(R.id.textViewVODTitle) TextView textViewVODTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.textViewTitle) TextView textViewTitle;
    @BindView(R.id.layoutUpper) LinearLayout layoutUpper;
    @BindView(R.id.layoutLower) LinearLayout layoutLower;
    @BindView(R.id.nestedScrollView) NestedScrollView nestedScrollView;
    @BindView(R.id.article_published_date) TextView articlePubDate;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.recycler_view_article_story) RecyclerView recyclerViewUpper;
    @BindView(R.id.recycler_view_article_story2) RecyclerView recyclerViewLower;
    /**
     * The five ad containers start hidden and are shown only by newAd's listener once their ad has
     * loaded.
     */
    @BindView(R.id.adView) RelativeLayout adContainer;
    @BindView(R.id.adViewBottom) RelativeLayout adContainerBottom;
    @BindView(R.id.adViewUp) RelativeLayout adContainerUp;
    @BindView(R.id.adViewOutSide) RelativeLayout adContainerOutSide;
    @BindView(R.id.adViewLandscapeVod) RelativeLayout adContainerLandscapeVod;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.flAdplaceholderStory) FrameLayout frameLayout;
    @BindView(R.id.flAdplaceholderStoryBottom) FrameLayout frameLayoutBottom;
    @BindView(R.id.progressHorizontalStory) ProgressBar progressHorizontalStory;

    /**
     * Set in onCreateView and released in onDestroyView, which clears every bound field.
     */
    private Unbinder unbinder;
    private DashboardResponse responses;
    private List<CommonArticles> commonArticlesList;
    private CommonArticles article;
    private String responseUrl;
    private int pos;
    /**
     * Guards onResume so that a page resumed again, after the reader swipes back to it, does not
     * add a second set of ads.
     */
    private boolean adsLoaded;
    private PrefManager prefManager;
    /**
     * Paragraph rows below the video, later mixed with AdView items. Indices here are the lower
     * adapter's positions.
     */
    private final List<Object> lowerParas = new ArrayList<>();
    /**
     * Backing list of the related adapter, filled by showRelated without the story itself.
     */
    private final List<Object> relatedList = new ArrayList<>();

    /**
     * Packs the arguments into a Bundle so the system can recreate the fragment. The article list
     * is copied into an ArrayList because the Bundle needs a Serializable value and the List type
     * does not promise one. position is the index of this page's story in that list.
     */
    public static StoryPageFragment newInstance(DashboardResponse responses, int pos, List<CommonArticles> commonArticlesList, String responseUrl, int itemPos, int position) {
        StoryPageFragment fragment = new StoryPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("response", responses);
        args.putInt("pos", pos);
        args.putSerializable("articleList", new ArrayList<>(commonArticlesList));
        args.putString("responseUrl", responseUrl);
        args.putInt("itemPos", itemPos);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = requireArguments();
        responses = (DashboardResponse) args.getSerializable("response");
        commonArticlesList = (List<CommonArticles>) args.getSerializable("articleList");
        responseUrl = args.getString("responseUrl");
        pos = args.getInt("pos");
        // position picks this page's article out of the list, and an index outside it throws here.
        article = commonArticlesList.get(args.getInt("position"));
        prefManager = new PrefManager(requireContext());

        // A failure loading the back-arrow drawable is only printed, and the click listener below
        // is set regardless.
        try {
            toolbar.setNavigationIcon(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_white, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        textViewTitle.setText(Application.appChannelName);
        // The header image takes a third of the screen height measured by StoryPagesActivity.
        articleImage.getLayoutParams().height = StoryPagesActivity.storyScreenHeight / 3;

        articleTitleText.setText(Html.fromHtml(article.getTitle()));
        articlePubDate.setText(article.getPublishedDate());
        // Prefers the post image and falls back to img. With neither, the bundled logo is shown
        // instead of an empty header.
        String image = article.getPostImg() != null && !article.getPostImg().isEmpty() ? article.getPostImg() : article.getImg();
        if (image != null && !image.isEmpty())
            Picasso.get().load(image).placeholder(R.drawable.ic_image_dummy).error(R.drawable.ic_image_dummy).into(articleImage);
        else
            articleImage.setImageResource(R.drawable.app_logo_tv9);
        articleImage2.setVisibility(View.GONE);

        // The first paragraph stands above the story video and the rectangle ad, the rest below.
        List<Object> paras = splitParagraphs(article.getContent());
        // Math.min keeps subList valid for empty content: no paragraphs gives both an empty upper
        // list and an empty lower list.
        List<Object> upperParas = new ArrayList<>(paras.subList(0, Math.min(1, paras.size())));
        // Filling the field, rather than a new list, keeps the one instance that the lower
        // adapter, onResume and newAd all work on.
        lowerParas.addAll(paras.subList(upperParas.size(), paras.size()));
        setList(recyclerViewUpper, new StoryPageAdapter(upperParas, getContext()));
        setList(recyclerViewLower, new StoryPageAdapter(lowerParas, getContext()));

        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            // range is how far the content can scroll. Content of 3000 px in a 1000 px viewport
            // gives 2000, so y = 500 shows 25. Content that fits gives a range of 0 or less, and
            // the bar shows 100 instead of dividing by zero.
            int range = v.getChildAt(0).getHeight() - v.getHeight();
            progressHorizontalStory.setProgress(range > 0 ? y * 100 / range : 100);
        });

        // Every optional view starts hidden. The ad containers appear when their ad loads, the
        // video views when a video is found, and the spinner while related stories are fetched.
        for (View v : new View[]{adContainer, adContainerUp, adContainerBottom, adContainerOutSide, adContainerLandscapeVod,
                frameLayout, frameLayoutBottom, imageViewVODThumbnail, imageViewVODPlayIcon, textViewVODTitle, progressBar})
            v.setVisibility(View.GONE);
        // Both requests are asynchronous, and their callbacks may run after the view is destroyed.
        // That is why they check bound fields for null.
        loadRelatedNews();
        loadStoryVideo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page on screen is resumed, so the ads are requested for the page being read.
        if (adsLoaded)
            return;
        adsLoaded = true;
        if (prefManager.shouldShowTopStoryBannerAd())
            adContainerUp.addView(newAd(AdSize.SMART_BANNER, prefManager.getTopStoryBannerAdId(), adContainerUp));
        if (prefManager.shouldShowRectangleStoryBannerAd()) {
            adContainer.addView(newAd(AdSize.MEDIUM_RECTANGLE, prefManager.getRectangleStoryBannerAdId(), adContainer));
            // The interval comes from preferences as a string. A non-number leaves it at 0, and 0
            // or less adds no ads inside the text.
            int interval = 0;
            try {
                interval = Integer.parseInt(prefManager.getstoryAdInterval());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // One more rectangle ad after every `interval` paragraphs of the lower part.
            for (int i = interval; interval > 0 && i < lowerParas.size(); i += interval + 1)
                lowerParas.add(i, newAd(AdSize.MEDIUM_RECTANGLE, prefManager.getRectangleStoryBannerAdId(), null));
            // For the loop above, five paragraphs with interval 2 insert an ad at index 2 and then
            // at 5, since each step also skips the ad just added. This gives p0 p1 ad p2 p3 ad p4.
            // The loop reads the growing size, so no ad ends the list. One full refresh then shows
            // every inserted row.
            recyclerViewLower.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A container shows its ad once loaded; a paragraph-row ad (no container) leaves the list when
     * no ad comes.
     */
    private AdView newAd(AdSize size, String adUnitId, ViewGroup container) {
        AdView adView = new AdView(requireContext());
        adView.setAdSize(size);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (container != null)
                    container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // The index is looked up when the failure arrives, because other insertions or
                // removals may have shifted the ad since it was added.
                int index = lowerParas.indexOf(adView);
                // Container ads are left alone on failure and stay hidden. Row ads are removed
                // only while the lower list view still exists.
                if (container == null && index >= 0 && recyclerViewLower != null) {
                    lowerParas.remove(index);
                    recyclerViewLower.getAdapter().notifyItemRemoved(index);
                }
            }
        });
        // The request is sent here, before the caller places the view, so no caller has to start
        // loading itself.
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    private void setList(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off because the lists sit inside the NestedScrollView, which does
        // the scrolling and drives the reading-progress bar.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    /**
     * Splits the story HTML at each paragraph's start and end, so that an image between paragraphs
     * stands alone in its place; the first two images of a part are taken out of its text and shown
     * under it.
     */
    static List<Object> splitParagraphs(String content) {
        List<Object> paras = new ArrayList<>();
        if (content == null)
            return paras;
        // For example, '<p>A</p><img src="x.jpg"><p>B</p>' gives '<p>A', '<img src="x.jpg">' and
        // '<p>B'. The closing tag is consumed, while the lookahead keeps each opening tag with its
        // text. The whitespace-or-bracket condition stops a split at tags such as pre.
        for (String part : content.split("(?i)</p>|(?=<p[\\s>])")) {
            Matcher matcher = IMG.matcher(part);
            String[] images = {"", ""};
            // Only the first two image URLs are kept for the row.
            for (int i = 0; i < 2 && matcher.find(); i++)
                images[i] = matcher.group(1);
            // A fresh matcher is needed because the one above has already been advanced by find.
            String text = IMG.matcher(part).replaceAll("").trim();
            // A part is kept if it has an image or has visible text once its tags are stripped, so
            // empty fragments between tags make no rows. The image-only part in the example
            // becomes a row with empty text.
            if (!images[0].isEmpty() || !Html.fromHtml(text).toString().trim().isEmpty())
                paras.add(new StoryParaModel(text, images[0], images[1]));
        }
        return paras;
    }

    /**
     * Related stories: the rest of the list the story came from, or of the list at responseUrl.
     */
    private void loadRelatedNews() {
        // The adapter is attached before any data arrives, so showRelated only has to fill
        // relatedList and notify.
        setList(recyclerView, new RelatedNewsListAdapter(getContext(), relatedList));
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, v) -> {
            Intent intent = new Intent(getContext(), StoryPagesActivity.class);
            // The tap passes a copy of relatedList as the next pager's list and the tapped index
            // as its starting item. The same dashboard and responseUrl go along, so the next page
            // can load its own related stories the same way.
            intent.putExtra("articleList", new ArrayList<>(relatedList));
            intent.putExtra("itemPosition", position);
            intent.putExtra("position", pos);
            intent.putExtra("response", responses);
            intent.putExtra("responseUrl", responseUrl);
            startActivity(intent);
        });
        // Without a URL to fetch, the list this story came from is reused.
        if (responseUrl == null || responseUrl.isEmpty()) {
            showRelated(commonArticlesList);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getApiService().getNewsResponse(responseUrl).enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(Call<List<Searchnewsresponse>> call, Response<List<Searchnewsresponse>> response) {
                List<CommonArticles> articles = new ArrayList<>();
                if (response.body() != null)
                    for (Searchnewsresponse post : response.body())
                        articles.add(toArticle(post));
                // An empty or missing body also falls back to the original list, so a bad reply
                // still shows the other stories from it.
                showRelated(articles.isEmpty() ? commonArticlesList : articles);
            }

            @Override
            public void onFailure(Call<List<Searchnewsresponse>> call, Throwable t) {
                showRelated(commonArticlesList);
            }
        });
    }

    private void showRelated(List<CommonArticles> articles) {
        // The view may have been destroyed before the reply came, in which case unbind has nulled
        // recyclerView.
        if (recyclerView == null)
            return;
        progressBar.setVisibility(View.GONE);
        // The story on this page is skipped by id so that it does not list itself.
        for (CommonArticles other : articles)
            if (other.getId() != article.getId())
                relatedList.add(other);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Maps a search post to the app's article model. The nested media and term chains can be
     * missing at any level, so each is read inside a try.
     */
    private static CommonArticles toArticle(Searchnewsresponse post) {
        String img = "", postImg = "", cat = "";
        try {
            img = post.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
            postImg = post.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
        } catch (Exception e) {
            // If only the thumbnail size is missing, the post image falls back to the medium
            // image. If the medium image is missing too, both stay empty.
            postImg = img;
        }
        try {
            // The category is the first term of the second term group. A missing group or term
            // gives an empty name.
            cat = post.getEmbedded().getWpTerm().get(1).get(0).getName();
        } catch (Exception e) {
            cat = "";
        }
        // The date's T separator is replaced by a space before it is stored for display.
        return new CommonArticles(post.getId(), post.getCategories().get(0), img, postImg, post.getTitle().getRendered(),
                post.getLink(), post.getContent().getRendered(), post.getDate().replace("T", " "), "", cat);
    }

    /**
     * Asks the search-video API for the story's video key and offers the first hit.
     */
    private void loadStoryVideo() {
        String key = article.getSearchVideoKey();
        String api = prefManager.getSearchVideoApi();
        // Nothing is requested unless the feature flag is on and both the video key and the API
        // prefix are present. The request URL is the prefix with the key appended.
        if (!prefManager.enableStoryVideo() || key == null || key.isEmpty() || api == null || api.isEmpty())
            return;
        ApiClient.getApiService().getShowcaseVideoResponse(api + key).enqueue(new Callback<List<ShowcaseVideoResponse>>() {
            @Override
            public void onResponse(Call<List<ShowcaseVideoResponse>> call, Response<List<ShowcaseVideoResponse>> response) {
                // The null check skips a reply that arrives after the view was destroyed, and only
                // the first result is used.
                if (textViewVODTitle != null && response.body() != null && !response.body().isEmpty())
                    showStoryVideo(response.body().get(0));
            }

            @Override
            public void onFailure(Call<List<ShowcaseVideoResponse>> call, Throwable t) {
                // A failed search only prints, leaving the video views hidden.
                t.printStackTrace();
            }
        });
    }

    private void showStoryVideo(ShowcaseVideoResponse video) {
        textViewVODTitle.setText(video.getTitle());
        Picasso.get().load(video.getThumbnailUrl()).placeholder(R.drawable.ic_image_dummy).error(R.drawable.ic_image_dummy).into(imageViewVODThumbnail);
        // A tap plays the video as a row of the video lists does.
        VideoItemAdapter rows = new VideoItemAdapter(getContext(), Collections.<Object>singletonList(video));
        // A row of the video list adapter is built and bound with the page root as its parent, but
        // it is never attached, so its own click handling can be reused.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder((ViewGroup) getView(), rows.getItemViewType(0));
        rows.onBindViewHolder(row, 0);
        // performClick runs the card's listener directly, so the unattached row works without
        // being on screen.
        View.OnClickListener play = v -> row.itemView.findViewById(R.id.videoCardView).performClick();
        for (View v : new View[]{imageViewVODThumbnail, imageViewVODPlayIcon, textViewVODTitle}) {
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(play);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, and the network callbacks test those fields to learn that
        // the view is gone.
        unbinder.unbind();
    }
}
