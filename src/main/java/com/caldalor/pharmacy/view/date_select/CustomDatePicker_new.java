package com.caldalor.pharmacy.view.date_select;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.caldalor.pharmacy.R;

/**
 * Bottom dialog for choosing a start and an end date, each between beginTimestamp and
 * endTimestamp. Confirm dismisses and calls back both as 00:00 of their day (raised to
 * beginTimestamp if earlier); the caller checks their order and span.
 */
public class CustomDatePicker_new extends Dialog {
    private final Callback mCallback;
    private final DateWheels mStartWheels, mEndWheels;

    public interface Callback {
        void onTimeSelected(long startTimestamp, long endTimestamp);
    }

    public CustomDatePicker_new(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        super(context);
        mCallback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_date_picker_range);
        mStartWheels = new DateWheels(findViewById(R.id.views_wheels_start), beginTimestamp, endTimestamp);
        mEndWheels = new DateWheels(findViewById(R.id.views_wheels_end), beginTimestamp, endTimestamp);
        mStartWheels.setPreciseTime(false);
        mEndWheels.setPreciseTime(false);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null)
                mCallback.onTimeSelected(mStartWheels.getTime(), mEndWheels.getTime());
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
     * Opens with both dates at the given "yyyy-MM-dd" date; an unreadable string opens at the end
     * bound.
     */
    public void show(String dateStr) {
        long time = DateFormatUtils.str2Long(dateStr, false);
        mStartWheels.setTime(time == 0 ? Long.MAX_VALUE : time);
        mEndWheels.setTime(time == 0 ? Long.MAX_VALUE : time);
        show();
    }

    public void setScrollLoop(boolean canLoop) {
        mStartWheels.setScrollLoop(canLoop);
        mEndWheels.setScrollLoop(canLoop);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        getWindow().setWindowAnimations(canShowAnim ? R.style.style_dialog : 0);
    }

    public void onDestroy() {
        dismiss();
    }
}
