/*
 * Abstract RecyclerView adapter for a list of items with an optional header row at position 0 and
 * a placeholder row when the list is empty. getItemCount and getItemViewType define what each
 * position holds. onCreateViewHolder reuses the header view or inflates the layout picked by
 * getLayoutByType, and onBindViewHolder turns the adapter position into a data index before
 * VirtualViewHolder.bind calls the subclass. Clicks go from a per-bind listener to onItemClicked,
 * which strips the header offset before notifying the registered listener. The isShowEmpty flag
 * picks which placeholder layout the empty row inflates.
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
import java.util.List;

/**
 * load data  include no data
 */
public abstract class BaseHeaderRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHeaderRecyclerAdapter.VirtualViewHolder>  {

    //构造空的数据支持,同时不再判定空数据以及Head和null
    final int TYPE_EMPTY_VIEW = 819;

    //构造默认的Head数据支持
    final int TYPE_HEAD_VIEW = 820;
    /**
     * Setting this view shifts every data row down by one position; with null there is no header
     * row.
     */
    private View head;
    private final int HEAD_RES_ID = -9527;

    final int TYPE_DEFAULT_VIEW = 621;

    /**
     * setDatas can make this null, so size checks throughout guard against null.
     */
    List<T> mDatas = new ArrayList<>();
    BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener mOnItemClickedListener;

    Context fakerContext;

    public void addHeadView(View head){
        this.head = head;
        notifyDataSetChanged();
    }

