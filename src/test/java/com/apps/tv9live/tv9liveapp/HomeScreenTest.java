package com.apps.tv9live.tv9liveapp;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9liveapp.homeScreen.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as a user meets it: started from the launcher or a notification, its tabs,
 * drawer and toolbar, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class HomeScreenTest {

    private String base;

    @Before
    public void setUp() {
        base = TestBackend.start();
    }

    /** Starts MainActivity, waits for the dashboard's tabs and drawer and lets the splash pass. */
    static MainActivity launch(Intent intent) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> !drawer(home).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        RecyclerView rows = home.findViewById(R.id.recyclerViewHome);
        TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == 3 && !homeRows(home).isEmpty());
        return home;
    }

    static List<String> tabs(MainActivity home) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        return names;
    }

    /** The drawer's entries as named, in order. */
    static List<String> drawer(MainActivity home) {
        RecyclerView list = home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        List<String> names = new ArrayList<>();
        FastAdapter<?> adapter = list == null ? null : (FastAdapter<?>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++)
            if (adapter.getItem(i) instanceof Nameable && ((Nameable<?>) adapter.getItem(i)).getName() != null)
                names.add(((Nameable<?>) adapter.getItem(i)).getName().getText(home));
        return names;
    }

    /** The home tab's rows on screen: the category, then its articles' titles. */
    static List<String> homeRows(MainActivity home) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.recyclerViewHome);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.textViewCatName)).getText());
            ViewGroup articles = row.findViewById(R.id.recyclerViewCatData);
            for (int j = 0; j < articles.getChildCount(); j++)
                text.append(" | ").append(title(articles.getChildAt(j)));
            rows.add(text.toString());
        }
        return rows;
    }

    /** An article row's title, from the first-story or the plain layout. */
    static CharSequence title(View article) {
        TextView first = article.findViewById(R.id.textViewContentFirstStory);
        return first != null ? first.getText() : ((TextView) article.findViewById(R.id.article_title)).getText();
    }

    @Test
    public void startShowsTheDashboardsTabsDrawerBannerAndWebStrip() {
        MainActivity home = launch(new Intent());
        assertEquals(View.GONE, home.findViewById(R.id.splashImage).getVisibility());
        assertEquals(Arrays.asList("Home", "Top News", "Sports", "Videos", "Web"), tabs(home));
        assertEquals(Arrays.asList("Sign in with Google", "Bookmarked Stories", "Top News", "Live TV", "Videos", "More",
                "Privacy Policy", "Web Page", "Settings", "Support"), drawer(home));
        ViewGroup banner = home.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rootWeb).getVisibility());
        assertTrue(homeRows(home).get(0).startsWith("Top News | Mayor unveils housing plan | Court orders road repairs"));
    }
}
