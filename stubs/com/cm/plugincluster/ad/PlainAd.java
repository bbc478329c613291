// Stand-in for an ad from the ad service: built from the values a caller gives, records what the views do to it.
package com.cm.plugincluster.ad;

import android.view.View;

import com.cm.plugincluster.ad.data.vast.IAdVastModel;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlainAd implements IAd {
    public String posId = "";
    public int showType;
    public int resourceType;
    public int sourceType;
    public String title;
    public String desc;
    public String iconUrl;
    public String coverUrl;
    public String callToAction;
    public float starRating;
    public String downloadNum;
    public IAdVastModel vastModel;

    /** The calls made on this ad, in order: "show", "unshow", "click", "cmd 5 [x, y]"... */
    public final List<String> calls = new ArrayList<String>();
    public IAdOperatorListener operatorListener;

    public String getPosId() { return posId; }
    public int getShowType() { return showType; }
    public int getAdResouceType() { return resourceType; }
    public int getAdSourceType() { return sourceType; }
    public String getAdTitle() { return title; }
    public String getAdDesc() { return desc; }
    public String getAdIconUrl() { return iconUrl; }
    public String getAdCoverImageUrl() { return coverUrl; }
    public String getAdCallToAction() { return callToAction; }
    public float getAdStarRating() { return starRating; }
    public String getAdDownloadNum() { return downloadNum; }
    public IAdVastModel getVastModel() { return vastModel; }

    public void onAdShow(View view) {
        calls.add("show");
    }

    public void onAdUnShow() {
        calls.add("unshow");
    }

    public void onAdClick(View view) {
        calls.add("click");
    }

    public Object cmdCommon(Object... args) {
        int cmd = (Integer) args[0];
        if (cmd == 4) {
            return vastModel;
        }
        if (cmd == 8) {
            operatorListener = (IAdOperatorListener) args[1];
        }
        calls.add("cmd " + cmd + " " + Arrays.toString(Arrays.copyOfRange(args, 1, args.length)));
        return null;
    }
}
