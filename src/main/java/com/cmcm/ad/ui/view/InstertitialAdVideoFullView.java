/*
 * Full-screen interstitial video ad view. initView inflates the layout, fills its content stub and
 * binds the child views. updateAd then wires clicks, moves the description into the second text
 * view and picks the download or open-H5 button from the ad's behavior type. Finally it builds a
 * fresh SplashVideoPresenter, which loads the video and calls back through PlayerListener.
 * notifyPrepareSuccess and notifyPrepareFail forward preparation results to resPrepareListener,
 * and pause and resume are passed on to the presenter.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.pluginscommonlib.ContextHolder;
import com.alterel.pluginscommonlib.LayoutInflaterUtil;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.presenter.video.AdPresenter;
import com.cmcm.ad.ui.presenter.video.SplashVideoPresenter;
import com.cmcm.ad.ui.bitmapcache.AdaptionRelativeLayout;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.widget.CircleProgressView;
import com.cmcm.ad.ui.view.widget.FixedTextureVideoView;

/***
 *
 *
 * The Interstitial AD style is : full video
 *
 *
 */
public class InstertitialAdVideoFullView extends BaseCmAdView implements SplashVideoPresenter.PlayerListener {

    private View downloadView;
    private RelativeLayout topImageLayout;
    private TextView secondDescView;
    private RelativeLayout bottomLayout;
    private RelativeLayout openH5Layout;
    private Button openH5Button;
    private AsyncImageView bgImage;

    private FixedTextureVideoView videoView;
    private CircleProgressView skipProgressView;
    private RelativeLayout videoTipsLayout;
    private ImageView volumeView;
    /**
     * Created anew on each updateAd that passes its null check; it is null before that, which the
     * pause, resume, cover and volume paths all check.
     */
    private SplashVideoPresenter videoAdController;

    /**
     * The same object as videoAdController, held as AdPresenter for loadAd.
     */
    private AdPresenter baseController = null;

    public InstertitialAdVideoFullView(Context context) {
        super(context);
    }

