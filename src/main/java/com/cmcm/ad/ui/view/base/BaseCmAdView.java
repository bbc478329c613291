/*
 * Fills the common ad views (title, description, icon, tag and download button) from the bound ad
 * and picks a renderer for the media area. The renderer is chosen by resource type and then source
 * type. updateAd skips a rebind of the same instance by comparing against lastBoundAd. Each real
 * refresh destroys the previous renderer and stores a new one in styleRenderer, which show,
 * onResume, onPause and onDestroy forward to. View fields come from bindViews and may be null when
 * a layout lacks an id. A popup menu with an ignore button is built on the first onClickMenu and
 * toggled on each later call.
 */
package com.cmcm.ad.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.pluginscommonlib.widget.CmPopupWindow;
import com.alterel.hpsharelib.base.util.system.DimenUtils;
import com.alterel.hpsharelib.base.util.system.DeviceUtils;
import com.alterel.pluginscommonlib.ContextHolder;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.data.dataProvider.adlogic.model.ClickableAd;
import com.cmcm.ad.data.dataProvider.adlogic.model.OperatorAwareAd;
import com.cmcm.ad.ui.helper.DownloadButtonBinder;
import com.cmcm.ad.ui.helper.renderer.AdRenderer;
import com.cmcm.ad.ui.helper.renderer.ChannelVideoRenderer;
import com.cmcm.ad.ui.helper.renderer.DefaultVideoRenderer;
import com.cmcm.ad.ui.helper.renderer.GifAdRenderer;
import com.cmcm.ad.ui.helper.renderer.ImageAdRenderer;
import com.cmcm.ad.ui.helper.renderer.NativeImageRenderer;
import com.cmcm.ad.ui.helper.renderer.VideoAdRenderer;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.util.AdIconUtils;
import com.cmcm.ad.ui.util.ViewUtils;
import com.cmcm.ad.ui.view.tracker.AdClickTracker;
import com.cmcm.ad.ui.view.widget.GifImageView;

public class BaseCmAdView extends AdBaseView {

    /**
     * Created on the first updateDownloadButton, reused across binds, and released in onDestroy.
     */
    protected DownloadButtonBinder downloadBinder;

    protected TextView titleView;
    protected TextView descView;
    protected AsyncImageView iconView;
    protected Button downloadButton;
    protected ImageView adTagView;
    protected ImageView ignoreView;

    protected RelativeLayout videoLayout;
    protected AsyncImageView videoBgView;

    protected GifImageView bigGifView;


    /**
     * video control views
     */
    protected ImageView muteView;
    protected LinearLayout replayLayout;
    protected ImageView replayView;

    /**
     * Cleared in onDestroy, so binding the same ad instance after destruction refreshes the views
     * again.
     */
    protected IAd lastBoundAd;

    /**
     * Replaced on every refresh by updateResourceViews; lifecycle calls reach only the current
     * renderer.
     */
    protected AdRenderer styleRenderer;


    private RelativeLayout imageAdLayout;
    private RelativeLayout gifAdLayout;
    private RelativeLayout videoAdLayout;
    private ImageView appBgView;

    public BaseCmAdView(Context context){
        super(context);
    }

    public BaseCmAdView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public BaseCmAdView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    //BaseCmAdView自己不需要layout
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindViews(View view) {
        // findViewById returns null for ids a subclass layout omits, which is why later code
        // null-checks these fields.
        titleView = (TextView)view.findViewById(R.id.app_name);
        descView = (TextView)view.findViewById(R.id.app_desc);
        iconView = (AsyncImageView)view.findViewById(R.id.app_s_icon);
        downloadButton = (Button)view.findViewById(R.id.btn_download);
        adTagView = (ImageView)view.findViewById(R.id.cm_ad_tag);
        ignoreView = (ImageView)view.findViewById(R.id.ignored);

        imageAdLayout = (RelativeLayout)view.findViewById(R.id.image_ad_layout);
        gifAdLayout = (RelativeLayout)view.findViewById(R.id.gif_ad_layout);
        videoAdLayout = (RelativeLayout)view.findViewById(R.id.video_ad_layout);

        videoLayout = (RelativeLayout)view.findViewById(R.id.video_layout);
        videoBgView = (AsyncImageView)view.findViewById(R.id.video_ad_bg);
        muteView = (ImageView)view.findViewById(R.id.mute);

        appBgView = (ImageView)view.findViewById(R.id.app_bg);
        bigGifView = (GifImageView)view.findViewById(R.id.app_big_gif_icon);

        replayLayout = (LinearLayout)view.findViewById(R.id.ll_adsdk_video_ad_replay);
        replayView = (ImageView)view.findViewById(R.id.iv_adsdk_video_ad_replay);

    }

