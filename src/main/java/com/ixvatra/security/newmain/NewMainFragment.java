/*
 * Builds and runs the app's main page: onCreateView inflates the list and header and wires the
 * click and scroll callbacks, and onActivityCreated starts the load thread, the header fade, the
 * host commands and the startup task. Background work runs on a single-thread executor and a load
 * thread, which hand view changes back through uiHandler; the volatile fields are the state shared
 * with those threads. The update methods turn the list's scroll offset (0 open, 1 collapsed) into
 * header and title fades, a tab bar slide and the title bar's shadow. Animation end and scroll
 * idle both lead to scheduleIdleWork.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.base.report.JunkSizeReport;
import com.alterel.hpsharelib.base.util.system.PackageUtils;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.alterel.notificationclean.guide.NotificationGuideHelper;
import com.cheetah.cmclean.R;
import com.cm.plugincluster.adv.spec.InternalAppItem;
import com.cm.plugincluster.alterel.ui.space.newitem.SpecialWrapperConstant;
import com.cm.plugincluster.newmain.MAIN_TAB;
import com.cm.plugincluster.spec.CommanderManager;
import com.ixvatra.security.main.MainActivity;
import com.ixvatra.security.newmain.bean.FunctionBean;
import com.ixvatra.security.newmain.bean.IntentBean;
import com.ixvatra.security.newmain.resultpage.NewMainListAdapter;
import com.ixvatra.security.newmain.resultpage.listener.OnResultChangedListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's main page: a title bar over a list whose header holds the scan header and the
 * entries, and whose rows are the result cards.
 */
public class NewMainFragment extends Fragment {

    /** The host command that hands the page's internal-app items to a controller. */
    public static final int CMD_GET_INTERNAL_APP_ITEMS = 2236430;
    /** The host command that takes the page's message handler, for update prompts (message 3). */
    public static final int CMD_SET_UPDATE_HANDLER = 2236431;
    /**
     * Both intervals are one day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long SECURITY_RED_DOT_INTERVAL = 24 * 60 * 60 * 1000L;
    static final long MAIN_TAB_TIP_INTERVAL = 24 * 60 * 60 * 1000L;

    /** 1 while idle work is queued on the main looper, else 0. */
    static final AtomicInteger idleState = new AtomicInteger(0);

    enum RedDotPosition {
        Unknow, WechatRedDot, MemoryOver, SecurityVirus, SecurityRedDot, SecurityNeverForScan,
        SecurityLongTimeNoScan, MainTips, JunkRedDot, JunkSizeRedDot
    }

    /**
     * Bound to the main looper, so runnables posted from the executor or the load thread change
     * views on the main thread.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Runs the page's tasks off the main thread, one after another in the order given. */
    final ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
    MainTabHandler mainTabHandler;
    RedDotHandler redDotHandler;
    NewMainMessageHandler junkHandler;
    NewMainHelper mainHelper;
    String appPackageName;

    /**
     * These volatile fields are written and read by background tasks as well as the main thread,
     * so each write is seen across threads.
     */
    volatile RedDotPosition redDotPosition = RedDotPosition.Unknow;
    RedDotPosition headerRedDotPosition = RedDotPosition.Unknow;
    volatile boolean isPageVisible;
    volatile boolean securityRedDotSuppressed;
    volatile boolean redDotResolved;
    boolean weixinHighlight;
    View securityCard;
    View securityTab;
    View topAction;
    View topActionDot;
    View junkRedDot;
    JunkHeader junkHeader;

    View titleBar;
    TextView titleView;
    View warningIcon;
    View headerView;
    NewMainListView headerListView;
    int titleBarHeight;
    int headerPadding;
    int headerHeight;

    NewMainListAdapter adapter;
    ResultData resultData;
    OnResultChangedListener resultChangedListener;
    BoostCard boostCard;
    InternalAppItem internalAppItem;
    Animator.AnimatorListener animationListener;

