/*
 * Binds InvoiceTravelOrderModel rows for choosing trip orders to invoice: fees, date, start and
 * end place, phone, an order-type mark, an evaluation mark and a selection checkbox. Checkbox
 * clicks go to one listener held in a static field, shared by every instance, which receives the
 * row position. The checkbox state is read back from the model's isChecked on each bind, so a
 * check persists across rebinds only if that flag is changed.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.InvoiceTravelOrderModel;

public class InvoiceOnrouteAdapter extends BaseHeaderRecyclerAdapter {
    private TextView orderMoney;
    private TextView maxMoney;
    private TextView typeStr;
    private View orderType;
    private TextView orderTime;
    private TextView upPosition;
    private TextView downPosition;
    /**
     * Static, so any call to setOnOrderSelected replaces the listener for all instances; it must
     * be set before any checkbox is clicked, since onClick calls it directly.
     */
    static OnOrderSelected mListener;
    private CheckBox selectBtn;
    private TextView telNumber;
    private View llComment;
    private TextView isComment;

    public static void setOnOrderSelected(OnOrderSelected listener){
        mListener = listener;
    }

    public interface OnOrderSelected{
        void onOrderSelected(int position);
    }

    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected void onBindingViewHolder(View view, Object mData, final int position, int type) {
        findViews(view, position);
        setViews(mData);
    }

    private void findViews(View view, final int position) {
        orderMoney = (TextView) view.findViewById(R.id.tv_invoice_order_money);
        maxMoney = (TextView) view.findViewById(R.id.tv_invoice_true_money);
        typeStr = (TextView) view.findViewById(R.id.rv_type);
        orderType = (View) view.findViewById(R.id.rl_order_type);
        orderTime = (TextView) view.findViewById(R.id.tv_invoice_time);
        upPosition = (TextView) view.findViewById(R.id.tv_invoice_up);
        downPosition = (TextView) view.findViewById(R.id.tv_invoice_down);
        selectBtn = (CheckBox) view.findViewById(R.id.cb_select_btn);
        telNumber = (TextView) view.findViewById(R.id.tv_invoice_telephone_number);
        llComment = view.findViewById(R.id.rl_invoice_comment);
        isComment = (TextView) view.findViewById(R.id.tv_is_comment);
        // Each bind installs a new listener capturing that bind's position, replacing the previous
        // one, so a click reports the position the row was last bound at.
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderSelected(position);
            }
        });
    }

    private void setViews(Object data) {
        InvoiceTravelOrderModel currentModel = (InvoiceTravelOrderModel) data;
        orderMoney.setText(currentModel.total_fee);
        // Both the order amount and the maximum amount show total_fee.
        maxMoney.setText(currentModel.total_fee);
        orderTime.setText(currentModel.create_date);
        upPosition.setText(currentModel.start_place);
        downPosition.setText(currentModel.end_place);
        telNumber.setText(currentModel.phone);
        // Type "rent" shows "租" and hides the evaluation area; any other type shows "专" and the
        // evaluation mark. A null type throws here.
        if(currentModel.type.equals("rent")){
            typeStr.setText("租");
            llComment.setVisibility(View.GONE);
        }else{
            typeStr.setText("专");
            llComment.setVisibility(View.VISIBLE);
            // Only the exact value "evaluted" shows the selectimg_ok background; anything else
            // shows selectimg_cancel.
            if(currentModel.evaluate.equals("evaluted")){
                isComment.setBackgroundResource(R.mipmap.selectimg_ok);
            }else{
                isComment.setBackgroundResource(R.mipmap.selectimg_cancel);
            }
        }
        // setChecked does not fire an OnClickListener, so restoring the state on rebind does not
        // report a selection to mListener.
        selectBtn.setChecked(currentModel.isChecked);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_invoice_on_route;
    }

}
