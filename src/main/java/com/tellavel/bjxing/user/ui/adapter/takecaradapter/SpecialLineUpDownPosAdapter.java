/*
 * Binds Points stops of a route into a vertical timeline list. A stop's seq picks its marker: "1"
 * is the boarding end with no dotted line above, "99" the alighting end with no line below, and
 * any other seq a middle stop with a text marker and lines on both sides. When the constructor
 * gets a non-empty start time, each row shows that time plus the stop's minute offset; otherwise
 * the time view is hidden.
 */
package com.tellavel.bjxing.user.ui.adapter.takecaradapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.Points;
import com.tellavel.bjxing.user.ui.adapter.BaseRecyclerAdapter;
import com.tellavel.bjxing.user.ui.view.DottedLine;
import com.tellavel.bjxing.user.utils.TimeUtils;

public class SpecialLineUpDownPosAdapter extends BaseRecyclerAdapter {

    private TextView tvPos;
    private DottedLine dotViewbottom;
    private DottedLine dotViewTop;
    private TextView tvIcon;
    private CheckBox cbSelect;
    private TextView tvTime;
    /**
     * Holds the start time converted to minutes by TimeUtils; it is assigned only when
     * hasStartTime is true.
     */
    private int StartTimeMinutes;
    /**
     * Fixed at construction; a null or empty start time turns off time display for every row.
     */
    private boolean hasStartTime = true;

    public SpecialLineUpDownPosAdapter(String startTime) {
        if (TextUtils.isEmpty(startTime))
            hasStartTime = false;
        else
            StartTimeMinutes = TimeUtils.INSTANCE.translateTime2Minute(startTime);
    }

    @Override
    protected void onBindingViewHolder(View convertView, Object data, int position, int type) {
        findViews(convertView);
        setViews(data);
    }

    private void findViews(View convertView) {
        dotViewTop = (DottedLine) convertView.findViewById(R.id.dl_top);
        dotViewbottom = (DottedLine) convertView.findViewById(R.id.dl_bottom);
        tvIcon = (TextView) convertView.findViewById(R.id.tv_icon);
        tvPos = (TextView) convertView.findViewById(R.id.tv_pos);
        cbSelect = (CheckBox) convertView.findViewById(R.id.cb_selsect);
        tvTime = (TextView) convertView.findViewById(R.id.tv_site_time);
        // without a start time there is no time to show
        if (!hasStartTime) {
            tvTime.setVisibility(View.GONE);
        }
    }

    private void setViews(Object data) {
        Points bean = (Points) data;
        // The seq values are compared as strings, so only exactly "1" and "99" count as the two
        // ends.
        if (bean.getSeq().equals("1")) {
            dotViewTop.setVisibility(View.GONE);
            tvIcon.setBackgroundResource(R.mipmap.bg_icon_up);
            tvIcon.setText("");
            dotViewbottom.setVisibility(View.VISIBLE);
        } else if (bean.getSeq().equals("99")) {
            dotViewTop.setVisibility(View.VISIBLE);
            tvIcon.setBackgroundResource(R.mipmap.bg_icon_down);
            tvIcon.setText("");
            dotViewbottom.setVisibility(View.GONE);
        } else {
            dotViewTop.setVisibility(View.VISIBLE);
            tvIcon.setBackgroundResource(R.drawable.circle_gray_special_line);
            tvIcon.setText("经");
            dotViewbottom.setVisibility(View.VISIBLE);
        }
        tvPos.setText(bean.getPlace());
        if (hasStartTime) {
            int minutes;
            String time = "";
            // A stop with an empty time still shows its parentheses, with nothing between them.
            if (!TextUtils.isEmpty(bean.getTime())) {
                // The offset is whole minutes parsed from the stop's time. For example, a start of
                // 480 plus "45" gives 525, which translateMinute2Hour formats. A non-numeric
                // offset throws NumberFormatException.
                minutes = StartTimeMinutes + Integer.parseInt(bean.getTime());
                time = TimeUtils.INSTANCE.translateMinute2Hour(minutes);
            }
            tvTime.setText("(" + time + ")");
        }
        // The checkbox mirrors the bean's isSelected on every bind, overwriting whatever a
        // recycled row showed.
        cbSelect.setChecked(bean.isSelected);

    }


    @Override
    protected int getContentViewID() {
        return R.layout.item_special_up_dowm_pos;
    }

    @Override
    public void onInitViewHolder(VirtualViewHolder virtualViewHolder, View itemView) {

    }
}
