/*
 * Shows the user's saved stories in a list and lets them open a story or remove its bookmark. A
 * BookmarksViewModel supplies a live list of Bookmark rows. Each change rebuilds two parallel
 * lists in place: the bookmarks themselves and the CommonArticles built from them, which the
 * NewsListAdapter reads, so positions match one to one. Tapping a row opens StoryPagesActivity on
 * the whole list at that position. The adapter's bookmark button deletes a matching bookmark or
 * inserts a new one, and the observer then redraws the list.
 */
package com.apps.tv9live.tv9liveapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.CommonAdapters.NewsListAdapter;
import com.apps.tv9live.tv9liveapp.Database.Bookmark;
import com.apps.tv9live.tv9liveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9liveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9liveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.apps.tv9live.tv9liveapp.supportClasses.ItemClickSupport;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class BookmarkedStories extends AppCompatActivity{

    private FirebaseAnalytics mFirebaseAnalytics;
    @BindView(R.id.recycler_view)RecyclerView recyclerView;
    @BindView(R.id.no_bookmarks_text)TextView noBookmarksText;
    private NewsListAdapter adapter;
    /**
     * The adapter holds this list by reference, so it is cleared and refilled instead of replaced.
     * It holds Object so that rows of other types can appear, and the click handlers skip those.
     */
    private ArrayList<Object> commonArticles = new ArrayList<>();
    /**
     * Kept in the same order as commonArticles. The bookmark toggle searches it to find an
     * existing entry for an article.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    private BookmarksViewModel bookmarksViewModel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarked_stories);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new NewsListAdapter(commonArticles,this,bookmarks);
        recyclerView.setAdapter(adapter);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, v) -> {
            // Only CommonArticles rows open a story; tapping any other row type does nothing.
            if(!(commonArticles.get(position) instanceof CommonArticles)){
                return;
            }

            CommonArticles dataObject = (CommonArticles) commonArticles.get(position);
            Commons.logStoryClicked(mFirebaseAnalytics,dataObject.getTitle(),dataObject.getLink());
            Commons.storyOpenedAnalytics(mFirebaseAnalytics,"bookmarked",dataObject.getTitle());

            Intent i = new Intent(this, StoryPagesActivity.class);
            // The full list is passed so the story pager can move through every bookmark. Both
            // position and itemPosition carry the tapped index, and the response extra is
            // forwarded unchanged from this activity's own intent.
            i.putExtra("articleList", commonArticles);
            i.putExtra("position",position);
            i.putExtra("itemPosition",position);
            i.putExtra("response",getIntent().getSerializableExtra("response"));
            startActivity(i);
        });

        bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);

        adapter.setOnBookmarkButtonClickListener((v, articleId,currentItemPosition) -> {
            // Toggle: the first bookmark whose article id matches is deleted and the loop stops.
            // With no match, the row at currentItemPosition is saved as a new bookmark. Example:
            // tapping the icon on a saved story with id 42 deletes that bookmark, and the observer
            // then drops its row.
            boolean alreadyBookmarked = false;
            for (Bookmark eachBook : bookmarks) {
                if (eachBook.getArticleId() == articleId) {
                    bookmarksViewModel.delete(eachBook);
                    alreadyBookmarked = true;
                    break;
                }
            }
            if(!alreadyBookmarked){
                CommonArticles data;
                try{
                    // A row that is not a CommonArticles cannot be saved, so the failed cast is
                    // caught and reported with a toast instead of crashing.
                    data = (CommonArticles) commonArticles.get(currentItemPosition);
                }catch (ClassCastException e){
                    Toast.makeText(this, "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Fields are copied in the same order the observer reads them back, with an empty
                // string in the ninth slot, just as the observer passes one.
                Bookmark bookmark = new Bookmark(data.getId(),data.getCategoryId(),
                        data.getImg(),data.getPostImg(),data.getTitle(),data.getLink(),
                        data.getContent(),data.getPublishedDate(),"",data.getSearchVideoKey());

                bookmarksViewModel.insert(bookmark);
                Toast.makeText(this, "Bookmark saved", Toast.LENGTH_SHORT).show();
            }
        });

        bookmarksViewModel.getBookmarks().observe(this, newBookmarksList -> {
            // Both lists are cleared first, so each emission replaces the screen's contents
            // entirely.
            commonArticles.clear();
            bookmarks.clear();
            // An empty list shows the empty-state text and still notifies the adapter, so the rows
            // that were cleared disappear.
            if (newBookmarksList != null
                    && newBookmarksList.size() == 0) {
                noBookmarksText.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                return;
            }
            noBookmarksText.setVisibility(View.GONE);

            bookmarks.addAll(newBookmarksList);

            for(Bookmark eachBookmark :newBookmarksList){
                commonArticles.add(new CommonArticles(eachBookmark.getArticleId(),
                        eachBookmark.getCategoryId(), eachBookmark.getImg(),
                        eachBookmark.getPostImg(), eachBookmark.getTitle(),
                        eachBookmark.getLink(), eachBookmark.getContent(),
                        eachBookmark.getPublishedDate(), "",eachBookmark.getSearchVideoKey()));
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back button and closes this screen.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
