package com.ixvatra.security.newmain;

import android.app.Activity;
import android.content.Intent;

import com.alterel.hpsharelib.base.Commons;
import com.ixvatra.security.newmain.bean.IntentBean;

/**
 * Opens a function item's screen with its source as extra "from".
 */
class FunctionLauncher {

    static void launch(Activity activity, IntentBean bean) {
        // The target class resolves in the activity's own package, and from carries the item's
        // source.
        Intent intent = new Intent().setClassName(activity, bean.getClassName()).putExtra("from", bean.getFrom());
        Commons.startActivity(activity, intent);
    }
}
