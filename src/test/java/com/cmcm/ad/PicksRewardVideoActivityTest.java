/*
 * Robolectric tests that drive PicksRewardVideoActivity end to end. Each test builds a PlainAd
 * whose VAST model points its tracking URLs at a loopback TrackingServer, starts the activity from
 * the intent start() fires, and moves time forward by idling the main looper. Every MediaPlayer
 * the shadow creates is collected in players. The load callback records each call in told, so
 * tests can check the callback order and count the tracking requests the server received.
 */
package com.cmcm.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.alterel.pluginscommonlib.ContextHolder;
import com.cm.plugincluster.ad.PlainAd;
import com.cmcm.ad.data.vast.AdVastModel;
import com.cmcm.ad.data.vast.VastAgent.ReportEvent;
import com.cmcm.ad.ui.view.RewardVideoAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicksRewardVideoActivityTest {

    /**
     * Callback calls in order, for example complete, click, or failed with its code and quoted
     * message.
     */
    private final List<String> told = new ArrayList<>();
    private final List<MediaPlayer> players = new ArrayList<>();
    private TrackingServer server;

    private final RewardVideoLoader.LoadCallback callback = new RewardVideoLoader.LoadCallback() {
        public void onLoadFailed(int code, String message) { told.add("failed " + code + " '" + message + "'"); }
        public void onVideoComplete() { told.add("complete"); }
        public void onAdClick() { told.add("click"); }
        public void onAdClose() { told.add("close"); }
    };

    @Before
    public void setUp() throws IOException {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = new TrackingServer();
        // Collects each player the shadow creates, so a test can inspect the one the screen uses.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PlainAd videoAd(String media) {
        AdVastModel model = new AdVastModel(media);
        for (ReportEvent e : new ReportEvent[] {ReportEvent.CREATE_VIEW, ReportEvent.FIRSTQUARTILE,
                ReportEvent.MIDPOINT, ReportEvent.THIRDQUARTILE, ReportEvent.PLAY_COMPLETE, ReportEvent.CLICK_TRACKING}) {
            // Each one-shot event URL names the event in its path and carries the playhead and
            // cache-buster macros; the last check in the video test expects both to be filled in.
            model.getReportEventUrls().put(e, Collections.singletonList(server.url("/" + e + "?p={CONTENTPLAYHEAD}&cb={CACHEBUSTING}")));
        }
        // A progress point at four seconds with its own playhead macro; the video test expects
        // exactly one hit starting with p=4.
        model.getMapLinearTracking().put(ReportEvent.PROGRESS, Collections.singletonList(
                new AdVastModel.LinearTracking("00:00:04", server.url("/progress?p={CONTENTPLAYHEAD}"))));
        PlainAd ad = new PlainAd();
        ad.resourceType = 4;
        ad.title = "Puzzle Quest";
        ad.starRating = 4.5f;
        ad.downloadNum = "1M+";
        ad.callToAction = "Install";
        ad.vastModel = model;
        return ad;
    }

    private ActivityController<PicksRewardVideoActivity> start(PlainAd ad) {
        Application app = RuntimeEnvironment.getApplication();
        PicksRewardVideoActivity.start(app, ad, true, callback);
        // start only fires an intent on the application, so the recorded intent is fetched and
        // used to build and set up the activity.
        return Robolectric.buildActivity(PicksRewardVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts the requests whose path and query begin with the prefix.
     */
    private static int count(List<String> hits, String prefix) {
        int n = 0;
        for (String hit : hits) {
            n += hit.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void videoPlaysIsTrackedOnceAndEndsOnTheDetailPage() throws Exception {
        String media = server.url("/video.mp4");
        // The shadow reports this URL as 10000 ms long with a 100 ms preparation delay. That is
        // why the countdown reads 10s and playback ends after idling ten seconds more.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(10000, 100));
        PlainAd ad = videoAd(media);
        ActivityController<PicksRewardVideoActivity> controller = start(ad);
        PicksRewardVideoActivity activity = controller.get();
        RewardVideoAdView view = activity.videoAdView;
        // The screen is expected to be portrait, and the skip ring starts at the skip_width
        // dimension.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        int narrow = activity.getResources().getDimensionPixelSize(R.dimen.skip_width);
        assertEquals(narrow, view.skipView.getLayoutParams().width);
        // Enabling skip widens the ring to the skip_height dimension, and disabling it restores
        // skip_width.
        view.setSkipEnable(true);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.skip_height), view.skipView.getLayoutParams().width);
        view.setSkipEnable(false);
        assertEquals(narrow, view.skipView.getLayoutParams().width);

        // 200 ms passes the 100 ms preparation delay, so the player is prepared and started.
        idle(200);
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertTrue(ad.calls.contains("show"));
        assertEquals(View.VISIBLE, view.videoTipsLayout.getVisibility());
        assertEquals("10s", view.timeView.getText().toString());
        assertEquals(View.GONE, view.closeView.getVisibility());
        // Playback starts muted; one tap on the volume view raises the left volume to 1.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
        view.volumeView.performClick();
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
        // Back during playback is expected not to finish the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Pausing the activity is expected to pause the player, and resuming it to restart
        // playback.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        // 10000 ms more reaches the end of the 10000 ms media. The detail page is then expected to
        // replace the video and the close button to appear.
        idle(10000);
        assertEquals(View.VISIBLE, view.rootView.getVisibility());
        assertEquals(View.GONE, view.videoView.getVisibility());
        assertEquals(View.GONE, view.videoTipsLayout.getVisibility());
        assertEquals(View.VISIBLE, view.closeView.getVisibility());
        assertEquals("Puzzle Quest", view.titleView.getText().toString());
        assertEquals(4.5f, view.ratingBar.getRating(), 0.01f);
        // The downloadNum 1M+ is expected with a downloads suffix.
        assertEquals("1M+ downloads", view.downloadNumView.getText().toString());
        assertEquals("Install", view.ctaButton.getText().toString());

        // Both the button and the cover count as clicks, which gives two ad clicks, two click
        // callbacks and two CLICK_TRACKING hits.
        view.ctaButton.performClick();
        view.coverImage.performClick();
        assertEquals(2, Collections.frequency(ad.calls, "click"));
        view.closeView.performClick();
        assertTrue(activity.isFinishing());
        // The callbacks are expected in this exact order, with the single complete before the
        // clicks and close last.
        assertEquals(Arrays.asList("complete", "click", "click", "close"), told);

        List<String> hits = server.hits();
        // Each one-shot event and the progress point are expected exactly once, despite the pause
        // and resume in between.
        for (String event : new String[] {"/CREATE_VIEW?p=", "/FIRSTQUARTILE", "/MIDPOINT", "/THIRDQUARTILE", "/progress"}) {
            assertEquals(event + " in " + hits, 1, count(hits, event));
        }
        // Completion and both clicks are expected to report a playhead of 10000, the full
        // duration.
        assertEquals(1, count(hits, "/PLAY_COMPLETE?p=10000&cb="));
        assertEquals(1, count(hits, "/progress?p=4"));
        assertEquals(2, count(hits, "/CLICK_TRACKING?p=10000"));
        // No request may still contain an unfilled macro brace.
        assertFalse(hits.toString().contains("{"));
    }

    @Test
    public void adsThatCannotPlayAreReportedAndEndTheScreen() {
        // An ad with resourceType 1 and no VAST model is expected to finish the screen at once.
        PlainAd image = new PlainAd();
        image.resourceType = 1;
        assertTrue(start(image).get().isFinishing());

        String media = server.url("/broken.mp4");
        // The shadow throws an IOException when this URL is set as the data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(media), new IOException("unreadable"));
        PicksRewardVideoActivity activity = start(videoAd(media)).get();
        idle(100);
        assertTrue(activity.isFinishing());
        // told collects from both starts, so the first ad's -1 with an empty message comes first,
        // followed by the player's MEDIA_ERROR_UNKNOWN.
        assertEquals(Arrays.asList("failed -1 ''", "failed " + MediaPlayer.MEDIA_ERROR_UNKNOWN + " ''"), told);
    }
}
