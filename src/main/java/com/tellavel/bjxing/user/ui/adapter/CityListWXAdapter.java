/*
 * Binds each item, which must be a City, into item_city_list_wx by setting its name on a single
 * text view that is looked up again on every bind.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import cn.tellavel.lib_core.models.City;

import com.tellavel.bjxing.user.R;

public class CityListWXAdapter extends BaseHeaderRecyclerAdapter<Object> {

    private TextView mContent;//城市名称

    @Override
    protected void onBindingViewHolder(View view, Object mData, int position, int type) {
        findViews(view);
        setViews(mData);
    }

    private void findViews(View view) {
        mContent = (TextView) view.findViewById(R.id.tv_content);
    }

    /**
     * Although public, this depends on mContent from the preceding findViews call, and the cast
     * throws ClassCastException for non-City data.
     */
    public void setViews(Object data) {
        City city = (City) data;
        this.mContent.setText(city.name);
    }

    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_city_list_wx;
    }

}