    @Override
    public void updateAd(IAd ad) {
        // A null ad, or rebinding the same ad instance, skips all refresh work; lastBoundAd records
        // the last one done. Fields are read from this.ad, which bindData has already set to the
        // same object.
        if(ad != null && ad != lastBoundAd) {
            // Registers with AdClickTracker on each refresh, and only for ClickableAd instances.
            registerTouchListener(ad,this.getContext());
            String title = this.ad.getAdTitle();
            if (TextUtils.isEmpty(title)) {
                ViewUtils.setVisibility(titleView, View.GONE);
            } else {
                if (titleView != null) {
                    titleView.setText(title);
                    ViewUtils.setVisibility(titleView, View.VISIBLE);
                }
            }

            String desc = this.ad.getAdDesc();
            if (TextUtils.isEmpty(desc)) {
                ViewUtils.setVisibility(descView, View.GONE);
            } else {
                if (descView != null) {
                    descView.setText(desc);
                    ViewUtils.setVisibility(descView, View.VISIBLE);
                }
            }

            String iconUrl = this.ad.getAdIconUrl();
            if (iconView != null) {
                if (!TextUtils.isEmpty(iconUrl)) {
                    // The placeholder is set before the URL so the previous ad's icon is not shown
                    // while the new one loads. An empty URL leaves only the placeholder.
                    iconView.setImageResource(R.drawable.market_subject_grid_default);
                    iconView.setImageUrl(iconUrl);
                } else {
                    iconView.setImageResource(R.drawable.market_subject_grid_default);
                }
            }

            if (adTagView != null) {
                adTagView.setImageResource(AdIconUtils.getAdTagIcon(ad));
            }

            // The download button is updated before the media area. lastBoundAd is recorded only
            // after both steps complete.
            updateDownloadButton();
            updateResourceViews();
            lastBoundAd = ad;
        }
    }


    @Override
    public void prepareLayout() {

    }

    @Override
    public void show() {
        super.show();
        // The renderer hears about the show after the base class has called onAdShow and recorded
        // action 3.
        if (styleRenderer != null) {
            styleRenderer.onShow(ad);
        }
    }

    @Override
    public void setAdOperatorListener(IAdOperatorListener listener) {
        super.setAdOperatorListener(listener);
        // OperatorAwareAd instances receive the listener directly. AdBaseView.setClickListeners
        // attaches no listeners for such ads.
        if (ad != null && (ad instanceof OperatorAwareAd)) {
            ((OperatorAwareAd) ad).setOperatorListener(listener);
        }
    }

    @Override
    public void setAdViewListener() {
        if (ignoreView != null) {
            // New listener objects holding this view are created on every bind.
            ignoreView.setOnClickListener(new IgnoreClickListener(this));
        }
        if (muteView != null) {
            muteView.setOnClickListener(new MuteClickListener(this));
        }
        if(replayView!=null)
        {
            replayView.setOnClickListener(new ReplayClickListener(this));
        }
    }

