/*
 * setListener registers a global-layout listener on the decor view. On each layout it compares the
 * visible window height with the last recorded one, and a change of more than 200 pixels is
 * reported as the keyboard showing or hiding, with the difference as its height.
 */
package com.caldalor.pharmacy.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports the soft keyboard opening and closing (and its height) by watching how much of the
 * activity's window stays visible.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Baseline visible height; 0 means not yet measured, so the first layout only records it.
     */
    private int visibleHeight;

    private SoftKeyBoardListener(Activity activity, final OnSoftKeyBoardChangeListener l) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            if (visibleHeight == 0) {
                visibleHeight = height;
            } else if (visibleHeight - height > 200) {
                l.keyBoardShow(visibleHeight - height);
                visibleHeight = height;
            } else if (height - visibleHeight > 200) {
                l.keyBoardHide(height - visibleHeight);
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener l) {
        // The instance is held only through the layout listener it registers, so nothing needs to
        // keep the returned object.
        new SoftKeyBoardListener(activity, l);
    }
}
