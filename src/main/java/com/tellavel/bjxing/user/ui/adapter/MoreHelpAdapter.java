/*
 * Inflates item_more_help for each item but binds no data, since findViews and setViews are empty,
 * so every row shows the layout as defined.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;

import com.tellavel.bjxing.user.R;

public class MoreHelpAdapter extends BaseHeaderRecyclerAdapter {
    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected void onBindingViewHolder(View view, Object mData, int position, int type) {
        findViews(view);
        setViews(mData);
    }

    private void findViews(View view) {

    }
    private void setViews(Object data) {


    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_more_help;
    }

}
