package com.ixvatra.security.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.alterel.notificationclean.guide.NotificationGuideHelper;
import com.alterel.pluginscommonlib.ContextHolder;
import com.cheetah.cmclean.R;
import com.cm.plugincluster.adv.spec.InternalAppItem;
import com.cm.plugincluster.core.proxy.CoreCommonProxy;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewMainFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private NewMainFragment fragment;

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (NewMainFragment) activity.getFragmentManager().findFragmentById(R.id.main_content);
        for (int i = 0; i < 200 && fragment.loadThread != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View view(int id) {
        View view = fragment.getView().findViewById(id);
        return view != null ? view : fragment.headerView.findViewById(id);
    }

    private Intent click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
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
        final Object[] command = new Object[1];
        CommanderManager.register(2236428, new CommanderManager.CommandHandler() {
            @Override
            public Object invoke(Object... args) {
                command[0] = args[0];
                return null;
            }
        });
        final InternalAppItem firstAd = new InternalAppItem(1);
        CommanderManager.register(NewMainFragment.CMD_GET_INTERNAL_APP_ITEMS, new CommanderManager.CommandHandler() {
            @Override
            public Object invoke(Object... args) {
                ((IInternalAppController) args[0]).onResult(new ArrayList<InternalAppItem>(Arrays.asList(
                        new InternalAppItem(2), firstAd, new InternalAppItem(1))));
                return null;
            }
        });
        start();

        assertSame(app, ContextHolder.getAppContext());
        assertTrue(logged("UMConfigure", "package=" + app.getPackageName()));
        assertTrue(app.getSharedPreferences("service_config", Context.MODE_PRIVATE)
                .getLong("last_enter_main_act_time", 0) > 0);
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
    public void idleWorkWarnsOfBackgroundRestrictionAndSkipsTheBoostCardOnceFinishing() throws Exception {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(true);
        start();
        assertEquals(View.VISIBLE, fragment.warningIcon.getVisibility());

        fragment.boostCard.view.setVisibility(View.GONE);
        activity.finish();
        new ComponentCheckRunnable(fragment, activity).run();
        assertEquals(View.GONE, fragment.boostCard.view.getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensInOtherPartsWithTheirSources() throws Exception {
        start();
        Intent cpu = click(R.id.main_entry_cpu);
        assertEquals(CoreCommonProxy.CPU_NORMAL, cpu.getComponent().getClassName());
        assertEquals(14, cpu.getIntExtra("from", 0));
        assertTrue(logged("MainPageClickReport", "clickId=23"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(520, new Notification.Builder(app, "default").build());
        assertNull(click(R.id.main_entry_standby));
        assertEquals(1, shadowOf(nm).size());
        assertTrue(logged("MainPageClickReport", "clickId=24"));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(app, CoreCommonProxy.APP_STANDBY));
        assertEquals(15, click(R.id.main_entry_standby).getIntExtra("from", 0));
        assertEquals(0, shadowOf(nm).size());

        Intent qq = click(R.id.main_entry_weixin);
        assertEquals("com.tencent.mobileqq", qq.getStringExtra("pkg"));
        assertEquals(24, qq.getIntExtra("from", 0));
        assertTrue(PluginLoader.getInstance().isPluginStarted(17));
        assertTrue(logged("MainPageClickReport", "clickId=5"));
        new WeixinPluginClickListener(fragment, true).onClick(view(R.id.main_entry_weixin));
        Intent weixin = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", weixin.getStringExtra("pkg"));
        assertEquals(23, weixin.getIntExtra("from", 0));

        fragment.functionContainer.getChildAt(1).performClick();
        Intent function = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alterel.notificationclean.NotificationCleanActivity", function.getComponent().getClassName());
        assertEquals(19, function.getIntExtra("from", 0));
        assertTrue(logged("MainPageClickReport", "clickId=29"));
    }

    @Test
    public void tabEntriesSwitchTheActivitysTab() throws Exception {
        start();
        click(R.id.main_entry_tools);
        assertEquals(MAIN_TAB.TOOLS, activity.getCurrentTab());
        assertEquals(16, activity.getTabFrom());
        assertTrue(logged("MainPageClickReport", "clickId=6"));

        int[] securityEntries = {R.id.main_top_action, R.id.main_scan_header, R.id.main_scan_refresh, R.id.main_scan_retry};
        for (int id : securityEntries) {
            activity.switchTab(MAIN_TAB.MAIN, 0);
            click(id);
            assertEquals(MAIN_TAB.SECURITY, activity.getCurrentTab());
        }

        click(R.id.main_tool_entry);
        assertEquals(MAIN_TAB.TOOLS, activity.getCurrentTab());
        assertFalse(logged("MainPageClickReport", "clickId=27"));
        activity.switchTab(MAIN_TAB.MAIN, 0);
        click(R.id.main_tool_card);
        assertEquals(MAIN_TAB.TOOLS, activity.getCurrentTab());
        assertTrue(logged("MainPageClickReport", "clickId=27"));
    }

    @Test
    public void notificationGuideConfirmOpensTheGuideAndCancelOnlyRecords() throws Exception {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alterel.notificationclean.guide.NotificationGuideActivity", guide.getComponent().getClassName());
        assertEquals(3, guide.getIntExtra("from", 0));
        assertFalse(NotificationGuideHelper.needShowGuide());

        app.getSharedPreferences("notification_guide", Context.MODE_PRIVATE).edit().clear().commit();
        fragment.onMainTabReady();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(NotificationGuideHelper.needShowGuide());
    }

    @Test
    public void scrollingCollapsesTheHeaderUnderTheTitleBar() throws Exception {
        start();
        NewMainListView list = fragment.headerListView;
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment.titleBar.getHeight(), fragment.titleBarHeight);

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
    }

    @Test
    public void aChangedResultReloadsTheCardList() throws Exception {
        start();
        PackageInfo video = new PackageInfo();
        video.packageName = "com.ss.android.ugc.aweme";
        shadowOf(app.getPackageManager()).installPackage(video);

        fragment.onActivityResult(10, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.adapter.getCount());
        assertEquals(4, fragment.headerListView.getAdapter().getCount());
    }

    @Test
    public void mainTabMessagesAreDroppedOnceFinishing() throws Exception {
        start();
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
}
