/*
 * Binds TakeCarOrderBListean items into order rows of a header-capable recycler adapter. On each
 * bind it looks up child views into shared fields and then fills the status, type, places, price
 * and start time.
 */
package com.tellavel.bjxing.user.ui.adapter.order;

import android.view.View;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.TakeCarOrderBListean;
import com.tellavel.bjxing.user.model.basicbean.OrderStatus;
import com.tellavel.bjxing.user.ui.adapter.BaseHeaderRecyclerAdapter;
import com.tellavel.bjxing.user.utils.UtilTool;

public class OrderPickRideAdapter extends BaseHeaderRecyclerAdapter{

    private TextView orderStatus;
    private TextView orderType;
    private TextView payPrice;
    private TextView endPos;
    private TextView startPos;
    private TextView startTime;


    @Override
    protected void onBindingViewHolder(View convertView, final Object order, int position, int type) {
        // findViews must run first, because setViews writes through the fields it assigns for this
        // row.
        findViews(convertView);
        setViews(order);

    }

    @Override
    public void onInitViewHolder(VirtualViewHolder virtualViewHolder, View itemView) {

    }

    private void findViews(View view) {
        orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
        orderType = (TextView) view.findViewById(R.id.tv_order_type);
        startPos = (TextView) view.findViewById(R.id.tv_site);
        endPos = (TextView) view.findViewById(R.id.tv_destination);
        payPrice = (TextView) view.findViewById(R.id.tv_signal_price);
        startTime = (TextView) view.findViewById(R.id.tv_start_accept_time);
    }

    /**
     * Items must be TakeCarOrderBListean instances, or the cast throws ClassCastException.
     */
    private void setViews(Object items) {
        TakeCarOrderBListean bean = (TakeCarOrderBListean) items;
        // The bean styles the status view first, and the status text is then overwritten with the
        // name OrderStatus.getStatusUpperName returns.
        bean.setStatusText(orderStatus);
        orderStatus.setText(OrderStatus.getStatusUpperName(bean.status));
        orderType.setText(bean.order_type);
        startPos.setText(bean.start_place);
        endPos.setText(bean.end_place);
        // Unlike the order list, the price here is always shown and has no suffix; total_fee must
        // be non-null because toString is called on it.
        payPrice.setText(String.format(UtilTool.getStrValue(R.string.user_account),bean.total_fee.toString()));
        startTime.setText(bean.start_time);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_pick_ride_rent_by_one_car;
    }

}
