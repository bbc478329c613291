/*
 * Drives NewMainListAdapter inside a Robolectric activity and checks which result cards it shows,
 * what each row displays, which screens or commands a tap triggers, and what it logs. setUp gives
 * each test a fresh activity whose ListView is bound to a new adapter. A test calls refresh with
 * the counting listener, then rows() runs pending main-looper work and lays the list out so its
 * row views exist to be read or clicked. Reports are counted from log entries under the
 * ResultPageReporter tag. tap moves the clock ahead before each click so the FastClickUtil guard,
 * whose static timestamp setUp resets, lets the click through.
 */
package com.ixvatra.security.newmain.resultpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.pluginscommonlib.ContextHolder;
import com.cheetah.cmclean.R;
import com.cm.plugincluster.spec.CommanderManager;
import com.ixvatra.security.newmain.resultpage.callback.NewMainListViewActionListener;
import com.utils.FastClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewMainListAdapterTest {

    private Activity activity;
    private ListView listView;
    private NewMainListAdapter adapter;
    /**
     * Number of onDataSetChanged calls the adapter has made on the listener; each test runs on a
     * new instance, so it starts at zero.
     */
    private int dataChanges;
    private final NewMainListViewActionListener listener = new NewMainListViewActionListener() {
        @Override
        public void onDataSetChanged() {
            dataChanges++;
            // Forwards to the adapter so the ListView rebuilds its rows from the cards refresh has
            // just set.
            adapter.notifyDataSetChanged();
        }
    };

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // lastClickTime is static, so it carries over between tests; setting it one full window
        // below zero keeps the first tap of a test from counting as a fast repeat.
        Field lastClick = FastClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -FastClickUtil.FAST_CLICK_WINDOW_MS);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new ListView(activity);
        activity.setContentView(listView);
        adapter = new NewMainListAdapter(activity);
        listView.setAdapter(adapter);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private List<View> rows() {
        // Runs work posted to the main looper first, then measures and lays out at 480 by 1600
        // pixels. A ListView only creates child views during layout, and this height fits the four
        // cards the tests expect at most.
        shadowOf(Looper.getMainLooper()).idle();
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            rows.add(listView.getChildAt(i));
        }
        return rows;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (View row : rows()) {
            titles.add(((TextView) row.findViewById(R.id.item_main_result_page_text)).getText().toString());
        }
        return titles;
    }

    private int reports(String part) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ResultPageReporter")) {
            // Counts exact message matches, so part must be the whole logged text, for example
            // card=4 action=1.
            count += item.msg.equals(part) ? 1 : 0;
        }
        return count;
    }

    private Intent tap(View view) {
        // Moving the clock a second ahead before each click keeps consecutive taps out of the
        // fast-click window; the result is null when the click starts no activity.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void refreshShowsPhotoAndSpaceInOrderAndReusesTheCards() {
        // With the last argument true, one show report is logged per card: card=4 for the photo
        // card and card=3 for the space card.
        adapter.refresh(listener, null, true);

        assertEquals(Arrays.asList("Photo cleaning", "Space manager"), titles());
        View row = rows().get(1);
        assertEquals("See what fills your storage",
                ((TextView) row.findViewById(R.id.item_main_result_page_text_sub)).getText().toString());
        assertEquals("Manage", ((Button) row.findViewById(R.id.item_main_result_page_button)).getText().toString());
        assertEquals(R.drawable.main_result_space_cleaning_icon, shadowOf(
                ((ImageView) row.findViewById(R.id.item_main_result_page_image_view)).getDrawable()).getCreatedFromResId());
        assertEquals(1, dataChanges);
        assertEquals(1, reports("card=4 action=1"));
        assertEquals(1, reports("card=3 action=1"));

        Object photo = adapter.getItem(0);
        // A second refresh with false leaves the same card object at position 0, notifies the
        // listener again and logs no further show report.
        adapter.refresh(listener, null, false);
        assertSame(photo, adapter.getItem(0));
        assertEquals(2, dataChanges);
        assertEquals(1, reports("card=4 action=1"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void cnVersionWithQqAndTheVideoAppInstalledShowsAllFourCards() {
        // With the zh-rCN qualifier and both packages installed, the video and QQ cards follow
        // photo and space; refresh with false logs no show report for the QQ card either.
        install("com.tencent.mobileqq");
        install("com.ss.android.ugc.aweme");
        adapter.refresh(listener, null, false);

        assertEquals(Arrays.asList("Photo cleaning", "Space manager", "Video cleaning", "QQ cleaning"), titles());
        assertEquals(0, reports("card=1 action=1"));
    }

    @Test
    public void qqCardNeedsTheCnVersionAndShownIdsAreLeftOut() {
        install("com.tencent.mobileqq");
        install("com.ss.android.ugc.aweme");
        // Listing id 101 as shown drops the photo card. Without the zh-rCN qualifier the QQ card
        // is left out even though QQ is installed, which leaves space and video.
        adapter.refresh(listener, Arrays.asList(101), false);

        assertEquals(Arrays.asList("Space manager", "Video cleaning"), titles());
    }

    @Test
    public void emptyTextsFallBackToThePhotoCard() {
        adapter.refresh(listener, null, false);
        ResultCard space = (ResultCard) adapter.getItem(1);
        // An empty title, a null subtitle and an empty button text each make the row fall back to
        // the photo card's text.
        space.setTitle("");
        space.setSubtitle(null);
        space.setButtonText("");
        // Notifying rebinds row 1 from the edited card before rows() lays the list out again.
        adapter.notifyDataSetChanged();

        View row = rows().get(1);
        assertEquals("Photo cleaning", ((TextView) row.findViewById(R.id.item_main_result_page_text)).getText().toString());
        assertEquals("Find similar and blurry photos",
                ((TextView) row.findViewById(R.id.item_main_result_page_text_sub)).getText().toString());
        assertEquals("Clean", ((Button) row.findViewById(R.id.item_main_result_page_button)).getText().toString());
    }

    @Test
    public void tappingPhotoAndSpaceOpensTheirScreensFromThirtyAndFastTapsAreDropped() {
        adapter.refresh(listener, null, false);

        Intent photo = tap(rows().get(0));
        assertEquals("com.alterel.ui.space.PhotoManagerActivity", photo.getComponent().getClassName());
        assertEquals(30, photo.getIntExtra("from", 0));
        assertEquals(1, reports("card=4 action=2"));
        // A click without moving the clock falls in the fast-click window: no screen opens and no
        // second click report is logged.
        rows().get(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, reports("card=4 action=2"));

        View spaceButton = rows().get(1).findViewById(R.id.item_main_result_page_button);
        // While space_manager_page_enter_flag is unset in the ServiceConfigManager preferences,
        // the space button opens the guide. Once the flag is true it opens SpaceManagerActivity,
        // and both taps log card=3 action=2.
        Intent guide = tap(spaceButton);
        assertEquals("com.alterel.ui.space.SpaceManagerGuideActivity", guide.getComponent().getClassName());
        assertEquals(30, guide.getIntExtra("from", 0));
        // commit writes synchronously, so the next tap already reads the flag as true.
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceConfigManager.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("space_manager_page_enter_flag", true).commit();
        assertEquals("com.alterel.ui.space.SpaceManagerActivity", tap(spaceButton).getComponent().getClassName());
        assertEquals(2, reports("card=3 action=2"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void tappingVideoSendsTheVideoCommandAndQqOpensItsSpecialClean() {
        final List<Object> videoArgs = new ArrayList<Object>();
        // Captures the arguments of the command the video card sends through CommanderManager
        // instead of opening a screen.
        CommanderManager.register(2310369, new CommanderManager.CommandHandler() {
            @Override
            public Object invoke(Object... args) {
                videoArgs.addAll(Arrays.asList(args));
                return null;
            }
        });
        install("com.tencent.mobileqq");
        install("com.ss.android.ugc.aweme");
        adapter.refresh(listener, null, false);

        // The video row starts no activity; its command gets the activity, from 30, the value 2
        // and the video app's package name.
        assertNull(tap(rows().get(2)));
        assertArrayEquals(new Object[] {activity, 30, 2, "com.ss.android.ugc.aweme"}, videoArgs.toArray());
        assertEquals(1, reports("card=2 action=2"));

        // The QQ button opens SpecialCleanActivity with the QQ package in pkg and from 30, and
        // logs card=1 action=2.
        Intent qq = tap(rows().get(3).findViewById(R.id.item_main_result_page_button));
        assertEquals("com.alterel.ui.space.newitem.SpecialCleanActivity", qq.getComponent().getClassName());
        assertEquals("com.tencent.mobileqq", qq.getStringExtra("pkg"));
        assertEquals(30, qq.getIntExtra("from", 0));
        assertEquals(1, reports("card=1 action=2"));
    }
}
