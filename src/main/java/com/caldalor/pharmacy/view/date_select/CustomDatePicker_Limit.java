package com.caldalor.pharmacy.view.date_select;

import android.content.Context;

/**
 * CustomDatePicker for a short range (the last days of logs): the wheels offer only the days
 * between the bounds, and the date called back is never outside them.
 */
public class CustomDatePicker_Limit extends CustomDatePicker {

    public CustomDatePicker_Limit(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        super(context, callback, beginTimestamp, endTimestamp);
    }
}
