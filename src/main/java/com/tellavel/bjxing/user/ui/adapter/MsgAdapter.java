/*
 * Shows push messages from PushMsgModel items in item_rcc_msg rows: a type label chosen from
 * busi_type, the creation date and the message text. Views are looked up into fields on each bind,
 * so setViews, though public, relies on findViews having just run for the same row.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.PushMsgModel;

public class MsgAdapter extends BaseHeaderRecyclerAdapter<Object> {

    private TextView content;
    private TextView orderType;
    private TextView createTime;
    @Override
    protected void onBindingViewHolder(View view, Object mData, int position, int type) {
        findViews(view);
        setViews(mData);
    }

    private void findViews(View view) {
        orderType = (TextView) view.findViewById(R.id.order_type);
        createTime = (TextView) view.findViewById(R.id.date);
        content = (TextView) view.findViewById(R.id.content);
    }

    public void setViews(Object data) {
        PushMsgModel currentModel = (PushMsgModel) data;
        // label the message by its business type
        switch (currentModel.busi_type){
            case "1":
                orderType.setText(R.string.home_type_special);
                break;
            case "2":
                orderType.setText(R.string.home_type_rent);
                break;
            case "3":
                orderType.setText(R.string.home_type_bus);
                break;
            case "4":
                orderType.setText(R.string.model_name_take_bus);
                break;
            case "8":
                orderType.setText(R.string.home_type_special_line);
                break;
            case "6":
                orderType.setText(R.string.home_type_charter);
                break;
            // Any other code, such as "5", shows the literal "消息" instead of a resource string.
            default:
                orderType.setText("消息");
                break;
        }

        this.createTime.setText(currentModel.create_date);
        this.content.setText(currentModel.msg);
    }

    @Override
    public void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_rcc_msg;
    }

}
