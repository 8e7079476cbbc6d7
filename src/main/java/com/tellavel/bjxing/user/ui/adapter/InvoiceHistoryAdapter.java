/*
 * Shows invoice history rows from InvoiceHistoryModel items: a status label and colour, the
 * creation date, the amount after a currency sign and the invoice title. Views are looked up into
 * fields on each bind and filled immediately, so the fields reflect only the latest bound row.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.InvoiceHistoryModel;
import com.tellavel.bjxing.user.utils.UtilTool;

public class InvoiceHistoryAdapter extends BaseHeaderRecyclerAdapter {
    private TextView status;
    private TextView createTime;
    private TextView invoiceMoney;
    private TextView invoiceTitle;

    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected void onBindingViewHolder(View view, Object mData, int position, int type) {
        findViews(view);
        setViews(mData);
    }

    private void findViews(View view) {
        status = (TextView) view.findViewById(R.id.tv_status);
        createTime = (TextView) view.findViewById(R.id.cb_invoice_create_time);
        invoiceMoney = (TextView) view.findViewById(R.id.et_invoice_money);
        invoiceTitle = (TextView) view.findViewById(R.id.et_invoice_title);
    }

    private void setViews(Object data) {
        InvoiceHistoryModel currentModel = (InvoiceHistoryModel) data;
        // Only the exact status "in_hand" gets the "受理中" label in black; every other status shows
        // "已寄出" in mediumspringgreen. A null status throws here because equals is called on it.
        if (currentModel.status.equals("in_hand")) {
            status.setText("受理中");
            status.setTextColor(UtilTool.getColorValue(R.color.black));
        } else {
            status.setText("已寄出");
            status.setTextColor(UtilTool.getColorValue(R.color.mediumspringgreen));
        }
        createTime.setText(currentModel.create_date);
        // total_fee is appended after the ￥ sign as it stands, with no number formatting.
        invoiceMoney.setText("￥" + currentModel.total_fee);
        invoiceTitle.setText(currentModel.invoice_title);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_invoice_history;
    }
}
