/*
 * Shows an ad's picks in a cycling pager. updateAd configures the pager, attaches
 * PicksClickListener to the download button, loads the items and calls AdStatReporter.report(4).
 * updatePicks parses the ad's extension JSON, reading the "mpa" array into PicksItem objects. It
 * hands them to the pager together with one page listener that is created with the view.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.R;
import com.cmcm.ad.data.dataProvider.adlogic.stat.AdStatReporter;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.widget.CycleViewPager;
import com.cmcm.ad.ui.view.widget.PicksItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the picks items of an ad in a cycling pager.
 */
public class PollingPicksAdView extends BaseCmAdView {

    /**
     * Found in bindViews through this view's own hierarchy rather than the view passed in.
     */
    CycleViewPager pagerView;
    /**
     * Created once per view, so every setData call passes the same listener.
     */
    private CycleViewPager.PageListener pageListener = new PicksPageListener(this);

    public PollingPicksAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PollingPicksAdView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_polling_ad_view;
    }

    @Override
    public void bindViews(View v) {
        super.bindViews(v);
        pagerView = (CycleViewPager) this.findViewById(R.id.polling_view_pager);
    }

    @Override
    public void updateAd(IAd model) {
        super.updateAd(model);
        // Assumes bindViews found the pager; a missing pager gives a NullPointerException here,
        // while updatePicks checks for it.
        pagerView.setIndicators(R.drawable.ad_module_select, R.drawable.ad_module_unselect);
        pagerView.setWheel(false);
        pagerView.setCycle(true);
        downloadButton.setOnClickListener(new PicksClickListener(this));
        // Items are loaded after the pager is configured and the click handler attached.
        updatePicks();

        AdStatReporter.report(4);
    }

    public void updatePicks() {
        if (pagerView != null) {
            // Uses the extension of the ad field from the base view; a null list from parsePicks
            // reaches setData unchanged.
            pagerView.setData(parsePicks(ad.getExtension()), pageListener);
        }
    }

    private List<PicksItem> parsePicks(String data) {

        List<PicksItem> picksList = null;

        // Empty or null data returns null rather than an empty list.
        if (TextUtils.isEmpty(data)) {
            return picksList;
        }

        picksList = new ArrayList<PicksItem>();

        // Only the JSONObject constructor can throw here, since the opt and isNull calls do not,
        // so malformed data returns the empty list created above.
        try {

            JSONObject resultJson = new JSONObject(data);
            if (!resultJson.isNull("mpa")) {
                JSONArray picksArray = resultJson.optJSONArray("mpa");
                if (picksArray != null && picksArray.length() > 0) {
                    for (int i = 0; i < picksArray.length(); i++) {
                        JSONObject object = picksArray.optJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        PicksItem item = new PicksItem();
                        // Each field is set only when present and non-null, so missing values keep
                        // PicksItem's own defaults.
                        if (!object.isNull("ac")) {
                            item.setAc(object.optInt("ac", 0));
                        }
                        if (!object.isNull("mpa_id")) {
                            item.setMpaId(object.optInt("mpa_id", 0));
                        }
                        if (!object.isNull("pic_url")) {
                            item.setPicUrl(object.optString("pic_url", ""));
                        }
                        if (!object.isNull("pkg_url")) {
                            item.setPkgUrl(object.optString("pkg_url", ""));
                        }
                        if (!object.isNull("title")) {
                            item.setTitle(object.optString("title", ""));
                        }
                        picksList.add(item);
                    }
                    // Reported once for each non-empty array, even when every entry was skipped as
                    // a non-object.
                    AdStatReporter.report(3);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return picksList;
    }


}
