// Stand-in for the host's callback interface that receives internal-app items.
package com.cm.plugincluster.screensaver.interfaces;

import com.cm.plugincluster.adv.spec.InternalAppItem;

import java.util.ArrayList;

public interface IInternalAppController {
    void onResult(ArrayList<InternalAppItem> list);
}
