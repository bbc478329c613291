/*
 * Robolectric tests of VastAgent's tracking rules. setUp starts a fresh loopback server and
 * registers one URL under every ReportEvent, each naming the event and carrying the playhead
 * macro. The play helper calls reportPlayback at every whole second from 0 to the duration. Each
 * test compares the exact ordered list of requests the server saw, which fixes which events fire,
 * at what playhead and how many times.
 */
package com.cmcm.ad.data.vast;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cmcm.ad.TrackingServer;
import com.cmcm.ad.data.vast.VastAgent.ReportEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VastAgentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TrackingServer server;
    private AdVastModel model;
    private VastAgent agent;

    @Before
    public void setUp() throws IOException {
        server = new TrackingServer();
        model = new AdVastModel("http://media.test/v.mp4");
        for (ReportEvent e : ReportEvent.values()) {
            model.getReportEventUrls().put(e, Collections.singletonList(server.url("/" + e + "?p={CONTENTPLAYHEAD}")));
        }
        agent = model.getVastAgnt();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void play(int duration) {
        // For a duration of 20000 this makes 21 calls, at positions 0, 1000 and so on up to 20000.
        for (int pos = 0; pos <= duration; pos += 1000) {
            agent.reportPlayback(context, duration, pos);
        }
    }

    private void progress(String... offsetsAndPaths) {
        AdVastModel.LinearTracking[] list = new AdVastModel.LinearTracking[offsetsAndPaths.length / 2];
        for (int i = 0; i < list.length; i++) {
            list[i] = new AdVastModel.LinearTracking(offsetsAndPaths[2 * i], server.url(offsetsAndPaths[2 * i + 1]));
        }
        model.getMapLinearTracking().put(ReportEvent.PROGRESS, Arrays.asList(list));
    }

    @Test
    public void oneShotEventsAreSentOnceAtTheirPointWithMacrosFilled() throws Exception {
        // Playing twice and reporting complete twice must still send each one-shot event only
        // once. Each quartile lands at the first whole second past its quarter: 6000, 11000 and
        // 16000 for a 20000 ms video.
        play(20000);
        play(20000);
        agent.reportEvent(ReportEvent.PLAY_COMPLETE, context, 20000, 20000);
        agent.reportEvent(ReportEvent.PLAY_COMPLETE, context, 20000, 20000);
        // PAUSE is not one-shot: both calls are sent, each with its own playhead.
        agent.reportEvent(ReportEvent.PAUSE, context, 20000, 7000);
        agent.reportEvent(ReportEvent.PAUSE, context, 20000, 9000);
        assertEquals(Arrays.asList("/CREATE_VIEW?p=0", "/FIRSTQUARTILE?p=6000", "/MIDPOINT?p=11000",
                "/THIRDQUARTILE?p=16000", "/PLAY_COMPLETE?p=20000", "/PAUSE?p=7000", "/PAUSE?p=9000"), server.hits());
    }

    @Test
    public void progressOffsetsInRangeAreSentOncePerModel() throws Exception {
        // The offsets are a 4.5 s clock time, 50 percent, 30 s (beyond the 20 s video), a negative
        // percent and an unreadable value. Only the first two are expected: the first at the 5000
        // tick with the duration filled in, and the half mark between the first quartile and the
        // midpoint.
        progress("00:00:04.5", "/at4500?p={CONTENTPLAYHEAD}&d={DURATION}", "50%", "/half", "00:00:30", "/late",
                "-10%", "/negative", "soon", "/unreadable");
        play(20000);
        // A second agent on the same model sends nothing more, so progress already sent is
        // remembered on the model.
        new VastAgent(model).reportProgress(context, 20000, 20000);
        assertEquals(Arrays.asList("/CREATE_VIEW?p=0", "/at4500?p=5000&d=20000", "/FIRSTQUARTILE?p=6000", "/half",
                "/MIDPOINT?p=11000", "/THIRDQUARTILE?p=16000"), server.hits());
    }

    @Test
    public void replaySendsOnlyPauseResumeAndClicks() throws Exception {
        AdVastModel.CompanionAds endCard = new AdVastModel.CompanionAds();
        // The end card's click URL is what COMPANION_CLICK_TRACKING is expected to hit.
        endCard.getCompanionReportUrls().put(ReportEvent.COMPANION_CLICK_TRACKING, Collections.singletonList(server.url("/end-click")));
        model.setEndCardCompanionAd(endCard);
        progress("00:00:01", "/progress");
        // With replay set, the playback pass sends nothing. Of all the events fired afterwards,
        // only PAUSE, RESUME, CLICK_TRACKING and the end card's click are expected.
        model.setReplay(true);
        play(4000);
        for (ReportEvent e : ReportEvent.values()) {
            agent.reportEvent(e, context, 4000, 2000);
        }
        assertEquals(Arrays.asList("/PAUSE?p=2000", "/RESUME?p=2000", "/CLICK_TRACKING?p=2000", "/end-click"), server.hits());
    }

    @Test
    public void companionViewIsSentOnceFromTheEndCard() throws Exception {
        AdVastModel.CompanionAds endCard = new AdVastModel.CompanionAds();
        endCard.getCompanionReportUrls().put(ReportEvent.CREATE_VIEW, Collections.singletonList(server.url("/end-view")));
        model.setEndCardCompanionAd(endCard);
        // COMPANION_CREATE_VIEW is expected to use the end card's CREATE_VIEW URL, and only once.
        // The companion click sends nothing because the end card has no URL for it, and the
        // model's own URLs for these events stay unused.
        agent.reportEvent(ReportEvent.COMPANION_CREATE_VIEW, context, 4000, 4000);
        agent.reportEvent(ReportEvent.COMPANION_CREATE_VIEW, context, 4000, 4000);
        agent.reportEvent(ReportEvent.COMPANION_CLICK_TRACKING, context, 4000, 4000);
        assertEquals(Collections.singletonList("/end-view"), server.hits());
    }
}
