/*
 * Shows one text row per integer in its list, read straight from the list it was given.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's common addresses, one row each. Call notifyDataSetChanged() after setDatas.
 */
public class SettinggAddressAdapter extends RecyclerView.Adapter<SettinggAddressAdapter.Holder> {
    private List<Integer> datas = new ArrayList<>();

    public void setDatas(List<Integer> datas) {
        // Keeps the caller's list itself; null is accepted, and getItemCount then reports no rows.
        this.datas = datas;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_address, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each value is shown in decimal form, e.g. 12 shows as "12".
        holder.address.setText(String.valueOf(datas.get(position)));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView address;

        Holder(View v) {
            super(v);
            address = v.findViewById(R.id.tv_setting_address);
        }
    }
}
