/*
 * A single Robolectric test that takes the reward-video screen through a whole session and prints
 * each stage instead of asserting. It serves generated PNGs, registers a 15000 ms media with a 300
 * ms preparation delay, fills the VAST tracking map, and starts the activity from the recorded
 * intent. It then idles the main looper to mid-play and again past the end. Under the fixed
 * 360x640dp portrait xhdpi config with native graphics, each snapshot draws the decor view into a
 * PNG. The tracking hits are printed last, after the activity is destroyed.
 */
package com.cmcm.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alterel.pluginscommonlib.ContextHolder;
import com.cm.plugincluster.ad.PlainAd;
import com.cmcm.ad.data.vast.AdVastModel;
import com.cmcm.ad.data.vast.VastAgent.ReportEvent;
import com.cmcm.ad.ui.view.RewardVideoAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * Starts the reward-video screen as the host would, with a stand-in video ad whose media, images
 * and tracking URLs point at a loopback server; writes what it shows to target/*.png and prints it.
 * Run with: mvn -q test -Dtest=StartRewardVideo
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartRewardVideo {

    /**
     * Kept in a field so snapshot can reach the activity's window.
     */
    private PicksRewardVideoActivity activity;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        TrackingServer server = new TrackingServer();
        // Solid-colour cover of 640x360 and icon of 96x96; the icon's width of 96 later tells the
        // wait loop that it has loaded.
        server.serve("/cover.png", png(640, 360, 0xFF00897B));
        server.serve("/icon.png", png(96, 96, 0xFFFF7043));

        String media = server.url("/video.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(15000, 300));
        AdVastModel vast = new AdVastModel(media);
        for (ReportEvent e : new ReportEvent[] {ReportEvent.CREATE_VIEW, ReportEvent.FIRSTQUARTILE, ReportEvent.MIDPOINT,
                ReportEvent.THIRDQUARTILE, ReportEvent.PLAY_COMPLETE, ReportEvent.CLICK_TRACKING}) {
            // These URLs also carry the duration macro, so each printed hit shows both position
            // and length.
            vast.getReportEventUrls().put(e, Collections.singletonList(
                    server.url("/track/" + e + "?pos={CONTENTPLAYHEAD}&dur={DURATION}&cb={CACHEBUSTING}")));
        }
        // A progress point at ten seconds, which falls inside the second idle.
        vast.getMapLinearTracking().put(ReportEvent.PROGRESS, Collections.singletonList(
                new AdVastModel.LinearTracking("00:00:10", server.url("/track/progress-10s?pos={CONTENTPLAYHEAD}"))));
        PlainAd ad = new PlainAd();
        ad.posId = "reward-1";
        ad.resourceType = 4;
        ad.title = "Puzzle Quest";
        ad.iconUrl = server.url("/icon.png");
        ad.coverUrl = server.url("/cover.png");
        ad.starRating = 4.5f;
        ad.downloadNum = "1M+";
        ad.callToAction = "Install";
        ad.vastModel = vast;

        PicksRewardVideoActivity.start(app, ad, true, new RewardVideoLoader.LoadCallback() {
            public void onLoadFailed(int code, String message) { System.out.println("callback: load failed " + code); }
            public void onVideoComplete() { System.out.println("callback: video complete (reward earned)"); }
            public void onAdClick() { System.out.println("callback: ad clicked"); }
            public void onAdClose() { System.out.println("callback: closed"); }
        });
        ActivityController<PicksRewardVideoActivity> controller =
                Robolectric.buildActivity(PicksRewardVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
        RewardVideoAdView view = activity.videoAdView;

        // 5000 ms is well past the 300 ms preparation delay and about a third of the 15000 ms
        // video, so the screen is mid-play.
        idle(5000);
        // getRequestedOrientation returns 1 for SCREEN_ORIENTATION_PORTRAIT.
        System.out.println("playing: orientation=" + (activity.getRequestedOrientation() == 1 ? "portrait" : "other")
                + " time left=" + view.timeView.getText() + " skip ring shown=" + view.skipView.isShown()
                + " volume=" + (vast.isMute() ? "muted" : "on") + " close shown=" + view.closeView.isShown());
        // The tap is read back through the VAST model's mute flag.
        view.volumeView.performClick();
        System.out.println("tapped volume: " + (vast.isMute() ? "muted" : "sound on"));
        activity.onBackPressed();
        System.out.println("pressed back: screen still open=" + !activity.isFinishing());
        // Robolectric has no video frames and paints a TextureView white: the picture leaves it out
        view.videoView.setVisibility(View.GONE);
        snapshot("target/reward-video-playing.png");
        view.videoView.setVisibility(View.VISIBLE);

        // 5000 plus 11000 reaches 16000 ms, past the 15000 ms end, so the end page is due.
        idle(11000);
        // The images come from the server off the main thread. This waits up to 100 rounds of 20
        // ms, about two seconds, idling the looper each round so posted results land, until the
        // icon reports a width of 96.
        for (int i = 0; i < 100 && view.iconView.getDrawable().getIntrinsicWidth() != 96; i++) {
            Thread.sleep(20);
            idle(0);
        }
        System.out.println("ended: detail page shown=" + view.rootView.isShown() + " video shown=" + view.videoView.isShown()
                + " title=" + view.titleView.getText() + " rating=" + view.ratingBar.getRating()
                + " downloads=" + view.downloadNumView.getText() + " button=" + view.ctaButton.getText()
                + " close shown=" + view.closeView.isShown());
        snapshot("target/reward-video-end.png");

        view.ctaButton.performClick();
        view.closeView.performClick();
        // Entries starting with cmd are dropped, so the printed list shows only the other ad
        // calls.
        ad.calls.removeIf(call -> call.startsWith("cmd"));
        System.out.println("tapped Install, then close: screen finishing=" + activity.isFinishing() + "; the ad saw " + ad.calls);
        // pause, stop and destroy run before the hits are read, so any requests made during them
        // appear in the printed list.
        controller.pause().stop().destroy();
        System.out.println("tracking URLs hit:");
        for (String hit : server.hits()) {
            System.out.println("  " + hit);
        }
        server.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Encodes a solid-colour bitmap of the given size as PNG bytes for the server to return.
     */
    private static byte[] png(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void snapshot(String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view, which is 720x1280 under this config: 360dp and 640dp at
        // xhdpi's factor of 2.
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path + " (" + b.getWidth() + "x" + b.getHeight() + ")");
    }
}
