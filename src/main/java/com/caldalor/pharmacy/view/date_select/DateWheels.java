/*
 * Wraps five NumberPickers and the begin and end Calendars. Every value change calls updateRanges,
 * which narrows month, day, hour and minute in turn: a wheel's minimum follows begin only while
 * every larger wheel equals begin's value, and its maximum follows end likewise. setTime clamps
 * the timestamp and sets the wheels from year down, rerunning updateRanges between steps; getTime
 * rebuilds the moment and clamps it again.
 */
package com.caldalor.pharmacy.view.date_select;

import android.view.View;
import android.widget.NumberPicker;

import com.caldalor.pharmacy.R;

import java.util.Calendar;

/**
 * The year/month/day (and hour/minute) NumberPickers of one views_date_wheels row. Each wheel's
 * range follows the others so that only moments within [begin, end] can be chosen.
 */
class DateWheels {
    private final NumberPicker year, month, day, hour, minute;
    private final View timeGroup;
    private final Calendar begin = Calendar.getInstance(), end = Calendar.getInstance();
    private boolean preciseTime = true;

    DateWheels(View root, long beginTimestamp, long endTimestamp) {
        year = root.findViewById(R.id.np_year);
        month = root.findViewById(R.id.np_month);
        day = root.findViewById(R.id.np_day);
        hour = root.findViewById(R.id.np_hour);
        minute = root.findViewById(R.id.np_minute);
        timeGroup = root.findViewById(R.id.views_np_time);
        begin.setTimeInMillis(beginTimestamp);
        // End is raised to begin when earlier, so the range is at least one moment and never
        // inverted.
        end.setTimeInMillis(Math.max(beginTimestamp, endTimestamp));
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            p.setOnValueChangedListener((picker, oldVal, newVal) -> updateRanges());
        }
        // The wheels open at the end bound until setTime is called again.
        setTime(endTimestamp);
    }

    /**
     * The hour and minute wheels keep getting ranges while hidden; getTime just ignores them.
     */
    void setPreciseTime(boolean precise) {
        preciseTime = precise;
        timeGroup.setVisibility(precise ? View.VISIBLE : View.GONE);
    }

    void setScrollLoop(boolean loop) {
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            p.setWrapSelectorWheel(loop);
        }
    }

    /** Moves the wheels to the timestamp, or to the nearest bound when it lies outside. */
    void setTime(long timestamp) {
        Calendar c = Calendar.getInstance();
        // E.g. a timestamp after end is set as end itself, and one before begin as begin.
        c.setTimeInMillis(clamp(timestamp));
        setRange(year, begin.get(Calendar.YEAR), end.get(Calendar.YEAR));
        year.setValue(c.get(Calendar.YEAR));
        // Each range must reflect the larger wheels before the next value is set, or NumberPicker
        // would clamp that value into the previous range.
        updateRanges();
        month.setValue(c.get(Calendar.MONTH) + 1);
        updateRanges();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        updateRanges();
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        updateRanges();
        minute.setValue(c.get(Calendar.MINUTE));
    }

    /** The chosen moment (00:00 of the day without the precise time), kept within the bounds. */
    long getTime() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the result is a whole minute.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                preciseTime ? hour.getValue() : 0, preciseTime ? minute.getValue() : 0);
        return clamp(c.getTimeInMillis());
    }

    private long clamp(long t) {
        return Math.min(Math.max(t, begin.getTimeInMillis()), end.getTimeInMillis());
    }

    /**
     * E.g. begin 2023-11-20 08:30: in 2023 months run 11 to 12; in month 11 days run 20 to 30; on
     * day 20 hours run 8 to 23; at hour 8 minutes run 30 to 59.
     */
    private void updateRanges() {
        int y = year.getValue();
        boolean b = y == begin.get(Calendar.YEAR), e = y == end.get(Calendar.YEAR);
        setRange(month, b ? begin.get(Calendar.MONTH) + 1 : 1, e ? end.get(Calendar.MONTH) + 1 : 12);
        b &= month.getValue() == begin.get(Calendar.MONTH) + 1;
        e &= month.getValue() == end.get(Calendar.MONTH) + 1;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, month.getValue() - 1, 1);
        setRange(day, b ? begin.get(Calendar.DAY_OF_MONTH) : 1,
                e ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
        b &= day.getValue() == begin.get(Calendar.DAY_OF_MONTH);
        e &= day.getValue() == end.get(Calendar.DAY_OF_MONTH);
        setRange(hour, b ? begin.get(Calendar.HOUR_OF_DAY) : 0, e ? end.get(Calendar.HOUR_OF_DAY) : 23);
        b &= hour.getValue() == begin.get(Calendar.HOUR_OF_DAY);
        e &= hour.getValue() == end.get(Calendar.HOUR_OF_DAY);
        setRange(minute, b ? begin.get(Calendar.MINUTE) : 0, e ? end.get(Calendar.MINUTE) : 59);
    }

    /** NumberPicker clamps its value to the new range; the order keeps min <= max throughout. */
    private static void setRange(NumberPicker p, int min, int max) {
        // E.g. range 1..3 to 5..8: the max becomes 8 before the min becomes 5, avoiding a min
        // above the max.
        if (min > p.getMaxValue()) {
            p.setMaxValue(max);
            p.setMinValue(min);
        } else {
            p.setMinValue(min);
            p.setMaxValue(max);
        }
    }
}
