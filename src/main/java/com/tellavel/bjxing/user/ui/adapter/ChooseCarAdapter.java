/*
 * Binds CarBean rows for the item_list_car layout, showing model, intro text, a price and an
 * image, with the mode string given to the constructor picking which price is shown. Each bind
 * looks up views into instance fields and fills them straight away, so the fields describe only
 * the latest bound row.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.CarBean;

public class ChooseCarAdapter extends BaseRecyclerAdapter<CarBean> {

    ImageView ivIcon;
    TextView txtType;
    TextView txtNum;
    TextView txtPerValue;
    TextView txtPriceUnit;
    /**
     * Fixed at construction; only the exact value "CharterOrder" selects the per-day price branch,
     * and any other value, including null, takes the rent-fee branch.
     */
    private String mType;

    public ChooseCarAdapter(String type) {
        mType = type;
    }

    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected void onBindingViewHolder(View view, CarBean mData, int position, int type) {
        findView(view);
        setViews(mData);
    }

    void findView(View view) {
        txtType = (TextView) view.findViewById(R.id.txt_type);
        txtNum = (TextView) view.findViewById(R.id.txt_num);
        txtPerValue = (TextView) view.findViewById(R.id.car_value);
        ivIcon = (ImageView) view.findViewById(com.cjj.R.id.icon);
        txtPriceUnit = (TextView) view.findViewById(R.id.price_unit);
    }

    void setViews(CarBean mData) {
        // Putting the constant first keeps a null mType from throwing here.
        if ("CharterOrder".equals(mType)) {
            txtPerValue.setText(mData.day_price);
            // Only the charter branch sets the unit text, to the per-day string resource.
            txtPriceUnit.setText(R.string.unit_per_day);
            txtType.setText(mData.model);
            txtNum.setText(mData.getCarIntro());
            Glide.with(fakerContext).load(mData.avatar).placeholder
                    (R.mipmap.fake_small_car).error(R.mipmap.fake_small_car).into(ivIcon);
        } else {
            // Any non-charter mode shows rent_fee as the price; unlike the charter branch, the
            // unit label is not touched.
            txtPerValue.setText(mData.rent_fee);
            txtType.setText(mData.model);
            txtNum.setText(mData.getCarIntro());
            Glide.with(fakerContext).load(mData.avatar).placeholder
                    (R.mipmap.fake_small_car).error(R.mipmap.fake_small_car).into(ivIcon);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_list_car;
    }

}
