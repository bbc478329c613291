/*
 * Click handler that reports click id 5, installs and initialises plugin 17, then calls
 * startWeiXinActivity with a package from SPECIAL_PKGLIST chosen by the highlight flag given at
 * construction.
 */
package com.ixvatra.security.newmain;

import android.view.View;

import com.alterel.base.report.MainPageClickReport;
import com.cm.plugincluster.alterel.ui.space.newitem.SpecialWrapperConstant;
import com.cm.plugincluster.junkplus.JunkPlusPluginSpaceProxy;
import com.plug.PluginLoader;

class WeixinPluginClickListener implements View.OnClickListener {

    final NewMainFragment fragment;
    final boolean highlight;

    WeixinPluginClickListener(NewMainFragment fragment, boolean highlight){
        this.fragment = fragment;
        this.highlight = highlight;
    }

    @Override
    public void onClick(View view) {
        new MainPageClickReport().setClickId((byte)5).setFlag(false).report();
        PluginLoader.getInstance().installAndInitPlugin(17);
        // highlight true uses list entry 0 with 23, false uses entry 3 with 24; both pass -1 as
        // the last argument.
        if (highlight) {
            JunkPlusPluginSpaceProxy.getInstance().startWeiXinActivity(
                    fragment.getActivity(), SpecialWrapperConstant.SPECIAL_PKGLIST.get(0),
                    23, -1);
        }else {
            JunkPlusPluginSpaceProxy.getInstance().startWeiXinActivity(
                    fragment.getActivity(), SpecialWrapperConstant.SPECIAL_PKGLIST.get(3),
                    24, -1);
        }
    }
}
