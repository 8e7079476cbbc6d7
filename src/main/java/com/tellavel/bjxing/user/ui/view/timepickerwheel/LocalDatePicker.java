/*
 * Builds five NumberPicker wheels side by side, all made by wheel() with equal width, each
 * starting at the current date and time. The year and month wheels share one change listener that
 * recomputes the day wheel's upper bound from both values, so February and leap years stay correct
 * whichever wheel moves. The getters read the wheels directly, and showTime decides whether the
 * hour and minute wheels count.
 */
package com.tellavel.bjxing.user.ui.view.timepickerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Wheels for year, month, day, hour and minute, starting at now. The day wheel follows the
 * length of the chosen month. getMonth() is 0-based, as Calendar takes it. With the hour and
 * minute wheels hidden (showHourAndMinute(false)) the time reads as 00:00.
 */
public class LocalDatePicker extends LinearLayout {
    /**
     * The number of years offered, counting the current one: the year wheel runs from the current
     * year Y to Y + 2.
     */
    private static final int YEARS = 3;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    /**
     * Only showHourAndMinute changes this; getHour and getMinute check it rather than the wheels'
     * visibility.
     */
    private boolean showTime = true;

    public LocalDatePicker(Context context) {
        this(context, null);
    }

    public LocalDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        // Pads to two digits, so 5 shows as "05"; the year wheel gets no formatter and shows plain
        // numbers.
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        };
        yearPicker = wheel(now.get(Calendar.YEAR), now.get(Calendar.YEAR) + YEARS - 1, now.get(Calendar.YEAR), null);
        // Calendar.MONTH counts from 0, so it is shifted to show 1 to 12; getMonth shifts it back.
        monthPicker = wheel(1, 12, now.get(Calendar.MONTH) + 1, twoDigits);
        // The first upper bound is the current month's length, set before the listener exists;
        // later bounds come from the listener.
        dayPicker = wheel(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH), twoDigits);
        hourPicker = wheel(0, 23, now.get(Calendar.HOUR_OF_DAY), twoDigits);
        minutePicker = wheel(0, 59, now.get(Calendar.MINUTE), twoDigits);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // clear() drops today's time and other fields, and day 1 keeps the set date inside
                // the chosen month, so getActualMaximum reports that month. Example: a leap year
                // with month 2 gives 29.
                c.clear();
                c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                // NumberPicker pulls its value down when it exceeds the new maximum, so a day of
                // 31 becomes 30 on moving to a 30-day month.
                dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        // Both wheels share one listener because it reads both values itself and ignores which
        // picker fired.
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);
    }

    private NumberPicker wheel(int min, int max, int value, NumberPicker.Formatter formatter) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Keeps the picker's inner text field from taking focus, so tapping a value does not open
        // the soft keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 splits the row evenly among the visible wheels; a GONE wheel takes
        // no share.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void showHourAndMinute(boolean show) {
        showTime = show;
        hourPicker.setVisibility(show ? VISIBLE : GONE);
        minutePicker.setVisibility(show ? VISIBLE : GONE);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue() - 1;
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    /**
     * Returns 0 while the time is hidden, even though the wheel still holds the hour it started
     * with.
     */
    public int getHour() {
        return showTime ? hourPicker.getValue() : 0;
    }

    public int getMinute() {
        return showTime ? minutePicker.getValue() : 0;
    }
}
