/*
 * Exercises the web page, settings and support screens under Robolectric, with the local backend
 * started before each test. Settings tests find a preference row by its visible title in the
 * fragment's RecyclerView, click it, and then act on the dialog it opens. Bookmark results are
 * checked through a LiveData observer, and quiet-hour results through PrefManager. The web page
 * test checks the action-bar title and the loaded URL, and the support test checks which contact
 * rows appear and what the mail row starts.
 */
package com.apps.tv9live.tv9liveapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9liveapp.Database.Bookmark;
import com.apps.tv9live.tv9liveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9liveapp.storyScreen.WebViewActivity;
import com.apps.tv9live.tv9liveapp.support.Support;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest {

    private String base;

    @Before
    public void setUp() {
        // Runs before each test; the base URL builds the page link and the bookmark URL.
        base = TestBackend.start();
    }

    @Test
    public void webPageLoadsTheLinkUnderItsTitleOrTheChannelName() {
        String link = base + "/static/page.html";
        WebViewActivity titled = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("web_link", link).putExtra("title", "Top News")).setup().get();
        assertEquals("Top News", titled.getSupportActionBar().getTitle());
        // The shadow records the last URL passed to loadUrl, which confirms the web_link extra was
        // loaded unchanged.
        assertEquals(link, shadowOf((WebView) titled.findViewById(R.id.web_view)).getLastLoadedUrl());

        WebViewActivity untitled = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("web_link", link)).setup().get();
        // With no title extra, the title falls back to Application.appChannelName.
        assertEquals(Application.appChannelName, untitled.getSupportActionBar().getTitle());
    }

    /** Taps the settings row with the given title. */
    private static void tapPreference(SettingsActivity activity, String title) {
        // Expects the preference fragment to sit in R.id.settings_fragment; any other container
        // gives null, and getListView then throws.
        RecyclerView list = ((PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment)).getListView();
        // Rows are laid out asynchronously, so the method waits until the list has at least one
        // child.
        TestBackend.waitFor(() -> list.getChildCount() > 0);
        // Only rows that are currently laid out are searched, so a row that is off screen is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(android.R.id.title);
            // contentEquals accepts any CharSequence, and rows without a title view are skipped.
            if (rowTitle != null && title.contentEquals(rowTitle.getText())) {
                list.getChildAt(i).performClick();
                // Passes once through waitFor after the click, before the caller looks for the
                // dialog.
                TestBackend.waitFor(() -> true);
                return;
            }
        }
        // Reached only when no laid-out row's title matched.
        fail("no settings row " + title);
    }

    @Test
    public void settingsClearsBookmarksAfterYes() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        BookmarksViewModel bookmarks = ViewModelProviders.of(activity).get(BookmarksViewModel.class);
        // A one-element array lets the lambda store the latest list, because captured locals must
        // be effectively final.
        List<?>[] saved = {null};
        // Observed with the activity as lifecycle owner, so updates arrive while the activity is
        // started.
        bookmarks.getBookmarks().observe(activity, list -> saved[0] = list);
        bookmarks.insert(new Bookmark(7, 1, "", "", "Saved story", base + "/static/page.html", "<p>Text</p>",
                "2024-03-01 08:00:00", "", ""));
        // The insert completes asynchronously, so the test waits until the observer has seen
        // exactly one bookmark.
        TestBackend.waitFor(() -> saved[0] != null && saved[0].size() == 1);

        // The clear runs only after the positive button is clicked; the test then waits for the
        // observed list to become empty.
        tapPreference(activity, "Clear bookmarks");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> saved[0].isEmpty());
    }

    /** In a locale whose AM/PM markers are not English, as the spinners' labels are. */
    @Test
    @Config(qualifiers = "ko")
    public void settingsStoresTheChosenQuietHours() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        tapPreference(activity, "Notification quiet hours");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkNotify)).performClick();
        ((Spinner) dialog.findViewById(R.id.spinnerFromTime)).setSelection(22);
        ((Spinner) dialog.findViewById(R.id.spinnerToTime)).setSelection(6);
        // Waits until spinner position 6 shows on the to-time label as 06:00 AM.
        TestBackend.waitFor(() -> "06:00 AM".contentEquals(((TextView) dialog.findViewById(R.id.txtSetToTime)).getText()));
        dialog.findViewById(R.id.btnOk).performClick();

        PrefManager prefs = new PrefManager(activity);
        // Ticking the checkbox stores "yes". Spinner position 22 is saved as 22:00:00 and position
        // 6 as 06:00:00, and the start position itself is kept as "22".
        assertEquals("yes", prefs.getnotifyBlock());
        assertEquals("22:00:00", prefs.getstartTimeNotification());
        assertEquals("06:00:00", prefs.getendTimeNotification());
        assertEquals("22", prefs.getstartTimeSpinner());
        // Pressing OK also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void supportOpensMailForTheAddressAndOffersNoEmptyContact() {
        Support activity = Robolectric.buildActivity(Support.class, new Intent(RuntimeEnvironment.getApplication(), Support.class)
                .putExtra("whatsapp", "").putExtra("gmail", "help@example.com")).setup().get();
        LinearLayout links = activity.findViewById(R.id.supportLinks);
        // Only the mail contact produces a row; the contact whose extra is empty adds none.
        assertEquals(1, links.getChildCount());
        View mail = links.getChildAt(0);
        assertEquals("Mail: help@example.com", ((TextView) mail).getText().toString());
        mail.performClick();
        // Robolectric records the intent the click tried to start, so no mail app is needed.
        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        // The data is mailto: followed by the address that was passed in.
        assertEquals("mailto:help@example.com", compose.getDataString());
    }
}
