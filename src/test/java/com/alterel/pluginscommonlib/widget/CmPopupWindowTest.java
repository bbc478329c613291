/*
 * Robolectric tests for how a CmPopupWindow is dismissed. setUp shows a focusable popup, holding a
 * wrap-content TextView, centred over the activity's decor view. It then idles the main looper so
 * the window is attached and laid out before any test runs. The tests send touches and key events
 * straight to the content view and check isShowing.
 */
package com.alterel.pluginscommonlib.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmPopupWindowTest {

    private Activity activity;
    private TextView content;
    private CmPopupWindow popup;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new TextView(activity);
        content.setText("Ignore");
        popup = new CmPopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Runs the posted work so layout happens and the content has a real width and height for
        // the centre touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are in the content view's own frame, so negative values fall outside it.
        return content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void touchOutsideTheContentDismisses() {
        assertTrue(popup.isShowing());
        // A touch at the centre of the content is inside it, so the popup is expected to stay
        // shown.
        touch(content.getWidth() / 2f, content.getHeight() / 2f);
        assertTrue(popup.isShowing());

        touch(-5, -5);
        assertFalse(popup.isShowing());
    }

    @Test
    public void backDismissesAndOtherKeysDoNot() {
        // A volume-up ACTION_UP is expected to leave the popup shown; only back should close it.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(popup.isShowing());
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
    }
}
