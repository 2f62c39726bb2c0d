/*
 * Feeds a video pager from a list of categories. Count, title and page all read the same list by
 * position, so the list has to stay in step with what the pager shows.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.VideoCategory;
import com.apps.tv9live.tv9liveapp.videoScreen.VideoFragment;

import java.util.List;

/**
 * One tab per video category, titled with its name, each showing the videos at the category's
 * own URL.
 */
public class TabsAdapterHomeVideo extends FragmentStatePagerAdapter {
    private final List<VideoCategory> videoCategories;

    /**
     * The categories carry full URLs, so the video API URL they came from is not needed again.
     */
    TabsAdapterHomeVideo(FragmentManager fm, List<VideoCategory> videoCategories, String videoApiUrl) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.videoCategories = videoCategories;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is built fresh from the category's title and URL, so a page the state adapter
        // destroyed can be rebuilt from its position alone.
        return VideoFragment.newInstance(videoCategories.get(position).getTitle(), videoCategories.get(position).getUrl());
    }

    @Override
    public int getCount() {
        return videoCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return videoCategories.get(position).getTitle();
    }
}
