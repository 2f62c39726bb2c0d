/*
 * Loads one video category from the URL in its arguments and splits the result across three views:
 * a pager with up to the first three videos, a card for the first video, and a list of up to five
 * videos after it. All three use VideoItemAdapter rows, so they bind and play the same way. Banner
 * and rectangle ads are added or hidden from PrefManager's settings before the request goes out.
 * The load-more button passes the whole fetched list on.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One video category, newest first: the top videos in the pager, the newest in the first-video
 * card and the next ones in the list; "load more" opens the whole category in MoreVideosActivity.
 */
public class VideoFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read in onCreateView and showVideos.
     */
    private static final String TITLE = "title";
    private static final String VIDEOS_URL = "videos_url";
    /**
     * Upper bounds only: with fewer videos, the pager and the list show what there is.
     */
    private static final int PAGER_VIDEOS = 3;
    private static final int LIST_VIDEOS = 5;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;
    @BindView(R.id.loading_progress1)
    ProgressBar progressBar1;
    @BindView(R.id.recyclerViewVideo)
    RecyclerView recyclerViewVideo;
    @BindView(R.id.adView)
    RelativeLayout adContainer;
    @BindView(R.id.buttonLoadMore)
    Button buttonLoadMore;
    @BindView(R.id.video_thumbnail)
    ImageView videoThumbnail;
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_duration_text)
    TextView videoDurationText;
    @BindView(R.id.viewFirstVideo)
    ConstraintLayout viewFirstVideo;
    @BindView(R.id.flAdplaceholderStoryBottom)
    FrameLayout frameLayoutBottom;
    @BindView(R.id.adViewBottom)
    RelativeLayout adContainerBottom;

    /**
     * Null until a response with a body arrives. The pager, the card and the list all read views
     * of this one list.
     */
    private ArrayList<Object> videos;

    public static VideoFragment newInstance(String title, String videosUrl) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(VIDEOS_URL, videosUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        PrefManager prefManager = new PrefManager(requireContext());
        loadBanner(adContainer, prefManager.shouldShowBannerAd(), AdSize.SMART_BANNER, prefManager.getBannerAdId());
        loadBanner(adContainerBottom, prefManager.shouldShowRectangularAd(), AdSize.MEDIUM_RECTANGLE, prefManager.getRectangularBannerAdId());
        // The placeholder frame is always hidden; the two banner containers are handled by
        // loadBanner.
        frameLayoutBottom.setVisibility(View.GONE);
        // Retrofit delivers the callbacks on the main thread, after this method has returned the
        // view.
        ApiClient.getApiService().getShowcaseVideoResponse(requireArguments().getString(VIDEOS_URL))
                .enqueue(new Callback<List<ShowcaseVideoResponse>>() {
                    @Override
                    public void onResponse(Call<List<ShowcaseVideoResponse>> call, Response<List<ShowcaseVideoResponse>> response) {
                        // The answer may come after the view is gone.
                        if (getView() == null)
                            return;
                        progressBar.setVisibility(View.GONE);
                        progressBar1.setVisibility(View.GONE);
                        // A null body, as for an error status, just ends loading, with nothing
                        // shown and no message.
                        if (response.body() != null) {
                            // An ArrayList<Object> copy, which later goes into the intent as a
                            // Serializable extra.
                            videos = new ArrayList<>(response.body());
                            showVideos();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ShowcaseVideoResponse>> call, Throwable t) {
                        if (getView() == null)
                            return;
                        progressBar.setVisibility(View.GONE);
                        progressBar1.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "Unable to load Videos", Toast.LENGTH_SHORT).show();
                    }
                });
        return view;
    }

    private void loadBanner(RelativeLayout container, boolean show, AdSize adSize, String adUnitId) {
        // With the ad turned off, the container is removed from layout and no AdView is made.
        if (!show) {
            container.setVisibility(View.GONE);
            return;
        }
        // A new AdView per call, appended to the container and loaded right away with a default
        // request.
        AdView adView = new AdView(requireContext());
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void showVideos() {
        // For 10 videos this is 3; for 2 videos, 2; for none, 0, which gives an empty pager.
        int pagerEnd = Math.min(PAGER_VIDEOS, videos.size());
        // The pager pages are VideoItemAdapter rows, so they look and play like the list.
        VideoItemAdapter pagerRows = new VideoItemAdapter(getContext(), videos.subList(0, pagerEnd));
        viewPager.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a fresh holder of the item's view type, bound and added to the
                // pager. The view itself is the page's key object, which isViewFromObject
                // compares.
                RecyclerView.ViewHolder holder = pagerRows.onCreateViewHolder(container, pagerRows.getItemViewType(position));
                pagerRows.onBindViewHolder(holder, position);
                container.addView(holder.itemView);
                return holder.itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view is all the cleanup; holders are not reused between pages.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return pagerEnd;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        circleIndicator.setViewPager(viewPager);

        // With no videos the card is hidden, while the pager and the list are still set up, empty.
        if (videos.isEmpty()) {
            viewFirstVideo.setVisibility(View.GONE);
        } else {
            // The card shows and plays the first video through a row of the pager's VideoItemAdapter,
            // so its duration text and its tap are the list's own.
            VideoItemAdapter.ViewHolder firstRow = (VideoItemAdapter.ViewHolder)
                    pagerRows.onCreateViewHolder(viewFirstVideo, pagerRows.getItemViewType(0));
            pagerRows.onBindViewHolder(firstRow, 0);
            videoTitle.setText(firstRow.videoTitleText.getText());
            videoDurationText.setText(firstRow.videoDurationText.getText());
            // Every element came from the response body, so this cast holds.
            ShowcaseVideoResponse first = (ShowcaseVideoResponse) videos.get(0);
            // Without a thumbnail URL, the image view stays as the layout set it. A failed load
            // shows ic_image_dummy.
            if (first.getThumbnailUrl() != null && !first.getThumbnailUrl().isEmpty())
                Picasso.get().load(first.getThumbnailUrl()).error(R.drawable.ic_image_dummy).into(videoThumbnail);
            // Tapping the card clicks the hidden row's card view, which runs whatever handler the
            // binding set on it.
            viewFirstVideo.setOnClickListener(v -> firstRow.videoCardView.performClick());
        }

        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewVideo.setNestedScrollingEnabled(false);
        recyclerViewVideo.setAdapter(new VideoItemAdapter(getContext(),
                videos.subList(Math.min(1, videos.size()), Math.min(1 + LIST_VIDEOS, videos.size()))));
        // The full list, not only the part shown, goes to MoreVideosActivity along with the
        // category title.
        buttonLoadMore.setOnClickListener(v -> startActivity(new Intent(getContext(), MoreVideosActivity.class)
                .putExtra("response", videos)
                .putExtra("title", requireArguments().getString(TITLE))));
    }
}
