/*
 * Robolectric tests that launch MainActivity at a phone-sized configuration and drive it through
 * view clicks, touch events and tab switches. They then check the intents it starts, the dialogs
 * and toasts it shows, and what the following screens load. setUp starts the backend for every
 * test. launch() waits until the dashboard has filled the drawer and the home list, and idles the
 * main looper past the splash. Helpers read state back from views: tab names, drawer entries, home
 * rows as "category | title | title" strings, and the resumed fragment's view. A started activity
 * is checked with next(), then built from its intent to go one screen further.
 */
package com.apps.tv9live.tv9liveapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.apps.tv9live.tv9liveapp.CommonAdapters.NewNewsListAdapter;
import com.apps.tv9live.tv9liveapp.CommonAdapters.NewsListAdapter;
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9liveapp.homeScreen.MainActivity;
import com.apps.tv9live.tv9liveapp.liveTV.LiveTvActivity;
import com.apps.tv9live.tv9liveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9liveapp.storyScreen.WebViewActivity;
import com.apps.tv9live.tv9liveapp.support.Support;
import com.apps.tv9live.tv9liveapp.videoScreen.MoreVideosActivity;
import com.apps.tv9live.tv9liveapp.videoScreen.VideoActivity;
import com.apps.tv9live.tv9liveapp.videoScreen.VideoPlayerActivity;
import com.evvolin.activity.LiveTVFullScreenActivity;
import com.evvolin.activity.VODFullScreenActivity;
import com.evvolin.model.VODModel;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Stream;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as a user meets it, from the launcher or a notification, against the backend
 * stand-in: its tabs, drawer and toolbar, and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class HomeScreenTest {

    /**
     * The backend's root URL, from which expected links are built.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestBackend.start();
    }

    /** Starts MainActivity, waits for the dashboard's tabs and drawer and lets the splash pass. */
    static MainActivity launch(Intent intent) {
        // setup() runs create through resume, so the activity's own dashboard request starts here.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A non-empty drawer is taken as the sign that the dashboard has arrived.
        TestBackend.waitFor(() -> !drawer(home).isEmpty());
        // Simulated time moves only when the looper is idled, so the splash's delayed work runs
        // only here.
        idle(7);
        RecyclerView rows = home.findViewById(R.id.recyclerViewHome);
        // Three rows, with the first already showing titles after its " | " separator, mean the
        // home list is bound; tests read row 0 right after.
        TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == 3 && !homeRows(home).isEmpty()
                && homeRows(home).get(0).contains(" | "));
        return home;
    }

    static void idle(int seconds) {
        // Runs main-looper tasks due within that span of simulated time; without it, posted and
        // delayed work never runs in the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static List<String> tabs(View root) {
        TabLayout tabs = root.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        return names;
    }

    /** The drawer's items by name, null for the unnamed ones (dividers). */
    private static List<String> drawerItems(Activity home) {
        RecyclerView list = home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        List<String> names = new ArrayList<>();
        // Before the drawer is built there is no list or adapter, and an empty list comes back;
        // launch() waits that out.
        FastAdapter<?> adapter = list == null ? null : (FastAdapter<?>) list.getAdapter();
        // Null entries are kept so indexes stay equal to adapter positions, which drawerTap relies
        // on.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++)
            names.add(adapter.getItem(i) instanceof Nameable && ((Nameable<?>) adapter.getItem(i)).getName() != null
                    ? ((Nameable<?>) adapter.getItem(i)).getName().getText(home) : null);
        return names;
    }

    /** The drawer's entries as named, in order. */
    static List<String> drawer(Activity home) {
        List<String> names = drawerItems(home);
        names.removeIf(name -> name == null);
        return names;
    }

    /** Opens the drawer with its toolbar button, if closed, and taps the entry. */
    private static void drawerTap(MainActivity home, String name) {
        // The toggle is pressed only while the drawer is shut, so taps in a row, such as "More"
        // then "Sports", work on the open drawer.
        if (!find(home.getWindow().getDecorView(), DrawerLayout.class).isDrawerOpen(GravityCompat.START))
            home.findViewById(R.id.nav_drawer_toggle).performClick();
        RecyclerView list = home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // The index comes from the unfiltered list, so dividers count as they do in the adapter;
        // an unknown name gives -1 and the tap then fails.
        int position = drawerItems(home).indexOf(name);
        // A view holder exists only for rows that are laid out, so the row is scrolled to before
        // it is looked up.
        list.scrollToPosition(position);
        idle(1);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1);
    }

    /** The home tab's rows on screen: the category, then its articles' titles. */
    static List<String> homeRows(MainActivity home) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.recyclerViewHome);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each home row holds its category name and a nested list of articles; only articles
            // laid out on screen are read.
            StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.textViewCatName)).getText());
            ViewGroup articles = row.findViewById(R.id.recyclerViewCatData);
            for (int j = 0; j < articles.getChildCount(); j++)
                text.append(" | ").append(title(articles.getChildAt(j)));
            rows.add(text.toString());
        }
        return rows;
    }

    /** An article row's title, from the first-story or the plain layout. */
    private static String title(View article) {
        TextView first = article.findViewById(R.id.textViewContentFirstStory);
        return String.valueOf(first != null ? first.getText() : ((TextView) article.findViewById(R.id.article_title)).getText());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search: returns the view itself or the first match in child order, null if
        // none.
        if (type.isInstance(view))
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The view of the page on screen (the resumed fragment). */
    private static View page(FragmentManager fragments) {
        // The page on screen is expected to be the only resumed fragment with a view; the first
        // one found wins.
        for (Fragment fragment : fragments.getFragments())
            if (fragment.isResumed() && fragment.getView() != null)
                return fragment.getView();
        throw new AssertionError("No page on screen");
    }

    /** Opens the home tab of that name. */
    private static View tab(MainActivity home, String name) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tabs(home.getWindow().getDecorView()).indexOf(name)).view.performClick();
        // The tab is picked by its index among the names; a second of idling lets the pager switch
        // and resume the page.
        idle(1);
        return page(home.getSupportFragmentManager());
    }

    /** The next activity the screen started, checked to be of that class. */
    private static Intent next(Activity activity, Class<?> target) {
        // Robolectric hands out started activities oldest first and removes each one, so
        // successive calls check them in the order they were started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The last dialog shown with that message. */
    private static Dialog dialog(String message) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first, because one test may show the same dialog text on more than one
        // launch.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView text = dialogs.get(i).findViewById(android.R.id.message);
            if (text != null && message.equals(String.valueOf(text.getText())))
                return dialogs.get(i);
        }
        throw new AssertionError("No dialog: " + message);
    }

    /** A finger moving from one height to another over the middle of the view. */
    private static void drag(View view, float fromY, float toY) {
        // All events share one down time and are spaced 20 ms apart; ten moves step evenly, e.g.
        // from 10 to 1500 they pass 159, 308 and so on, then lift at toY.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, toY, 0));
        idle(1);
    }

    /** Drags the list on until it asks for its next page, then waits until it holds that many rows. */
    private static void pageTo(RecyclerView list, int rows) {
        // The count before dragging; the loop stops once it changes, meaning a page request added
        // rows, or after ten drags.
        int loaded = list.getAdapter().getItemCount();
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() == loaded; i++)
            drag(list, list.getHeight() * 0.9f, list.getHeight() * 0.1f);
        // The target is the total after that page, e.g. 10 shown plus a page of 10 gives 20.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void startShowsTheDashboardsTabsDrawerBannerAndWebStrip() {
        MainActivity home = launch(new Intent());
        assertEquals(View.GONE, home.findViewById(R.id.splashImage).getVisibility());
        assertEquals(Arrays.asList("Home", "Top News", "Sports", "Videos"), tabs(home.getWindow().getDecorView()));
        assertEquals(Arrays.asList("Sign in with Google", "Bookmarked Stories", "Top News", "Live TV", "Videos", "More",
                "Privacy Policy", "Web Page", "Settings", "Support"), drawer(home));
        // The banner holds exactly one ad view.
        ViewGroup banner = home.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rootWeb).getVisibility());
    }

    @Test
    public void offlineStartShowsNoInternetAndLoadsWhenTheConnectionReturns() {
        // The application's ConnectivityManager is the one the activity queries, so its shadow
        // controls what the app sees.
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online state is saved so it can be restored halfway through the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // No active network is how the app is made to see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_internet_image).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.textViewNoInternet).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Each registered callback is called directly with onAvailable, as the system would on
        // reconnecting; no Network object is passed.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks())
            callback.onAvailable(null);
        // Four tabs show that the dashboard loaded after the connection returned.
        TestBackend.waitFor(() -> tabs(home.getWindow().getDecorView()).size() == 4);
        assertEquals(View.GONE, home.findViewById(R.id.no_internet_image).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.textViewNoInternet).getVisibility());
    }

    @Test
    public void homeTabRowsOpenTheirCategoryAndStoriesAndShare() {
        MainActivity home = launch(new Intent());
        assertEquals("Sports | Cricket stadium gets new lights | Local runner sets record | Football league kicks off"
                + " | Cricket team wins series", homeRows(home).get(0));
        View row = ((RecyclerView) home.findViewById(R.id.recyclerViewHome)).getChildAt(0);

        row.findViewById(R.id.constraintLayoutList).performClick();
        // Home opens categories with from_nav_drawer false; the default of true makes a missing
        // extra fail the check.
        Intent category = next(home, SectionsActivity.class);
        assertEquals(0, category.getIntExtra("position", -1));
        assertFalse(category.getBooleanExtra("from_nav_drawer", true));

        View article = ((ViewGroup) row.findViewById(R.id.recyclerViewCatData)).getChildAt(1);
        article.performClick();
        Intent story = next(home, StoryPagesActivity.class);
        // The row's whole article list travels as a Serializable extra, and itemPosition picks the
        // tapped article, here index 1.
        assertEquals(1, story.getIntExtra("itemPosition", -1));
        assertEquals("Local runner sets record", ((CommonArticles) ((List<?>) story.getSerializableExtra("articleList")).get(1)).getTitle());

        article.findViewById(R.id.imageViewShare).performClick();
        // Sharing goes through a chooser, whose inner intent under EXTRA_INTENT carries the text:
        // the title, a newline, then the story link.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Local runner sets record\n" + base + "/static/page.html?p=28"));
    }

    @Test
    public void homePullToRefreshTellsTheListEachRowOnceAndBindsNoMoreObserversOrBanners() throws Exception {
        MainActivity home = launch(new Intent());
        RecyclerView rows = home.findViewById(R.id.recyclerViewHome);
        RecyclerView.Adapter<?> adapter = rows.getAdapter();
        // The rows the list was told of, the times that differed from the rows held, the rows inserted.
        int[] told = {adapter.getItemCount(), 0, 0};
        // An array lets the anonymous observer keep counts. A refresh that tells each row once
        // keeps told[0] equal to the adapter's count after every insert, so told[1] stays 0.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change sets the expected count back to what the adapter now holds.
                told[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
                told[2] += count;
                // A mismatch means rows were inserted without being reported, or reported twice.
                if (told[0] != adapter.getItemCount())
                    told[1]++;
            }
        });
        // Counted before the refresh; the same count afterwards shows the refresh added no
        // lifecycle observers.
        int observers = ((LifecycleRegistry) home.getLifecycle()).getObserverCount();
        ViewGroup pull = home.findViewById(R.id.swipe_refresh_layout);
        // A long pull down from near the top starts the swipe-refresh gesture.
        drag(pull, 10, 1500);
        // The spinner, which the layout holds after the list, ends its animation as its last frame would.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected on View, so reflection with setAccessible is needed to call
        // it.
        animationEnd.setAccessible(true);
        animationEnd.invoke(pull.getChildAt(1));
        // Three or more inserted rows mean the home list was rebuilt, and the lower progress bar
        // going away means loading finished.
        TestBackend.waitFor(() -> told[2] >= 3 && home.findViewById(R.id.progressBarHomeFragBelow).getVisibility() == View.GONE);
        assertEquals(0, told[1]);
        assertEquals(observers, ((LifecycleRegistry) home.getLifecycle()).getObserverCount());
        // Row 0 must still hold one banner, not one more for each refresh.
        assertEquals(1, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.adViewHome)).getChildCount());
    }

    @Test
    public void sectionTabPagesOnScrollingRefreshesOnPullAndOpensStories() throws Exception {
        MainActivity home = launch(new Intent());
        View page = tab(home, "Top News");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The first page holds 10 posts; children being present means rows have been laid out.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        // The first row of this tab carries the web strip, which loads the backend's page.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.rootWeb).getVisibility());
        assertEquals(base + "/static/page.html", shadowOf((WebView) list.getChildAt(0).findViewById(R.id.web_view)).getLastLoadedUrl());
        pageTo(list, 20);

        // The refresh gesture starts only when the list can't scroll further up, so it is scrolled
        // back to the top first.
        list.scrollToPosition(0);
        idle(1);
        ViewGroup pull = page.findViewById(R.id.swipe_refresh_layout);
        drag(pull, 10, 1500);
        // The host draws no frames, so the spinner's animation, whose end starts the refresh, is
        // ended as its last frame would.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Here the spinner is found by type among the layout's children instead of by position.
        for (int i = 0; i < pull.getChildCount(); i++)
            if (pull.getChildAt(i) instanceof ImageView)
                animationEnd.invoke(pull.getChildAt(i));
        // The refresh drops the paged rows and keeps only the first page of ten.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 10);

        list.getChildAt(1).performClick();
        Intent story = next(home, StoryPagesActivity.class);
        // The title is read through the intent's list at itemPosition, so it checks whatever index
        // the adapter sent.
        assertEquals("Court orders road repairs",
                ((CommonArticles) ((List<?>) story.getSerializableExtra("articleList")).get(story.getIntExtra("itemPosition", -1))).getTitle());
        // After the refresh, paging starts again at the second page.
        pageTo(list, 20);
    }

    @Test
    public void sectionTabPagedAwayLeavesNoDashboardObserver() throws Exception {
        MainActivity home = launch(new Intent());
        // ViewModelProviders.of(home) returns the activity-scoped instance, so this is the
        // dashboard live data the home screen shares.
        LiveData<?> dashboard = ViewModelProviders.of(home).get(MainNewsViewModel.class).getData();
        // LiveData keeps its observers in the private field mObservers, read by reflection to
        // count them.
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        int shown = ((SafeIterableMap<?, ?>) observers.get(dashboard)).size();
        // Swipes to the last tab and back, as they end: the section pages between are dropped and
        // built again.
        ViewPager pages = home.findViewById(R.id.viewpager);
        for (int i = 0; i < 3; i++) {
            // Passing false jumps without smooth scrolling, so each switch finishes within one
            // idle.
            pages.setCurrentItem(3, false);
            idle(1);
            pages.setCurrentItem(0, false);
            idle(1);
        }
        // An equal count means every dropped and rebuilt page removed its dashboard observer.
        assertEquals(shown, ((SafeIterableMap<?, ?>) observers.get(dashboard)).size());
    }

    @Test
    public void videoTabShowsCategoriesAndTheirVideosAndLoadMoreListsThem() {
        MainActivity home = launch(new Intent());
        View videos = tab(home, "Videos");
        // The videos tab holds its own tabs, one per video category, filled once their data
        // arrives.
        TestBackend.waitFor(() -> tabs(videos).size() == 2);
        assertEquals(Arrays.asList("News Videos", "Sports Videos"), tabs(videos));
        View category = null;
        // The category page is a child fragment of the resumed videos fragment, so it is looked up
        // in that fragment's own manager.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments())
            if (fragment.isResumed() && fragment.getView() == videos)
                category = page(fragment.getChildFragmentManager());
        RecyclerView list = category.findViewById(R.id.recyclerViewVideo);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // The category's top pager holds three videos, and the header shows the first one's title.
        assertEquals(3, ((ViewPager) category.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("Metro ride", ((TextView) category.findViewById(R.id.video_title)).getText().toString());
        category.findViewById(R.id.viewFirstVideo).performClick();
        // The player gets its playlist as one string extra, checked here only for the tapped
        // video's title.
        assertTrue(next(home, VideoPlayerActivity.class).getStringExtra("vod_url_list").contains("Metro ride"));

        list.getChildAt(0).findViewById(R.id.videoCardView).performClick();
        String played = next(home, VideoPlayerActivity.class).getStringExtra("vod_url_list");
        assertTrue(played.contains("Monsoon update"));

        category.findViewById(R.id.buttonLoadMore).performClick();
        Intent more = next(home, MoreVideosActivity.class);
        assertEquals("News Videos", more.getStringExtra("title"));
        // The intent the button started is built into a real activity to check the full list.
        MoreVideosActivity moreVideos = Robolectric.buildActivity(MoreVideosActivity.class, more).setup().get();
        RecyclerView all = moreVideos.findViewById(R.id.recycler_view);
        // All three videos of the category are listed, and the third row plays its own video.
        TestBackend.waitFor(() -> all.getChildCount() == 3);
        all.getChildAt(2).findViewById(R.id.videoCardView).performClick();
        assertTrue(next(moreVideos, VideoPlayerActivity.class).getStringExtra("vod_url_list").contains("Elections explained"));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity home = launch(new Intent());
        drawerTap(home, "Top News");
        Intent category = next(home, SectionsActivity.class);
        // Defaults of -2 differ from every expected value, including -1, so a missing extra fails.
        assertEquals(0, category.getIntExtra("position", -2));
        assertEquals(-1, category.getIntExtra("sub_position", -2));
        RecyclerView topNews = Robolectric.buildActivity(SectionsActivity.class, category).setup().get().findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> topNews.getAdapter().getItemCount() == 10 && topNews.getChildCount() > 0);
        idle(1);
        pageTo(topNews, 20);
        String failed = "Failed to load stories at this time";
        // While the backend is down, dragging goes on until the failure toast shows, or for at
        // most ten drags.
        TestBackend.whileDown(() -> {
            for (int i = 0; i < 10 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++)
                drag(topNews, topNews.getHeight() * 0.9f, topNews.getHeight() * 0.1f);
            TestBackend.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        });
        // A downward drag moves the list back from its end, so the upward drags in pageTo reach it
        // again; 25 rows means the third page brought the last 5 of the category's 25 posts.
        drag(topNews, topNews.getHeight() * 0.1f, topNews.getHeight() * 0.9f);
        pageTo(topNews, 25);

        // An intent with no position extras; create() alone suffices, since the activity finishes
        // from its create step.
        SectionsActivity unknown = Robolectric.buildActivity(SectionsActivity.class, new Intent(home, SectionsActivity.class)).create().get();
        assertTrue(unknown.isFinishing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // "More" opens its sub-menu and "Sports" is its first sub-entry, hence position 3 and
        // sub_position 0.
        drawerTap(home, "More");
        drawerTap(home, "Sports");
        Intent subCategory = next(home, SectionsActivity.class);
        assertEquals(3, subCategory.getIntExtra("position", -2));
        assertEquals(0, subCategory.getIntExtra("sub_position", -2));
        SectionsActivity sports = Robolectric.buildActivity(SectionsActivity.class, subCategory).setup().get();
        RecyclerView list = sports.findViewById(R.id.recycler_view);
        // The Sports category holds four posts.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        assertEquals("Sports", ((TextView) sports.findViewById(R.id.title)).getText().toString());
        assertEquals("Cricket stadium gets new lights", title(list.getChildAt(0)));

        drawerTap(home, "About");
        Intent about = next(home, WebViewActivity.class);
        assertEquals(base + "/static/page.html", about.getStringExtra("web_link"));
        assertEquals("About", about.getStringExtra("title"));

        drawerTap(home, "Live TV");
        next(home, LiveTvActivity.class);
        drawerTap(home, "Web Page");
        assertEquals("Web Page", next(home, WebViewActivity.class).getStringExtra("title"));
        drawerTap(home, "Privacy Policy");
        assertEquals(base + "/static/page.html", next(home, WebViewActivity.class).getStringExtra("web_link"));

        drawerTap(home, "Settings");
        next(home, SettingsActivity.class);
        drawerTap(home, "Support");
        // The Support screen gets the contact address as the gmail extra.
        assertEquals("support@example.com", next(home, Support.class).getStringExtra("gmail"));

        drawerTap(home, "Videos");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, next(home, VideoActivity.class)).setup().get();
        TestBackend.waitFor(() -> tabs(video.getWindow().getDecorView()).size() == 2);
    }

    @Test
    public void homeRowCategoryPagesOnScrollingAndOpensSearch() {
        MainActivity home = launch(new Intent());
        RecyclerView rows = home.findViewById(R.id.recyclerViewHome);
        // Row 1 is scrolled into view first so that its view holder exists.
        rows.scrollToPosition(1);
        idle(1);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.constraintLayoutList).performClick();
        SectionsActivity category = Robolectric.buildActivity(SectionsActivity.class, next(home, SectionsActivity.class)).setup().get();
        assertEquals("Top News", ((TextView) category.findViewById(R.id.title)).getText().toString());
        RecyclerView list = category.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        idle(1);
        pageTo(list, 20);
        // Position 19 is the last row of two pages of ten.
        list.scrollToPosition(19);
        idle(1);
        assertEquals("New bridge eases traffic", title(list.findViewHolderForAdapterPosition(19).itemView));

        category.findViewById(R.id.search_button).performClick();
        // The search screen receives the dashboard's search URL as an extra.
        assertEquals(base + "/wp-json/wp/v2/posts?_embed", next(category, SearchActivity.class).getStringExtra("search_api_url"));
    }

    @Test
    public void signInAndLogOutSwapTheirDrawerEntries() throws Exception {
        MainActivity home = launch(new Intent());
        drawerTap(home, "Sign in with Google");
        // Sign-in is started for a result; the recorded request is answered below as if an account
        // had been chosen.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // What the Google Sign-In screen answers for a chosen account.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(
                "{\"tokenId\":\"token\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"1\"}");
        // receiveResult delivers this to the activity's onActivityResult with the request's code.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // The drawer is rebuilt once the account is taken, and "Log out" takes the place of the
        // sign-in entry.
        TestBackend.waitFor(() -> drawer(home).contains("Log out"));
        assertFalse(drawer(home).contains("Sign in with Google"));

        drawerTap(home, "Log out");
        assertEquals("Logged Out Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(drawer(home).contains("Sign in with Google"));
        assertFalse(drawer(home).contains("Log out"));
    }

    @Test
    public void toolbarSearchFindsArticlesOrNone() {
        MainActivity home = launch(new Intent());
        home.findViewById(R.id.search_button).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(home, SearchActivity.class)).setup().get();
        idle(1);
        SearchView query = find(search.getWindow().getDecorView(), SearchView.class);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Passing true submits the query, as pressing search would.
        query.setQuery("cricket", true);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Cricket stadium gets new lights", title(list.getChildAt(0)));
        assertEquals("Cricket team wins series", title(list.getChildAt(1)));

        // "on" matches 17 titles: 10 on the first page, so one more page adds 7.
        query.setQuery("on", true);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        pageTo(list, 17);

        query.setQuery("nothing like this", true);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("No results found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkedStoryIsListedOnTheBookmarksScreenUntilRemoved() {
        MainActivity home = launch(new Intent());
        // Row 0's first article uses the first-story layout, whose bookmark button is
        // bookmarkButtonFirst.
        View row = ((RecyclerView) home.findViewById(R.id.recyclerViewHome)).getChildAt(0);
        ((ViewGroup) row.findViewById(R.id.recyclerViewCatData)).getChildAt(0).findViewById(R.id.bookmarkButtonFirst).performClick();
        assertEquals("Bookmark saved", ShadowToast.getTextOfLatestToast());

        drawerTap(home, "Bookmarked Stories");
        BookmarkedStories bookmarks = Robolectric.buildActivity(BookmarkedStories.class, next(home, BookmarkedStories.class)).setup().get();
        RecyclerView list = bookmarks.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Cricket stadium gets new lights", title(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        next(bookmarks, StoryPagesActivity.class);

        // Tapping the same button on the bookmarks screen removes the bookmark, which leaves the
        // list empty.
        list.getChildAt(0).findViewById(R.id.bookmarkButtonFirst).performClick();
        TestBackend.waitFor(() -> bookmarks.findViewById(R.id.no_bookmarks_text).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void articleRowWithAnImageButNoPostImageShowsTheLogo() {
        // Built without an intent; it only serves as the context for binding rows directly.
        BookmarkedStories screen = Robolectric.buildActivity(BookmarkedStories.class).setup().get();
        List<Object> articles = new ArrayList<>();
        // Each article has an image URL that cannot load and an empty fourth field; both adapters
        // must show the logo in row 1's article_image.
        for (int id = 1; id <= 2; id++)
            articles.add(new CommonArticles(id, 1, "http://127.0.0.1:1/img.jpg", "", "Story " + id, "link", "content",
                    "2024-03-01 08:00:00", "", ""));
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : Arrays.<RecyclerView.Adapter<RecyclerView.ViewHolder>>asList(
                new NewsListAdapter(articles, screen, new ArrayList<>()),
                new NewNewsListAdapter(articles, screen, new ArrayList<>(), new HashMap<>(), ""))) {
            // The view holder is created and bound directly, with a bare FrameLayout as parent, so
            // no RecyclerView layout pass is needed.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen), adapter.getItemViewType(1));
            adapter.bindViewHolder(row, 1);
            ImageView image = row.itemView.findViewById(R.id.article_image);
            // The shadow records which resource the drawable was created from, which identifies
            // the logo.
            assertEquals(R.drawable.app_logo_tv9, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void liveTvSwitchesChannelAndListsLatestVideos() {
        MainActivity home = launch(new Intent());
        home.findViewById(R.id.live_tv_image).performClick();
        ActivityController<LiveTvActivity> screen = Robolectric.buildActivity(LiveTvActivity.class, next(home, LiveTvActivity.class)).setup();
        LiveTvActivity live = screen.get();
        PlayerView player = live.findViewById(R.id.vid_player_view);
        // The player counts as started once it has a current media item, the first channel's
        // stream.
        TestBackend.waitFor(() -> player.getPlayer().getCurrentMediaItem() != null);
        assertEquals(base + "/static/live_one.mp4", player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        ((RecyclerView) live.findViewById(R.id.recyclerViewLiveTv)).getChildAt(1).findViewById(R.id.constraintLayoutChannel).performClick();
        // Tapping the second channel row switches the player to that channel's stream.
        TestBackend.waitFor(() -> player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith("live_two.mp4"));

        // Three seconds of idling let delayed work run before the related videos are awaited.
        idle(3);
        RecyclerView related = live.findViewById(R.id.recyclerViewRelatedVideos);
        TestBackend.waitFor(() -> related.getChildCount() > 0);
        assertEquals("League preview", ((TextView) related.getChildAt(0).findViewById(R.id.video_title)).getText().toString());
        screen.destroy();
    }

    @Test
    public void notificationsOpenTheirLinkLiveChannelOrVideo() {
        // Notification extras: a url with a title opens WebViewActivity, an id of "live" or
        // "liveevent" opens a live channel full screen, and another id with a title plays that
        // video.
        MainActivity link = launch(new Intent().putExtra("url", base.replace("http:", "https:") + "/story").putExtra("title", "Breaking"));
        Intent page = next(link, WebViewActivity.class);
        assertEquals("Breaking", page.getStringExtra("title"));

        MainActivity live = launch(new Intent().putExtra("id", "live"));
        Intent appChannel = next(live, LiveTVFullScreenActivity.class);
        assertEquals(Application.appChannelName, appChannel.getStringExtra("channelName"));
        ActivityController<LiveTVFullScreenActivity> player = Robolectric.buildActivity(LiveTVFullScreenActivity.class, appChannel).setup();
        PlayerView playerView = player.get().findViewById(R.id.evvolin_player_view);
        TestBackend.waitFor(() -> playerView.getPlayer().getCurrentMediaItem() != null);
        assertEquals(base + "/static/app_channel.mp4", playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        player.destroy();
        MainActivity event = launch(new Intent().putExtra("id", "liveevent"));
        assertEquals("Live Event", next(event, LiveTVFullScreenActivity.class).getStringExtra("channelName"));

        // The video form plays through the URL template stored by the earlier dashboard loads.
        MainActivity video = launch(new Intent().putExtra("id", "v2").putExtra("title", "Monsoon update"));
        List<?> vod = (List<?>) next(video, VODFullScreenActivity.class).getSerializableExtra("vodList");
        // The expected URL has an upper-case scheme and ends in ?id=v2, the id the notification
        // carried.
        assertEquals(base.replace("http:", "HTTP:") + "/static/video.mp4?id=v2", ((VODModel) vod.get(0)).getVideoUrl());
        assertEquals("Monsoon update", ((VODModel) vod.get(0)).getTitle());
    }

    @Test
    public void servedNewerVersionPromptsAnUpdateThatBlocksWhenForced() throws Exception {
        // The backend's data files are copied into a temporary directory, so the dashboard can be
        // rewritten without touching the stock files.
        Path data = Files.createTempDirectory("data");
        Path stock = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(stock)) {
            // Files.walk lists the root first and every directory before its files, so each target
            // directory exists before its files are copied; REPLACE_EXISTING lets the root land on
            // the empty temp directory.
            for (Path file : (Iterable<Path>) files::iterator)
                Files.copy(file, data.resolve(stock.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        // Raising app_version from 29 to 30 makes the dashboard report a newer version than the
        // stock data does.
        String dashboard = new String(Files.readAllBytes(stock.resolve("static/dashboard.json")), "UTF-8")
                .replace("\"app_version\": 29", "\"app_version\": 30");
        // A second backend on a free port (0) serves the copied data; ApiClient points at it until
        // finally sets it back.
        BackendServer server = BackendServer.start(0, data, Application.appChannelName);
        ApiClient.setBaseUrl(server.baseUrl());
        try {
            // Each launch fetches the dashboard, so rewriting the file between launches changes
            // what the next launch gets.
            Files.write(data.resolve("static/dashboard.json"), dashboard.getBytes("UTF-8"));
            launch(new Intent());
            // An optional update leaves the dialog cancelable; with force_update true it is not.
            assertTrue(shadowOf(dialog("There is a new update available.")).isCancelable());

            Files.write(data.resolve("static/dashboard.json"), dashboard.replace("\"force_update\": \"false\"", "\"force_update\": \"true\"").getBytes("UTF-8"));
            launch(new Intent());
            assertFalse(shadowOf(dialog("There is a new update available. App won't work unless you update it.")).isCancelable());
        } finally {
            server.stop();
            ApiClient.setBaseUrl(base);
        }
    }

    @Test
    public void backShowsTheExitDialogWhoseCancelKeepsAndExitFinishes() {
        MainActivity home = launch(new Intent());
        // Back doesn't finish the activity at once but shows the exit dialog.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonExit).performClick();
        assertTrue(home.isFinishing());
    }
}
