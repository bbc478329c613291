/*
 * Shows a reward video ad full screen: start stores the ad and callback in static fields and
 * launches the activity with a mute flag, and onCreate fixes the orientation, inflates the layout
 * and builds the ad view through AdUiManager. When that view is a RewardVideoAdView it is placed
 * in the root layout with the video, operator and resource-prepare listeners attached. If no view
 * can be built, the callback hears a load failure and the activity finishes. Each lifecycle step
 * is passed on to the ad view, and onDestroy drops the listener and the static callback.
 */
package com.cmcm.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.data.vast.IAdVastModel;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cmcm.ad.ui.presenter.impl.VideoAdPresenter;
import com.cmcm.ad.ui.view.RewardVideoAdView;

import java.lang.reflect.Field;

public class PicksRewardVideoActivity extends Activity {
  /**
   * Set by start and read by the new instance, since the Intent carries only the mute flag;
   * onDestroy nulls it, so each showing needs its own start call.
   */
  static RewardVideoLoader.LoadCallback loadCallback;
  VideoAdPresenter.VideoAdListener videoListener = new AdVideoListener(this);
  RewardVideoAdView videoAdView;
  private static IAd rewardAd;

  private IAdView adView;

  /**
   * How the host shows a reward video: the ad to play, whether it starts muted, and the callback
   * that hears how it goes.
   */
  public static void start(Context context, IAd ad, boolean muted, RewardVideoLoader.LoadCallback callback) {
    rewardAd = ad;
    loadCallback = callback;
    Intent intent = new Intent(context, PicksRewardVideoActivity.class);
    intent.putExtra("EXTRA_VIDEO_MUTED", muted);
    // Launching an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT == 0) {
      unlockScreenOrientation();
    } else {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    setContentView(R.layout.cm_activity_brand_incentive_video);
    setupRewardAd();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    Window window = getWindow();
    if (window != null) {
      window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
  }

  /**
   * Sets the private mActivityInfo orientation to unspecified through reflection; any failure is
   * printed and ignored, which leaves the orientation as it was.
   */
  private void unlockScreenOrientation() {
    try {
      // 获得mActivityInfo, 注意大小写
      Field activityInfo = Activity.class.getDeclaredField("mActivityInfo");
      activityInfo.setAccessible(true);
      ActivityInfo info = (ActivityInfo) activityInfo.get(this);
      info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
      activityInfo.setAccessible(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setupRewardAd() {
    // Without an ad the layout stays empty and no callback is made.
    if (rewardAd == null) {
      return;
    }
    RelativeLayout rootView = findViewById(R.id.full_screen_brand_root_view);
    IAdVastModel vastModel = rewardAd.getVastModel();
    if (vastModel != null) {
      vastModel.setIsMute(getIntent().getBooleanExtra("EXTRA_VIDEO_MUTED",
          false));
    }

    IAdView adView = AdUiManager.getInstance().createAdView(this, rewardAd, null, null);
    if (adView != null) {
      this.adView = adView;
      View adContent = adView.getView();
      // A view of another type is still kept in adView for lifecycle forwarding, but it is never
      // added to the root layout or given listeners.
      if (adContent instanceof RewardVideoAdView) {
        videoAdView = (RewardVideoAdView) adView.getView();
        videoAdView.setAdVideoListener(videoListener);
        videoAdView.setSkipEnable(false);
        rootView.removeAllViews();
        rootView.addView(videoAdView);
        adView.setAdOperatorListener(new AdOperatorListener(this));
        adView.setAdResPrepareListener(new AdResPrepareListener(this, adView));
      }
    } else {
      // The failure is reported with code -1 and an empty message before the activity closes.
      if (loadCallback != null) {
        loadCallback.onLoadFailed(-1, "");
      }
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // 禁止返回键
    return;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Lifecycle calls reach the ad view only when setup produced one.
    if (adView != null) {
      adView.onResume();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (adView != null) {
      adView.onStart();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (adView != null) {
      adView.onPause();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (adView != null) {
      adView.onStop();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (adView != null) {
      adView.onDestroy();
    }
    // Dropping the static callback stops the class from holding it after this activity is gone.
    videoListener = null;
    loadCallback = null;
  }
}