    /**
     * Recreates a null list before appending; with clear set, existing items are dropped first.
     */
    public void addDatas(List<T> list,boolean clear){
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
     * Keeps the caller's list object, and null is accepted and treated as empty.
     */
    public void setDatas(List<T> list){
        mDatas = list;
        notifyDataSetChanged();
    }

    public List<T> getDatas(){
        return mDatas;
    }

    @Override
    public VirtualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        fakerContext = parent.getContext();

        View v  ;

        if(viewType == TYPE_HEAD_VIEW){
            // The single stored header view is returned as is rather than inflated, with full
            // width and wrap-content height.
            v = head;
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
            v = LayoutInflater.from(parent.getContext())
                    .inflate(getLayoutByType(viewType),parent,false);
        }
        // The holder's constructor calls onInitViewHolder, but only while the data list has items.
        VirtualViewHolder holder = new VirtualViewHolder(v,BaseHeaderRecyclerAdapter.this,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(VirtualViewHolder holder, int position) {
        // Guards against binding past the data; the empty placeholder row is never bound. Example:
        // header plus 2 items, position 2 maps to index 1, position 1 to index 0.
        if(mDatas != null && mDatas.size() > (this.head == null ? position : Math.max(position - 1, 0))){
            // With a header, position 0 binds the first item to the header holder, passing
            // TYPE_HEAD_VIEW as bindType.
            if(this.head == null){
                holder.bind(mDatas.get(position),position);
            }else{
                //处理特殊情况下的问题
                holder.bind(position > 0 ? mDatas.get(position - 1) : mDatas.get(0),position);
            }
        }
    }

    protected abstract int getContentViewID();

    /**
     * Read only when a placeholder view is inflated, so changing isShowEmpty affects placeholder
     * rows created afterwards.
     */
    protected @LayoutRes int getEmptyViewResID(){
        if(isShowEmpty){
            return  R.layout.item_no_datas;
        }else{
            return R.layout.item_no_datas_empty;
        }
    };

    protected @LayoutRes int getHeadViewResID(){
      return HEAD_RES_ID;
    };
    /**
     * Skipped for holders created while the list is empty, including the placeholder holder.
     */
    public abstract void onInitViewHolder(VirtualViewHolder holder, View itemView);
    protected abstract void onBindingViewHolder(View itemView, T data, int position, int bindType);

    /**
     * With a header, the listener receives the data index (position - 1), and a click on the
     * header at position 0 is not reported.
     */
    protected void onItemClicked(T data,int position,RecyclerView.Adapter adapter){
        if(mOnItemClickedListener != null) {
            if (this.head == null) {
                mOnItemClickedListener.onItemClicked(data,position,adapter);
            }else{
                if(position > 0){
                    mOnItemClickedListener.onItemClicked(data,position - 1,adapter);
                }
            }
        }
    }

    protected @LayoutRes int getLayoutByType(int viewType) {
        //处理空view的问题
        if(viewType == TYPE_EMPTY_VIEW){
            return  getEmptyViewResID();
        }else if(viewType == TYPE_HEAD_VIEW){
            return getHeadViewResID();
        }
        return getContentViewID();
    }

    protected int getViewTypeByPosition(){
        return TYPE_DEFAULT_VIEW;
    }

    @Override
    public int getItemViewType(int position) {

        // Checked before the empty case so the header keeps position 0 with no data.
        if(this.head != null && position == 0){
            return TYPE_HEAD_VIEW;
        }else{
            if(mDatas == null || mDatas.size() == 0){
                return  TYPE_EMPTY_VIEW;
            }else{
                return getViewTypeByPosition();
            }
        }
    }

    public int getRealCount(){
        if(null == mDatas){
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public int getItemCount() {

        // Returns one placeholder row for empty data, plus one for the header if set.
        if(mDatas == null || mDatas.size() == 0){
            return this.head == null ? 1 : 2;
        }else{
            if(this.head != null){
                return mDatas.size() + 1;
            }else{
                return mDatas.size();
            }
        }
    }

    public boolean isDataEmpty(){
        return mDatas == null || mDatas.size() == 0;
    }


    public static class VirtualViewHolder<T> extends RecyclerView.ViewHolder{
        private BaseHeaderRecyclerAdapter mBindAdapter;
        private View mItemView;
        private T mData;
        private int mPosition;
        private int mType ;
        public VirtualViewHolder(View itemView,BaseHeaderRecyclerAdapter bindAdapter,int type) {
            super(itemView);
            mBindAdapter = bindAdapter;
            mItemView = itemView;
            mType = type;
            init();
        }

        public void init(){
            if(mBindAdapter.getDatas() != null && mBindAdapter.getDatas().size() > 0) {
                mBindAdapter.onInitViewHolder(this, mItemView);
            }
        }

        /**
         * The new click listener captures this bind's item and position, replacing the one from
         * any earlier bind.
         */
        public void bind(T data,int position){
            mData = data;
            mBindAdapter.onBindingViewHolder(mItemView,data,position,mType);
            mPosition = position;
            mItemView.setOnClickListener(new OnItemClickListener<T>(mData,position,mBindAdapter));
        }

        public T getData() {
            return mData;
        }

        public View getItemView() {
            return mItemView;
        }

        public int getItemPosition(){
            return mPosition;
        }

        public int getItemType(){return mType;}
    }

    public void setOnItemClickListener(BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener listener){
        this.mOnItemClickedListener = listener;
    }

    /**
     * Forwards clicks to onItemClicked with the item and adapter position captured at bind time.
     */
    private static class OnItemClickListener<T> implements View.OnClickListener{

        T mData;

        int mPosition;

        BaseHeaderRecyclerAdapter mAdapter;

        public OnItemClickListener(T data, int position, BaseHeaderRecyclerAdapter adapter){
            this.mData = data;
            this.mPosition = position;
            this.mAdapter = adapter;
        }

        @Override
        public void onClick(View v) {
            mAdapter.onItemClicked(mData,mPosition,mAdapter);
        }
    }

    /**
     * Takes a data index; indices at or beyond the list size do nothing.
     */
    protected void deleteItem(int position){
        if(mDatas.size() <= position){
            return;
        }

        mDatas.remove(position);
        notifyDataSetChanged();
    }

    private boolean isShowEmpty = true;

    public boolean isShowEmpty() {
        return isShowEmpty;
    }

    /**
     * Does not refresh the adapter on its own.
     */
    public void setShowEmpty(boolean showEmpty) {
        isShowEmpty = showEmpty;
    }
}
