/*
 * Provides the shared base for ad views: it inflates a subclass layout, binds one ad to it, and
 * forwards showing, clicks and touches to that ad and to reporting. The constructor inflates the
 * layout and hands the root to bindViews. bindData then runs a fixed sequence: clear listeners
 * across the tree, prepareLayout, updateAd, attach click and touch listeners, then
 * setAdViewListener. ClickableAd instances also get the whole view tree registered through
 * registerClickableViews. show and onClick record numbered actions through AdReporter's report
 * record. Detaching from the window calls onAdUnShow on the bound ad.
 */
package com.cmcm.ad.ui.view.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.pluginscommonlib.ContextHolder;
import com.alterel.pluginscommonlib.PluginInflaterUtil;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.R;
import com.cmcm.ad.common.log.AdLogger;
import com.cmcm.ad.report.AdReporter;
import com.cmcm.ad.report.record.AdReportRecord;
import com.cmcm.ad.data.dataProvider.adlogic.model.ClickableAd;
import com.cmcm.ad.data.dataProvider.adlogic.model.OperatorAwareAd;
import com.cmcm.ad.ui.view.widget.CycleViewPager;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBaseView extends NativeAdContainer implements View.OnClickListener,View.OnTouchListener,
        IAdView{

    /**
     * Set through setAdOperatorListener and read by onClick through getAdOperatorListener.
     */
    public IAdOperatorListener operatorListener;

    protected IAdResPrepareListener resPrepareListener;

    public IAd ad;

    /**
     * Starts true and is changed only by cmdCommon("not_recycle", Boolean).
     */
    protected boolean recyclable = true;

    public AdBaseView(Context context) {
        this(context,null);
    }

    public AdBaseView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public AdBaseView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        // This runs inside the base constructor, so subclass getLayoutId and bindViews execute
        // before subclass field initializers. A subclass field given an explicit initializer would
        // overwrite whatever bindViews stored in it.
        initView(context);
    }

    /**
     * Inflate view here and bind views in this view
     */
    protected void initView(Context context){
        View adView =null;
        try{
            // The inflater is built with the concrete subclass's class loader.
            adView = PluginInflaterUtil.getInflater(context, getClass().getClassLoader()).inflate(getLayoutId(), null);
        }catch (Throwable e){
            // On any Throwable, command 1048682 is sent through CommanderManager and inflation is
            // tried exactly once more. A second failure is only printed.
            CommanderManager.invokeCommandExpNull(1048682, ContextHolder.getContext());
            try{
                adView = PluginInflaterUtil.getInflater(context,getClass().getClassLoader()).inflate(getLayoutId(),null);
            }catch (Throwable ex){
                ex.printStackTrace();
            }
        }

        // If both attempts fail, nothing is added and bindViews never runs, so every subclass view
        // field stays null.
        if(adView == null){
            return;
        }
        addView(adView);
        bindViews(adView);
    }
    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getTipView() {
        return null;
    }

    /**
     * prepare layout
     */
    abstract public void prepareLayout();


    /**
     * don't override this method
     */
    @Override
    final public void bindData(IAd ad) {
        // The ad is stored first because updateAd, setClickListeners and registerClickableViews
        // all read this.ad.
        this.ad = ad;
        // Clearing comes first so listeners and the clickable flag left by the previous ad are
        // dropped before new ones are attached.
        clearClickListeners(this);
        prepareLayout();
        updateAd(ad);
        // Listeners are attached after updateAd so they reach views that updateAd changed or made
        // visible.
        setClickListeners(this,this,this);
        setAdViewListener();

        if(this.ad instanceof ClickableAd){
            registerClickableViews();
        }

        // onBindExtra is skipped when the ad's source type is 5.
        if(this.ad.getAdSourceType()!= 5){
            onBindExtra();
        }
    }

    protected void onBindExtra(){}

    @Override
    public IAd getBindAd(){
        return ad;
    }

    @Override
    public void setAdOperatorListener(IAdOperatorListener listener) {
        this.operatorListener = listener;
        if(ad!=null){
            // The listener reaches the ad as command 8 only if an ad is already bound. bindData
            // does not forward it, so calling this before bindData leaves the ad without it.
            ad.cmdCommon(8,operatorListener);
        }
    }

    @Override
    public IAdOperatorListener getAdOperatorListener(){
        return this.operatorListener;
    }

    @Override
    public void setAdResPrepareListener(IAdResPrepareListener listener) {
        this.resPrepareListener = listener;
    }

    @Override
    public IAdResPrepareListener getAdResPrepareListener() {
        return resPrepareListener;
    }

    @Override
    public void doAnimation() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdLogger.debug("AdBaseView", "onAttachedToWindow:" + getClass().getName());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdLogger.debug("AdBaseView", "onDetachedFromWindow:" + getClass().getName());
        // Pairs with show, which calls onAdShow.
        if(ad!=null){
            AdLogger.debug("AdBaseView","unregist ad view:"+ad.getAdTitle());
            ad.onAdUnShow();
        }
    }

    @Override
    public void show() {
        if(ad!=null){
            ad.onAdShow(this);
        }
        // Action 3 is recorded on every show. reportAction itself does nothing when no ad is
        // bound.
        reportAction(3);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPageScroll() {

    }

    @Override
    public void onPageScrollEnd() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Only ["not_recycle", Boolean] is understood; every call returns null.
     */
    @Override
    public Object cmdCommon(Object ... cmds){
        if(cmds == null){
            return null;
        }
        if(cmds[0] != null && cmds[0] instanceof String){
            String cmd = (String)cmds[0];
            if("not_recycle".equals(cmd)){
                if(cmds[1] != null && cmds[1] instanceof Boolean){
                    recyclable = (Boolean)cmds[1];
                }
            }
        }
        return null;
    }

    /**
     * Reports the ad's position id, show type, picture kind and the given action code, but only
     * when both an ad and a report record exist. For example, a cover URL ending in "gif" gives
     * kind 2, while "a.png" or an empty URL gives 1. The check is case-sensitive, so ".GIF" gives
     * 1.
     */
    protected void reportAction(int action) {
        if (ad != null) {
            AdReportRecord record = AdReporter.getInstance().getReportRecord();
            if (record != null) {
                String posid = ad.getPosId();
                int showType = ad.getShowType();
                String pic = ad.getAdCoverImageUrl();
                // 2 for gif covers, 1 for other pictures
                int type = (!TextUtils.isEmpty(pic) && pic.endsWith("gif"))?2:1;
                record.report(posid,showType,type,action,ad);
            }
        }
    }

    abstract public void updateAd(IAd ad);

    abstract public void bindViews(View view);

    abstract public int getLayoutId();

    abstract public void setAdViewListener();


    /**
     * Walks the tree depth-first and attaches the same listeners to every view. OperatorAwareAd
     * instances and any CycleViewPager subtree, including all its children, get none.
     */
    public void setClickListeners(@NonNull View rootView, @NonNull OnClickListener listener, @Nullable OnTouchListener touchListener) {
        if (ad == null || ad instanceof OperatorAwareAd) {
            return;
        }
        if(rootView instanceof CycleViewPager){
            return;
        }
        rootView.setOnClickListener(listener);
        rootView.setOnTouchListener(touchListener);
        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            for (int i=0;i<vg.getChildCount();i++) {
                View child = vg.getChildAt(i);
                setClickListeners(child, listener, touchListener);
            }
        }
    }

    /**
     * Unlike setClickListeners, this walks every subtree regardless of ad type. It resets
     * clickable explicitly because setOnClickListener marks a view clickable.
     */
    public void clearClickListeners(@NonNull View rootView) {
        rootView.setOnClickListener(null);
        rootView.setClickable(false);
        rootView.setOnTouchListener(null);
        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            for (int i=0;i<vg.getChildCount();i++) {
                View child = vg.getChildAt(i);
                clearClickListeners(child);
            }
        }
    }

    @Override
    public void onClick(View v) {

        if(ad != null) {
            // The ad is told about the click before anything is reported.
            ad.onAdClick(null);
        }

        boolean downloadBtnVerify = false;
        // The download button is recognised by its tag matching the download_download string,
        // which BaseCmAdView assigns. Each click records exactly one action: 5 for that button, 4
        // for anything else.
        if(v.getTag() != null && v.getTag() instanceof String){
            String tag = (String)v.getTag();
            if(getResources().getString(R.string.download_download).equals(tag)){
                reportAction(5);
                downloadBtnVerify = true;
            }
        }
        if(!downloadBtnVerify) {
            reportAction(4);
        }
        IAdOperatorListener l = getAdOperatorListener();
        if(l!=null){
            // Operation 0 is passed with the whole ad view, not the clicked child.
            l.onAdOperator(0,getView(),ad);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and up coordinates are relative to the touched view and reach the ad as commands 5
        // and 6.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                int x = (int)event.getX();
                int y = (int)event.getY();
                if(ad != null) {
                    ad.cmdCommon(5, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                x = (int)event.getX();
                y = (int)event.getY();
                if(ad != null) {
                    ad.cmdCommon(6, x, y);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // fires onClick.
        return false;
    }


    /**
     * The list holds this view and every descendant in depth-first pre-order. The capacity of 10
     * is only an initial size.
     */
    protected List<View> getClickableViews() {
        List<View> clickableViews = new ArrayList<View>(10);  //create a new list
        collectChildViews(this, clickableViews);
        return clickableViews;
    }

    /**
     * 树形结构遍历
     */
    private void collectChildViews(View rootView, List<View> viewList) {
        if (rootView == null || viewList == null)
            return;
        viewList.add(rootView);
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectChildViews(group.getChildAt(i), viewList);
            }
        }
    }

    /**
     * 注册可点击的Views
     */
    private void registerClickableViews() {
        // Called from bindData only after an instanceof ClickableAd check, so the cast holds.
        if(ad != null) {
            ((ClickableAd)ad).registerViews(getContext(), this, null,
                    getClickableViews(), new ClickableViewCallback(this));
        }
    }
}
