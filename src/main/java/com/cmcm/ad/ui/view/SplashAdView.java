/*
 * Displays a splash ad in one of four layouts chosen by the ad's resource type: web page, static
 * image, GIF or video. bindViews finds every layout and widget and hides all four layouts.
 * updateAd hides them again, shows the layout that matches the type, and replaces presenter with a
 * matching presenter wired to that layout's widgets. It then binds the ad with a
 * SplashAdPresenterListener. show and the volume click use presenter without a null check, so they
 * depend on updateAd having run. cmdCommon answers integer queries for the image and banner values
 * stored through the setters.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.hpcommonlib.webview.BaseWebView;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.presenter.impl.AdPresenter;
import com.cmcm.ad.ui.presenter.impl.SplashGifPresenter;
import com.cmcm.ad.ui.presenter.impl.SplashImagePresenter;
import com.cmcm.ad.ui.presenter.impl.SplashVideoPresenter;
import com.cmcm.ad.ui.presenter.impl.SplashWebPresenter;
import com.cmcm.ad.ui.util.ViewUtils;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.widget.CircleProgressView;
import com.cmcm.ad.ui.view.widget.FixedTextureVideoView;
import com.cmcm.ad.ui.view.widget.GifImageView;

public class SplashAdView extends BaseCmAdView {
    private RelativeLayout webviewLayout;
    private RelativeLayout imageLayout;
    private RelativeLayout gifLayout;
    private RelativeLayout videoLayout;

    private BaseWebView webView;
    private TextView webviewSkipView;
    private ImageView imageView;
    private CircleProgressView imageSkipView;
    private GifImageView gifImageView;
    private CircleProgressView gifSkipView;
    private FixedTextureVideoView videoView;
    private CircleProgressView videoSkipView;
    private RelativeLayout videoTipsLayout;
    private ImageView volumeView;

    /**
     * Replaced on every updateAd by one of four presenter types. Every branch there assigns it, so
     * bindAd always finds one.
     */
    private AdPresenter presenter;

    /**
     * These four values are stored only to be read back through cmdCommon; nothing in this class
     * uses them for layout.
     */
    private int adBannerHeight;
    private int adImgWidth;
    private int adImgHeight;
    private String bitmapResolution;

    public SplashAdView(Context context) {
        super(context);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateAd(IAd model) {
        // The type comes from the inherited ad field, not from the model argument.
        int type = ad.getAdResouceType();
        // A rebound view hides the previous ad's layout first.
        ViewUtils.setVisibility(webviewLayout, INVISIBLE);
        ViewUtils.setVisibility(imageLayout, INVISIBLE);
        ViewUtils.setVisibility(gifLayout, INVISIBLE);
        ViewUtils.setVisibility(videoLayout, INVISIBLE);
        // 4: video, 5: html, 3: gif, otherwise image
        if (type == 4) {
            if (videoLayout != null) {
                videoLayout.setVisibility(VISIBLE);
            }
            initVideoStyle();
        } else if (type == 5) {
            if (webviewLayout != null) {
                webviewLayout.setVisibility(VISIBLE);
            }
            initWebPresenter();
        } else if (type == 3) {
            if (gifLayout != null) {
                gifLayout.setVisibility(VISIBLE);
            }
            initGifStyle();
        } else {
            if (imageLayout != null) {
                imageLayout.setVisibility(VISIBLE);
            }

            initImageStyle();
        }
        // presenter is non-null here because every branch above assigned it.
        bindAd(model);
    }

    private void bindAd(IAd model) {
        presenter.bind(model, new SplashAdPresenterListener(this));
    }

    /**
     * super.show() runs first. presenter must already exist from an earlier updateAd.
     */
    @Override
    public void show() {
        super.show();
        presenter.setOperatorListener(operatorListener);
        presenter.setAd(ad);
    }

    @Override
    public void changeAdStyle(IAdViewStyle params) {
        super.changeAdStyle(params);
    }

    @Override
    public void bindViews(View rootView) {
        webviewLayout = (RelativeLayout) rootView.findViewById(R.id.splash_ad_webview_layout);
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.splash_ad_image_layout);
        gifLayout = (RelativeLayout) rootView.findViewById(R.id.splash_ad_gif_layout);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.splash_ad_video_layout);

        webView = (BaseWebView) rootView.findViewById(R.id.splash_ad_webview);
        webviewSkipView = (TextView) rootView.findViewById(R.id.webview_ad_skip);
        imageView = (ImageView) rootView.findViewById(R.id.splash_ad_image);
        imageSkipView = (CircleProgressView) rootView.findViewById(R.id.splash_ad_image_skip);
        gifImageView = (GifImageView) rootView.findViewById(R.id.splash_ad_gif_image);
        gifSkipView = (CircleProgressView) rootView.findViewById(R.id.splash_ad_gif_skip);
        videoView = (FixedTextureVideoView) rootView.findViewById(R.id.splash_ad_video);
        videoSkipView = (CircleProgressView) rootView.findViewById(R.id.video_ad_skip);
        videoTipsLayout = (RelativeLayout) rootView.findViewById(R.id.splash_ad_video_tips_layout);
        volumeView = (ImageView) rootView.findViewById(R.id.tv_volume);

        // All four layouts start hidden until updateAd picks one. Unlike updateAd, these calls
        // dereference each layout directly.
        webviewLayout.setVisibility(INVISIBLE);
        imageLayout.setVisibility(INVISIBLE);
        gifLayout.setVisibility(INVISIBLE);
        videoLayout.setVisibility(INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ad_splash;
    }

    /**
     * Every skip view and the volume view share this view's onClick, each registered only when
     * found.
     */
    @Override
    public void setAdViewListener() {
        if (webviewSkipView != null) {
            webviewSkipView.setOnClickListener(this);
        }
        if (imageSkipView != null) {
            imageSkipView.setOnClickListener(this);
        }
        if (gifSkipView != null) {
            gifSkipView.setOnClickListener(this);
        }
        if (videoSkipView != null) {
            videoSkipView.setOnClickListener(this);
        }
        if (volumeView != null) {
            volumeView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any of the four skip ids sends operator code 3 and reports action 6, whichever layout is
        // showing.
        if (id == R.id.webview_ad_skip
                || id == R.id.splash_ad_image_skip
                || id == R.id.splash_ad_gif_skip
                || id == R.id.video_ad_skip) {
            notifyAdOperator(3);
            reportAction(6);
        } else if (id == R.id.tv_volume) {
            // The click is passed to whichever presenter updateAd last created.
            presenter.onVolumeClick(v);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Wires only the video layout's widgets. A local of the concrete type reaches these setters
     * before being stored as presenter.
     */
    private void initVideoStyle() {
        SplashVideoPresenter presenter = new SplashVideoPresenter();
        presenter.setVolumeView(volumeView);
        presenter.setSkipView(videoSkipView);
        presenter.setVideoView(videoView);
        presenter.setTipsLayout(videoTipsLayout);

        this.presenter = presenter;
    }

    /**
     * Besides the image view and skip control, this presenter also gets this view as an IAdView;
     * initGifStyle does the same for GIFs.
     */
    private void initImageStyle() {
        SplashImagePresenter presenter = new SplashImagePresenter();
        presenter.setAdView((IAdView) this);
        presenter.setImageView(imageView);
        presenter.setSkipView(imageSkipView);

        this.presenter = presenter;
    }

    private void initGifStyle() {
        SplashGifPresenter presenter = new SplashGifPresenter();
        presenter.setAdView((IAdView) this);
        presenter.setGifImageView(gifImageView);
        presenter.setSkipView(gifSkipView);

        this.presenter = presenter;
    }

    /**
     * The web presenter receives only the web view. webviewSkipView is not passed to it, so its
     * clicks reach onClick only through setAdViewListener.
     */
    private void initWebPresenter() {
        SplashWebPresenter presenter = new SplashWebPresenter();
        presenter.setWebView(webView);

        this.presenter = presenter;
    }

    /**
     * Both prepare notifications reach resPrepareListener only when one is set. On failure the
     * error code is passed with null as the second argument.
     */
    final void notifyPrepareSuccess() {
        if (resPrepareListener != null) {
            resPrepareListener.onPrepareSuccess();
        }
    }

    final void notifyPrepareFail(int error) {
        if (resPrepareListener != null) {
            resPrepareListener.onPrepareFail(error, null);
        }
    }

    /**
     * Passes null as the middle argument together with the current ad.
     */
    private void notifyAdOperator(int oper) {
        if (operatorListener != null) {
            operatorListener.onAdOperator(oper, null, ad);
        }
    }

    /**
     * 设置图片广告的原始高度
     */
    public void setAdImgHeight(int imgHeight) {
        this.adImgHeight = imgHeight;
    }

    /**
     * 设置图片广告的分辨率
     */
    public void setBitmapResolution(String resolution) {
        bitmapResolution = resolution;
    }

    /**
     * 设置广告banar条的高度
     */
    public void setAdBannerHeight(int adBannerHeight) {
        this.adBannerHeight = adBannerHeight;
    }

    /**
     * Read back through cmdCommon with command 2.
     */
    public void setAdImgWidth(int adImgWidth) {
        this.adImgWidth = adImgWidth;
    }

    /**
     * Returns null when param is null or empty, or when param[0] is not an Integer. For example,
     * cmdCommon(2) returns adImgWidth boxed as an Integer, and cmdCommon(4) returns
     * bitmapResolution, which stays null until setBitmapResolution is called. cmdCommon(7) is
     * answered by the base class with the whole param array.
     */
    @Override
    public Object cmdCommon(Object... param) {
        Object res = null;
        if (param != null && param.length != 0) {
            Object reqCmd = param[0];
            if (reqCmd instanceof Integer) {
                int cmd = (Integer) reqCmd;
                switch (cmd) {
                    case 1: // image height
                        // The int fields are autoboxed into the Object result, so a value never
                        // set comes back as 0, not null.
                        res = adImgHeight;
                        break;
                    case 2: // image width
                        res = adImgWidth;
                        break;
                    case 3: // banner height
                        res = adBannerHeight;
                        break;
                    case 4: // bitmap resolution
                        res = bitmapResolution;
                        break;
                    default:
                        res = super.cmdCommon(param);
                        break;
                }
            }
        }
        return res;
    }
}
