/*
 * Works like FilterPopupWindow, as a list-and-pick popup, but has its own list and row layouts and
 * is shown as a drop-down under the anchor view. A tapped row goes to OnItemSelected if one is
 * set, and the window closes after every tap.
 */
package com.tellavel.bjxing.user.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.ui.adapter.BaseRecyclerAdapter;
import com.tellavel.bjxing.user.utils.CommonUtils;

import java.util.List;

public class LearnSchoolFilterPopupWindow extends BasePopupWindow {

    private RecyclerView mRcc;

    private FilterAdapter mAdapter;

    public interface OnItemSelected {
        void itemSelected(Object entity, int position);
    }

    public OnItemSelected mOnItemSelected = null;

    public LearnSchoolFilterPopupWindow(View view, Context context, Object... objects) {
        super(view, context, objects);
    }


    public void setOnItemSelected(OnItemSelected onItemSelected) {
        mOnItemSelected = onItemSelected;
    }

    @Override
    void initViews(View layout, Object... objects) {
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(CommonUtils.getColor(R.color.transparent_nocolor)));

        mRcc = (RecyclerView) layout.findViewById(R.id.recycleView);
        mRcc.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter=new FilterAdapter();

        // Reports the tapped entity and its adapter position unchanged, then closes the popup.
        mAdapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object entity, int position, RecyclerView.Adapter adapter) {
                if (mOnItemSelected != null) {
                    mOnItemSelected.itemSelected(entity, position);
                }
                mPopupWindow.dismiss();
            }
        });

        mRcc.setAdapter(mAdapter);
    }

    @Override
    int getLayoutID() {
        return R.layout.item_recycler_learnschool_view;
    }

    @Override
    int getWitdh() {
        // Fixed at 120 dp wide and, in getHeight, two sevenths of the screen high, whatever the
        // item count.
        return (int) CommonUtils.dipToPixels(120);
    }

    @Override
    int getHeight() {
        return CommonUtils.getScreenHeight() * 2 / 7 ;
    }

    /**
     * The raw List goes to a String adapter unchecked, so its elements must be Strings when rows
     * are bound.
     */
    public void show(List data, View view) {
        mAdapter.addDatas(data,true);
        // showAsDropDown puts the window's top-left corner at the anchor's bottom-left corner.
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Binds each string into tv_filter_name of the learn-category row layout.
     */
    private static class FilterAdapter extends BaseRecyclerAdapter<String> {

        @Override
        protected void onBindingViewHolder(View layout, String entity, int position, int visiablePosition) {
            TextView tvFilter = (TextView) layout.findViewById(R.id.tv_filter_name);
            tvFilter.setText(entity);
        }

        @Override
        protected int getContentViewID() {
            return R.layout.item_rcc_filter_learn_category;
        }

        @Override
        public void onInitViewHolder(VirtualViewHolder holder, View layout) {

        }
    }
}
