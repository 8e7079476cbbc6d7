/*
 * Keeps an item list and turns it into rows of one subclass layout, plus an optional no-data row.
 * getItemCount and getItemViewType both rest on isDataEmpty(), so an empty or null list yields
 * either nothing or one row of type TYPE_EMPTY_VIEW. Each VirtualViewHolder keeps the adapter that
 * built it and calls back into it to init, bind and report taps.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellavel.bjxing.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout list adapter: subclasses give the row layout and bind each item; a tap on a row goes
 * to onItemClicked and from there to the listener. With setEmptyEnable(true) an empty list shows
 * one "no data" row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.VirtualViewHolder> {

    /**
     * Two fixed, distinct view types: the no-data row and every content row.
     */
    final int TYPE_EMPTY_VIEW = 819;
    final int TYPE_DEFAULT_VIEW = 621;

    List<T> mDatas = new ArrayList<>();
    BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener mOnItemClickedListener;
    protected boolean enableEmptyView = false;

    /**
     * Holds the context of the parent that last created a row, replaced on each
     * onCreateViewHolder.
     */
    protected Context fakerContext;

    public void addDatas(List<T> list, boolean clear) {
        // setDatas may have stored null, so the list is rebuilt before adding.
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        if (clear) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, so later changes to it show in the rows at the next notify.
     */
    public void setDatas(List<T> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public void setEmptyEnable(boolean enable) {
        enableEmptyView = enable;
    }

    @Override
    public VirtualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        fakerContext = parent.getContext();
        // The no-data row always uses item_no_datas; every other type uses the subclass's layout.
        @LayoutRes int layout = viewType == TYPE_EMPTY_VIEW ? R.layout.item_no_datas : getContentViewID();
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new VirtualViewHolder(v, this, viewType);
    }

    @Override
    public void onBindViewHolder(VirtualViewHolder holder, int position) {
        // Skips positions beyond the list, which covers the no-data row: with an empty list and
        // empty view on, position 0 is created but never bound.
        if (mDatas != null && mDatas.size() > position) {
            holder.bind(mDatas.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, decided by the whole list: any items make all rows content
        // rows.
        return isDataEmpty() ? TYPE_EMPTY_VIEW : TYPE_DEFAULT_VIEW;
    }

    @Override
    public int getItemCount() {
        if (isDataEmpty()) {
            // E.g. an empty list gives 1 row with setEmptyEnable(true) and 0 rows without it.
            return enableEmptyView ? 1 : 0;
        }
        return mDatas.size();
    }

    public boolean isDataEmpty() {
        return mDatas == null || mDatas.size() == 0;
    }

    protected abstract int getContentViewID();

    public abstract void onInitViewHolder(VirtualViewHolder holder, View itemView);

    protected abstract void onBindingViewHolder(View itemView, T data, int position, int type);

    /**
     * Subclasses may override this to act on a tap before or instead of reaching the listener.
     */
    protected void onItemClicked(T data, int position, RecyclerView.Adapter adapter) {
        if (mOnItemClickedListener != null) {
            mOnItemClickedListener.onItemClicked(data, position, adapter);
        }
    }

    public void setOnItemClickListener(BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener listener) {
        this.mOnItemClickedListener = listener;
    }

    public static class VirtualViewHolder<T> extends RecyclerView.ViewHolder {
        private final BaseRecyclerAdapter mBindAdapter;
        private final View mItemView;
        private final int mType;

        public VirtualViewHolder(View itemView, BaseRecyclerAdapter bindAdapter, int type) {
            super(itemView);
            mBindAdapter = bindAdapter;
            mItemView = itemView;
            mType = type;
            // The no-data layout belongs to this base class, so the subclass's init runs only for
            // content rows.
            if (type != bindAdapter.TYPE_EMPTY_VIEW) {
                mBindAdapter.onInitViewHolder(this, mItemView);
            }
        }

        public void bind(final T data, final int position) {
            mBindAdapter.onBindingViewHolder(mItemView, data, position, mType);
            // Re-set on every bind so a recycled row reports the data and position of its current
            // bind.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBindAdapter.onItemClicked(data, position, mBindAdapter);
                }
            });
        }
    }
}