    protected void updateResourceViews() {
        // Reads this.ad without a null check; updateAd calls it only after checking the ad is
        // non-null. For resource type 3, the gif layout and bigGifView are shown while the image
        // and video layouts become INVISIBLE, so they keep their space. appBgView and videoBgView
        // become GONE.
        int adResouceType = ad.getAdResouceType();
        // The previous ad's renderer is released before a new one replaces it.
        if (styleRenderer != null) {
            styleRenderer.onDestroy();
        }
        // 4: video, 3: gif, anything else: image
        if (adResouceType == 4) {
            // Shown before initVideoStyle, which hides it again for source types 4 and 5.
            ViewUtils.setVisibility(videoBgView, View.VISIBLE);
            initVideoStyle();
            ViewUtils.setVisibility(videoAdLayout, View.VISIBLE);
            ViewUtils.setVisibility(imageAdLayout, View.INVISIBLE);
            ViewUtils.setVisibility(gifAdLayout, View.INVISIBLE);
            ViewUtils.setVisibility(appBgView, View.GONE);
            ViewUtils.setVisibility(bigGifView,View.GONE);
        } else if (adResouceType == 3) {
            initGifStyle();
            ViewUtils.setVisibility(gifAdLayout, View.VISIBLE);
            ViewUtils.setVisibility(imageAdLayout, View.INVISIBLE);
            ViewUtils.setVisibility(videoAdLayout, View.INVISIBLE);
            ViewUtils.setVisibility(appBgView, View.GONE);
            ViewUtils.setVisibility(bigGifView, View.VISIBLE);
            ViewUtils.setVisibility(videoBgView, View.GONE);
        } else {
            initImageStyle();
            ViewUtils.setVisibility(imageAdLayout, View.VISIBLE);
            ViewUtils.setVisibility(videoAdLayout, View.INVISIBLE);
            ViewUtils.setVisibility(gifAdLayout, View.INVISIBLE);
            ViewUtils.setVisibility(appBgView, View.VISIBLE);
            ViewUtils.setVisibility(bigGifView, View.GONE);
            ViewUtils.setVisibility(videoBgView, View.GONE);
        }
    }

    private void initVideoStyle() {
        AdRenderer renderer = null;
        // Source types 4 and 5 get renderers built on this view and videoLayout, and their replay,
        // mute and background views are hidden. Every other source type gets a
        // DefaultVideoRenderer that is handed those control views instead.
        switch (ad.getAdSourceType()){
            case 4:
                renderer = new VideoAdRenderer(this,videoLayout,ad);
                if(replayLayout!=null){
                    replayLayout.setVisibility(GONE);
                }
                if(muteView!=null){
                    muteView.setVisibility(GONE);
                }
                if(videoBgView!=null){
                    videoBgView.setVisibility(GONE);
                }
                break;
            case 5:
                renderer = new ChannelVideoRenderer(this,videoLayout,ad);
                if(replayLayout!=null){
                    replayLayout.setVisibility(GONE);
                }
                if(muteView!=null){
                    muteView.setVisibility(GONE);
                }
                if(videoBgView!=null){
                    videoBgView.setVisibility(GONE);
                }
                break;
            default:
                // The control views passed here may be null when the layout lacks them.
                DefaultVideoRenderer defaultRenderer = new DefaultVideoRenderer();
                renderer = defaultRenderer;
                defaultRenderer.setMuteView(muteView);
                defaultRenderer.setVideoBgView(videoBgView);
                defaultRenderer.setVideoLayout(videoLayout);
                defaultRenderer.setReplayLayout(replayLayout);
                break;
        }

        styleRenderer = renderer;
    }

    private void initImageStyle() {
        ImageAdRenderer renderer = null;
        // Source type 4 uses NativeImageRenderer, an ImageAdRenderer subtype given this view. Both
        // renderer kinds draw into appBgView.
        switch(ad.getAdSourceType()){
            case 4:
                renderer = new NativeImageRenderer(this);
                break;
            default:
                renderer = new ImageAdRenderer();
        }

        renderer.setImageView(appBgView);
        styleRenderer = renderer;
    }

    private void initGifStyle() {
        GifAdRenderer renderer = new GifAdRenderer();
        renderer.setGifView(bigGifView);
        styleRenderer = renderer;
    }

