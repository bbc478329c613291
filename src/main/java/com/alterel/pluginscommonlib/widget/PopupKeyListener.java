/*
 * Key listener for a CmPopupWindow that closes the window when back or menu is released while it
 * shows.
 */
package com.alterel.pluginscommonlib.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Dismisses the popup on back or menu.
 */
class PopupKeyListener implements View.OnKeyListener {

    final CmPopupWindow popupWindow;

    PopupKeyListener(CmPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP lets the down event pass, so one press closes the popup once;
        // returning true consumes the release.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                && event.getAction() == KeyEvent.ACTION_UP && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        // Other keys, key-down events and presses while the popup is hidden go on to other
        // handlers.
        return false;
    }
}
