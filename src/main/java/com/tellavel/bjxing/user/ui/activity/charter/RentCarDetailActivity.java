/*
 * Shows one charter order read-only. onCreate binds the views, sets the title and reads the
 * ORDER_ID extra. requestDataFromNet posts that id to the detail endpoint and parses the returned
 * object into CharterOrderDetailNew, and setView copies each field into its text view. A failed
 * request shows the server's message, while a response without an object, or one that fails to
 * parse, leaves the layout's own text.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.CharterOrderDetailNew;
import com.tellavel.bjxing.user.model.basicbean.OrderStatus;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class RentCarDetailActivity extends BaseActivity {

  @BindView(R.id.tv_order_status)
  TextView tvOrderStatus;
  @BindView(R.id.rl_car_type)
    View rlCarType;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.rl_dest)
    View rlDest;
    @BindView(R.id.tv_dest)
    TextView tvDest;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_user_sum)
    TextView tvUserSum;
    @BindView(R.id.rl_time)
    View rlTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_back_up)
    TextView tvBackUp;

 /**
  * Read once from the intent; it is the only parameter of the detail request.
  */
 private String orderId;//获取订单id

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rent_car_detail);
    // Binding must happen before setView, which writes into every bound text view.
    ButterKnife.bind(this);

    enableBack();
    setTitleMid("包车订单");
    
    initData();
  }


    private void initData() {
        orderId = getIntent().getStringExtra("ORDER_ID");
        requestDataFromNet();
    }

    private void requestDataFromNet() {
        //根据id查数据
        String commitUrl = UrlUtils.INSTANCE.getCharterOrderDetailNew();
        Map<String,String> map = new HashMap<>();
        map.put("id",orderId);
        TuYueAPI.Factory.postJSONString(commitUrl, map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jsonObjectData, @Nullable JSONArray jsonArrayData, @NotNull String info) {
                // Only the object form of the response is used; a response carrying only an array
                // is ignored.
                if (jsonObjectData != null) {
                    try {
                        Gson gson = new Gson();
                        CharterOrderDetailNew mCharterOrderDetail = gson.fromJson(jsonObjectData.toString(), CharterOrderDetailNew.class);
                        setView(mCharterOrderDetail);
                    } catch (Exception e) {
                        LogUtils.logv("hhh",e.toString());
                    }
                }
            }

            @Override
            public void failed(int code, @NotNull String info) {
                APP.instance.showToast(info);
            }
        });

    }

    private void setView(CharterOrderDetailNew charterOrderDetailNew) {
        // The raw status value is turned into a display name by OrderStatus.
        tvOrderStatus.setText(OrderStatus.getStatusName(charterOrderDetailNew.getStatus()));
        tvCarType.setText(charterOrderDetailNew.getCar_category_name());
        tvStart.setText(charterOrderDetailNew.getStart_place());
        tvDest.setText(charterOrderDetailNew.getEnd_place());
        // The count gets the 人 suffix, so "3" becomes "3人"; a null count prints as "null人".
        tvUserSum.setText(String.format("%s人", charterOrderDetailNew.getPassenger_num()));
        tvTime.setText(charterOrderDetailNew.getUse_time());
        tvTel.setText(charterOrderDetailNew.getPhone());
        tvBackUp.setText(charterOrderDetailNew.getRemark());
    }

}
