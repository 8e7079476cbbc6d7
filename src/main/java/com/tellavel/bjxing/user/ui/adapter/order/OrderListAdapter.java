/*
 * Binds each OrderListItemBean into an order list row. On every bind it looks up the row's child
 * views into adapter fields and then fills them. Status text comes from OrderStatus, and the price
 * line appears only when a total fee is present. The order type string chooses a short label and
 * whether the contact block and evaluation block show. The contact block shows a name derived from
 * the username and a phone view that dials the stored number when tapped.
 */
package com.tellavel.bjxing.user.ui.adapter.order;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.OrderListItemBean;
import com.tellavel.bjxing.user.model.basicbean.OrderStatus;
import com.tellavel.bjxing.user.ui.adapter.BaseCompareRecyclerAdapter;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

public class OrderListAdapter extends BaseCompareRecyclerAdapter<OrderListItemBean> {
    /**
     * These fields point at the child views of the row being bound, and each bind overwrites them.
     * They are shared by all rows and are valid only from findViews until setViews returns.
     */
    private TextView orderStatus;
    private TextView orderType;
    private TextView payPrice;
    private TextView endPos;
    private TextView startPos;
    private TextView startTime;
    private TextView linkMan;
    private TextView linkManPhone;
    private TextView isEvaluated;
    private LinearLayout llLinkman;
    private RelativeLayout rlEvaluate;


    @Override
    protected void onBindingViewHolder(View convertView, final OrderListItemBean order, int position, int type) {
        // Order matters: setViews writes through the fields that findViews has just pointed at
        // this row's views.
        findViews(convertView);
        setViews(order);

    }

