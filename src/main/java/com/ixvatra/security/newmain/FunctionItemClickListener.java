/*
 * Click handler for one function item: it looks up the intent of the list entry at its stored
 * position, launches it, and reports the click with the bean's icon id.
 */
package com.ixvatra.security.newmain;

import android.view.View;

import com.alterel.base.report.MainPageClickReport;
import com.ixvatra.security.newmain.bean.FunctionBean;
import com.ixvatra.security.newmain.bean.IntentBean;

class FunctionItemClickListener implements View.OnClickListener {

    final NewMainFragment fragment;
    final int position;
    final FunctionBean bean;

    FunctionItemClickListener(NewMainFragment fragment, int position, FunctionBean bean){
        this.fragment = fragment;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The intent is read from functionList at click time, not from the stored bean, so the
        // list must still hold an entry at position; the bean supplies only the report id.
        IntentBean intentBean = fragment.functionList.get(position).getIntent();
        if(intentBean != null && !fragment.isPageFinishing()){
            FunctionLauncher.launch(fragment.getActivity(), intentBean);
            // The icon id is narrowed to a byte, so 200 would become -56.
            new MainPageClickReport().setFlag(false).setClickId((byte)bean.getIconId()).report();
        }
    }
}
