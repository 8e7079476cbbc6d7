/*
 * Binds TimeTicketBean days into a date picker row. The bean's date string is parsed to get a
 * weekday name and a day of month, and the ticket count is shown. The selected day gets a filled
 * circle, white text, a dot and a different count wording. Other days are reset to no background,
 * gray text and no dot, so recycled rows do not keep selection styling.
 */
package com.tellavel.bjxing.user.ui.adapter.takecaradapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.TimeTicketBean;
import com.tellavel.bjxing.user.ui.adapter.BaseRecyclerAdapter;
import com.tellavel.bjxing.user.utils.TimeUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PRDayPickerAdapter extends BaseRecyclerAdapter {
    private TextView tvWeek;
    private TextView tvDay;
    private ImageView ivDot;
    private TextView tvTicketSum;


    @Override
    protected void onBindingViewHolder(View convertView, Object data, int position, int type) {
        setEmptyEnable(true);
        findViews(convertView);
        setViews(data);
    }

    private void findViews(View convertView) {
        tvWeek = (TextView) convertView.findViewById(R.id.tv_day_of_week);
        tvDay = (TextView) convertView.findViewById(R.id.tv_day);
        ivDot = (ImageView) convertView.findViewById(R.id.iv_selected_dot);
        tvTicketSum = (TextView) convertView.findViewById(R.id.tv_ticket_sum);
    }

    private void setViews(Object data) {
        TimeTicketBean ticket = (TimeTicketBean) data;
        // A new formatter is built per bind; ticket.date must be a four-digit year, month and day
        // separated by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(ticket.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), and getWeekName
        // receives that raw value.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        tvWeek.setText(TimeUtils.INSTANCE.getWeekName(week));

        String dayOfMonth = "" + calendar.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(dayOfMonth)) {
            tvDay.setText("" + dayOfMonth);
        } else {
            tvDay.setText("" + day);
        }

        // Both branches set the same four properties, so a reused row is always fully restyled for
        // its current ticket.
        if (ticket.isSelected) {
            // total_ticket fills the format string; selected days use ticket_sum_left and others
            // use ticket_sum.
            tvTicketSum.setText(String.format(UtilTool.getStrValue(R.string.ticket_sum_left), ticket.total_ticket));
            tvDay.setBackgroundResource(R.drawable.circle_dark_teal);
            ivDot.setVisibility(View.VISIBLE);
            tvDay.setTextColor(UtilTool.getColorValue(R.color.white));
        } else {
            tvTicketSum.setText(String.format(UtilTool.getStrValue(R.string.ticket_sum), ticket.total_ticket));
            // A resource id of 0 removes the circle background that a selected day may have left.
            tvDay.setBackgroundResource(0);
            ivDot.setVisibility(View.GONE);
            tvDay.setTextColor(UtilTool.getColorValue(R.color.gray_2));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_pick_ride_daypicker;
    }

    @Override
    public void onInitViewHolder(VirtualViewHolder virtualViewHolder, View itemView) {

    }
}
