/*
 * Binds each CharterCarBean to one item_list_car_type row: on every bind the row's views are
 * looked up into shared fields, then filled with the bean's name and image while the count label
 * is hidden. The fields hold only the row currently being bound, so findView must run before
 * setViews each time.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.R;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.model.CharterCarBean;

public class CharterCarTypeChooseAdapter extends BaseHeaderRecyclerAdapter<CharterCarBean> {

    ImageView ivIcon;
    TextView txtType;
    TextView txtNum;

    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected void onBindingViewHolder(View view, CharterCarBean mData, int position, int type) {
        // Views are looked up again on every bind rather than kept in the holder, since
        // onInitViewHolder does nothing.
        findView(view);
        setViews(mData);
    }

    void findView(View view) {
        txtType = (TextView) view.findViewById(com.tellavel.bjxing.user.R.id.txt_type);
        txtNum = (TextView) view.findViewById(com.tellavel.bjxing.user.R.id.txt_num);
        ivIcon = (ImageView) view.findViewById(R.id.icon);
    }

    void setViews(CharterCarBean mData) {
        txtType.setText(mData.getName());
        txtNum.setVisibility(View.GONE);
        // The image load uses the application's base context, and fake_small_car is shown both
        // while loading and on error.
        Glide.with(APP.instance.getBaseContext()).load(mData
                .getImg()).placeholder
                (com.tellavel.bjxing.user.R.mipmap.fake_small_car).error(com.tellavel.bjxing.user.R.mipmap.fake_small_car).into(ivIcon);
    }

    @Override
    protected int getContentViewID() {
        return com.tellavel.bjxing.user.R.layout.item_list_car_type;
    }
}
