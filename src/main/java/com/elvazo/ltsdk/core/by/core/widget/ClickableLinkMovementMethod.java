/*
 * Routes taps on a TextView to its ClickableSpans by mapping each touch to a character offset.
 * Releasing over a span fires its onClick, and pressing over it selects the span's text. A touch
 * elsewhere clears the selection, goes to an optional listener and then to LinkMovementMethod. One
 * lazily created instance is shared, so its listener is shared too.
 */
package com.elvazo.ltsdk.core.by.core.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvazo.ltsdk.core.by.util.Logger;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    private static ClickableLinkMovementMethod sInstance;
    String logTag = "[MyLinkedMovementMethod] ";

    OnSpanTouchListener listener;

    /**
     * Creates the instance on first call; every TextView using this method shares it and its
     * listener.
     */
    public static ClickableLinkMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new ClickableLinkMovementMethod();
        return sInstance;
    }

    /**
     * Because the instance is shared, this stops notifications for every TextView using it.
     */
    public void clearListener() {
        listener = null;
    }

    public void setListener(OnSpanTouchListener l) {
        listener = l;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        Logger.debug(logTag + "onTouchEvent , start ");
        boolean sup = false;
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Converts view coordinates to layout coordinates; e.g. a touch at x 50 with 20 px
            // left padding and scrollX 0 becomes 30.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            // Returns the nearest offset, so a touch right of a line's last character can still
            // hit a span ending there.
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    Logger.debug(logTag + " \u70b9\u51fb\u4e86\u5bcc\u5a92\u4f53\u90e8\u5206\u6587\u5b57");
                    link[0].onClick(textView);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(spannable, spannable.getSpanStart(link[0]),
                            spannable.getSpanEnd(link[0]));
                    Logger.debug(logTag + " \u6309\u4e0b\u4e86\u5bcc\u5a92\u4f53\u90e8\u5206\u6587\u5b57");
                }
                // Span touches are consumed here and never reach super.onTouchEvent.
                return true;
            } else {
                if (action == MotionEvent.ACTION_UP) {
                    Logger.debug(logTag + " \u70b9\u51fb\u4e86\u5176\u4ed6\u6587\u5b57");
                } else {
                    Logger.debug(logTag + " \u6309\u4e0b\u4e86\u5176\u4ed6\u6587\u5b57");
                }


                if (listener != null)
                    listener.onSpanTouch(textView, motionEvent);

                Selection.removeSelection(spannable);
            }
        }
        // Reached for misses and for all actions other than press and release, such as moves and
        // cancels.
        sup = super.onTouchEvent(textView, spannable, motionEvent);
        Logger.debug(logTag + "onTouchEvent ,sup = " + sup);
        return sup;
    }

    public interface OnSpanTouchListener {
        void onSpanTouch(View widget, MotionEvent event);
    }
}
