/*
 * Drives the app's three video screens under Robolectric against the local test backend and checks
 * which media URI each player ends up holding. The helpers read the current item's URI from a
 * PlayerView, read a TextView's text and build full-screen intents that carry a channel name and
 * the app's package name. The video player is opened with extras built from a search result that
 * was fetched through the app's Retrofit service. The full-screen tests also reach an already
 * running player through a fresh, never-started instance of the same activity class. Each test
 * destroys its controllers so no player outlives it.
 */
package com.apps.tv9live.tv9liveapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9liveapp.videoScreen.VideoPlayerActivity;
import com.evvolin.activity.LiveTVFullScreenActivity;
import com.evvolin.activity.VODFullScreenActivity;
import com.evvolin.model.VODModel;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Base URL of the backend, taken from TestBackend.start(). Every expected media, page and
     * stream address is built from it.
     */
    private String base;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with a started backend and a base URL that
        // can be read.
        base = TestBackend.start();
    }

    /** The URI of what the player in the activity's view plays, null for nothing. */
    private static String playing(Activity activity, int playerViewId) {
        // Reads through the player attached to the view, so the activity must already have created
        // and bound it; a view with no player would throw here.
        MediaItem item = ((PlayerView) activity.findViewById(playerViewId)).getPlayer().getCurrentMediaItem();
        // Returns the URI as a raw string, so the assertions also check the scheme's exact case.
        return item == null ? null : item.playbackProperties.uri.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Both full-screen activities read these two extras; the package name is always the app's own.
     */
    private static Intent fullScreen(Class<?> activity, String channelName) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("channelName", channelName)
                .putExtra("packageName", "com.apps.tv9live.tv9liveapp");
    }

    /** The video player opened on the stand-in's video of that title, as VideoItemAdapter opens it. */
    private ActivityController<VideoPlayerActivity> videoPlayer(String title) throws Exception {
        // Searches by title and takes the first hit, so a title with no match makes get(0) throw
        // instead of opening an empty player.
        ShowcaseVideoResponse video = ApiClient.getApiService()
                .getShowcaseVideoResponse(base + "/videos?search=" + title).execute().body().get(0);
        ArrayList<VODModel> list = new ArrayList<>();
        // Builds a one-item list whose URL has its scheme changed from http to https; the video id
        // goes in as the last field.
        list.add(new VODModel(video.getTitle(), video.getVideoUrl().replace("http:", "https:"), "", video.getId()));
        // The list travels as Gson JSON under vod_url_list, while title-related metadata travels
        // as separate extras.
        Intent intent = new Intent().putExtra("ChannelName", "Channel").putExtra("description", video.getDescription())
                .putExtra("pub_date", video.getUploadTime()).putExtra("duration", video.getDuration())
                .putExtra("vod_url_list", new Gson().toJson(list));
        // setup() takes the activity through creation, start, resume and visibility, so its views
        // and player exist when this returns.
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    @Test
    public void videoPlayerShowsTheVideoItWasOpenedWithAndPlaysIt() throws Exception {
        ActivityController<VideoPlayerActivity> controller = videoPlayer("Elections explained");
        VideoPlayerActivity activity = controller.get();

        assertEquals("Elections explained", text(activity, R.id.video_title));
        assertEquals("What the Elections dates mean", text(activity, R.id.video_description_text));
        // The details line combines the pub_date and duration extras in the form "Published on
        // <time> | Duration: <mm:ss>".
        assertEquals("Published on 2024-03-20 09:00:00 | Duration: 02:05", text(activity, R.id.video_details_text));
        // Compared as a raw string, so the scheme's case in the expected value must match what the
        // player holds.
        assertEquals(base.replace("http:", "HTTP:") + "/static/video.mp4?id=v1", playing(activity, R.id.vod_player_view_new));
        controller.destroy();
    }

    @Test
    public void backInLandscapeTurnsTheVideoPlayerToPortraitAndKeepsIt() throws Exception {
        ActivityController<VideoPlayerActivity> controller = videoPlayer("Elections explained");
        // Switches the resource qualifiers to landscape and then delivers the configuration
        // change, so the activity is in landscape before back is pressed.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        controller.get().onBackPressed();
        // Back in landscape only requests portrait; the check that follows shows the activity is
        // not closing.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void liveFullScreenPlaysTheConfiguredStreamOfItsChannelOnly() {
        ActivityController<LiveTVFullScreenActivity> controller =
                Robolectric.buildActivity(LiveTVFullScreenActivity.class, fullScreen(LiveTVFullScreenActivity.class, "Live Two")).setup();
        LiveTVFullScreenActivity activity = controller.get();
        // The stream for a channel is only known once the player configuration has been fetched,
        // so the test polls until an item appears.
        TestBackend.waitFor(() -> playing(activity, R.id.evvolin_player_view) != null);
        assertEquals(base + "/static/live_two.mp4", playing(activity, R.id.evvolin_player_view));
        // A notification switches the running player through an instance of its own.
        new LiveTVFullScreenActivity().changeChannelFromLiveTVFullScreenActivity("Live One");
        // The switch lands in the running activity's view, not in the unstarted instance that
        // received the call.
        assertEquals(base + "/static/live_one.mp4", playing(activity, R.id.evvolin_player_view));
        controller.destroy();

        // A channel name that has no configured stream: the test waits for the toast and then
        // expects the player to hold no item at all.
        controller = Robolectric.buildActivity(LiveTVFullScreenActivity.class, fullScreen(LiveTVFullScreenActivity.class, "Live Three")).setup();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Channel not available: Live Three", ShadowToast.getTextOfLatestToast());
        assertNull(playing(controller.get(), R.id.evvolin_player_view));
        controller.destroy();
    }

    @Test
    public void vodFullScreenPlaysItsListAndTakesTheNextOne() throws Exception {
        // Takes the notification URL template from the dashboard; each entry replaces its video_id
        // placeholder with its own id.
        String template = ApiClient.getApiService().getDashboard().execute().body().getNotificationVodUrlTemplate();
        ArrayList<VODModel> list = new ArrayList<>();
        list.add(new VODModel("One", template.replace("video_id", "v1"), "", "v1"));
        list.add(new VODModel("Two", template.replace("video_id", "v2"), "", "v2"));
        ActivityController<VODFullScreenActivity> controller = Robolectric.buildActivity(VODFullScreenActivity.class,
                fullScreen(VODFullScreenActivity.class, "Channel").putExtra("vodList", list)).setup();
        VODFullScreenActivity activity = controller.get();
        // Both entries resolve to the same media path and differ only in the id query parameter,
        // for example v1 and v2.
        String media = base.replace("http:", "HTTP:") + "/static/video.mp4?id=";
        assertEquals(media + "v1", playing(activity, R.id.evvolin_player_view));

        // As a notification hands a new video to the running player.
        VODFullScreenActivity notification = new VODFullScreenActivity();
        // The next assertion shows the running player holding no item once readiness has been
        // reported.
        assertTrue(notification.isPlayerReadyForNewVideo());
        assertNull(playing(activity, R.id.evvolin_player_view));
        // Hands over a copy holding only the second entry, so the running player must switch to
        // v2.
        notification.changeVideoFromVODFullScreenActivity("Channel", new ArrayList<>(list.subList(1, 2)));
        assertEquals(media + "v2", playing(activity, R.id.evvolin_player_view));
        controller.destroy();
        // Once the running activity is destroyed, readiness turns false, so the check depends on
        // that activity being alive.
        assertFalse(notification.isPlayerReadyForNewVideo());
    }
}
