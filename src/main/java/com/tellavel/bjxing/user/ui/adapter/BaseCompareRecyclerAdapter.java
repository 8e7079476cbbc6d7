/*
 * Abstract RecyclerView adapter that shows a list of comparable items, with an optional single
 * header row in front and one placeholder row when the list is empty. getItemCount and
 * getItemViewType lay out the adapter positions: the header sits at 0 when set, and data rows
 * follow shifted by one. onCreateViewHolder reuses the header view or inflates a layout chosen by
 * view type, and onBindViewHolder maps the position back to a data index before
 * VirtualViewHolder.bind calls the subclass. Each bound row's click goes through onItemClicked,
 * which removes the header offset, and addDatasForUpdate overwrites larger stored items in place.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tellavel.bjxing.user.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseCompareRecyclerAdapter<T extends Comparable> extends RecyclerView.Adapter<BaseCompareRecyclerAdapter.VirtualViewHolder> {

    //构造空的数据支持,同时不再判定空数据以及Head和null
    final int TYPE_EMPTY_VIEW = 819;

    //构造默认的Head数据支持
    final int TYPE_HEAD_VIEW = 820;
    /**
     * When non-null, this view occupies adapter position 0 and every data row moves down by one;
     * passing null to addHeadView removes it.
     */
    private View head;
    private final int HEAD_RES_ID = -9527;

    final int TYPE_DEFAULT_VIEW = 621;

    /**
     * Can become null through setDatas, which is why the counting and binding methods each check
     * for null.
     */
    List<T> mDatas = new ArrayList<>();
    BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener mOnItemClickedListener;

    /**
     * Overwritten by every onCreateViewHolder call, so it holds the context of the latest parent
     * and is null before the first holder exists.
     */
    Context fakerContext;

    public void addHeadView(View head) {
        this.head = head;
        notifyDataSetChanged();
    }

    /**
     * A null list is recreated first, so appending still works after setDatas(null); clear empties
     * the old items before the new ones are added.
     */
    public void addDatas(List<T> list, boolean clear) {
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
     * The caller's list is stored by reference, so the caller's later changes show up after the
     * next refresh.
     */
    public void setDatas(List<T> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public VirtualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        fakerContext = parent.getContext();

        View v;

        if (viewType == TYPE_HEAD_VIEW) {
            // The header is not inflated: the stored View instance itself is used, with
            // match-parent width and wrap-content height.
            v = head;
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(getLayoutByType(viewType), parent, false);
        }
        VirtualViewHolder holder = new VirtualViewHolder<>(v, BaseCompareRecyclerAdapter.this, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(VirtualViewHolder holder, int position) {
        // Binding happens only when the mapped data index exists, so the empty placeholder row is
        // never bound. Example with a header and 3 items: position 2 maps to index 1 and passes,
        // and position 0 maps to index 0 through max.
        if (mDatas != null && mDatas.size() > (this.head == null ? position : Math.max(position - 1, 0))) {
            // With a header, position 0 is the header holder yet still receives mDatas.get(0), so
            // onBindingViewHolder runs for it with bindType TYPE_HEAD_VIEW.
            if (this.head == null) {
                holder.bind(mDatas.get(position), position);
            } else {
                //处理特殊情况下的问题
                holder.bind(position > 0 ? mDatas.get(position - 1) : mDatas.get(0), position);
            }
        }
    }

    protected abstract
    @LayoutRes
    int getContentViewID();

    protected
    @LayoutRes
    int getEmptyViewResID() {
        return R.layout.item_no_datas;
    }

    protected
    @LayoutRes
    int getHeadViewResID() {
        return HEAD_RES_ID;
    }

    /**
     * Runs once per holder at creation, and only if the data list is non-empty at that moment.
     */
    public abstract void onInitViewHolder(VirtualViewHolder holder, View itemView);

    protected abstract void onBindingViewHolder(View itemView, T data, int position, int bindType);

    /**
     * position is an adapter position; with a header the listener gets position - 1, the data
     * index, and clicks at position 0 are dropped.
     */
    protected void onItemClicked(T data, int position, RecyclerView.Adapter adapter) {
        if (mOnItemClickedListener != null) {
            if (this.head == null) {
                mOnItemClickedListener.onItemClicked(data, position, adapter);
            } else {
                if (position > 0) {
                    mOnItemClickedListener.onItemClicked(data, position - 1, adapter);
                }
            }
        }
    }

    protected
    @LayoutRes
    int getLayoutByType(int viewType) {
        //处理空view的问题
        if (viewType == TYPE_EMPTY_VIEW) {
            return getEmptyViewResID();
        } else if (viewType == TYPE_HEAD_VIEW) {
            return getHeadViewResID();
        }
        return getContentViewID();
    }

    protected int getViewTypeByPosition() {
        return TYPE_DEFAULT_VIEW;
    }

    @Override
    public int getItemViewType(int position) {

        // The header check comes first, so position 0 stays the header even when the list is
        // empty.
        if (this.head != null && position == 0) {
            return TYPE_HEAD_VIEW;
        } else {
            if (mDatas == null || mDatas.size() == 0) {
                return TYPE_EMPTY_VIEW;
            } else {
                return getViewTypeByPosition();
            }
        }
    }

    public int getRealCount() {
        if (null == mDatas) {
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public int getItemCount() {

        // A null or empty list still yields the placeholder row: 1 row without a header, 2 with
        // one.
        if (mDatas == null || mDatas.size() == 0) {
            return this.head == null ? 1 : 2;
        } else {
            if (this.head != null) {
                return mDatas.size() + 1;
            } else {
                return mDatas.size();
            }
        }
    }

    public boolean isDataEmpty() {
        return mDatas == null || mDatas.size() == 0;
    }

    public static class VirtualViewHolder<T extends Comparable> extends RecyclerView.ViewHolder {
        private BaseCompareRecyclerAdapter mBindAdapter;
        private View mItemView;
        private T mData;
        private int mPosition;
        private int mType;

        public VirtualViewHolder(View itemView, BaseCompareRecyclerAdapter bindAdapter, int type) {
            super(itemView);
            mBindAdapter = bindAdapter;
            mItemView = itemView;
            mType = type;
            init();
        }

        public void init() {
            if (mBindAdapter.getDatas() != null && mBindAdapter.getDatas().size() > 0) {
                mBindAdapter.onInitViewHolder(this, mItemView);
            }
        }

        /**
         * The listener is rebuilt on every bind so it captures this item and position rather than
         * those of an earlier bind.
         */
        public void bind(T data, int position) {
            mData = data;
            mBindAdapter.onBindingViewHolder(mItemView, data, position, mType);
            mPosition = position;
            mItemView.setOnClickListener(new OnItemClickListener<T>(mData, position, mBindAdapter));
        }

        public T getData() {
            return mData;
        }

        public View getItemView() {
            return mItemView;
        }

        public int getItemPosition() {
            return mPosition;
        }

        public int getItemType() {
            return mType;
        }
    }

    public void setOnItemClickListener(BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener listener) {
        this.mOnItemClickedListener = listener;
    }

    private static class OnItemClickListener<T extends Comparable> implements View.OnClickListener {

        T mData;

        int mPosition;

        BaseCompareRecyclerAdapter mAdapter;

        public OnItemClickListener(T data, int position, BaseCompareRecyclerAdapter adapter) {
            this.mData = data;
            this.mPosition = position;
            this.mAdapter = adapter;
        }

        @Override
        public void onClick(View v) {
            mAdapter.onItemClicked(mData, mPosition, mAdapter);
        }
    }

    /**
     * position is a data index, not an adapter position, so callers subtract the header offset;
     * indices at or past the size are ignored.
     */
    protected void deleteItem(int position) {
        if (mDatas.size() <= position) {
            return;
        }

        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void addDatasForUpdate(T... ts) {
        //用新数据替换比它大的已有项，并刷新对应位置

        List<T> ts1 = Arrays.asList(ts);
        // Each new item is checked against every stored item, and every stored item greater than
        // it is overwritten, not only the first. Example: stored [5, 3, 8] updated with 4 becomes
        // [4, 3, 4], refreshing rows 0 and 2, or 1 and 3 with a header.
        for (T t1 : ts1) {
            int position = 0;
            for (T t : mDatas) {
                if (t1.compareTo(t) < 0) {
                    mDatas.set(position, t1);
                    notifyItemChanged(this.head == null ? position : position + 1);
                }
                position++;
            }
        }
    }
}
