/*
 * Interstitial video ad view that splits the description over two text views and limits clicks to
 * configurable areas. initView inflates the layout, fills its content stub and binds the child
 * views. updateAd then wires listeners, fills the description and picks the download button or
 * open-H5 layout from the ad's behavior type. It then builds a SplashVideoPresenter, which loads
 * the video and calls back through PlayerListener. onClick always forwards the download and open
 * buttons; for other views it asks the host, on each click, which areas may reach the base click
 * handler.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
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

import java.util.ArrayList;
import java.util.List;

/***
 *
 *
 * The Interstitial AD style is : video
 *
 *
 */
public class InstertitialAdVideoView extends BaseCmAdView implements SplashVideoPresenter.PlayerListener {

    private View downloadView;
    private RelativeLayout topImageLayout;
    private TextView secondDescView;
    private RelativeLayout openH5Layout;
    private AsyncImageView bgImage;

    private FixedTextureVideoView videoView;
    private CircleProgressView skipProgressView;
    private RelativeLayout videoTipsLayout;
    private ImageView volumeView;
    /**
     * Created on each updateAd that passes its null check; pause, resume, cover and volume
     * handling all check it for null.
     */
    private SplashVideoPresenter videoAdController;

    /**
     * The same object as videoAdController, held as AdPresenter for loadAd.
     */
    private AdPresenter baseController = null;

    public InstertitialAdVideoView(Context context) {
        super(context);
    }

    public InstertitialAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstertitialAdVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ad_item_interstitial_video;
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
        // If both attempts fail, the view stays empty and bindViews never runs, so updateAd stops
        // at its null check.
        if(view == null)
            return;

        // The child fields are bound from the stub's inflated content, so their ids must be inside
        // the stub's layout.
        ViewStub contentView = (ViewStub) view.findViewById(getContentStubId());
        View v = contentView.inflate();

        setupTopImage(v);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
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
        // Behavior type 1 shows the download button, and any other value shows openH5Layout
        // instead.
        if (ad.getAdBehaviorType() == 1) {
            openH5Layout.setVisibility(GONE);
            downloadView.setVisibility(VISIBLE);
        } else {
            openH5Layout.setVisibility(VISIBLE);
            downloadView.setVisibility(GONE);
        }
        // A new presenter replaces any previous one on every update, before the ad's video is
        // loaded.
        initVideoController();
        loadVideo(ad);

    }

    /**
     * Which parts of the ad react to clicks ("all", "pic", "title", "icon", "desc" or a comma list).
     */
    public static String getClickableAreas() {
        // Read from the host on every call and cast to String. A null result counts as empty in
        // onClick, so then only the three buttons forward clicks.
        return (String) CommanderManager.invokeCommandExpNull(1261591);
    }

    /**
     * Splits the description across two views: the first 10 characters go to descView and the rest
     * to secondDescView. A rest of 10 or more is cut to 7 characters plus "...", so a 25-character
     * description shows 10, then 7 and "...". Descriptions shorter than 10, or null, are not
     * shown at all.
     */
    private void initDescription() {

        if (secondDescView == null || descView == null || ad == null) {
            return;
        }

        String desc = ad.getAdDesc();

        // A description of exactly 10 characters leaves an empty rest, so secondDescView keeps its
        // layout state. A 19-character description shows 10 characters, then the remaining 9
        // whole.
        if (desc != null && desc.length() >= 10) {

            String firstPart = desc.substring(0, 10);
            String secondPart = desc.substring(10);

            // A rest of exactly 10 is cut as well. The second view therefore shows at most 10
            // characters: up to 9 as they are, or 7 followed by "...".
            if (secondPart.length() >= 10) {
                secondPart = secondPart.substring(0, 7) + "...";
            }
            if (descView != null && !firstPart.isEmpty()) {
                descView.setText(firstPart);
            }
            if (secondDescView != null && !secondPart.isEmpty()) {
                secondDescView.setText(secondPart);
                secondDescView.setVisibility(VISIBLE);
            }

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
    }


    /**
     * Handles clicks according to the configured clickable areas.
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {
        // The setting is fetched from the host on every click, before the id is even checked.
        String type = getClickableAreas();
        int id = v.getId();
        // These three buttons always forward, whatever areas are configured.
        if (id == R.id.new_btn_open || id == R.id.new_btn_download||id == R.id.btn_download) {

            super.onClick(v);
        } else {
            if (!TextUtils.isEmpty(type)) {
                // A comma switches to list mode. Tokens are matched exactly and not trimmed, so
                // "pic, title" enables pic but not title. An "all" token has no effect inside a
                // list.
                if (type.contains(",")) {

                    String[] areas = type.split(",");
                    List<Integer> areaIds = new ArrayList<Integer>();

                    if (areas != null && areas.length > 0) {
                        for (String area : areas) {

                            // In list mode "pic" also covers the video surface, splash_ad_video,
                            // which a single "pic" value does not.
                            if (area.equals("pic")) {
                                areaIds.add(R.id.app_big_gif_icon);
                                areaIds.add(R.id.app_bg);
                                areaIds.add(R.id.splash_ad_video);
                            } else if (area.equals("title")) {
                                areaIds.add(R.id.app_name);
                            } else if (area.equals("icon")) {
                                areaIds.add(R.id.app_s_icon);
                            } else if (area.equals("desc")) {
                                areaIds.add(R.id.app_desc);
                            }
                        }
                    }
                    if (areaIds != null && areaIds.size() > 0) {
                        for (Integer areaId : areaIds) {
                            // areaId is an Integer, unboxed for this comparison. Duplicate entries
                            // in the setting would add the same id twice and send the click twice.
                            if (areaId == id)
                                super.onClick(v);

                        }
                    }
                } else {

                    // Single values: "all" forwards any other clicked view, and an unknown value
                    // forwards nothing.
                    if (type.equals("all")) {

                        super.onClick(v);
                    } else if (type.equals("pic")) {
                        if (id == R.id.app_bg || id == R.id.app_big_gif_icon) {
                            super.onClick(v);
                        }
                    } else if (type.equals("title")) {
                        if (id == R.id.app_name) {

                            super.onClick(v);
                        }

                    } else if (type.equals("icon")) {
                        if (id == R.id.app_s_icon) {
                            super.onClick(v);
                        }

                    } else if (type.equals("desc")) {
                        if (id == R.id.app_desc) {

                            super.onClick(v);
                        }
                    }
                }
            }
            // The volume toggle sits outside the area checks, so it runs whatever the setting.
            // With "all", a volume click also reaches super.onClick first.
            if (id == R.id.tv_volume) {
                if (null != videoAdController)
                    videoAdController.toggleVolume();
            }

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
        baseController.loadAd(ad, new VideoViewCallback(this));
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
