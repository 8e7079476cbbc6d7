// Stand-in for Android-PickerView's TimePickerView (library not served): year/month/day/hour/minute/second wheels
// (as setType says) kept within the range set.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        current = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        clampToRange(current);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                wheels[i] = addWheel(options.labels[i]);
                wheels[i].setOnValueChangedListener(listener);
            }
        }
        refresh();
    }

    private int first(int i) {
        switch (i) {
            case 0:
                return mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900;
            case 1:
                return 1;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private int last(int i) {
        switch (i) {
            case 0:
                return mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100;
            case 1:
                return 12;
            case 2:
                return current.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Shows the current date on the wheels. */
    private void refresh() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            // Each wheel lists its full span, so in the first and last years of the range, months
            // and days beyond it still show and are only pulled back by clampToRange after a turn,
            // where the library leaves them off the wheels.
            int from = first(i);
            String[] values = new String[last(i) - from + 1];
            for (int k = 0; k < values.length; k++) {
                values[k] = (from + k) + (mPickerOptions.isCenterLabel ? "" : mPickerOptions.labels[i]);
            }
            int value = current.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            setValues(wheels[i], values, value - from);
        }
    }

    /** Takes the date from the wheels, days clamped to the month and the date to the range, and shows it. */
    private void readWheels() {
        Calendar next = (Calendar) current.clone();
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = wheels[i] != null ? first(i) + wheels[i].getValue() - (i == 1 ? 1 : 0) : current.get(FIELDS[i]);
        }
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.YEAR, values[0]);
        next.set(Calendar.MONTH, values[1]);
        next.set(Calendar.DAY_OF_MONTH, Math.min(values[2], next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        next.set(Calendar.HOUR_OF_DAY, values[3]);
        next.set(Calendar.MINUTE, values[4]);
        next.set(Calendar.SECOND, values[5]);
        clampToRange(next);
        current = next;
        refresh();
    }

    private void clampToRange(Calendar date) {
        if (mPickerOptions.startDate != null && date.before(mPickerOptions.startDate)) {
            date.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && date.after(mPickerOptions.endDate)) {
            date.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }
}
