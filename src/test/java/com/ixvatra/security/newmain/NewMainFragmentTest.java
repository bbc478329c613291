/*
 * Robolectric tests of NewMainFragment as MainActivity shows it. start() seeds the
 * "service_config" preferences, builds the activity, waits for the fragment's load thread and task
 * executor, then advances the main looper by one second, so each test checks a settled page. Tests
 * register CommanderManager handlers before start() to capture what the fragment sends out, then
 * check view visibility, started intents with their "from" extras, stored preferences and log
 * lines found by logged(). Several tests call start() more than once so that values stored by one
 * start shape the next.
 */
package com.ixvatra.security.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alterel.notificationclean.guide.NotificationGuideHelper;
import com.alterel.pluginscommonlib.ContextHolder;
import com.cheetah.cmclean.R;
import com.cm.plugincluster.adv.spec.InternalAppItem;
import com.cm.plugincluster.core.proxy.CoreCommonProxy;
import com.cm.plugincluster.core.proxy.JunkManagerActivityProxy;
import com.cm.plugincluster.core.proxy.SecurityTimeWallUtilsProxy;
import com.cm.plugincluster.newmain.MAIN_TAB;
import com.cm.plugincluster.screensaver.interfaces.IInternalAppController;
import com.cm.plugincluster.spec.CommanderManager;
import com.ixvatra.security.main.MainActivity;
import com.plug.PluginLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewMainFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private NewMainFragment fragment;

    /**
     * Returns a new editor on the file the fragment reads; callers commit before start() so the
     * values are on disk when the page loads.
     */
    private SharedPreferences.Editor settings() {
        return app.getSharedPreferences("service_config", Context.MODE_PRIVATE).edit();
    }

    /** Starts the app; a later start has the startup red dot behind it. */
    private void start(boolean firstStart) throws Exception {
        // A first start stores false for the startup red dot flag, a later start true.
        settings().putBoolean("startup_red_dot_shown", !firstStart).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (NewMainFragment) activity.getFragmentManager().findFragmentById(R.id.main_content);
        // Polls up to 200 times, 10 ms apart, until loadThread is cleared, idling the main looper
        // each round so results the thread posts can run.
        for (int i = 0; i < 200 && fragment.loadThread != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Waits on an empty task submitted to taskExecutor, a barrier for work queued there
        // earlier.
        fragment.taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        // One second of looper time lets delayed posts from the loaded page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View view(int id) {
        View view = fragment.getView().findViewById(id);
        // Ids not found in the fragment's own tree are looked up in headerView.
        return view != null ? view : fragment.headerView.findViewById(id);
    }

    private Intent click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next started activity, or null when the click started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Substring match on any message logged under the tag at any point in the test.
            if (item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }

    private boolean tipShown() {
        return activity.findViewById(R.id.tab_main).findViewById(R.id.tab_tip).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launchShowsTheMainPageAndRunsTheStartWork() throws Exception {
        // Holds the first argument the fragment passes with command 2236428; the test expects 3.
        final Object[] command = new Object[1];
        CommanderManager.register(2236428, new CommanderManager.CommandHandler() {
            @Override
            public Object invoke(Object... args) {
                command[0] = args[0];
                return null;
            }
        });
        // Of three items built with 2, 1 and 1, the fragment is expected to keep firstAd, the
        // earlier of the two built with 1, by identity.
        final InternalAppItem firstAd = new InternalAppItem(1);
        CommanderManager.register(NewMainFragment.CMD_GET_INTERNAL_APP_ITEMS, new CommanderManager.CommandHandler() {
            @Override
            public Object invoke(Object... args) {
                ((IInternalAppController) args[0]).onResult(new ArrayList<InternalAppItem>(Arrays.asList(
                        new InternalAppItem(2), firstAd, new InternalAppItem(1))));
                return null;
            }
        });
        start(false);

        // Start puts the application into ContextHolder, logs the package name at init and stores
        // the time the main page was entered.
        assertSame(app, ContextHolder.getAppContext());
        assertTrue(logged("UMConfigure", "package=" + app.getPackageName()));
        assertTrue(app.getSharedPreferences("service_config", Context.MODE_PRIVATE)
                .getLong("last_enter_main_act_time", 0) > 0);
        // A later start expects three function entries, an idle state of 0, a visible boost card
        // of type 4, no warning icon, the main tab tip, the notification guide dialog and two
        // cards in the adapter.
        assertEquals(3, fragment.functionContainer.getChildCount());
        assertEquals(0, NewMainFragment.idleState.get());
        assertEquals(View.VISIBLE, fragment.boostCard.view.getVisibility());
        assertEquals(4, fragment.boostCard.type);
        assertEquals(View.GONE, fragment.warningIcon.getVisibility());
        assertEquals(3, command[0]);
        assertSame(firstAd, fragment.internalAppItem);
        assertTrue(tipShown());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, fragment.adapter.getCount());
    }

    @Test
    public void idleWorkRunsWithoutAnimatorsWarnsOfBackgroundRestrictionAndSkipsTheBoostCardOnceFinishing()
            throws Exception {
        // With the background restricted, the warning icon is expected to show.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(true);
        // Duration scale 0 makes animators jump to their end values, so the header alpha reads 1
        // right after start; the scale is global, so finally restores 1 for later tests.
        ValueAnimator.setDurationScale(0f);
        try {
            start(false);
        } finally {
            ValueAnimator.setDurationScale(1f);
        }
        assertEquals(1f, fragment.headerView.getAlpha(), 0f);
        assertEquals(View.VISIBLE, fragment.warningIcon.getVisibility());
        assertEquals(View.VISIBLE, fragment.boostCard.view.getVisibility());

        // The card is hidden by hand and the activity finished, so the check shows that
        // ComponentCheckRunnable leaves the card hidden on a finishing activity.
        fragment.boostCard.view.setVisibility(View.GONE);
        activity.finish();
        new ComponentCheckRunnable(fragment, activity).run();
        assertEquals(View.GONE, fragment.boostCard.view.getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensInOtherPartsWithTheirSources() throws Exception {
        start(false);
        // The CPU entry opens CPU_NORMAL with from 14 and logs click id 23.
        Intent cpu = click(R.id.main_entry_cpu);
        assertEquals(CoreCommonProxy.CPU_NORMAL, cpu.getComponent().getClassName());
        assertEquals(14, cpu.getIntExtra("from", 0));
        assertTrue(logged("MainPageClickReport", "clickId=23"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 520 is posted first; while no activity handles APP_STANDBY the click starts
        // nothing and the notification stays, and once the activity exists the click opens it with
        // from 15 and cancels the notification.
        nm.notify(520, new Notification.Builder(app, "default").build());
        assertNull(click(R.id.main_entry_standby));
        assertEquals(1, shadowOf(nm).size());
        assertTrue(logged("MainPageClickReport", "clickId=24"));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(app, CoreCommonProxy.APP_STANDBY));
        assertEquals(15, click(R.id.main_entry_standby).getIntExtra("from", 0));
        assertEquals(0, shadowOf(nm).size());

        // The weixin entry starts plugin 17 and opens its page with the first package name and
        // from 24; a WeixinPluginClickListener built with true sends the second package name and
        // from 23 instead.
        Intent qq = click(R.id.main_entry_weixin);
        assertEquals("com.tencent.mobileqq", qq.getStringExtra("pkg"));
        assertEquals(24, qq.getIntExtra("from", 0));
        assertTrue(PluginLoader.getInstance().isPluginStarted(17));
        assertTrue(logged("MainPageClickReport", "clickId=5"));
        new WeixinPluginClickListener(fragment, true).onClick(view(R.id.main_entry_weixin));
        Intent weixin = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", weixin.getStringExtra("pkg"));
        assertEquals(23, weixin.getIntExtra("from", 0));

        // The second function entry opens the notification clean screen with from 19 and click id
        // 29.
        fragment.functionContainer.getChildAt(1).performClick();
        Intent function = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alterel.notificationclean.NotificationCleanActivity", function.getComponent().getClassName());
        assertEquals(19, function.getIntExtra("from", 0));
        assertTrue(logged("MainPageClickReport", "clickId=29"));
    }

    @Test
    public void tabEntriesSwitchTheActivitysTab() throws Exception {
        start(false);
        // The tools entry switches the activity's tab and records from 16 on it.
        click(R.id.main_entry_tools);
        assertEquals(MAIN_TAB.TOOLS, activity.getCurrentTab());
        assertEquals(16, activity.getTabFrom());
        assertTrue(logged("MainPageClickReport", "clickId=6"));

        int[] securityEntries = {R.id.main_top_action, R.id.main_scan_header, R.id.main_scan_refresh, R.id.main_scan_retry};
        // Going back to MAIN before each click shows that each of these four views switches to
        // SECURITY by itself.
        for (int id : securityEntries) {
            activity.switchTab(MAIN_TAB.MAIN, 0);
            click(id);
            assertEquals(MAIN_TAB.SECURITY, activity.getCurrentTab());
        }

        click(R.id.main_tool_entry);
        assertEquals(MAIN_TAB.TOOLS, activity.getCurrentTab());
        // logged() searches the whole log, so the absence of click id 27 must be checked before
        // the tool card click; only the card, not the tool entry, logs it.
        assertFalse(logged("MainPageClickReport", "clickId=27"));
        activity.switchTab(MAIN_TAB.MAIN, 0);
        click(R.id.main_tool_card);
        assertEquals(MAIN_TAB.TOOLS, activity.getCurrentTab());
        assertTrue(logged("MainPageClickReport", "clickId=27"));
    }

    @Test
    public void notificationGuideConfirmOpensTheGuideAndCancelOnlyRecords() throws Exception {
        start(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming opens the guide activity with from 3 and marks the guide as no longer needed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alterel.notificationclean.guide.NotificationGuideActivity", guide.getComponent().getClassName());
        assertEquals(3, guide.getIntExtra("from", 0));
        assertFalse(NotificationGuideHelper.needShowGuide());

        // Clearing the guide's preferences makes it due again, so onMainTabReady shows the dialog
        // a second time; cancelling starts nothing but still marks the guide as done.
        app.getSharedPreferences("notification_guide", Context.MODE_PRIVATE).edit().clear().commit();
        fragment.onMainTabReady();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(NotificationGuideHelper.needShowGuide());
    }

    @Test
    public void scrollingCollapsesTheHeaderUnderTheTitleBar() throws Exception {
        start(false);
        NewMainListView list = fragment.headerListView;
        // An idle scroll state with no scroll records the title bar's measured height.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment.titleBar.getHeight(), fragment.titleBarHeight);

        // After a 150 pixel scroll the offset lies strictly between 0 and 1 and each effect
        // follows it: e.g. offset 0.4 gives header alpha 0.6, title alpha 0.4, a tab bar shift of
        // 0.4 of its height and a background alpha near 102 of 255, with the title bar raised.
        list.scrollListBy(150);
        shadowOf(Looper.getMainLooper()).idle();
        float offset = list.getScrollOffset();
        assertTrue(offset > 0 && offset < 1);
        assertEquals(1 - offset, fragment.headerView.getAlpha(), 0.01);
        assertEquals(offset, fragment.titleView.getAlpha(), 0.01);
        View tabBar = activity.findViewById(R.id.main_tab_bar);
        assertEquals(tabBar.getHeight() * offset, tabBar.getTranslationY(), 0.5);
        assertEquals(255 * offset, fragment.titleBar.getBackground().getAlpha(), 2);
        assertTrue(fragment.titleBar.getElevation() > 0);

        // With titleBar gone, another idle scroll state must not throw.
        fragment.titleBar = null;
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChangedResultReloadsTheCardList() throws Exception {
        start(false);
        PackageInfo video = new PackageInfo();
        video.packageName = "com.ss.android.ugc.aweme";
        // Installing this package and returning with request code 10 reloads the list with three
        // cards, and the list's own adapter counts one entry more than the card adapter.
        shadowOf(app.getPackageManager()).installPackage(video);

        fragment.onActivityResult(10, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.adapter.getCount());
        assertEquals(4, fragment.headerListView.getAdapter().getCount());
    }

    @Test
    public void mainTabMessagesAreDroppedOnceFinishing() throws Exception {
        start(false);
        // showTabTip(false, ...) hides the tip first, so message 3 is seen to bring it back; after
        // finish() the same message leaves it hidden.
        activity.showTabTip(false, MAIN_TAB.MAIN);
        fragment.mainTabHandler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tipShown());

        activity.showTabTip(false, MAIN_TAB.MAIN);
        activity.finish();
        fragment.mainTabHandler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tipShown());
    }

    private String securityDot() {
        TextView dot = (TextView) activity.findViewById(R.id.tab_red_dot);
        // Returns the red dot's text while it is visible, otherwise null.
        return dot.getVisibility() == View.VISIBLE ? dot.getText().toString() : null;
    }

    @Test
    public void firstStartShowsTheStartupDotOnTheTopEntryInsteadOfSecurityDotsAndTheMainTabStep() throws Exception {
        // A first start puts the startup dot on the top entry and reports it, and shows neither
        // the security dot nor the guide dialog; tapping the entry opens the security tab with a
        // second report, and the later start that follows hides the dot and shows the dialog.
        start(true);
        assertEquals(View.VISIBLE, view(R.id.main_top_action_dot).getVisibility());
        assertTrue(logged("SecurityRedDotReport", "action=1 type=1"));
        assertNull(securityDot());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(R.id.main_top_action);
        assertEquals(MAIN_TAB.SECURITY, activity.getCurrentTab());
        assertTrue(logged("SecurityRedDotReport", "action=2 type=2"));

        start(false);
        assertEquals(View.GONE, view(R.id.main_top_action_dot).getVisibility());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void securityDotIsDrawnReportedStoredAndTappedAtMostOnceADay() throws Exception {
        start(false);
        // With no scan time stored, the dot reads "? Never scanned" in the red dot colour; showing
        // it reports it and stores both the flag and the time it was shown.
        assertEquals("? Never scanned", securityDot());
        TextView dot = (TextView) activity.findViewById(R.id.tab_red_dot);
        assertEquals(app.getColor(R.color.main_tab_text_red_dot), dot.getCurrentTextColor());
        assertTrue(logged("SecurityRedDotReport", "action=1 type=5"));
        SharedPreferences config = app.getSharedPreferences("service_config", Context.MODE_PRIVATE);
        assertTrue(config.getBoolean("showed_never_for_security_scan_red_pos", false));
        assertTrue(config.getLong("security_red_dot_show_time", 0) > 0);
        assertEquals(View.VISIBLE, view(R.id.main_tips).getVisibility());

        // Tapping the dot opens the security tab and reports the tap.
        dot.performClick();
        assertEquals(MAIN_TAB.SECURITY, activity.getCurrentTab());
        assertTrue(logged("SecurityRedDotReport", "action=2 type=5"));

        // Even with the loophole flag set, the next start shows no dot, because one was already
        // shown on the same day.
        settings().putBoolean("preshow_loophole_in_security_tab", true).commit();
        start(false);
        assertNull(securityDot());
    }

    @Test
    public void securityDotsFollowTheirPriority() throws Exception {
        // The 1000L makes the last multiplication long, giving 864,000,000 ms for ten days.
        long tenDaysAgo = System.currentTimeMillis() - 10 * 24 * 3600 * 1000L;
        settings().putLong("last_security_scan_time", tenDaysAgo).commit();
        start(false);
        // A scan ten days old gives "~ 10 days unscanned" and counts one showing.
        assertEquals("~ 10 days unscanned", securityDot());
        assertEquals(1, app.getSharedPreferences("service_config", Context.MODE_PRIVATE)
                .getInt("long_time_no_security_scan_red_pos_show_count", 0));

        // Each later step resets the show time to 0 so the once-a-day rule allows another dot,
        // then adds a more urgent state: the loophole flag gives "+ Loophole" in yellow, and
        // malware highlight on top of it gives "! Virus".
        settings().putLong("security_red_dot_show_time", 0).putBoolean("preshow_loophole_in_security_tab", true).commit();
        start(false);
        assertEquals("+ Loophole", securityDot());
        assertEquals(app.getColor(R.color.main_tab_text_red_dot_yellow),
                ((TextView) activity.findViewById(R.id.tab_red_dot)).getCurrentTextColor());

        SecurityTimeWallUtilsProxy.getInstance().setSecurityMalwareHighlight(true);
        settings().putLong("security_red_dot_show_time", 0).putBoolean("preshow_loophole_in_security_tab", true).commit();
        start(false);
        assertEquals("! Virus", securityDot());
        assertEquals(NewMainFragment.RedDotPosition.SecurityVirus, fragment.redDotPosition);

        settings().putLong("security_red_dot_show_time", 0).commit();
        // Low memory, with the virus state still set, moves the page dot to MemoryOver and leaves
        // no security dot; installing that package then moves it to WechatRedDot, so each later
        // state wins over those before it.
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
        start(false);
        assertEquals(NewMainFragment.RedDotPosition.MemoryOver, fragment.redDotPosition);
        assertNull(securityDot());

        install("com.tencent.mm");
        start(false);
        assertEquals(NewMainFragment.RedDotPosition.WechatRedDot, fragment.redDotPosition);
        // The highlight is cleared so tests that follow start without it.
        SecurityTimeWallUtilsProxy.getInstance().setSecurityMalwareHighlight(false);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void aScanFromAnAlarmShowsTheJunkSizeAndItsDotUnlessThePageIsFinishing() throws Exception {
        // A 2000-byte file in the cache directory gives the header "Junk: " with that size
        // formatted, a report with action 8 and a visible junk dot.
        try (FileOutputStream junk = new FileOutputStream(new File(app.getCacheDir(), "junk.tmp"))) {
            junk.write(new byte[2000]);
        }
        start(false);
        assertEquals("Junk: " + Formatter.formatFileSize(app, 2000), ((TextView) view(R.id.to_junk_manager)).getText().toString());
        assertTrue(logged("JunkSizeReport", "action=8"));
        assertEquals(View.VISIBLE, view(R.id.main_junk_red_dot).getVisibility());

        // A header time of now gives "Clean junk" and no dot on the next start.
        settings().putLong("junk_size_for_new_main_header_time", System.currentTimeMillis()).commit();
        start(false);
        assertEquals("Clean junk", ((TextView) view(R.id.to_junk_manager)).getText().toString());
        assertEquals(View.GONE, view(R.id.main_junk_red_dot).getVisibility());

        activity.finish();
        // Clears message 13 first so the checks see only what notify() adds; neither a finishing
        // activity nor a removed fragment may get a new one.
        fragment.junkHandler.removeMessages(13);
        new JunkNotifyListener(fragment).notify(5000, true);
        assertFalse(fragment.junkHandler.hasMessages(13));
        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        new JunkNotifyListener(fragment).notify(5000, true);
        assertFalse(fragment.junkHandler.hasMessages(13));
    }

    @Test
    public void junkEntryStopsTheScanClearsOnlyAJunkDotAndOpensTheJunkManager() throws Exception {
        start(false);
        // After start the header dot is the junk-size one; a junk notification and a pending
        // message 13 are added so the broom click can be seen to clear both.
        assertEquals(NewMainFragment.RedDotPosition.JunkSizeRedDot, fragment.headerRedDotPosition);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NewMainHelper.JUNK_NOTIFICATION_ID, new Notification.Builder(app, "default").build());
        fragment.junkHandler.sendEmptyMessageDelayed(13, 60000);

        // The broom opens the junk manager for result with request code 10 and starts plugin 9,
        // removes the message, cancels the notification, hides the dot, stores the header time and
        // reports the click.
        view(R.id.ic_broom).performClick();
        ShadowActivity.IntentForResult junkManager = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JunkManagerActivityProxy.getActivityCls().getName(), junkManager.intent.getComponent().getClassName());
        assertEquals(10, junkManager.requestCode);
        assertTrue(PluginLoader.getInstance().isPluginStarted(9));
        assertFalse(fragment.junkHandler.hasMessages(13));
        assertEquals(0, shadowOf(nm).size());
        assertEquals(View.GONE, view(R.id.main_junk_red_dot).getVisibility());
        assertTrue(app.getSharedPreferences("service_config", Context.MODE_PRIVATE)
                .getLong("junk_size_for_new_main_header_time", 0) > 0);
        assertTrue(logged("JunkSizeReport", "action=1"));
        assertTrue(logged("MainPageClickReport", "clickId=8"));

        // With a dot position other than the junk-size one and that app package name, the junk
        // entry opens the CPU screen with from 13 instead and leaves the dot visible.
        fragment.headerRedDotPosition = NewMainFragment.RedDotPosition.MainTips;
        view(R.id.main_junk_red_dot).setVisibility(View.VISIBLE);
        fragment.appPackageName = "com.cheetah.cmcooler";
        Intent cpu = click(R.id.to_junk_manager);
        assertEquals(CoreCommonProxy.CPU_NORMAL, cpu.getComponent().getClassName());
        assertEquals(13, cpu.getIntExtra("from", 0));
        assertEquals(View.VISIBLE, view(R.id.main_junk_red_dot).getVisibility());
        assertTrue(logged("MainPageClickReport", "clickId=1"));
    }

    @Test
    public void theHostsUpdateInfoIsShownUnlessTheActivityIsFinishing() throws Exception {
        // Captures the handler the fragment hands over for update messages.
        final Handler[] pageHandler = new Handler[1];
        CommanderManager.register(NewMainFragment.CMD_SET_UPDATE_HANDLER, new CommanderManager.CommandHandler() {
            @Override
            public Object invoke(Object... args) {
                pageHandler[0] = (Handler) args[0];
                return null;
            }
        });
        // A first start shows no guide dialog, so the latest dialog can only be the update one;
        // message 3 carries its text.
        start(true);
        Message.obtain(pageHandler[0], 3, "Version 2.0 is ready").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Version 2.0 is ready", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // After finish(), and again after the fragment is removed, a new message must not bring up
        // a dialog; the dismissed one stays latest and not showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        activity.finish();
        Message.obtain(pageHandler[0], 3, "Version 3.0").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        Message.obtain(pageHandler[0], 3, "Version 4.0").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

