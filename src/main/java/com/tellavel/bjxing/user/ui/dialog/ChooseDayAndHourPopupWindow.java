/*
 * Lets the user pick a day from 30 consecutive days and a half-hour time slot from two
 * NumberPickers, then reports the choice. The range arguments travel as varargs through
 * BasePopupWindow into initViews, which stores them and calls initDatas to fill the pickers from
 * getDays and initHours. Both pickers' change listeners keep mCurrentDay, mCurrentHour and the
 * live label in step. On confirm, createDateFromInnerData parses those strings back into a Date,
 * which goes with the two strings to the ChooseResultListener set by show.
 */
package com.tellavel.bjxing.user.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChooseDayAndHourPopupWindow extends BasePopupWindow {
    NumberPicker mDayPicker;
    NumberPicker mHourPicker;
    TextView mBtnConfirm;
    TextView mBtnCancel;
    TextView mTxtCurrentDay;

    String[] mDataArray;
    String[] mDataHours;

    String mCurrentDay = "";
    String mCurrentHour = "";

    //时间范围，以及最后一个小时是否包含半点
    int mStartTime = 0;
    int mEndTime = 24;
    boolean isfinalAcceptHalf = true;

    Date mStartDate;

    public ChooseDayAndHourPopupWindow(View view, Context context) {
        // Default range gives 48 slots, 0:00 through 23:30.
        super(view, context, 0, 24, true);
    }

    public ChooseDayAndHourPopupWindow(View view, Context context, int startTime, int endTime, boolean finalAcceptHalf) {
        super(view, context, startTime, endTime, finalAcceptHalf);
    }

    public ChooseDayAndHourPopupWindow(View view, Context context, int startTime, int endTime, boolean finalAcceptHalf, Date startDate) {
        // startDate sets the first listed day and the year used for the result; without it, the
        // current date is used.
        super(view, context, startTime, endTime, finalAcceptHalf, startDate);
    }

    /**
     * Example: start 8 and end 10 with the final half hour accepted gives 4 slots, 8:00, 8:30,
     * 9:00, 9:30; with it refused, mEndTime becomes 11 and the 5 slots run 8:00 to 10:00, with
     * 10:30 skipped.
     */
    private String[] initHours() {
        //acceptHalf 整点刻度就占据2倍长度，滞后的半点刻度要占据1倍长度
        String[] result;
        if (isfinalAcceptHalf) {
            result = new String[(mEndTime - mStartTime) * 2];
        } else {
            result = new String[(mEndTime - mStartTime) * 2 + 1];
        }

        boolean isHalf = false;
        int start = mStartTime;
        //这里总是转化为半点来处理
        mEndTime = isfinalAcceptHalf ? mEndTime : mEndTime + 1;

        int count = 0;

        // Each pass handles one slot, alternating :00 and :30 and moving to the next hour after
        // the :30; the only slot skipped is the :30 of the last hour when the final half hour is
        // refused.
        for (; start < mEndTime; ) {
            if (!isHalf || start != mEndTime - 1 || isfinalAcceptHalf) {
                result[count++] = isHalf ? start + ":30" : start + ":00";
            }

            isHalf = !isHalf;

            if (!isHalf) {
                start++;
            }
        }
        return result;
    }


    @Override
    void initViews(View contentView, Object... ins) {
        mDayPicker = (NumberPicker) contentView.findViewById(R.id.dialog_p);
        mHourPicker = (NumberPicker) contentView.findViewById(R.id.dialog_h);
        mBtnConfirm = (TextView) contentView.findViewById(R.id.dialog_confirm);
        mBtnCancel = (TextView) contentView.findViewById(R.id.dialog_cancel);
        mTxtCurrentDay = (TextView) contentView.findViewById(R.id.dialog_current_day);

        mDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // i1 is the new index, which maps straight into mDataArray because the picker
                // ranges over 0..length-1; the hour is read from its picker if still empty so the
                // label always shows both parts.
                mCurrentDay = mDataArray[i1];

                if (TextUtils.isEmpty(mCurrentHour)) {
                    mCurrentHour = mDataHours[mHourPicker.getValue()];
                }
                mTxtCurrentDay.setText(mCurrentDay + " " + mCurrentHour);
            }
        });

        mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                mCurrentHour = mDataHours[i1];

                if (TextUtils.isEmpty(mCurrentDay)) {
                    mCurrentDay = mDataArray[mDayPicker.getValue()];
                }
                mTxtCurrentDay.setText(mCurrentDay + " " + mCurrentHour);
            }
        });

        // Stops the picker's inner text field from taking focus, so the soft keyboard does not
        // open for the day picker.
        mDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click does nothing at all; show is what assigns the
                // listener.
                if (mChooseResultListener != null) {


                    // A picker the user never moved leaves its field empty, so its current value
                    // is read here.
                    if (TextUtils.isEmpty(mCurrentDay)) {
                        mCurrentDay = mDataArray[mDayPicker.getValue()];
                    }

                    if (TextUtils.isEmpty(mCurrentHour)) {
                        mCurrentHour = mDataHours[mHourPicker.getValue()];
                    }


                    Date result = createDateFromInnerData();


                    // Arguments go in the order hour string, day string, then Date.
                    mChooseResultListener.onSelected(mCurrentHour, mCurrentDay, result);

                    dismiss();
                }
            }
        });


        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The range is read only when three or more extras arrive; the direct casts need two
        // Integers and then a Boolean. initDatas has to come after this so initHours sees the
        // range.
        if (ins.length > 2) {
            mStartTime = (int) ins[0];
            mEndTime = (int) ins[1];
            isfinalAcceptHalf = (boolean) ins[2];

            if (ins.length > 3) {
                mStartDate = (Date) ins[3];
            }
        }

        initDatas();
    }


    private void initDatas() {
        // Thirty days, counting the start day itself.
        mDataArray = getDays(30);
        mDayPicker.setMinValue(0);
        mDayPicker.setMaxValue(mDataArray.length - 1);
        mDayPicker.setDisplayedValues(mDataArray);
        mDayPicker.setValue(0);
        mDataHours = initHours();
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(mDataHours.length - 1);
        mHourPicker.setDisplayedValues(mDataHours);
        // With the default range, index 24 is "12:00".
        mHourPicker.setValue(24);
        mTxtCurrentDay.setText(mDataArray[mDayPicker.getValue()] + " " + mDataHours[mHourPicker.getValue()]);
    }


    /**
     * @param futureDay 获取后面n天的字符串数据包括起始日
     */
    private String[] getDays(int futureDay) {
        // Starts from the current time unless a start date was given.
        Calendar c = Calendar.getInstance();

        if (mStartDate != null) {
            c.setTime(mStartDate);
        }

        String[] days = new String[futureDay];
        for (int i = 0; i < days.length; i++) {
            // Only month and day are kept; createDateFromInnerData infers the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINESE);
            days[i] = sdf.format(new Date(c.getTimeInMillis()));
            days[i] += " " + getWeekName(c.get(Calendar.DAY_OF_WEEK));
            // Adding to DAY_OF_MONTH carries over month and year ends.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * An unrecognised value yields the prefix alone.
     */
    private String getWeekName(int dayOfWeek) {
        String result = "";
        if (Calendar.SUNDAY == dayOfWeek) {
            result = "天";
        } else if (Calendar.MONDAY == dayOfWeek) {
            result = "一";
        } else if (Calendar.TUESDAY == dayOfWeek) {
            result = "二";
        } else if (Calendar.WEDNESDAY == dayOfWeek) {
            result = "三";
        } else if (Calendar.THURSDAY == dayOfWeek) {
            result = "四";
        } else if (Calendar.FRIDAY == dayOfWeek) {
            result = "五";
        } else if (Calendar.SATURDAY == dayOfWeek) {
            result = "六";
        }
        return "星期" + result;
    }


    private Date createDateFromInnerData() {


        if (TextUtils.isEmpty(mCurrentDay)) {
            mCurrentDay = mDataArray[mDayPicker.getValue()];
        }

        if (TextUtils.isEmpty(mCurrentHour)) {
            mCurrentHour = mDataHours[mHourPicker.getValue()];
        }

        // Relies on the "MM-dd weekday" form from getDays and the "H:mm" form from initHours; for
        // example "07-15 …" and "9:30" give month 7, day 15, hour 9, minute 30.
        String monthStr = mCurrentDay.split(" ")[0].split("-")[0];
        String dayStr = mCurrentDay.split(" ")[0].split("-")[1];

        String hourStr = mCurrentHour.split(":")[0];
        String minStr = mCurrentHour.split(":")[1];


        // Year, seconds and milliseconds come from mStartDate (or the current time), not from the
        // chosen day; the year moves on by one when the chosen month is earlier than the start month.
        Calendar calendar = Calendar.getInstance();
        if (mStartDate != null) {
            calendar.setTime(mStartDate);
        }
        // Zero-based month of the start date, taken before the chosen month overwrites it.
        int startMonth = calendar.get(Calendar.MONTH);
        // Calendar months are zero-based, hence the minus one.
        calendar.set(Calendar.MONTH, Integer.parseInt(String.valueOf((Integer.parseInt(monthStr) - 1))));
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayStr));
        // Example: a December start (month 11) with "01-02" chosen gives 0 < 11, so the result
        // falls in January of the next year.
        if (Integer.parseInt(monthStr) - 1 < startMonth) {
            calendar.add(Calendar.YEAR, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourStr));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minStr));
        return calendar.getTime();
    }


    @Override
    int getWitdh() {
        // Integer math multiplies first: a 1080-pixel screen gives 1080 * 5 / 7 = 771.
        return CommonUtils.getScreenWidth() * 5 / 7;
    }

    public void show(ChooseResultListener chooseResultListener) {
        // The listener is stored after showing; the confirm button reads it only when clicked.
        super.showInCenterAndTop();
        this.mChooseResultListener = chooseResultListener;
    }

    @Override
    int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    int getLayoutID() {
        return R.layout.dialog_chooese_time;
    }

}
