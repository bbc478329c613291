/*
 * A PopupWindow subclass whose full constructors make the popup touchable, closable by an outside
 * touch, input-method aware and animated with the menushow style, and hook touch and key listeners
 * onto a non-null content view. The no-argument constructor goes through that path with a null
 * view, so no listeners get attached, while the AttributeSet constructor skips the setup
 * altogether.
 */
package com.alterel.pluginscommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.alterel.pluginscommonlib.R;

public class CmPopupWindow extends PopupWindow {
    public CmPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CmPopupWindow() {
        this(null, 0, 0);
    }

    public CmPopupWindow(View contentView,
                         int width, int height) {
        this(contentView, width, height, false);
    }

    public CmPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);

        setBackgroundDrawable(null);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(true);

        if (contentView != null) {
            // The view must be able to take focus in touch mode for the key listener to receive
            // key events.
            contentView.setFocusableInTouchMode(true);
            attachListeners(contentView);
        }
        setAnimationStyle(R.style.menushow);
        update();
    }

    private void attachListeners(View v) {
        v.setOnTouchListener(new PopupTouchListener(this, v));
        v.setOnKeyListener(new PopupKeyListener(this));
    }

    /**
     * Bounds are the view's left, top, right and bottom in its parent's coordinates, and every
     * check is strict, so for a view spanning 0 to 100 an x of 0 gives false and an x of 50 gives
     * true.
     */
    final boolean containsPoint(float x, float y, View v) {
        final int left = v.getLeft();
        final int right = v.getRight();
        final int top = v.getTop();
        final int bottom = v.getBottom();
        return (left < x && right > x && top < y && bottom > y);
    }

}
