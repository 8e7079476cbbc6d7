/*
 * Lets one RecyclerView show rows of several layouts without its subclasses touching holders
 * directly. RecyclerView asks getItemViewType, then onCreateViewHolder inflates that type's layout
 * and runs onInitViewHolder once per new holder. On each bind, onBindViewHolder looks up the
 * position's data, hands it to onBindingViewHolder with the holder's stored type, and wires the
 * row's tap to the listener.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter with several row layouts: subclasses say how many rows there are, the type and the data
 * of each position, and the layout of each type. A tap on a row reports its data to the listener.
 */
public abstract class BaseDuoItemRecyclerAdapter extends RecyclerView.Adapter<BaseDuoItemRecyclerAdapter.VirtualViewHolder> {

    public interface OnRecyclerViewItemClickedListener {
        void onItemClicked(Object data, int position, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);
    }

    /**
     * Read at tap time, so a listener set or replaced after rows are bound still gets the taps.
     */
    protected OnRecyclerViewItemClickedListener mOnRecyclerViewItemClickedListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickedListener listener) {
        mOnRecyclerViewItemClickedListener = listener;
    }

    protected abstract int getTotalItemCount();

    protected abstract int getViewTypeByPosition(int position);

    protected abstract int getLayoutByType(int viewType);

    protected abstract Object getDataByPosition(int position);

    protected abstract void onBindingViewHolder(View itemView, Object data, int position, int viewType);

    protected abstract void onInitViewHolder(VirtualViewHolder holder, View itemView);

    @Override
    public VirtualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params without adding the
        // row to the parent, which RecyclerView does itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutByType(viewType), parent, false);
        // The type is kept on the holder so that each later bind gets the type the holder was
        // built for.
        VirtualViewHolder holder = new VirtualViewHolder(v, viewType);
        onInitViewHolder(holder, v);
        return holder;
    }

    @Override
    public void onBindViewHolder(VirtualViewHolder holder, final int position) {
        final Object data = getDataByPosition(position);
        // The subclass binds on the bare item view; holders carry no subclass fields, so any views
        // it needs are found again here or kept by onInitViewHolder.
        onBindingViewHolder(holder.itemView, data, position, holder.mType);
        // A fresh listener on every bind replaces the one a recycled holder had, so a tap reports
        // this bind's data and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewItemClickedListener != null) {
                    // The raw cast lets this adapter pass where the listener's parameter asks for
                    // an adapter of plain ViewHolders.
                    mOnRecyclerViewItemClickedListener.onItemClicked(data, position, (RecyclerView.Adapter) BaseDuoItemRecyclerAdapter.this);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeByPosition(position);
    }

    @Override
    public int getItemCount() {
        return getTotalItemCount();
    }

    public static class VirtualViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once at creation from the viewType RecyclerView passed in.
         */
        final int mType;

        public VirtualViewHolder(View itemView, int type) {
            super(itemView);
            mType = type;
        }
    }
}