    /**
     * Assigned only after the whole list is parsed, so a reader on the main thread sees either
     * null or a complete list.
     */
    volatile List<FunctionBean> functionList;
    volatile boolean functionsLoaded;
    ResolveThread loadThread;
    ViewGroup functionContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_new_main, container, false);
        titleBar = root.findViewById(R.id.main_title_bar);
        titleView = (TextView) root.findViewById(R.id.main_title);
        warningIcon = root.findViewById(R.id.main_warning_icon);
        topAction = root.findViewById(R.id.main_top_action);
        topAction.setOnClickListener(new TopActionClickListener(this));
        topActionDot = root.findViewById(R.id.main_top_action_dot);
        root.findViewById(R.id.main_tool_entry).setOnClickListener(new ActivityClickListener(this, activity));

        headerListView = (NewMainListView) root.findViewById(R.id.main_list);
        // Inflated against the list so it gets list layout params, but not attached; setHeader
        // adds it as the list header.
        headerView = inflater.inflate(R.layout.new_main_header, headerListView, false);
        // This must come before setHeaderHeight below, or the height is stored but never applied
        // to the header's layout.
        headerListView.setHeader(headerView);
        headerView.findViewById(R.id.main_scan_header).setOnClickListener(new HeaderRefreshClickListener(this));
        headerView.findViewById(R.id.main_scan_refresh).setOnClickListener(new ScanRefreshClickListener(this));
        headerView.findViewById(R.id.main_scan_retry).setOnClickListener(new ScanRetryClickListener(this));
        headerView.findViewById(R.id.main_entry_cpu).setOnClickListener(new CpuClickListener(this, activity));
        headerView.findViewById(R.id.main_entry_standby).setOnClickListener(new StandbyClickListener(this, activity));
        headerView.findViewById(R.id.main_entry_tools).setOnClickListener(new ToolOpenClickListener(this));
        headerView.findViewById(R.id.main_tool_card).setOnClickListener(new ActivityReportClickListener(this, activity));
        // The WeChat entry is highlighted, and opens WeChat's cleaning, while WeChat is installed.
        weixinHighlight = PackageUtils.isHasPackage(activity, SpecialWrapperConstant.SPECIAL_PKGLIST.get(0));
        headerView.findViewById(R.id.main_entry_weixin).setSelected(weixinHighlight);
        headerView.findViewById(R.id.main_entry_weixin).setOnClickListener(new WeixinPluginClickListener(this, weixinHighlight));
        functionContainer = (ViewGroup) headerView.findViewById(R.id.main_functions);
        boostCard = new BoostCard(headerView.findViewById(R.id.main_boost_card));
        securityCard = headerView.findViewById(R.id.main_scan_header);
        // Looked up in the activity's views, so the activity must have set its content view before
        // this fragment's view is made, as MainActivity does.
        securityTab = activity.findViewById(R.id.tab_security);
        headerView.findViewById(R.id.ic_broom).setOnClickListener(new JunkClickListener(this));
        headerView.findViewById(R.id.to_junk_manager).setOnClickListener(new JunkClickListener(this));
        // The junk size text view also carries a JunkClickListener, so tapping the size opens the
        // same entry.
        junkHeader = new JunkHeader((TextView) headerView.findViewById(R.id.to_junk_manager));
        junkRedDot = headerView.findViewById(R.id.main_junk_red_dot);
        appPackageName = activity.getPackageName();
        junkHandler = new NewMainMessageHandler(this);
        mainHelper = new NewMainHelper(activity, headerView.findViewById(R.id.main_tips), new JunkNotifyListener(this));
        CommanderManager.invokeCommandExpNull(CMD_SET_UPDATE_HANDLER, junkHandler);

        headerPadding = getResources().getDimensionPixelSize(R.dimen.main_header_padding);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.main_header_height);
        // No minimum header height is set here, so the collapse range is the full header height.
        headerListView.setHeaderHeight(headerHeight);
        headerListView.setScrollCallback(new ListViewScrollListener(this));
        headerListView.setOffsetCallback(new ScrollOffsetListener(this));
        adapter = new NewMainListAdapter(activity);
        headerListView.setAdapter(adapter);
        resultData = new ResultData(adapter, headerListView);
        resultChangedListener = new ResultPageCallback(this);
        // First fill of the cards, with the list view as the action listener; later refreshes
        // through ResultData pass false as the last argument.
        adapter.refresh(headerListView, null, true);
        // The scroll offset is still 0 at this point, so the title bar background starts fully
        // transparent.
        refreshTitleBar();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainTabHandler = new MainTabHandler(this, Looper.getMainLooper());
        loadThread = new ResolveThread(this, "NewMainResolve", 0);
        loadThread.start();

        animationListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scheduleIdleWork();
            }
        };
        // The header fades in; where animators are off, the end step runs without an animation.
        if (ValueAnimator.areAnimatorsEnabled()) {
            // Alpha is set to 0 first so the fade starts from invisible; the listener runs
            // scheduleIdleWork when the 300 ms fade ends.
            headerView.setAlpha(0f);
            headerView.animate().alpha(1f).setDuration(300).setListener(animationListener);
        } else {
            uiHandler.post(new AnimationEndRunnable(this));
        }
        uiHandler.post(new CommandInvokeTask(this));
        // Asks the host to pass the internal-app items to an AdItemSelector for this page.
        CommanderManager.invokeCommandExpNull(CMD_GET_INTERNAL_APP_ITEMS, new AdItemSelector(this));
        // Both handlers exist before onResume can queue a RedDotRefreshTask that sends to
        // redDotHandler.
        redDotHandler = new RedDotHandler(this, Looper.getMainLooper());
        // The executor runs tasks in order, so this startup task finishes before the
        // RedDotRefreshTask queued by the first onResume. Its results go to both handlers.
        taskExecutor.execute(new DelayedStartupTask(this).addReceiver(redDotHandler).addReceiver(mainTabHandler));
    }

    @Override
    public void onResume() {
        super.onResume();
        isPageVisible = true;
        uiHandler.post(new LastEnterTimeTask(this));
        // Red dots are checked again on every resume, queued behind any task still on the
        // executor.
        taskExecutor.execute(new RedDotRefreshTask(this).addReceiver(redDotHandler));
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After shutdown the executor takes no new tasks, though queued ones still run; a later
        // execute call throws RejectedExecutionException.
        taskExecutor.shutdown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its request or result code, makes the result cards
        // refresh.
        resultChangedListener.onResultChanged();
    }

    Activity getActivityContext() {
        return getActivity();
    }

    Activity getHostActivity() {
        return getActivity();
    }

    /**
     * True once the fragment has no activity, its activity is finishing, or the fragment is being
     * removed; refreshPage uses this to skip view work.
     */
    boolean isPageFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || isRemoving();
    }

    private MainActivity mainActivity() {
        return (MainActivity) getActivity();
    }

    /** Queues the idle work once; it runs when the main looper is next idle. */
    void scheduleIdleWork() {
        // Only the call that moves the flag from 0 to 1 adds an idle handler, and later calls see
        // 1 and add nothing. The flag is static, so every instance of this fragment shares it.
        if (idleState.compareAndSet(0, 1)) {
            // Looper.myQueue is the calling thread's queue, so this must be called on the main
            // thread for the handler to wait for the main looper.
            Looper.myQueue().addIdleHandler(new FragmentIdleHandler(this));
        }
    }

    void onMainIdle() {
        uiHandler.post(new AutoStartWarningRunnable(this));
        uiHandler.post(new ComponentCheckRunnable(this, getActivity()));
    }

    /** Runs on the load thread: reads the function list that ships with the app. */
    void loadFunctions() {
        List<FunctionBean> list = new ArrayList<FunctionBean>();
        // The delimiter \A matches only at the start of input, so next() returns the whole file as
        // one string. An empty file makes next() throw, which lands in the catch.
        try (InputStream in = getResources().openRawResource(R.raw.main_functions);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray items = new JSONArray(scanner.next());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject intent = item.getJSONObject("intent");
                // Each item must have title, iconId and an intent object with className and from.
                // A missing key or wrong type throws JSONException, which ends the load.
                list.add(new FunctionBean(item.getString("title"), item.getInt("iconId"),
                        new IntentBean(intent.getString("className"), intent.getInt("from"))));
            }
        } catch (Exception e) {
            // A bad or missing list surfaces as an IllegalStateException on the calling thread,
            // and functionList stays unset.
            throw new IllegalStateException("bad function list", e);
        }
        functionList = list;
        // Views can only be built on the main thread, so the finished list is handed over through
        // uiHandler.
        uiHandler.post(new FragmentRefreshTask(this));
    }

    /** Shows the function items; the load thread waits for this. */
    void refreshPage() {
        if (!isPageFinishing() && functionList != null) {
            // Old items are removed first, so a second call rebuilds the section instead of adding
            // a copy.
            functionContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < functionList.size(); i++) {
                TextView item = (TextView) inflater.inflate(R.layout.item_main_function, functionContainer, false);
                item.setText(functionList.get(i).getTitle());
                // Each listener gets the item's position and its bean from the list that
                // loadFunctions published.
                item.setOnClickListener(new FunctionItemClickListener(this, i, functionList.get(i)));
                functionContainer.addView(item);
            }
        }
        // Set even when nothing was shown because the page was finishing or no list was published
        // yet.
        functionsLoaded = true;
    }

    void onMainTabReady() {
        if (NotificationGuideHelper.needShowGuide()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.notification_guide_title)
                    .setMessage(R.string.notification_guide_message)
                    .setPositiveButton(R.string.notification_guide_open,
                            new NotificationGuideDialogListener(this, getActivity()))
                    .setNegativeButton(R.string.notification_guide_cancel, new NotificationDialogListener(this))
                    .show();
        }
        // A stored time of 0 gives a huge difference, so message 3 is sent. Otherwise it is sent
        // only after more than a day: 25 hours after the last showing it is sent, after 23 it is
        // not.
        long lastTip = UIConfigManager.getInstanse(getActivity()).getMainSocialLastShowTime();
        if (System.currentTimeMillis() - lastTip > MAIN_TAB_TIP_INTERVAL) {
            mainTabHandler.sendEmptyMessage(3);
        }
    }

    void openToolEntry(Activity activity) {
        ((MainActivity) activity).switchTab(MAIN_TAB.TOOLS, 0);
    }

    void switchTab(int from) {
        // Unlike openToolEntry, this passes the caller's entry, so MainActivity.getTabFrom reports
        // where the tools tab was opened from.
        mainActivity().switchTab(MAIN_TAB.TOOLS, from);
    }

    void openSecurityTab() {
        mainActivity().switchTab(MAIN_TAB.SECURITY, 0);
    }

    /** The top entry is the security shortcut. */
    void openTopEntry() {
        openSecurityTab();
    }

    /** Scans run on the security tab. */
    void onScanClick() {
        openSecurityTab();
    }

    void onScrollIdle() {
        scheduleIdleWork();
    }

    void updateVisibleCards() {
        headerListView.onDataSetChanged();
    }

    void updateHeaderOnScroll(float offset) {
        // Fades the header out as it collapses: offset 0.25 gives alpha 0.75.
        headerView.setAlpha(1f - offset);
    }

    void updateTitleOnScroll(float offset) {
        // The title fades in as the header fades out, so at offset 0.25 the title has alpha 0.25.
        titleView.setAlpha(offset);
    }

    void updateTabOnScroll(float offset) {
        // Slides the tab bar down by its own height times the offset: a 150 px bar moves 75 px at
        // offset 0.5 and its full height at 1.
        View tabBar = getActivity().findViewById(R.id.main_tab_bar);
        tabBar.setTranslationY(tabBar.getHeight() * offset);
    }

    /** Runs off the main thread: the startup dot on the top entry shows once, and keeps the security dots away. */
    boolean tryShowStartupRedDot() {
        // The stored flag makes this one-time: the first call sets it and returns true, and later
        // calls return false without touching any view.
        if (ServiceConfigManager.getInstance().getStartupRedDotShown()) {
            return false;
        }
        ServiceConfigManager.getInstance().setStartupRedDotShown();
        // Raised at once on this thread, before the view changes posted below reach the main
        // thread.
        securityRedDotSuppressed = true;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                topActionDot.setVisibility(View.VISIBLE);
                // The top entry's click listener is replaced with a TopActionReportClickListener
                // while the dot is shown.
                topAction.setOnClickListener(new TopActionReportClickListener(NewMainFragment.this));
            }
        });
        return true;
    }

    boolean needShowTips() {
        return mainHelper.needShowTips();
    }

    boolean shouldShowWechatRedDot() {
        return weixinHighlight;
    }

    boolean isMemoryOver() {
        // lowMemory is the system's own flag for the device running low on memory.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.lowMemory;
    }

    /** A security dot shows at most once a day. */
    boolean canShowSecurityRedDot() {
        // Example: a dot shown 23 hours ago gives false and one shown 25 hours ago gives true; a
        // stored time of 0 always passes.
        return System.currentTimeMillis() - ServiceConfigManager.getInstance().getSecurityRedDotShowTime()
                > SECURITY_RED_DOT_INTERVAL;
    }

    void showTabRedDot(View tab, String icon, int textRes, int colorRes) {
        showTabRedDot(tab, icon, getString(textRes), colorRes);
    }

    void showTabRedDot(View tab, String icon, CharSequence text, int colorRes) {
        TextView dot = (TextView) tab.findViewById(R.id.tab_red_dot);
        // The label is the icon text, a space, then the message.
        dot.setText(icon + " " + text);
        dot.setTextColor(getResources().getColor(colorRes, null));
        dot.setVisibility(View.VISIBLE);
        // Each showing sets a fresh RedDotClickListener on the dot.
        dot.setOnClickListener(new RedDotClickListener(this));
    }

    void showJunkRedDot() {
        junkRedDot.setVisibility(View.VISIBLE);
        // This pair of methods keeps headerRedDotPosition in step with the junk dot's visibility.
        headerRedDotPosition = RedDotPosition.JunkSizeRedDot;
    }

    void clearJunkRedDot() {
        junkRedDot.setVisibility(View.GONE);
        headerRedDotPosition = RedDotPosition.Unknow;
    }

    void reportJunkEntry(int action) {
        // The action is narrowed to a byte, so only values from -128 to 127 pass unchanged; 200
        // would arrive as -56.
        JunkSizeReport.reportAction((byte) action);
    }

    void launchForResult(Class<?> activityClass, int requestCode) {
        // The result comes back through onActivityResult, which refreshes the result cards
        // whatever the requestCode.
        startActivityForResult(new Intent(getActivity(), activityClass), requestCode);
    }

    /** The title bar's shadow grows as the header collapses. */
    void onListOffsetChanged(float offset) {
        // Example: with an 8 dp dimension, offset 0.5 gives a 4 dp shadow and offset 0 gives none.
        titleBar.setElevation(offset * getResources().getDimension(R.dimen.main_title_bar_elevation));
    }

    /** The title bar is clear over the open header and solid once it has collapsed. */
    void refreshTitleBar() {
        // mutate gives this drawable its own state, so the alpha does not spread to other users of
        // the same background; offset 0.5 gives alpha 127.
        titleBar.getBackground().mutate().setAlpha((int) (255 * headerListView.getScrollOffset()));
    }
}
