/*
 * Receives a list of internal app items and stores the first one whose ad type is 1 in the
 * fragment's internalAppItem field.
 */
package com.ixvatra.security.newmain;

import com.cm.plugincluster.adv.spec.InternalAppItem;
import com.cm.plugincluster.screensaver.interfaces.IInternalAppController;

import java.util.ArrayList;
import java.util.Iterator;

class AdItemSelector implements IInternalAppController{

    final NewMainFragment fragment;

    AdItemSelector(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList<InternalAppItem> list) {
        // A null or empty list, or a list with no item of ad type 1, leaves internalAppItem at its
        // previous value.
        if (list != null && !list.isEmpty()) {
            Iterator<InternalAppItem> iterator = list.iterator();
            while (iterator.hasNext()){
                InternalAppItem item = iterator.next();
                if (item.getAdType() == 1){
                    fragment.internalAppItem = item;
                    return;
                }
            }
        }
    }
}
