package com.apps.tv9live.tv9liveapp.storyScreen;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.TestBackend;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;
import com.apps.tv9live.tv9liveapp.videoScreen.VideoPlayerActivity;
import com.evvolin.model.VODModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoryPagesActivityTest {

    private String base;

    @Before
    public void setUp() {
        base = TestBackend.start();
    }

    /** Three stories as the list screens send them, opened on the second. */
    private StoryPagesActivity open(String responseUrl, String videoKey) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++)
            list.add(new CommonArticles(100 + i, 1, "", base + "/static/image.png", "Story " + i, base + "/static/page.html",
                    "<p>Opening of story " + i + "</p><img src=\"" + base + "/static/image.png?s=" + i + "\"><p>Middle</p><p>End</p>",
                    "2024-03-01 08:00:00", "", videoKey));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryPagesActivity.class)
                .putExtra("articleList", list).putExtra("itemPosition", 1).putExtra("position", 4)
                .putExtra("responseUrl", responseUrl);
        StoryPagesActivity activity = Robolectric.buildActivity(StoryPagesActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> page(activity) != null && page(activity).recyclerViewLower.getChildCount() > 0);
        return activity;
    }

    private static StoryPageFragment page(StoryPagesActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isResumed())
                return (StoryPageFragment) fragment;
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void readsTheChosenStorySwipesOnAndOpensImagesAndRelatedStories() {
        StoryPagesActivity activity = open(base + "/wp-json/wp/v2/posts?_embed&categories=2&page=1&per_page=10&orderby=date", "Elections");
        StoryPageFragment page = page(activity);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Story 2", page.articleTitleText.getText().toString());
        assertEquals("Opening of story 2", text(page.recyclerViewUpper.getChildAt(0), R.id.article_para));
        // The image between the first two paragraphs shows between them.
        assertEquals("", text(page.recyclerViewLower.getChildAt(0), R.id.article_para));
        assertEquals("Middle", text(page.recyclerViewLower.getChildAt(1), R.id.article_para));
        assertEquals(3, page.recyclerViewLower.getAdapter().getItemCount());
        // Story video is off by default: its views stay hidden.
        assertEquals(View.GONE, page.textViewVODTitle.getVisibility());

        page.recyclerViewLower.getChildAt(0).findViewById(R.id.article_para_image).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowStoryImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(base + "/static/image.png?s=2", image.getStringExtra("art_image"));

        // Related stories come from the list at responseUrl (the stand-in's Sports posts).
        TestBackend.waitFor(() -> page.recyclerView.getChildCount() > 0);
        View related = page.recyclerView.getChildAt(1);
        String relatedTitle = text(related, R.id.article_title);
        related.performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryPagesActivity.class.getName(), story.getComponent().getClassName());
        List<CommonArticles> sent = (List<CommonArticles>) story.getSerializableExtra("articleList");
        assertEquals(relatedTitle, sent.get(story.getIntExtra("itemPosition", -1)).getTitle());
        assertEquals(2, sent.get(0).getCategoryId());

        activity.viewPager.setCurrentItem(2);
        TestBackend.waitFor(() -> page(activity) != page);
        assertEquals("Story 3", page(activity).articleTitleText.getText().toString());
    }

    @Test
    public void storyVideoPlaysAndAdSlotsWithoutAnAdStayHidden() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setStoryVideo(true);
        prefs.setSearchVideoApi(base + "/videos?search=");
        prefs.setShowTopStoryBannerAd(true);
        prefs.setShowRectangleStoryBannerAd(true);
        prefs.setstoryAdInterval("1");
        StoryPagesActivity activity = open(null, "Elections");
        StoryPageFragment page = page(activity);

        TestBackend.waitFor(() -> page.textViewVODTitle.getVisibility() == View.VISIBLE);
        assertEquals("Elections explained", page.textViewVODTitle.getText().toString());
        page.imageViewVODThumbnail.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(new Gson().fromJson(video.getStringExtra("vod_url_list"), VODModel[].class)[0].getVideoUrl().endsWith("video.mp4?id=v1"));
        assertEquals(125, video.getIntExtra("duration", 0));

        // No ad is served: the ad row between paragraphs leaves, the ad containers stay hidden.
        assertEquals(3, page.recyclerViewLower.getAdapter().getItemCount());
        assertEquals(View.GONE, page.adContainerUp.getVisibility());
        assertEquals(View.GONE, page.adContainer.getVisibility());
        // Without responseUrl the related stories are the rest of the list.
        assertEquals(2, page.recyclerView.getAdapter().getItemCount());
    }
}
