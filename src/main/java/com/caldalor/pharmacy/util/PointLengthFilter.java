/*
 * Checks each edit against the text it would produce, and rejects the edit when that text has more
 * than the allowed digits after the first point.
 */
package com.caldalor.pharmacy.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a decimal input to the given number of digits after the point.
 */
public class PointLengthFilter implements InputFilter {
    private final int decimals;

    public PointLengthFilter(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: dest "1.2" with "34" typed at the end
        // gives "1.234".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // With decimals 2, "1.234" has 3 digits after the point, so the replaced span of dest is
        // returned unchanged and the edit is cancelled; returning null accepts it.
        if (point >= 0 && result.length() - point - 1 > decimals) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
