/*
 * Popup for picking one of 30 consecutive days and a time in 10-minute steps, returned as two
 * labels and a Date. initViews finds the views, wires the listeners and reads the optional start
 * hour, end hour, half flag and start date, then initDatas fills the pickers from getDays and
 * initHours. mCurrentDay and mCurrentHour keep the picked labels, and each listener and the
 * confirm button fill an empty one from the other picker's current index. Confirm hands both
 * labels and the Date from createDateFromInnerData to the listener given to show, then dismisses.
 */
package com.tellavel.bjxing.user.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChooseDayAndTenHourPopupWindow extends BasePopupWindow {

    NumberPicker mDayPicker;
    NumberPicker mHourPicker;
    TextView mBtnCancel;
    TextView mBtnConfirm;
    TextView mTxtCurrentDay;

    /**
     * Empty until a picker moves or confirm is pressed; while empty, the label is read from the
     * picker's current index instead.
     */
    String mCurrentDay = "";
    String mCurrentHour = "";
    /**
     * Label arrays for the two pickers; a picker's value is an index into its array.
     */
    String[] mDataArray;
    String[] mDataHours;
    Date mStartDate;


    int mStartTime = 0;         //开始小时
    int mEndTime = 24;           //结束小时

    boolean isfinalAcceptHalf = true;           //最终时间是否接受*:50 的类型 Default true

    public ChooseDayAndTenHourPopupWindow(View view, Context context) {
        super(view, context, 0, 24, true);
    }

    public ChooseDayAndTenHourPopupWindow(View view, Context context, int mStartTime, int mEndTime, boolean isfinalAcceptHalf) {
        super(view, context, mStartTime, mEndTime, isfinalAcceptHalf);
    }

    public ChooseDayAndTenHourPopupWindow(View view, Context context, int mStartTime, int mEndTime, boolean isfinalAcceptHalf, Date startDate) {
        super(view, context, mStartTime, mEndTime, isfinalAcceptHalf, startDate);
    }

    /**
     * Makes six labels per hour from mStartTime, with minutes :00 to :50. With isfinalAcceptHalf
     * true the end hour is left out; otherwise one extra slot holds its :00 label. Example: start
     * 8, end 10 and flag false give 13 labels, 8:00 through 9:50 and then 10:00.
     */
    private String[] initHours() {
        String[] hours = null;
        if (isfinalAcceptHalf) {
            hours = new String[(mEndTime - mStartTime) * 6];
        } else {
            hours = new String[(mEndTime - mStartTime) * 6 + 1];
        }
        int h = mStartTime;             //开始小时
        int m = 0;                      //开始分钟

        // i advances only when a label is written, and the loop ends through the break once h
        // reaches mEndTime, which is when the array is full.
        for (int i = 0; h <= mEndTime; ) {
            if (h != mEndTime) {
                if (m == 0) {
                    hours[i++] = h + ":00";
                } else {
                    hours[i++] = h + ":" + m;
                }
            } else {
                if (!isfinalAcceptHalf) {
                    hours[i] = h + ":00";
                }
                break;
            }

            // After :50 the minute goes back to 0 and the hour moves on, so minutes never reach
            // 60.
            if (m == 50) {
                h += 1;
                m = 0;
            } else {
                m += 10;
            }
        }
        return hours;
    }


    @Override
    void initViews(View layout, Object... objects) {
        mDayPicker = (NumberPicker) layout.findViewById(R.id.dialog_p);
        mHourPicker = (NumberPicker) layout.findViewById(R.id.dialog_h);
        mBtnConfirm = (TextView) layout.findViewById(R.id.dialog_confirm);
        mBtnCancel = (TextView) layout.findViewById(R.id.dialog_cancel);
        mTxtCurrentDay = (TextView) layout.findViewById(R.id.dialog_current_day);

        mDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // i1 is the new index. The hour is taken from the other picker only if none was
                // picked yet, so the summary text shows both parts.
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
        // Blocks focus on the picker's inner text field so the day is scrolled to rather than
        // typed in.
        mDayPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener this button does nothing, not even dismiss.
                if (mChooseResultListener != null) {
                    if (TextUtils.isEmpty(mCurrentDay)) {
                        mCurrentDay = mDataArray[mDayPicker.getValue()];
                    }
                    if (TextUtils.isEmpty(mCurrentHour)) {
                        mCurrentHour = mDataHours[mHourPicker.getValue()];
                    }
                    mChooseResultListener.onSelected(mCurrentHour, mCurrentDay, createDateFromInnerData());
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


        // objects carries start hour, end hour, half flag and an optional start Date, in that
        // order; with fewer than three values the fields keep what they hold.
        if (objects.length > 2) {
            mStartTime = (int) objects[0];
            mEndTime = (int) objects[1];
            isfinalAcceptHalf = (boolean) objects[2];
            if (objects.length > 3) {
                mStartDate = (Date) objects[3];
            }
        }

        initDatas();
    }

    private void initDatas() {
        mDataArray = getDays(30);

        mDayPicker.setMinValue(0);//显示的最小值
        mDayPicker.setMaxValue(mDataArray.length - 1);//最大值
        mDayPicker.setDisplayedValues(mDataArray);  //显示的值
        mDayPicker.setValue(0);//默认选中


        mDataHours = initHours();

        mHourPicker.setMinValue(0);//显示的最小值
        mHourPicker.setMaxValue(mDataHours.length - 1);//最大值
        mHourPicker.setDisplayedValues(mDataHours);  //显示的值
        // Index 24 is the 25th label: 4:00 when the start hour is 0, and 12:00 when it is 8.
        mHourPicker.setValue(24);//默认选中

        mTxtCurrentDay.setText(mDataArray[mDayPicker.getValue()] + " " + mDataHours[mHourPicker.getValue()]);
    }

    /**
     * @param days 期望返回的天数
     * @return 从开始日期起的 days 天
     */
    private String[] getDays(int days) {
        Calendar first = Calendar.getInstance();
        if (mStartDate != null) {
            first.setTime(mStartDate);
        }

        String[] dates = new String[days];
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.CHINESE);
        for (int i = 0; i < days; i++) {
            dates[i] = formatter.format(new Date(first.getTimeInMillis()));
            // Each label is "MM-dd", a space and the weekday; createDateFromInnerData later splits
            // on that space and on the dash.
            dates[i] += " " + getWeekName(first.get(Calendar.DAY_OF_WEEK));
            first.add(Calendar.DATE, 1);
        }

        return dates;
    }

    private String getWeekName(int dayOfWeek) {
        String week = "";
        if (Calendar.SUNDAY == dayOfWeek) {
            week = "天";
        } else if (Calendar.MONDAY == dayOfWeek) {
            week = "一";
        } else if (Calendar.TUESDAY == dayOfWeek) {
            week = "二";
        } else if (Calendar.WEDNESDAY == dayOfWeek) {
            week = "三";
        } else if (Calendar.THURSDAY == dayOfWeek) {
            week = "四";
        } else if (Calendar.FRIDAY == dayOfWeek) {
            week = "五";
        } else if (Calendar.SATURDAY == dayOfWeek) {
            week = "六";
        }
        return "星期" + week;
    }

    /**
     * Only month, day, hour and minute come from the labels. The year is that of the chosen day.
     * Seconds and milliseconds stay as in the current time.
     */
    private Date createDateFromInnerData() {

        if (TextUtils.isEmpty(mCurrentDay)) {
            mCurrentDay = mDataArray[mDayPicker.getValue()];
        }
        if (TextUtils.isEmpty(mCurrentHour)) {
            mCurrentHour = mDataHours[mHourPicker.getValue()];
        }

        // For a day label starting "05-09 ", month is "05" and day is "09"; for the time "9:40",
        // hour is "9" and minute is "40".
        String month = mCurrentDay.split(" ")[0].split("-")[0];
        String day = mCurrentDay.split(" ")[0].split("-")[1];

        String hour = mCurrentHour.split(":")[0];
        String minute = mCurrentHour.split(":")[1];

        Calendar mCalendar = Calendar.getInstance();
        // Labels carry no year, so the year comes from the start date moved forward by the day
        // index, the same offset getDays used to make the label. When that offset crosses into
        // January, the next year is used, matching the label's month.
        Calendar chosen = Calendar.getInstance();
        if (mStartDate != null) {
            chosen.setTime(mStartDate);
        }
        chosen.add(Calendar.DATE, mDayPicker.getValue());
        mCalendar.set(Calendar.YEAR, chosen.get(Calendar.YEAR));
        // Calendar months count from 0, so a label month of 5 is set as 4.
        mCalendar.set(Calendar.MONTH, Integer.parseInt(String.valueOf(Integer.parseInt(month) - 1)));
        mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        mCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        mCalendar.set(Calendar.MINUTE, Integer.parseInt(minute));

        return mCalendar.getTime();
    }

    @Override
    int getLayoutID() {
        return R.layout.dialog_chooese_time;
    }

    @Override
    int getWitdh() {
        // Integer math, so a 1080 px wide screen gives 771 px.
        return CommonUtils.getScreenWidth() * 5 / 7;
    }

    @Override
    int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Confirm reads mChooseResultListener only when clicked, so storing it after the window is
     * shown is enough.
     */
    public void show(ChooseResultListener listener) {
        super.showInCenterAndTop();
        mChooseResultListener = listener;
    }
}
