/*
 * Shows each batch line as a checkbox. Its tick mirrors the model's select flag, and its label is
 * the start and end area names joined by an arrow. Each bind looks the checkbox up again in the
 * row, then fills it.
 */
package com.tellavel.bjxing.user.ui.activity.charter.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.CityCarBatchLineBean;
import com.tellavel.bjxing.user.ui.adapter.BaseRecyclerAdapter;

public class CityCarBatchAdapter extends BaseRecyclerAdapter<CityCarBatchLineBean> {
    /**
     * Holds only the checkbox of the row being bound right now; every bind overwrites it.
     */
    private CheckBox mCheckBox;

    protected void onBindingViewHolder(View parent, CityCarBatchLineBean carLineModel, int position, int viewType) {
        findView(parent);
        setViews(carLineModel);
    }

    void findView(View parent) {
        this.mCheckBox = (CheckBox) parent.findViewById(R.id.cb_city_item);
    }

    void setViews(CityCarBatchLineBean model) {
        this.mCheckBox.setChecked(model.isSelect());
        // For example, start A and end B give the label "A->B"; a null name appears as "null".
        String str = model.getStart_area_name() + "->" + model.getEnd_area_name();
        this.mCheckBox.setText(str);
    }

    public void onInitViewHolder(VirtualViewHolder holder, View view) {

    }

    protected int getContentViewID() {
        return R.layout.batch_line_item;
    }
}
