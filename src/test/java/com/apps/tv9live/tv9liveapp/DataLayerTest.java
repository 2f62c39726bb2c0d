/*
 * Robolectric tests of the view models and the bookmark store against the backend that setUp
 * starts. Network cases read one value through next(), which observes the live data, runs a
 * trigger and waits for the first value that follows. Request URLs are assembled from the
 * prefixes, keys and suffixes the dashboard returns, so most tests fetch the dashboard first.
 */
package com.apps.tv9live.tv9liveapp;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.apps.tv9live.tv9liveapp.Database.Bookmark;
import com.apps.tv9live.tv9liveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9liveapp.ViewModels.NewsListViewModel;
import com.apps.tv9live.tv9liveapp.ViewModels.SearchViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private String base;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        base = TestBackend.start();
        // A set-up activity is the ViewModelProviders owner, so each get for one class returns the
        // same view model within a test.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The next value the live data takes after run. */
    private static <T> T next(LiveData<T> data, Runnable run) {
        List<T> got = new ArrayList<>();
        Observer<T> observer = got::add;
        data.observeForever(observer);
        // observeForever hands over a value already held at once; clearing drops it, so only a
        // value produced after run counts.
        got.clear();
        run.run();
        TestBackend.waitFor(() -> !got.isEmpty());
        data.removeObserver(observer);
        return got.get(0);
    }

    private DashboardResponse dashboard() {
        // No trigger is passed, so the value must come from a load the view model starts itself;
        // one it already held is cleared by next().
        return next(ViewModelProviders.of(activity).get(MainNewsViewModel.class).getData(), () -> { });
    }

    private List<Searchnewsresponse> posts(NewsListViewModel model, String url) {
        return next(model.getData(), () -> model.loadData(url));
    }

    private static List<String> titles(List<Searchnewsresponse> posts) {
        List<String> titles = new ArrayList<>();
        for (Searchnewsresponse post : posts) titles.add(post.getTitle().getRendered());
        return titles;
    }

    @Test
    public void dashboardArrivesWithMenuSectionsAndCategories() throws Exception {
        DashboardResponse d = dashboard();
        assertEquals("More", d.getMenu().get(3).getSectionName());
        assertTrue(d.getMenu().get(3).getIsSubMenu());
        assertEquals("2", d.getMenu().get(3).getSubMenu().get(0).getId());
        assertEquals("video", d.getSections().get(3).getId());
        assertEquals("Business", d.getCategories().get(2).getCategory());
        assertEquals("Live Two", d.getLivetv().get(1).getChannel());
        assertEquals(base + "/wp-json/wp/v2/posts?_embed&categories=", d.getPostsApiPrefix());
        // Intents carry it whole.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(d);
    }

    @Test
    public void categoryPagesComeNewestFirstAndEndEmpty() {
        DashboardResponse d = dashboard();
        NewsListViewModel model = ViewModelProviders.of(activity).get(NewsListViewModel.class);
        // Category 1 is fixed after the prefix, and only the page number, %d, is left open for
        // String.format; the page size and suffix come from the dashboard.
        String url = d.getPostsApiPrefix() + "1&" + d.getPageIndexKey() + "=%d&" + d.getPageSizeKey() + "="
                + d.getPerPageSize() + d.getPostsApiSuffix();

        // Newest first: page 1 opens with post 25 and page 2 with post 15, so pages step ten posts
        // back, and page 4 is already past the last post.
        List<Searchnewsresponse> first = posts(model, String.format(url, 1));
        assertEquals(10, first.size());
        Searchnewsresponse newest = first.get(0);
        assertEquals(25, newest.getId());
        assertEquals("Mayor unveils housing plan", newest.getTitle().getRendered());
        assertEquals(1, (int) newest.getCategories().get(0));
        assertEquals("Elections", newest.getEmbedded().getWpTerm().get(1).get(0).getName());
        assertEquals(base + "/static/image.png",
                newest.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl());
        assertTrue(newest.getContent().getRendered().contains("<img src=\"" + base + "/static/image.png\">"));

        List<Searchnewsresponse> second = posts(model, String.format(url, 2));
        assertEquals(10, second.size());
        assertEquals(15, second.get(0).getId());
        assertEquals(0, posts(model, String.format(url, 4)).size());
    }

    @Test
    public void searchFindsMatchingPostsOrNone() {
        DashboardResponse d = dashboard();
        SearchViewModel model = ViewModelProviders.of(activity).get(SearchViewModel.class);
        // The search URL from the dashboard already holds a query string, so the parameters go on
        // with & rather than ?.
        String url = d.getTab_search() + "&page=1&per_page=10&search=%s" + d.getPostsApiSuffix();

        assertEquals(List.of("Cricket stadium gets new lights", "Cricket team wins series"),
                titles(posts(model, String.format(url, "cricket"))));
        assertEquals(0, posts(model, String.format(url, "volcano")).size());
    }

    @Test
    public void failedRequestsGiveNull() {
        // A failed request leaves null in the live data rather than an empty list. Here that
        // happens both for a path the backend lacks and for a base URL that cannot be reached.
        assertNull(posts(ViewModelProviders.of(activity).get(NewsListViewModel.class), base + "/missing"));
        ApiClient.setBaseUrl("http://127.0.0.1:1");
        assertNull(dashboard());
    }

    @Test
    public void bookmarksAreInsertedListedDeletedAndCleared() {
        BookmarksViewModel model = ViewModelProviders.of(activity).get(BookmarksViewModel.class);
        List<List<Bookmark>> lists = new ArrayList<>();
        // Every emission is kept, so the newest list is always the last entry.
        model.getBookmarks().observeForever(lists::add);
        Bookmark one = new Bookmark(1L, 1, "img", "post", "One", "link", "content", "2024-03-01 08:00:00", "", "Elections");
        model.insert(one);
        model.insert(new Bookmark(2L, 2, "img", "post", "Two", "link", "content", "2024-03-02 08:00:00", "", "Cricket"));
        // Writes show up in the live data later, so each step waits for the expected size; index 1
        // then holds the "Cricket" bookmark inserted second.
        TestBackend.waitFor(() -> size(lists) == 2);
        assertEquals("Cricket", lists.get(lists.size() - 1).get(1).getSearchVideoKey());

        model.delete(one);
        TestBackend.waitFor(() -> size(lists) == 1);
        assertEquals(2L, lists.get(lists.size() - 1).get(0).getArticleId());

        model.deleteAll();
        TestBackend.waitFor(() -> size(lists) == 0);
    }

    /** The size of the latest list, -1 before any. */
    private static int size(List<List<Bookmark>> lists) {
        // Returning -1 keeps a wait for size 0 from passing before any list has arrived.
        return lists.isEmpty() ? -1 : lists.get(lists.size() - 1).size();
    }

}
