/*
 * Touch listener for a CmPopupWindow that closes the window on a touch outside contentView, either
 * reported by the system as ACTION_OUTSIDE or found by the window's containsPoint on a down event.
 */
package com.alterel.pluginscommonlib.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the popup on a touch outside its content.
 */
class PopupTouchListener implements View.OnTouchListener {

    final CmPopupWindow popupWindow;
    final View contentView;

    PopupTouchListener(CmPopupWindow popupWindow, View contentView) {
        this.popupWindow = popupWindow;
        this.contentView = contentView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A down counts as outside only when containsPoint says the touch coordinates do not fall
        // in contentView; moves and ups never close the popup.
        boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                || (event.getAction() == MotionEvent.ACTION_DOWN
                && !popupWindow.containsPoint(event.getX(), event.getY(), contentView));
        // A touch while the popup is already hidden is not consumed.
        if (outside && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        // Touches on the content return false so the content's own views still receive them.
        return false;
    }
}
