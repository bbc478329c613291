/*
 * Click handler that passes the activity it was built with to the fragment's openToolEntry, so a
 * tap opens the tool entry from that activity.
 */
package com.ixvatra.security.newmain;

import android.app.Activity;
import android.view.View;

class ActivityClickListener implements View.OnClickListener {

    final NewMainFragment fragment;
    final Activity activity;

    ActivityClickListener(NewMainFragment fragment, Activity activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        fragment.openToolEntry(activity);
    }
}
