/*
 * Robolectric tests of CycleViewPager and CircleProgressView. The pager is fed four items and is
 * expected to wrap them in one padding page at each end, snap from a padding page to the matching
 * real page when scrolling settles, mark the current item with the "on" indicator drawable, log
 * page shows under "AdStat", and advance by itself while the wheel is on. Time is driven by
 * idle(), which moves the paused main looper in 16 ms steps so that choreographer frames and
 * delayed posts run as the clock passes them.
 */
package com.cmcm.ad.ui.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.ad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CycleViewPagerTest {

    /**
     * Tap records as title followed by position, filled by the listener given to setData.
     */
    private final List<String> taps = new ArrayList<>();
    private Activity activity;
    private CycleViewPager pager;
    private ViewPager viewPager;

    @Before
    public void setUp() {
        // frames follow the looper's clock, so the guide arrow's endless animation does not hold idle()
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new CycleViewPager(activity);
        activity.setContentView(pager);
        // The first drawable marks the selected indicator and the second all others;
        // selectedIndicator() tells them apart by resource id.
        pager.setIndicators(R.drawable.reward_video_volume_on, R.drawable.reward_video_volume_off);
        pager.setData(Arrays.asList(new PicksItem(null, "A"), new PicksItem(null, "B"), new PicksItem(null, "C"),
                new PicksItem(null, "D")), (item, position, v) -> taps.add(item.getTitle() + position));
        viewPager = pager.findViewById(R.id.custom_cycle_view_pager);
        // idle(0) makes one zero-length step, running only work already due.
        idle(0);
    }

    /** In frame-sized steps: a paused choreographer gives frames only to a clock that moves in steps. */
    private static void idle(long ms) {
        // For ms = 1000 the loop makes 63 steps, 62 of 16 ms and a last one of min(16, 1000 − 992)
        // = 8 ms, so the clock moves exactly 1000 ms.
        for (long t = 0; t <= ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }

    private int selectedIndicator() {
        ViewGroup indicators = pager.findViewById(R.id.cycle_indicator);
        // Result is the single selected index, -1 when none is selected, or -2 once a second
        // selected indicator is found.
        int selected = -1;
        for (int i = 0; i < indicators.getChildCount(); i++) {
            if (shadowOf(indicators.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.reward_video_volume_on) {
                selected = selected == -1 ? i : -2;
            }
        }
        return selected;
    }

    private static List<String> pageShows() {
        List<String> shows = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStat")) {
            shows.add(item.msg);
        }
        return shows;
    }

    @Test
    public void cycleAddsPaddingPagesThatSnapToTheRealOnes() {
        // Four items give six pages: padding pages 0 and 5 around real pages 1 to 4, with page 1
        // and indicator 0 current at start.
        assertEquals(6, viewPager.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) pager.findViewById(R.id.cycle_indicator)).getChildCount());
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals(0, selectedIndicator());

        // Settling on padding page 5 snaps back to page 1, and padding page 0 snaps to page 4, the
        // last real page, shown by indicator 3.
        viewPager.setCurrentItem(5, false);
        pager.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(1, viewPager.getCurrentItem());
        viewPager.setCurrentItem(0, false);
        pager.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(4, viewPager.getCurrentItem());
        assertEquals(3, selectedIndicator());
        // The indicator is the page number minus one, so page 2 selects indicator 1.
        pager.onPageSelected(2);
        assertEquals(1, selectedIndicator());
        pager.onPageSelected(3);
        assertEquals(Arrays.asList("page_show=7", "page_show=7", "page_show=8", "page_show=9"), pageShows());
    }

    @Test
    public void wheelTurnsEveryDelayAndTapsReachTheListener() {
        // With a 1000 ms delay each second of clock moves one page, from 1 to 2 to 3; turning the
        // wheel off holds page 3 through the next 3000 ms.
        pager.setDelay(1000);
        pager.setWheel(true);
        idle(1000);
        assertEquals(2, viewPager.getCurrentItem());
        idle(1000);
        assertEquals(3, viewPager.getCurrentItem());
        pager.setWheel(false);
        idle(3000);
        assertEquals(3, viewPager.getCurrentItem());

        // A padding page forwards taps as its real item: page 2 gives "B1", and padding page 0, a
        // copy of the last item, gives "D3".
        pager.pageViews.get(2).performClick();
        pager.pageViews.get(0).performClick();
        assertEquals(Arrays.asList("B1", "D3"), taps);
    }

    @Test
    public void noDataHidesThePager() {
        CycleViewPager empty = new CycleViewPager(activity);
        // An empty list, even with a null listener, hides the pager.
        empty.setData(Collections.<PicksItem>emptyList(), null);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void skipRingShrinksWithProgressUnderItsText() {
        CircleProgressView ring = new CircleProgressView(activity);
        ring.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
        // Laid out at 90 by 90 pixels so draw() has bounds to work with.
        ring.layout(0, 0, 90, 90);
        // Progress 25 leaves a sweep of 360 × (1 − 0.25) = 270 degrees, drawn with one circle and
        // the "Skip" text.
        ring.setProgress(25);
        Canvas canvas = new Canvas(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(1, drawn.getCirclePaintHistoryCount());
        assertEquals(270f, drawn.getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals("Skip", drawn.getDrawnTextEvent(0).text);

        // animateProgress(1000) runs over 1000 ms on a 0 to 1 scale: about 0.5 at 500 ms, with 0.1
        // tolerance for easing, and exactly 1 once 1100 ms have passed.
        ring.animateProgress(1000);
        idle(500);
        assertEquals(0.5f, ring.progress, 0.1f);
        idle(600);
        assertEquals(1f, ring.progress, 0.001f);
    }
}