    public InstertitialAdVideoFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstertitialAdVideoFullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ad_item_interstitial_full_video;
    }

    @Override
    protected void initView(Context context) {

        View view = null;

        try {
            // The layout is inflated with this class's own class loader.
            view = LayoutInflaterUtil.getInflater(context, this.getClass().getClassLoader()).inflate(getLayoutId(), null);
        } catch (Throwable e) {
            // run host command 1048682, then try inflating once more
            CommanderManager.invokeCommandExpNull(1048682, ContextHolder.getContext());
            try {
                view = LayoutInflaterUtil.getInflater(context, this.getClass().getClassLoader()).inflate(getLayoutId(), null);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        // If both attempts fail, the view stays empty and bindViews never runs. updateAd then
        // stops at its null check before any presenter is built.
        if(view == null)
            return;
        // The stub's content, not the root, is what gets bound below, so every id except open_h5
        // must be inside the stub's layout.
        ViewStub contentView = (ViewStub) view.findViewById(getContentStubId());
        View v = contentView.inflate();

        setupTopImage(v);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // addView must come before bindViews, because openH5Button is looked up through this
        // view's own hierarchy, which contains the layout only after it is added.
        addView(view);
        bindViews(v);
    }

    private void setupTopImage(View topView) {
        AdaptionRelativeLayout topImgView = (AdaptionRelativeLayout) topView.findViewById(R.id.new_top_img_view);
        if (topImgView != null) {
            topImgView.setIsAdaption(true);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        downloadView = view.findViewById(R.id.new_btn_download);
        topImageLayout = (RelativeLayout) view.findViewById(R.id.new_top_img_view);
        secondDescView = (TextView) view.findViewById(R.id.app_desc_se);
        openH5Layout = (RelativeLayout) view.findViewById(R.id.btn_open_h5);

        bgImage = (AsyncImageView) view.findViewById(R.id.app_bg);
        // The background stays hidden until onShowCover supplies the presenter's cover image.
        bgImage.setVisibility(View.INVISIBLE);
        videoView = (FixedTextureVideoView) view.findViewById(R.id.splash_ad_video);
        skipProgressView = (CircleProgressView) view.findViewById(R.id.video_ad_skip);
        videoTipsLayout = (RelativeLayout) view.findViewById(R.id.splash_ad_video_tips_layout);
        volumeView = (ImageView) view.findViewById(R.id.tv_volume);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.full_video_bottom);
        bottomLayout.setClickable(true);
        openH5Button = (Button) findViewById(R.id.open_h5);

        // adMarkView comes from the base view and is always shown in this style.
        adMarkView.setVisibility(View.VISIBLE);
    }

    /**
     * Update AdView Data
     */
    @Override
    public void updateAd(IAd ad) {
        super.updateAd(ad);
        // Listeners and description are set before the null check, so they run even for a null ad;
        // both helpers guard their own inputs.
        initClickListeners();
        initDescription();
        if (ad == null || null == downloadView || null == openH5Layout) {
            return;
        }
        // Behavior type 1 shows the download button, and any other value shows openH5Button.
        // openH5Layout is hidden in both cases.
        if (ad.getAdBehaviorType() == 1) {
            openH5Layout.setVisibility(GONE);
            openH5Button.setVisibility(GONE);
            downloadView.setVisibility(VISIBLE);
        } else {
            openH5Layout.setVisibility(GONE);
            openH5Button.setVisibility(VISIBLE);
            downloadView.setVisibility(GONE);
        }
        // A new presenter replaces any previous one on every update, before the ad's video is
        // loaded.
        initVideoController();
        loadVideo(ad);

    }

    private void initDescription() {
        if (secondDescView == null || descView == null || ad == null) {
            return;
        }
        String desc = ad.getAdDesc();
        // descView is always hidden and the whole description goes to secondDescView. When the
        // description is empty, secondDescView keeps whatever visibility the layout gave it.
        descView.setVisibility(GONE);
        if (secondDescView != null && !TextUtils.isEmpty(desc)) {
            secondDescView.setVisibility(VISIBLE);
            secondDescView.setText(desc);
        }
    }

    private void initClickListeners() {

        if (null != downloadView) {
            setClickListeners(downloadView, this, this);
        }
        if (null != topImageLayout) {
            setClickListeners(topImageLayout, this, this);
        }
        if (null != openH5Layout) {
            setClickListeners(openH5Layout, this, this);
        }
        if (null != openH5Button) {
            setClickListeners(openH5Button, this, this);
        }
    }

    /**
     * onclick
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The two id groups here do not overlap, so a click reaches super.onClick at most once;
        // tv_volume only toggles sound.
        if (id == R.id.full_video_bottom || id == R.id.open_h5) {
            super.onClick(v);
        } else if (id == R.id.tv_volume) {
            if (null != videoAdController)
                videoAdController.toggleVolume();
        }
        if (id == R.id.new_btn_open || id == R.id.new_top_img_view || id == R.id.app_bg
                || id == R.id.app_big_gif_icon || id == R.id.new_btn_download || id == R.id.app_s_icon
                || id == R.id.btn_download || id == R.id.app_desc_se || id == R.id.app_name) {

            super.onClick(v);
        }
    }

    /**
     * The stub that the ad's content is inflated into.
     */
    private int getContentStubId() {
        return R.id.plane_three_view;
    }
	
	
	/**
     * Init video controller
     */
    private void initVideoController() {
        // The presenter receives the bound views before this view registers as its PlayerListener.
        videoAdController = new SplashVideoPresenter();
        videoAdController.setVolumeView(volumeView);
        videoAdController.setSkipView(skipProgressView);
        videoAdController.setVideoView(videoView);
        videoAdController.setTipsLayout(videoTipsLayout);
        baseController = videoAdController;
        videoAdController.setPlayerListener(this);
    }


    /**
     * Load video.
     *
     * @param ad the advertise info
     */
    private void loadVideo(IAd ad) {
        if (baseController == null || ad == null) {
            return;
        }
        baseController.loadAd(ad, new VideoFullViewCallback(this));
    }

    /**
     * Forwards preparation results to resPrepareListener when one is set; a failure passes the
     * status code with null as the second argument.
     */
    final void notifyPrepareSuccess() {
        if (null != resPrepareListener) {
            resPrepareListener.onPrepareSuccess();
        }
    }

    final void notifyPrepareFail(int statusCode) {
        if (resPrepareListener != null) {
            resPrepareListener.onPrepareFail(statusCode, null);
        }
    }

    @Override
    public void onShowCover() {
        // Called by the presenter as PlayerListener; the background is revealed only when the
        // presenter has a cover image.
        if (videoAdController != null && videoAdController.getCoverImage() != null) {
            bgImage.setVisibility(View.VISIBLE);
            bgImage.setImage(videoAdController.getCoverImage());
        }
    }

    @Override
    public void onPause() {
        // Before updateAd there is no presenter, so pause and resume do nothing.
        if (null != videoAdController) {
            videoAdController.pause();
        }
    }

    @Override
    public void onResume() {
        if (null != videoAdController) {
            videoAdController.resume();
        }
    }

}
