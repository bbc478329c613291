/*
 * Hosts the main page fragment above a tab bar and keeps one tab view selected at a time. It
 * remembers the chosen tab and the entry that opened it. Each tab view gets this activity as its
 * click listener, and a click hides that tab's tip and selects it with entry 0.
 */
package com.ixvatra.security.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cheetah.cmclean.R;
import com.cm.plugincluster.newmain.MAIN_TAB;
import com.ixvatra.security.newmain.NewMainFragment;

/**
 * The launcher: shows the main page above a tab bar of the main, security and tools tabs.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * currentTab and tabFrom are not saved with instance state, so a recreated activity starts on
     * the main tab again through the switchTab(MAIN, 0) call in onCreate.
     */
    private MAIN_TAB currentTab = MAIN_TAB.MAIN;
    private int tabFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (MAIN_TAB tab : MAIN_TAB.values()) {
            tabView(tab).setOnClickListener(this);
        }
        // On recreation the fragment manager restores the fragment itself, and adding it here as
        // well would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.main_content, new NewMainFragment()).commit();
        }
        switchTab(MAIN_TAB.MAIN, 0);
    }

    /**
     * Any tab other than security and tools maps to the main tab's view.
     */
    private View tabView(MAIN_TAB tab) {
        switch (tab) {
            case SECURITY:
                return findViewById(R.id.tab_security);
            case TOOLS:
                return findViewById(R.id.tab_tools);
            default:
                return findViewById(R.id.tab_main);
        }
    }

    /** Selects the tab; from is the entry it was opened from, 0 for the tab bar. */
    public void switchTab(MAIN_TAB tab, int from) {
        currentTab = tab;
        tabFrom = from;
        for (MAIN_TAB each : MAIN_TAB.values()) {
            tabView(each).setSelected(each == tab);
        }
    }

    public MAIN_TAB getCurrentTab() {
        return currentTab;
    }

    public int getTabFrom() {
        return tabFrom;
    }

    public void showTabTip(boolean show, MAIN_TAB tab) {
        tabView(tab).findViewById(R.id.tab_tip).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        for (MAIN_TAB tab : MAIN_TAB.values()) {
            if (tabView(tab) == v) {
                showTabTip(false, tab);
                switchTab(tab, 0);
            }
        }
    }
}
