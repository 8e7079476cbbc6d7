/*
 * Binds StationBean stops into a pick-up and drop-off list. Seq "1" and "99" get the up and down
 * icons, and other stops get a location icon. Each row shows the place, an arrival time built from
 * the start time plus the stop's offset, and a checkbox that reflects isSelected.
 */
package com.tellavel.bjxing.user.ui.adapter.takecaradapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.StationBean;
import com.tellavel.bjxing.user.ui.adapter.BaseRecyclerAdapter;
import com.tellavel.bjxing.user.utils.TimeUtils;

public class UpDownPosAdapter extends BaseRecyclerAdapter {

    private TextView tvPos;

    private TextView tvIcon;
    private CheckBox cbSelect;
    private TextView tvTime;
    private int StartTimeMinutes;

    /**
     * Unlike the special-line adapter, no empty check is made; the start time is always converted
     * here.
     */
    public UpDownPosAdapter(String startTime) {
        StartTimeMinutes  = TimeUtils.INSTANCE.translateTime2Minute(startTime);
    }

    @Override
    protected void onBindingViewHolder(View convertView, Object data, int position, int type) {
        findViews(convertView);
        setViews(data);
    }

    /**
     * Looked up again on every bind, so the fields always refer to the row currently being bound.
     */
    private void findViews(View convertView) {
        tvIcon = (TextView) convertView.findViewById(R.id.tv_icon);
        tvPos = (TextView) convertView.findViewById(R.id.tv_pos);
        tvTime = (TextView) convertView.findViewById(R.id.tv_site_time);
        cbSelect = (CheckBox) convertView.findViewById(R.id.cb_selsect);
    }

    private void setViews(Object data) {
        StationBean bean = (StationBean) data;
        if (bean.seq.equals("1")) {
            tvIcon.setBackgroundResource(R.mipmap.bg_icon_up);
        }
        else if (bean.seq.equals("99")){
            tvIcon.setBackgroundResource(R.mipmap.bg_icon_down);
        }
        else{
            tvIcon.setBackgroundResource(R.mipmap.img_location_icon_green);
        }
        tvPos.setText(bean.place);
        // Every station needs a numeric time offset. For example, a start of 600 minutes plus "30"
        // gives 630 before formatting, and an empty or non-numeric time throws
        // NumberFormatException.
        int minutes = StartTimeMinutes + Integer.parseInt(bean.time);
        String time = TimeUtils.INSTANCE.translateMinute2Hour(minutes);
        tvTime.setText("(" + time + ")");
        // The checkbox is set from the bean on each bind, so a recycled row shows this station's
        // selection.
        cbSelect.setChecked(bean.isSelected);

    }


    @Override
    protected int getContentViewID() {
        return R.layout.item_up_dowm_pos;
    }

    @Override
    public void onInitViewHolder(VirtualViewHolder virtualViewHolder, View itemView) {

    }

}
