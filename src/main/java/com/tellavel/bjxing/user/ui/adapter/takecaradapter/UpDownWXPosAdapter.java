/*
 * Binds StationBean stops as selectable text items that show the place name. A selected stop gets
 * a dark teal background with white text, and others get a white background with gray text.
 */
package com.tellavel.bjxing.user.ui.adapter.takecaradapter;

import android.view.View;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.StationBean;
import com.tellavel.bjxing.user.ui.adapter.BaseRecyclerAdapter;
import com.tellavel.bjxing.user.utils.TimeUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

public class UpDownWXPosAdapter extends BaseRecyclerAdapter {

    private TextView tvContent;
    private int StartTimeMinutes;

    public UpDownWXPosAdapter(String startTime) {
        StartTimeMinutes  = TimeUtils.INSTANCE.translateTime2Minute(startTime);
    }

    @Override
    protected void onBindingViewHolder(View convertView, Object data, int position, int type) {
        findViews(convertView);
        setViews(data);
    }

    private void findViews(View convertView) {
        tvContent = (TextView) convertView.findViewById(R.id.tv_content);
    }

    private void setViews(Object data) {
        // Items must be StationBean instances, or the cast throws ClassCastException.
        StationBean bean = (StationBean) data;
        tvContent.setText(bean.place);
        // Both branches set the background and the text color, so a reused row never keeps a
        // previous selection's colors.
        if (bean.isSelected) {
            tvContent.setBackgroundResource(R.drawable.rectangle_dark_teal_bacground);
            tvContent.setTextColor(UtilTool.getColorValue(R.color.white));
        } else {
            // The background takes a color resource id directly, while the text color goes through
            // UtilTool.getColorValue.
            tvContent.setBackgroundResource(R.color.white);
            tvContent.setTextColor(UtilTool.getColorValue(R.color.gray_2));
        }
    }


    @Override
    protected int getContentViewID() {
        return R.layout.item_city_list_wx;
    }

    @Override
    public void onInitViewHolder(VirtualViewHolder virtualViewHolder, View itemView) {

    }
}
