/*
 * Binds CarTypeBean rows into item_list_car_type, showing the category name, a formatted
 * remaining-count line and the type image. Views are found into shared fields and filled in the
 * same bind call, so findView must run before setViews.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.R;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.model.basicbean.CarTypeBean;

public class ChooseCarTypeAdapter extends BaseHeaderRecyclerAdapter<CarTypeBean> {

    ImageView ivIcon;
    TextView txtType;
    TextView txtNum;

    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected void onBindingViewHolder(View view, CarTypeBean mData, int position, int type) {
        findView(view);
        setViews(mData);
    }

    void findView(View view) {
        txtType = (TextView) view.findViewById(com.tellavel.bjxing.user.R.id.txt_type);
        txtNum = (TextView) view.findViewById(com.tellavel.bjxing.user.R.id.txt_num);
        ivIcon = (ImageView) view.findViewById(R.id.icon);
    }

    void setViews(CarTypeBean mData) {
        txtType.setText(mData.car_category_name);
        // count is passed to the car_remain format string; a specifier in that resource that does
        // not match count's type makes String.format throw IllegalFormatConversionException.
        txtNum.setText(String.format(fakerContext.getString(com.tellavel.bjxing.user.R.string.car_remain), mData.count));
        // Image loads go through the application context from APP.instance and fall back to
        // fake_small_car both while loading and on error.
        Glide.with(APP.instance.getBaseContext())
                .load(mData.fakeImg)
                .placeholder(com.tellavel.bjxing.user.R.mipmap.fake_small_car)
                .error(com.tellavel.bjxing.user.R.mipmap.fake_small_car).into(ivIcon);
    }

    @Override
    protected int getContentViewID() {
        return com.tellavel.bjxing.user.R.layout.item_list_car_type;
    }
}
