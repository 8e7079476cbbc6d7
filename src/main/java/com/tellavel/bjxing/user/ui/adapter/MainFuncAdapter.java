/*
 * Binds KeyValueModel items into item_main_function rows, using value as the label and data as an
 * integer drawable resource id for the icon.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.R;
import com.tellavel.bjxing.user.model.basicbean.KeyValueModel;

public class MainFuncAdapter extends BaseRecyclerAdapter<KeyValueModel> {

    TextView mHolderName;
    ImageView mHolderIcon;

    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected void onBindingViewHolder(View view, KeyValueModel data, int position, int type) {
        findViews(view);
        setViews(data);
    }

    void findViews(View view) {
        mHolderName = (TextView) view.findViewById(com.tellavel.bjxing.user.R.id.tv_main_func_name);
        mHolderIcon = (ImageView) view.findViewById(R.id.icon);

    }

    void setViews(KeyValueModel data) {

        mHolderName.setText(data.value);
        // data must be an Integer: a positive value is loaded into the icon through Glide, while
        // zero or a negative value hides the icon. A non-Integer throws ClassCastException and
        // null throws NullPointerException on unboxing.
        if ((Integer) data.data > 0) {
            mHolderIcon.setVisibility(View.VISIBLE);
            Glide.with(fakerContext).load((int) data.data).into(mHolderIcon);
        } else
            mHolderIcon.setVisibility(View.GONE);
    }

    @Override
    protected int getContentViewID() {
        return com.tellavel.bjxing.user.R.layout.item_main_function;
    }

}
