/*
 * Popup that shows a vertical list of strings, forwards a tapped row to an OnItemSelected callback
 * and then closes. initViews sets a transparent background, gives the RecyclerView a linear layout
 * and attaches a FilterAdapter whose click listener does the forwarding. show loads the data and
 * places the window. FilterAdapter binds each string into a single TextView per row.
 */
package com.tellavel.bjxing.user.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.ui.adapter.BaseRecyclerAdapter;
import com.tellavel.bjxing.user.utils.CommonUtils;

import java.util.List;

/**
 * 功能：当列表视图，并且能够根据点击来做出反应时使用 的 popupwindow
 */
public class FilterPopupWindow extends BasePopupWindow {

    private RecyclerView mRcc;

    private FilterAdapter mAdapter;

    public interface OnItemSelected {
        void itemSelected(Object entity, int position);
    }

    /**
     * Optional; when it is null, a tap still dismisses the window.
     */
    public OnItemSelected mOnItemSelected = null;

    public FilterPopupWindow(View view, Context context, Object... objects) {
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
        return R.layout.item_recycler_view;
    }

    @Override
    int getWitdh() {
        // 120 dp converted to pixels and truncated to an int.
        return (int) CommonUtils.dipToPixels(120);
    }

    @Override
    int getHeight() {
        // Two sevenths of the screen height, so a 1920 px screen gives 548 px.
        return CommonUtils.getScreenHeight() * 2 / 7 ;
    }

    /**
     * showAtLocation uses view only for its window token. The offsets count from the screen's
     * Gravity.BOTTOM point, not from view's position: x is the anchor width times mWindowCol, so a
     * 200 px anchor with mWindowCol 2 moves the window 400 px, and y is the anchor height.
     */
    public void show(List<String> data, View view, int mWindowCol) {
        mAdapter.addDatas(data,true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, view.getWidth() * mWindowCol, view.getHeight());
    }

    /**
     * Static, so it holds no reference to the popup; onInitViewHolder has nothing to prepare.
     */
    private static class FilterAdapter extends BaseRecyclerAdapter<String> {

        @Override
        protected void onBindingViewHolder(View layout, String entity, int position, int visiablePosition) {
            TextView tvFilter = (TextView) layout.findViewById(R.id.tv_filter_name);
            tvFilter.setText(entity);
        }

        @Override
        protected int getContentViewID() {
            return R.layout.item_rcc_filter_name;
        }

        @Override
        public void onInitViewHolder(VirtualViewHolder holder, View layout) {

        }
    }
}
