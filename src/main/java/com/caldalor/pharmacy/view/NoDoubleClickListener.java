package com.caldalor.pharmacy.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming less than MIN_CLICK_DELAY_TIME after the last one it
 * passed on, so a quick double tap opens a screen or sends a request only once.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
