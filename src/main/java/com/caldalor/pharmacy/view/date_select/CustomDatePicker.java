package com.caldalor.pharmacy.view.date_select;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.caldalor.pharmacy.R;

/**
 * Bottom dialog for choosing one date (and, unless turned off, an hour and minute) between
 * beginTimestamp and endTimestamp. Confirm dismisses and calls back the chosen timestamp;
 * without the precise time it is 00:00 of the chosen day, raised to beginTimestamp if earlier.
 */
public class CustomDatePicker extends Dialog {
    private final Callback mCallback;
    private final DateWheels mWheels;
    private boolean mCanShowPreciseTime = true;

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        super(context);
        mCallback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_date_picker);
        mWheels = new DateWheels(findViewById(R.id.views_wheels), beginTimestamp, endTimestamp);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null)
                mCallback.onTimeSelected(mWheels.getTime());
        });
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.style_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Opens at the given date ("yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with the precise time); an
     * unreadable string opens at the end bound.
     */
    public void show(String dateStr) {
        long time = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        if (time == 0 && mCanShowPreciseTime) {
            time = DateFormatUtils.str2Long(dateStr, false);
        }
        mWheels.setTime(time == 0 ? Long.MAX_VALUE : time);
        show();
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        mWheels.setPreciseTime(canShowPreciseTime);
    }

    public void setScrollLoop(boolean canLoop) {
        mWheels.setScrollLoop(canLoop);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        getWindow().setWindowAnimations(canShowAnim ? R.style.style_dialog : 0);
    }

    public void onDestroy() {
        dismiss();
    }
}
