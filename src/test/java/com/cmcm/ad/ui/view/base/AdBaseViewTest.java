/*
 * Robolectric tests that bind ads to BaseCmAdView and check what binding wires up: click listeners
 * on child views, the renderer chosen from the ad's resource and source types, and the lifecycle
 * calls, log reports and operator codes that follow. Each test reads up to three records, in
 * order: the calls list kept on the PlainAd, the "AdReport" log lines reduced by reports(), and
 * the operator codes that the listener from setUp collects. A bare view with no children is used
 * where only the renderer path matters.
 */
package com.cmcm.ad.ui.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.pluginscommonlib.ContextHolder;
import com.cm.plugincluster.ad.PlainAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.data.dataProvider.adlogic.model.ClickableAd;
import com.cmcm.ad.data.dataProvider.adlogic.model.OperatorAwareAd;
import com.cmcm.ad.ui.helper.renderer.ChannelVideoRenderer;
import com.cmcm.ad.ui.helper.renderer.DefaultVideoRenderer;
import com.cmcm.ad.ui.helper.renderer.GifAdRenderer;
import com.cmcm.ad.ui.helper.renderer.ImageAdRenderer;
import com.cmcm.ad.ui.helper.renderer.NativeImageRenderer;
import com.cmcm.ad.ui.helper.renderer.VideoAdRenderer;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.view.RewardVideoAdView;
import com.cmcm.ad.ui.view.widget.CycleViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBaseViewTest {

    /**
     * Operator codes in arrival order, filled by the listener installed in setUp; JUnit builds a
     * new test instance per test, so the list starts empty each time.
     */
    private final List<Integer> operators = new ArrayList<>();
    private Activity activity;
    private BaseCmAdView view;

    @Before
    public void setUp() {
        // The application context is registered before any view is constructed.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so views placed in it
        // attach to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new BaseCmAdView(activity);
        // Only the operator code is kept; the view and ad passed with it are dropped.
        view.setAdOperatorListener((operator, v, ad) -> operators.add(operator));
    }

    /**
     * Minimal ad with a position id and title; tests set resource type, source type or cover URL
     * on top when a case needs them.
     */
    private static PlainAd ad() {
        PlainAd ad = new PlainAd();
        ad.posId = "1001";
        ad.title = "Puzzle Quest";
        return ad;
    }

    private static List<String> reports() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReport")) {
            // Reduces each message to its type and action digits, e.g. "... type=2 action=3 ..."
            // becomes "type 2 action 3"; only single digits match, and a message without that
            // shape is kept whole.
            lines.add(item.msg.replaceAll(".*type=(\\d) action=(\\d).*", "type $1 action $2"));
        }
        return lines;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same uptime instant and meta state is 0;
        // dispatchTouchEvent sends the event through the view's own touch handling.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void boundViewWiresItsTreeAndReportsShowClicksTouchesAndDetach() {
        LinearLayout box = new LinearLayout(activity);
        TextView title = new TextView(activity);
        Button download = new Button(activity);
        // The button is tagged with the download label string, the only thing that sets it apart
        // from the title view.
        download.setTag(activity.getString(R.string.download_download));
        CycleViewPager pager = new CycleViewPager(activity);
        box.addView(title);
        box.addView(download);
        box.addView(pager);
        view.addView(box);
        activity.setContentView(view);
        PlainAd ad = ad();
        ad.coverUrl = "http://cdn.test/cover.gif";
        view.bindData(ad);
        // Binding gives ordinary children a click listener, while the pager and its inner
        // view_pager_box stay without one.
        assertTrue(title.hasOnClickListeners());
        assertFalse(pager.hasOnClickListeners());
        assertFalse(pager.findViewById(R.id.view_pager_box).hasOnClickListeners());

        view.show();
        title.performClick();
        download.performClick();
        // Touch coordinates reach the ad truncated, not rounded: 10.7 gives 10 and 21.2 gives 21
        // in the "cmd 5" and "cmd 6" entries below.
        touch(title, MotionEvent.ACTION_DOWN, 10.7f, 20f);
        touch(title, MotionEvent.ACTION_UP, 12f, 21.2f);
        // Replacing the content view detaches the ad view, which adds the final "unshow" call.
        activity.setContentView(new View(activity));
        assertEquals(Arrays.asList("show", "click", "click", "cmd 5 [10, 20]", "cmd 6 [12, 21]", "unshow"), ad.calls);
        // Show, clicks, touches and detach yield exactly these three report lines, all of type 2,
        // and the two clicks yield two operator code 0 entries.
        assertEquals(Arrays.asList("type 2 action 3", "type 2 action 4", "type 2 action 5"), reports());
        assertEquals(Arrays.asList(0, 0), operators);

        // After the "not_recycle" command with false, the view is no longer recyclable.
        view.cmdCommon("not_recycle", false);
        assertFalse(view.recyclable);
        // Style has a different padding on each side, so the check catches any swap of sides.
        view.changeAdStyle(new Style());
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom()));
    }

    @Test
    public void operatorAwareAdGetsNoListenersButTheOperatorListener() {
        TextView child = new TextView(activity);
        view.addView(child);
        OperatorAd ad = new OperatorAd();
        // For an ad implementing OperatorAwareAd, binding adds no click listeners to children;
        // instead a listener set afterwards is handed to the ad itself, the same instance.
        view.bindData(ad);
        assertFalse(child.hasOnClickListeners());
        IAdOperatorListener listener = (operator, v, a) -> { };
        view.setAdOperatorListener(listener);
        assertSame(listener, ad.listener);
    }

    @Test
    public void clickableAdTakesTheViewsAndItsClicksAreReported() {
        TextView child = new TextView(activity);
        view.addView(child);
        SdkAd ad = new SdkAd();
        // A ClickableAd receives the clickable views through registerViews, the ad view first and
        // then its child; a click arriving through the ad's callback gives operator 0 and a type 1
        // report but no "click" entry in the ad's calls.
        view.bindData(ad);
        assertEquals(Arrays.asList(view, child), ad.views);
        ad.callback.onViewClicked(child);
        assertEquals(Arrays.asList(0), operators);
        assertEquals(Arrays.asList("type 1 action 4"), reports());
        assertFalse(ad.calls.contains("click"));
    }

    @Test
    public void bareViewPicksARendererByTypesAndLivesWithoutLayout() {
        // Each row is resource type, source type and the expected renderer class; e.g. resource
        // type 4 with source type 5 gives ChannelVideoRenderer, and with source type 1
        // DefaultVideoRenderer.
        Object[][] cases = {{4, 4, VideoAdRenderer.class}, {4, 5, ChannelVideoRenderer.class},
                {4, 1, DefaultVideoRenderer.class}, {3, 4, GifAdRenderer.class}, {1, 4, NativeImageRenderer.class},
                {2, 1, ImageAdRenderer.class}};
        for (Object[] c : cases) {
            // A new bare view per case, with no children or video layout, so show and the resume,
            // pause and destroy calls must work without any layout, and show still reaches the ad.
            BaseCmAdView bare = new BaseCmAdView(activity);
            PlainAd ad = ad();
            ad.resourceType = (Integer) c[0];
            ad.sourceType = (Integer) c[1];
            bare.bindData(ad);
            assertEquals(c[2], bare.styleRenderer.getClass());
            bare.show();
            bare.onResume();
            bare.onPause();
            bare.onDestroy();
            assertTrue(ad.calls.contains("show"));
        }
    }

    @Test
    public void aNewSdkVideoReleasesTheOldRendererAndKeepsTheSharedBackgroundHidden() {
        BaseCmAdView bare = new BaseCmAdView(activity);
        // A bare view has no video container or background, so both are supplied directly before
        // binding.
        bare.videoLayout = new RelativeLayout(activity);
        bare.videoBgView = new AsyncImageView(activity, null);
        // Two video ads in turn: the second bind must remove the first renderer's view, leaving
        // one child in videoLayout, and leave the background view GONE.
        for (int i = 0; i < 2; i++) {
            PlainAd ad = ad();
            ad.resourceType = 4;
            ad.sourceType = 4;
            bare.bindData(ad);
        }
        assertEquals(1, bare.videoLayout.getChildCount());
        assertEquals(View.GONE, bare.videoBgView.getVisibility());
    }

    @Test
    public void aNullAdIsSkippedAndARewardViewTakesANonVideoAd() {
        // A null ad must be ignored without throwing.
        view.updateAd(null);
        RewardVideoAdView reward = new RewardVideoAdView(activity);
        reward.bindData(ad());
        reward.show();
        // With a non-video ad, a tap on the volume view adds nothing to the ad's calls beyond
        // "show".
        reward.volumeView.performClick();
        assertEquals(Arrays.asList("show"), ((PlainAd) reward.ad).calls);
    }

    @Test
    public void ignoreMenuClosesAndHidesTheAd() {
        Button anchor = new Button(activity);
        // The anchor must be in an attached tree for the popup menu to show.
        view.addView(anchor);
        activity.setContentView(view);
        view.onClickMenu(anchor);
        assertTrue(view.menuWindow.isShowing());
        Button ignore = view.menuWindow.getContentView().findViewById(R.id.ignore);
        assertEquals("Ignore", ignore.getText().toString());
        ignore.performClick();
        // Runs queued main-looper work so any posted dismissal finishes before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.menuWindow.isShowing());
        // Choosing Ignore both dismisses the menu and hides the whole ad view.
        assertEquals(View.GONE, view.getVisibility());
    }

    /**
     * Padding values 1 to 4, one per side, in left, top, right, bottom order.
     */
    static class Style implements IAdViewStyle {
        public int getAdViewPaddingLeft() { return 1; }
        public int getAdViewPaddingTop() { return 2; }
        public int getAdViewPaddingRight() { return 3; }
        public int getAdViewPaddingBottom() { return 4; }
    }

    /**
     * Keeps the last listener it was given so a test can compare it by identity.
     */
    static class OperatorAd extends PlainAd implements OperatorAwareAd {
        IAdOperatorListener listener;

        public void setOperatorListener(IAdOperatorListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Stores the view list and callback it is given, letting a test fire a click through the
     * callback.
     */
    static class SdkAd extends PlainAd implements ClickableAd {
        List<View> views;
        ViewCallback callback;

        public void registerViews(Context context, ViewGroup container, FrameLayout.LayoutParams params,
                List<View> clickableViews, ViewCallback callback) {
            this.views = clickableViews;
            this.callback = callback;
        }
    }
}
