/*
 * Keeps a number of days and shows it through the car_time_days string resource. Every change goes
 * through setDays, so the text and the number stay in step.
 */
package com.tellavel.bjxing.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;

/**
 * Shows the number of rental days, e.g. "3天".
 */
public class CarTimeView extends TextView {
    private int days;

    public CarTimeView(Context context) {
        this(context, null);
    }

    public CarTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A fresh view shows zero days in the resource's format rather than empty text.
        setDays(0);
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
        // days is the format argument; with the format the class comment shows, 3 gives "3天".
        setText(getContext().getString(R.string.car_time_days, days));
    }
}
