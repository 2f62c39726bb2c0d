/*
 * Supplies one StoryPageFragment per article to a ViewPager. Each fragment gets the same response,
 * URL, list and positions, plus its own page index. The page count is the size of the article
 * list.
 */
package com.apps.tv9live.tv9liveapp.storyScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;

import java.util.List;

public class StoryTabsAdapter extends FragmentStatePagerAdapter {
    List<CommonArticles> commonArticlesList;
    int pos,itemPos;
    private DashboardResponse responses;
    private String responseUrl;

    StoryTabsAdapter(FragmentManager fm, String responseUrl, DashboardResponse responses, int pos, List<CommonArticles> commonArticlesList, int itemPos) {
        // Only the current page's fragment is moved to RESUMED. Other fragments the pager keeps
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.responses = responses;
        this.responseUrl = responseUrl;
        this.pos = pos;
        this.itemPos=itemPos;
        this.commonArticlesList = commonArticlesList;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for each requested page. The shared arguments are passed
        // unchanged, and position is the page index that tells the fragment which article to show.
        return StoryPageFragment.newInstance(responses, pos, commonArticlesList, responseUrl,itemPos,position);
    }

    @Override
    public int getCount() {
        // When the list was never supplied, the pager reports zero pages instead of failing.
        try {
            return commonArticlesList.size();
        } catch (Exception ex) {
            ex.printStackTrace();  // null pointer exception
            return 0;
        }
    }
}