    /**
     * Nothing is cached per holder; the views are looked up again on every bind instead.
     */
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
        linkMan = (TextView) view.findViewById(R.id.link_man);
        linkManPhone = (TextView) view.findViewById(R.id.link_man_phone);
        isEvaluated = (TextView) view.findViewById(R.id.is_evaluated);
        llLinkman = (LinearLayout) view.findViewById(R.id.ll_linkman);
        rlEvaluate = (RelativeLayout) view.findViewById(R.id.rl_evaluate);
    }

    /**
     * The parameter is typed Object but must be an OrderListItemBean, or the cast throws
     * ClassCastException.
     */
    private void setViews(Object items) {
        final OrderListItemBean mOrderListItemBean = (OrderListItemBean) items;
        orderStatus.setText(OrderStatus.getStatusName(mOrderListItemBean.getStatus()));
        startPos.setText(mOrderListItemBean.getStart_place());
        endPos.setText(mOrderListItemBean.getEnd_place());
        startTime.setText(mOrderListItemBean.getUseTime());

        // A null or empty total fee hides the price. For example, a fee of "25" shows the
        // user_account format filled with "25", followed by a fixed suffix character.
        if (!TextUtils.isEmpty(mOrderListItemBean.getTotal_fee()))
        {
            payPrice.setVisibility(View.VISIBLE);
            payPrice.setText(String.format(UtilTool.getStrValue(R.string.user_account), mOrderListItemBean.getTotal_fee().toString()) + "元");
        }else
        {
            payPrice.setVisibility(View.GONE);
        }

        // Each listed branch first sets both block visibilities and then adjusts them by status,
        // so a recycled row does not keep the previous order's layout. Status strings are compared
        // exactly as written.
        switch (mOrderListItemBean.getType()) {
            case "1":
                orderType.setText("专");
                llLinkman.setVisibility(View.VISIBLE);
                rlEvaluate.setVisibility(View.GONE);

                // The contact block, just shown for this type, is hidden again for normal and
                // cancel orders.
                if (mOrderListItemBean.getStatus().equals("normal") || mOrderListItemBean.getStatus().equals("cancel") ){
                    llLinkman.setVisibility(View.GONE);
                }
                // Charged or evaluted orders show the evaluation row; its icon is a tick once
                // evaluted and an arrow otherwise.
                if (mOrderListItemBean.getStatus().equals("charged") || mOrderListItemBean.getStatus().equals("evaluted") ){
                    rlEvaluate.setVisibility(View.VISIBLE);

                    isEvaluated.setBackground(null);
                    if (mOrderListItemBean.getStatus().equals("evaluted")){
                        isEvaluated.setBackground(CommonUtils.getDrawable(R.mipmap.tick_off_pic));
                    }else {
                        isEvaluated.setBackground(CommonUtils.getDrawable(R.mipmap.img_right_arrow));
                    }
                }

                break;
            // Types "2" and "4" use the same label and hide both blocks whatever the status.
            case "2":
                orderType.setText("包");
                llLinkman.setVisibility(View.GONE);
                rlEvaluate.setVisibility(View.GONE);
                break;
            // Type "3" follows the same status rules as type "1" and differs only in its label.
            case "3":
                orderType.setText("拼");
                llLinkman.setVisibility(View.VISIBLE);
                rlEvaluate.setVisibility(View.GONE);
                if (mOrderListItemBean.getStatus().equals("normal") || mOrderListItemBean.getStatus().equals("cancel") ){
                    llLinkman.setVisibility(View.GONE);
                }
                if (mOrderListItemBean.getStatus().equals("charged") || mOrderListItemBean.getStatus().equals("evaluted") ){
                    rlEvaluate.setVisibility(View.VISIBLE);

                    isEvaluated.setBackground(null);
                    if (mOrderListItemBean.getStatus().equals("evaluted")){
                        isEvaluated.setBackground(CommonUtils.getDrawable(R.mipmap.tick_off_pic));
                    }else {
                        isEvaluated.setBackground(CommonUtils.getDrawable(R.mipmap.img_right_arrow));
                    }
                }

                break;
            case "4":
                orderType.setText("包");
                llLinkman.setVisibility(View.GONE);
                rlEvaluate.setVisibility(View.GONE);
                break;
            // Type "8" gets a two-character label and hides both blocks.
            case "8":
                orderType.setText("专线");
                llLinkman.setVisibility(View.GONE);
                rlEvaluate.setVisibility(View.GONE);
                break;
            // Type "6" keeps the contact block visible for every status. Its evaluation row
            // appears for paid or evaluted orders instead of charged ones.
            case "6":
                orderType.setText("包");
                llLinkman.setVisibility(View.VISIBLE);
                rlEvaluate.setVisibility(View.GONE);

                // This method only ever sets the icon's visibility to VISIBLE, and only here for
                // paid orders.
                if (mOrderListItemBean.getStatus().equals("paid") ){
                    isEvaluated.setVisibility(View.VISIBLE);
                }
                if (mOrderListItemBean.getStatus().equals("paid") || mOrderListItemBean.getStatus().equals("evaluted") ){
                    rlEvaluate.setVisibility(View.VISIBLE);

                    isEvaluated.setBackground(null);
                    if (mOrderListItemBean.getStatus().equals("evaluted")){
                        isEvaluated.setBackground(CommonUtils.getDrawable(R.mipmap.tick_off_pic));
                    }else {
                        isEvaluated.setBackground(CommonUtils.getDrawable(R.mipmap.img_right_arrow));
                    }
                }
                break;

        }

        // An empty username shows a fixed placeholder. Otherwise the first character of the
        // username is followed by a fixed suffix, so "Wang..." shows "W" plus that suffix.
        // getUsername and getPhone are dereferenced directly, so the bean must hold non-null
        // strings.
        linkMan.setText(mOrderListItemBean.getUsername().isEmpty() ? "暂无" : mOrderListItemBean.getUsername().substring(0, 1) + "师傅");
        // INVISIBLE rather than GONE keeps the phone's space in the layout when there is no
        // number.
        if (mOrderListItemBean.getPhone().isEmpty()) {
            linkManPhone.setVisibility(View.INVISIBLE);
        } else {
            linkManPhone.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and captures this bind's bean, so a recycled row
        // dials the current order's number.
        linkManPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is re-checked at click time; an empty number does nothing.
                final String linkmanPhone = mOrderListItemBean.getPhone();
                if (!linkmanPhone.isEmpty()){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + linkmanPhone));
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, and this call goes through APP.instance rather than
                    // the row's context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    APP.instance.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_order_fragment;
    }

}
