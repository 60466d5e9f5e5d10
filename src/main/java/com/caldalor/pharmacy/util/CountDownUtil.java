package com.caldalor.pharmacy.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Locks a "get code" button for a while and shows the seconds left on it; afterwards the button
 * shows its own text again and its click runs the given listener.
 */
public class CountDownUtil {
    private final TextView target;
    private final CharSequence text;
    private long millis = 60000L;
    private int enabledColor;
    private int countingColor;
    private View.OnClickListener listener;
    private CountDownTimer timer;

    public CountDownUtil(TextView target) {
        this.target = target;
        this.text = target.getText();
    }

    public CountDownUtil setCountDownMillis(long ms) {
        millis = ms;
        return this;
    }

    public CountDownUtil setCountDownColor(@ColorRes int enabled, @ColorRes int counting) {
        enabledColor = enabled;
        countingColor = counting;
        return this;
    }

    public CountDownUtil setOnClickListener(View.OnClickListener l) {
        listener = l;
        return this;
    }

    public void start() {
        cancel();
        if (listener != null) {
            target.setOnClickListener(listener);
        }
        target.setEnabled(false);
        color(countingColor);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                target.setText((left + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    /** Stops the countdown and makes the button usable again with its own text. */
    public void reset() {
        cancel();
        target.setEnabled(true);
        target.setText(text);
        color(enabledColor);
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void color(int res) {
        if (res != 0) {
            target.setTextColor(ContextCompat.getColor(target.getContext(), res));
        }
    }
}
