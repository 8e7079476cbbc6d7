/*
 * Lists Baidu map PoiInfo results with name and address lines, marking the row at selectedPos with
 * a selected indicator. Adding data resets the selection to the first row.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.tellavel.bjxing.user.R;

import java.util.List;

public class LocationAdapter extends BaseRecyclerAdapter<PoiInfo> {

    /**
     * Compared with each bound position to decide which row shows the indicator; starts at the
     * first row.
     */
    protected int selectedPos = 0;

    private TextView mHolderName;
    private TextView mHolderAddress;

    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected void onBindingViewHolder(View view, PoiInfo data, int position, int type) {
        findViews(view);
        setViews(data);
        // Both branches set visibility because a recycled row may still carry the indicator from
        // another position.
        if (position == selectedPos) {
            view.findViewById(R.id.selected).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.selected).setVisibility(View.GONE);
        }
        // For the first row, when address equals name only one line is shown: the address goes
        // into the name view and the address view is hidden. A null address throws here.
        if (position == 0 && data.address.equals(data.name)) {
            mHolderAddress.setVisibility(View.GONE);
            mHolderName.setText(data.address);
        } else
            mHolderAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void addDatas(List<PoiInfo> addData, boolean createData) {
        super.addDatas(addData, createData);
        // Reset after super has added the data, so the first row is marked after every add,
        // whatever createData is.
        selectedPos = 0;
    }

    void findViews(View view) {
        mHolderName = (TextView) view.findViewById(R.id.location_title);
        mHolderAddress = (TextView) view.findViewById(R.id.location_des);
    }

    void setViews(PoiInfo data) {

        mHolderName.setText(data.name);
        mHolderAddress.setText(data.address);

    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_list_location;
    }

}
