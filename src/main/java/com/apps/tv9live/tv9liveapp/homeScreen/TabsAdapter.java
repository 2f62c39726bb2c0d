/*
 * Feeds a view pager from a dashboard response. getCount and getPageTitle read the section list,
 * and getItem builds the page for a position by checking the section id. Only the current page is
 * resumed. The state adapter may destroy fragments and later recreate them, so getItem must be
 * able to build any page again from its position.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.SectionsItem;

/**
 * One home-screen tab per dashboard section, titled with the section's name. The page index is the
 * section index, which the fragments read back as their tabIndex.
 */
public class TabsAdapter extends FragmentStatePagerAdapter {
    private final DashboardResponse response;

    TabsAdapter(FragmentManager fm, DashboardResponse response) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.response = response;
    }

    @Override
    public Fragment getItem(int position) {
        // Ids are compared exactly and case-sensitively against the two fixed values.
        SectionsItem section = response.getSections().get(position);
        // The home section shows the category rows, the video section the video categories, and
        // every other section its own paged article list.
        if (section.getId().equals("home"))
            return HomeFragment.newInstance(position, response);
        // The video page gets only the video API URL from the dashboard, not the whole response.
        if (section.getId().equals("video"))
            return HomeVideoFragment.newInstance(position, response.getVideoApi());
        return NewNewsFragment.getInstance(position, response);
    }

    @Override
    public int getCount() {
        return response.getSections().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return response.getSections().get(position).getSection();
    }
}
