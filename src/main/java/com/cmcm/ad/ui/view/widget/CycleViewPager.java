/*
 * Shows a swipeable ad carousel built from a list of PicksItem objects, with dot indicators and a
 * guide arrow. In cycle mode setData adds a copy of the last item in front and a copy of the first
 * at the end, so n items become n + 2 pages. onPageSelected maps a padding page to the real page
 * it copies and updates the dots. When scrolling goes idle, onPageScrollStateChanged jumps there
 * without animation, which closes the loop. setCycle and setIndicators must be called before
 * setData, because setData reads both when it builds pages and dots.
 */
package com.cmcm.ad.ui.view.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.hpsharelib.base.util.system.DimenUtils;
import com.cmcm.ad.R;
import com.cmcm.ad.data.dataProvider.adlogic.report.AdStatReporter;
import com.cmcm.ad.ui.bitmapcache.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限循环viewpager
 *
 */
public class CycleViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    int codeStart = 100;
    int codeEnd = 101;

    ViewPager viewPager;
    private ImageView guideArrow;

    Context context;
    /**
     * Pager pages in order; in cycle mode page k + 1 holds item k, e.g. items A, B, C give pages
     * C, A, B, C, A.
     */
    List<View> pageViews = new ArrayList<View>();

    List<PicksItem> items;
    private ImageView[] indicatorViews;

    private LinearLayout indicatorLayout;
    private RelativeLayout pagerBox;
    private CyclePagerAdapter adapter;

    /**
     * True from the start of a drag until scrolling settles or goes idle.
     */
    boolean isScrolling = false;

    /** 是否循环 */
    private boolean cycleEnabled = true;
    /** 是否轮播 */
    boolean wheelEnabled = true;
    /** 轮播间隔时间 */
    int wheelDelay = 3000;

    Handler handler;
    /**
     * Pager position to snap to when scrolling goes idle; never a padding page in cycle mode.
     */
    int currentPage = 0;
    /**
     * Time of the last idle state in milliseconds.
     */
    long lastScrollTime = 0;

    private boolean showArrowHint = true;

    private int selectedIndicatorRes;
    private int normalIndicatorRes;
    //引导箭头动画
    private AnimationSet arrowAnimation;

    PageListener itemClickListener;

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Attached to this layout, so the pager and indicators looked up below are its children.
        LayoutInflater.from(context).inflate(R.layout.layout_result_page_cycle_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.custom_cycle_view_pager);
        pagerBox = (RelativeLayout)findViewById(R.id.view_pager_box);

        guideArrow = (ImageView) findViewById(R.id.iv_guide_arrow);

        indicatorLayout = (LinearLayout) findViewById(R.id.cycle_indicator);

        handler = new ScrollHandlerCallback(this);
    }

    public void setIndicators(int selectedRes, int normalRes) {
        this.selectedIndicatorRes = selectedRes;
        this.normalIndicatorRes = normalRes;
    }

    public void setData(List<PicksItem> items, PageListener listener) {
        setData(items, listener, 0);
    }

    public void setData(List<PicksItem> items, PageListener listener, int defaultPageIndex) {
        // A null or empty list hides the whole view and keeps the old pages.
        if (items != null && items.size() != 0) {

            // 将视图和数据对象做绑定
            pageViews.clear();
            // Kept for the listener lookups and page reports that map positions back to items.
            this.items = items;

            // 处理无限滚动视图数据绑定
            if (cycleEnabled) {// 是否无限滚动模式
                // 最后一页数据放在第一页上方
                pageViews.add(
                        this.createPageView(context, items
                                .get(items.size() - 1)));

                for(int i=0;i<items.size();i++){
                    pageViews.add(
                            this.createPageView(context, items
                                    .get(i)));
                }

                // 第一页数据放在最后一页下方
                pageViews.add(
                        this.createPageView(context, items.get(0)));
            } else {
                for(int i = 0; i < items.size(); i++){
                    pageViews.add(
                            this.createPageView(context, items
                                    .get(i)));
                }
            }


            if(pageViews == null || pageViews.size() == 0){
                this.setVisibility(View.GONE);
                return;
            }
            this.itemClickListener = listener;
            this.setVisibility(View.VISIBLE);

            int num = pageViews.size();

            indicatorViews = new ImageView[num];

            if (cycleEnabled) {
                // Dots count real items only: 5 pages in cycle mode give 3 dots.
                num = num -2;
                indicatorViews = new ImageView[num];
            }
            indicatorLayout.removeAllViews();

            for (int i = 0; i < indicatorViews.length; i++) {
                indicatorViews[i] = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels, not dp.
                lp.setMargins(10, 0, 10, 0);
                indicatorViews[i].setLayoutParams(lp);
                indicatorLayout.addView(indicatorViews[i]);
            }

            adapter = new CyclePagerAdapter();

            // Selects the first dot up front; onPageSelected moves it once the pager reports a
            // selection.
            updateIndicators(0);
            // Keeps up to three pages on each side attached, so wrap-around copies are ready
            // before they are reached.
            viewPager.setOffscreenPageLimit(3);//预加载的个数
            viewPager.setPageMargin(20);
            viewPager.setOnPageChangeListener(this);
            viewPager.setAdapter(adapter);

            pagerBox.setOnTouchListener(new PagerBoxTouchListener(this));

            int startPageIndex = 0;
            // Bounds are checked against the item count. In cycle mode the index is then shifted
            // by one past the leading copy.
            if (defaultPageIndex < 0 || defaultPageIndex >= items.size()) {
                startPageIndex = 0;
            } else {
                startPageIndex = defaultPageIndex;
            }
            if (cycleEnabled) {// 是否无限滚动模式
                // With 3 items, defaultPageIndex 2 becomes pager page 3; an out-of-range value
                // such as 5 falls back to 0 and becomes page 1.
                startPageIndex = startPageIndex + 1;
            }
            viewPager.setCurrentItem(startPageIndex);
            if(showArrowHint){
                startArrowAnimation();
            }

        } else {
            this.setVisibility(View.GONE);
        }
    }


    /**
     * 开始引导箭头动画
     */
    private void startArrowAnimation(){
        //平移动画向左移动100像素
        TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, -100f, 0.1f, 0.1f);
        translateAnimation.setRepeatCount(Animation.INFINITE);//设置重复执行的次数，Animation.INFINITE无限重复
        translateAnimation.setRepeatMode(Animation.RESTART);//循环时，动画的重新开始的方式：重头开始
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        arrowAnimation = new AnimationSet(true);
        arrowAnimation.addAnimation(translateAnimation);
        arrowAnimation.addAnimation(alphaAnimation);
        arrowAnimation.setDuration(1500);

        guideArrow.setVisibility(View.VISIBLE);
        guideArrow.startAnimation(arrowAnimation);
    }

    /**
     * 停止引导箭头动画并隐藏箭头
     */
    private void stopArrowAnimation(){
        // Only acts once the animation has started, so stopping twice or before setData does
        // nothing.
        if(arrowAnimation!=null&&arrowAnimation.hasStarted()){
            if(guideArrow!=null){
                arrowAnimation.cancel();
                guideArrow.clearAnimation();
                guideArrow.setVisibility(View.GONE);
            }

        }
    }

    /**
     * A null item yields a null view. Image loading is skipped when the URL is empty, and the
     * label is hidden when the title is empty.
     */
    public View createPageView(Context context, PicksItem itemData) {
        View target = null;
        if(itemData != null){
            target = LayoutInflater.from(context).inflate(
                    R.layout.layout_result_page_polling_ad_detail_view, null);

            ImageView pollingIvPic = (ImageView)target.findViewById(R.id.polling_iv_pic);
            TextView tvText = (TextView)target.findViewById(R.id.polling_tv_text);
            if(!TextUtils.isEmpty(itemData.getImageUrl())){
                BitmapLoader.getInstance().loadImage(pollingIvPic,itemData.getImageUrl());
            }
            if(!TextUtils.isEmpty(itemData.getTitle())){
                // Each call resets the pager's height: 209 dp with a title, 165 dp without, and
                // always a 54 dp right margin. The last page built therefore decides the height;
                // in cycle mode that is the copy of the first item.
                if(viewPager != null){
                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(this.context,209));
                    linearParams.setMargins(0,0,DimenUtils.dp2px(this.context, 54),0);
                    viewPager.setLayoutParams(linearParams);
                }
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(itemData.getTitle());
            }else {
                if(viewPager != null){
                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(this.context,165));
                    linearParams.setMargins(0,0,DimenUtils.dp2px(this.context, 54),0);
                    viewPager.setLayoutParams(linearParams);
                }
                tvText.setVisibility(View.GONE);
            }

        }
        return target;
    }

    /**
     * Serves the prebuilt views in pageViews instead of inflating them, so each page keeps its
     * state while it is detached.
     */
    class CyclePagerAdapter extends PagerAdapter {

        private CyclePagerAdapter() {}

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in pageViews and is added back by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        public View createItemView(ViewGroup container, int position) {
            View view = pageViews.get(position);
            if (itemClickListener != null) {
                view.setOnClickListener(new PageClickListener(this));
            }
            container.addView(view);
            return view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);

        }

        @Override
        public boolean isViewFromObject(View v, Object object) {
            return v == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged rebuild every page rather than keep the current ones.
            return POSITION_NONE;
        }

    }

    /**
     * Receives clicks on pages, together with the item, its position and the clicked view.
     */
    public interface PageListener {
        void onItemClick(PicksItem item, int position, View clickView);
    }


    private void updateIndicators(int currentPos) {
        // Any failure is logged and ignored; calling this before setData makes indicatorViews
        // null, and that exception is caught here.
        try {
            for (int i = 0; i < indicatorViews.length; i++) {
                indicatorViews[i].setBackgroundResource(normalIndicatorRes);
            }
            // A position past the last dot leaves every dot in the normal state.
            if (indicatorViews.length > currentPos) {
                indicatorViews[currentPos].setBackgroundResource(selectedIndicatorRes);
            }
        } catch (Exception e) {
            Log.i("CycleViewPager", "指示器路径不正确");
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * With 3 items (5 pages, maxPos 4): page 0 maps to page 3 and dot 2, page 4 maps to page 1 and
     * dot 0, and page 2 (the second item) stops the guide arrow once. In non-cycle mode the
     * position is used as the item index directly.
     */
    public void onPageSelected(int pos) {
        int checkPos = pos;
        int maxPos = this.pageViews.size() - 1;
        currentPage = checkPos;
        if (this.cycleEnabled) {
            if (checkPos == 0) {
                currentPage = --maxPos;
            } else if (checkPos == maxPos) {
                currentPage = 1;
            } else if (checkPos == 2 && showArrowHint) {
                stopArrowAnimation();
                showArrowHint = false;
            }
            // Converts the pager page into an item index by dropping the leading padding page.
            pos = currentPage -1;
        }
        this.updateIndicators(pos);
        // A padding page is reported once the idle snap selects the real page it copies.
        if (currentPage != checkPos) {
            return;
        }

        // Only the first three items are reported, in both modes.
        switch(pos + 1){
            case 1:{
                AdStatReporter.reportPageShow(7);
                break;
            }
            case 2:{
                AdStatReporter.reportPageShow(8);
                break;
            }
            case 3:{
                AdStatReporter.reportPageShow(9);
                break;
            }
            default:{
                break;
            }
        }
    }

    public void onPageScrollStateChanged(int event) {
        // Returning early keeps isScrolling true for the whole drag.
        if (event == ViewPager.SCROLL_STATE_DRAGGING) {
            isScrolling = true;
            return;
        } else if (event == ViewPager.SCROLL_STATE_IDLE) {
            lastScrollTime = System.currentTimeMillis();
            // Jumps from a padding page to its real twin without animation; when currentPage
            // already equals the current page, nothing changes.
            viewPager.setCurrentItem(currentPage, false);
        }
        isScrolling = false;

    }

    /**
     * Null-safe helpers: a null view or a null string leaves the text untouched.
     */
    public static void setText(TextView view, String txt) {
        if (txt != null && view != null) {
            view.setText(txt);
        }
    }

    public static void setText(TextView view, int txtResId) {
        if (view != null) {
            view.setText(txtResId);
        }
    }


    /**
     * Only read by setData, so it takes effect on the next setData call.
     */
    public void setCycle(boolean isCycle) {
        this.cycleEnabled = isCycle;
    }

    public boolean isCycle(){
        return this.cycleEnabled;
    }

    /**
     * Each true call posts another delayed run; false stops no run that is already posted.
     */
    public void setWheel(boolean isWheel) {
        this.wheelEnabled = isWheel;
        if (isWheel) {
            handler.postDelayed(wheelRunnable, wheelDelay);
        }
    }

    /**
     * Only affects later posts; a run that is already queued keeps its old delay.
     */
    public void setDelay(int delayTime) {
        this.wheelDelay = delayTime;
    }

    /**
     * Task posted by setWheel through the handler.
     */
    final Runnable wheelRunnable = new AutoScrollTask(this);


}
