/*
 * Hosts a ViewPager of story pages built from intent extras. onCreate reads the article list, the
 * position and item position, and either a serialized DashboardResponse or, when that is missing,
 * a response URL. It then hands all of them to StoryTabsAdapter and opens the pager at the item
 * position. Screen height is stored in a static field for the pages to read.
 */
package com.apps.tv9live.tv9liveapp.storyScreen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.R;
import com.evvolin.livemidroll.Util;

import java.util.List;

/**
 * Activity that pages through stories with a ViewPager
 */
public class StoryPagesActivity extends AppCompatActivity {

    @BindView(R.id.viewpagerStory)
    ViewPager viewPager;
    private int position, itemPos;
    private String responseUrl;
    private DashboardResponse response;
    private List<CommonArticles> commonArticlesList;
    /**
     * Static, so the value is shared by every instance and reflects the display of whichever
     * activity ran onCreate last.
     */
    static int storyScreenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_pages);
        ButterKnife.bind(this);
        // position and itemPos default to 0 when their extras are absent, so a missing
        // itemPosition opens the first page.
        commonArticlesList = (List<CommonArticles>) getIntent().getSerializableExtra("articleList");
        position = getIntent().getIntExtra("position", 0);
        itemPos = getIntent().getIntExtra("itemPosition", 0);
        response = (DashboardResponse) getIntent().getSerializableExtra("response");
        storyScreenHeight = Util.getDisplayMetrics(this).heightPixels;
        // responseUrl is read only when no response object was passed, so the adapter receives at
        // most one of the two, and both are null if neither extra is set.
        if (response == null) {
            responseUrl = getIntent().getStringExtra("responseUrl");
        }
        loadTabsData();
    }


    private void loadTabsData() {
        viewPager.setAdapter(new StoryTabsAdapter(getSupportFragmentManager(), responseUrl, response, position, commonArticlesList, itemPos));
        viewPager.setOffscreenPageLimit(0);
        // Called after setAdapter so the page count is known. The true flag animates the move to
        // itemPos.
        viewPager.setCurrentItem(itemPos, true);
    }
}