    protected void updateDownloadButton() {
        if(downloadButton != null) {
            // The tag is what AdBaseView.onClick compares against to record action 5 instead of 4.
            downloadButton.setTag(getResources().getString(R.string.download_download));
            if(downloadBinder == null) {
                downloadBinder = new DownloadButtonBinder();
            }
            // isDownloadEnabled is always true here; subclasses can override it.
            downloadBinder.bind(ad, downloadButton, isDownloadEnabled());
        }
    }

    @Override
    public void changeAdStyle(IAdViewStyle style) {
        // A null style leaves the current padding unchanged.
        if (style != null) {
            setPadding(style.getAdViewPaddingLeft(), style.getAdViewPaddingTop(),
                    style.getAdViewPaddingRight(), style.getAdViewPaddingBottom());
        }
    }

    /**
     * Built lazily. If createMenuWindow returns null, the next click tries again and toggleMenu
     * returns early.
     */
    CmPopupWindow menuWindow;
    protected void onClickMenu(View menuBtn) {
        if (menuWindow == null) {
            menuWindow = createMenuWindow();
        }

        toggleMenu(menuBtn);
    }

    /**
     * Returns early when there is no window, view or context, or when the view's context is a
     * finishing Activity; non-Activity contexts are not checked. Otherwise it dismisses a showing
     * menu, or shows it below the view shifted right by getMenuOffset.
     */
    protected void toggleMenu(View view) {
        if (menuWindow == null || view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }

        Activity activity = null;
        boolean activityFinished = false;
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
            if (activity != null) {
                activityFinished = activity.isFinishing();
            }
        }

        if (activity != null && activityFinished) {
            return;
        }

        if (menuWindow.isShowing()) {
            menuWindow.dismiss();
        } else {
            menuWindow.showAsDropDown(view, getMenuOffset(), 0);
        }
    }

    protected CmPopupWindow createMenuWindow() {
        // Inflation and resources use ContextHolder's context, not the view's own context.
        Context ctx = ContextHolder.getContext();
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(getMenuLayoutId(), null);
        // A null result means a later onClickMenu will try to build the menu again.
        if (contentView == null) {
            return null;
        }

        Button ignore = (Button) contentView.findViewById(R.id.ignore);
        if (ignore == null) {
            return null;
        }
        ignore.setText(getIgnoreMenuText());

        // The background drawable depends on DeviceUtils.hasSmartBar.
        if (DeviceUtils.hasSmartBar()) {
            contentView.setBackgroundResource(R.drawable.shape_round_corner);
        } else {
            contentView.setBackgroundResource(R.drawable.menuicon_bkg);
        }

        ignore.setOnClickListener(new MenuIgnoreClickListener(this));

        return new CmPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    protected int getMenuLayoutId() {
        return R.layout.menu_few_app_recommend_menu_layout;
    }

    protected CharSequence getIgnoreMenuText() {
        return ContextHolder.getContext().getResources().getText(R.string.market_igore_update);
    }

    protected int getMenuOffset() {
        // 8 dp in pixels, for example 16 px on a screen with density 2.0.
        return DimenUtils.dp2px(ContextHolder.getContext(), 8);
    }

    protected boolean isDownloadEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        // onResume and onPause only forward to the renderer; the base versions are empty.
        if (styleRenderer != null) {
            styleRenderer.onResume();
        }
    }

    @Override
    public void onPause() {
        if (styleRenderer != null) {
            styleRenderer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the download binder, forgets the last ad so a later bind refreshes fully, and
        // destroys the renderer.
        super.onDestroy();
        if (downloadBinder != null) {
            downloadBinder.release();
        }
        if (lastBoundAd != null) {
            lastBoundAd = null;
        }
        if (styleRenderer != null) {
            styleRenderer.onDestroy();
        }
    }

    /**
     * 点击事件
     */
    private void registerTouchListener(IAd ad,Context context){
        // AdClickListener receives this view, and the tracker registers it along with the view's
        // context.
        if(ad instanceof ClickableAd) {
            AdClickTracker.getInstance().register(context, this, new AdClickListener(this));
        }
    }
}
