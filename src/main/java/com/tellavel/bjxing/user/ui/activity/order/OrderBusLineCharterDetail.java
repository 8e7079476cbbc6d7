/*
 * Shows one charter order fetched by the id in the launching intent and offers the action its
 * status allows: pay, cancel, book again, call or rate the driver. onCreate binds the views, hides
 * the optional areas, then getDataFromNet posts the id and, on a full parse, replaces
 * chartOrderInfo, sets the activity result and redraws everything through setData. Every action
 * that can change the order (return from payment, cancel, submitted rating, pull-to-refresh) ends
 * by calling getDataFromNet again, so chartOrderInfo is the only order state and the screen is
 * always redrawn from it. Click handlers read that field when clicked, so they act on the latest
 * successful load.
 */
package com.tellavel.bjxing.user.ui.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.PieceCharterBean;
import com.tellavel.bjxing.user.model.basicbean.OrderStatus;
import cn.tellavel.lib_core.models.Passenger;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.activity.takecar.TakeCarBetweenCities;
import com.tellavel.bjxing.user.ui.dialog.BaseAlertDialog;
import com.tellavel.bjxing.user.utils.LogUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every reload redraws the same bound views in place, so each show or hide step must cover both
 * branches or a view keeps the previous load's state.
 */
public class OrderBusLineCharterDetail extends BaseActivity {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_start_pos)
    TextView tvStartPos;
    @BindView(R.id.tv_start_pos_detail)
    TextView tvStartPosDetail;
    @BindView(R.id.tv_end_pos)
    TextView tvEndPos;
    @BindView(R.id.tv_end_pos_detail)
    TextView tvEndPosDetail;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.iv_car_img)
    ImageView ivCarImg;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_info)
    TextView tvCarInfo;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.tv_milse)
    TextView tvMilse;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.cb_need_invoice)
    CheckBox cbNeedInvoice;
    @BindView(R.id.tv_cancle_order)
    TextView tvCancle;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;
    @BindView(R.id.tv_status_driver)
    TextView tvSstatusDriver;
    @BindView(R.id.tv_driver_name_driver)
    TextView tvDriverNameDriver;
    @BindView(R.id.text_car_license_driver)
    TextView textCarLicenseDriver;
    @BindView(R.id.tv_phone_driver)
    TextView tvPhoneDriver;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.text_car_license)
    TextView textCarLicense;
    @BindView(R.id.tv_rating_driver)
    TextView tvRatingDriver;
    @BindView(R.id.tv_recommond_submit)
    TextView tvRecommondSubmit;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_rate_status)
    TextView tvRateStatus;
    @BindView(R.id.ll_order_status)
    LinearLayout llOrderStatus;
    @BindView(R.id.ll_contact_service_driver)
    LinearLayout llContactServiceDriver;
    @BindView(R.id.driver_area)
    View driverArea;
    @BindView(R.id.time_wait_area)
    View timeWaitArea;
    @BindView(R.id.rate_area)
    View rateArea;
    @BindView(R.id.rl_contact_service_group)
    RelativeLayout rlContactServiceGroup;
    @BindView(R.id.rl_bottom_btn)
    View rlBottomBtn;

    /**
     * Shared parser for each passenger element; the order bean itself is parsed with a new Gson
     * inside the success callback.
     */
    private Gson gson = new Gson();


    @BindView(R.id.ratingBar_driver)
    RatingBar ratingDriver;
    @BindView(R.id.refresher)
    MaterialRefreshLayout refresher;
    @BindView(R.id.edt_rating_driver)
    EditText edtRatingDriver;
    @BindView(R.id.ll_passager_root)
    LinearLayout llPassagerRoot;

    /**
     * Read once in initData. It is sent as "id" in the detail and cancel requests and as
     * "order_id" with a rating.
     */
    private String orderID;

    /**
     * Starts as an empty bean and is replaced only after the bean and its passenger list both
     * parse, so a half-read response never reaches the views or the result.
     */
    PieceCharterBean chartOrderInfo = new PieceCharterBean();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_charter_order);
        // Binding must come after setContentView, because the layout supplies the views, and
        // before initView, which uses the bound fields.
        ButterKnife.bind(this);
        enableBack();
        initView();
        initData();
        initListener();
    }

    /**
     * Hides the driver, waiting and rating areas so nothing order-specific shows before the first
     * load. setData later shows or hides the driver and rating areas for each status.
     */
    private void initView() {
        driverArea.setVisibility(View.GONE);
        timeWaitArea.setVisibility(View.GONE);
        rateArea.setVisibility(View.GONE);

    }

    private void initData() {
        orderID = getIntent().getStringExtra("ORDER_ID");
        getDataFromNet();

    }

    /**
     * Both callbacks stop the refresh indicator, so it ends whether the load came from a pull or
     * from another caller such as a payment result or a cancel.
     */
    private void getDataFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderID);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getGetPieceOrderDetail(), map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject obj, @Nullable JSONArray array, @org.jetbrains.annotations.NotNull String msg) {
                refresher.finishRefresh();
                // A success with no object changes nothing except stopping the refresher; the
                // previous contents stay.
                if (obj != null) {
                    try {
                        // The new bean is kept aside until the passenger array is read. If
                        // "order_bus_passengers" is missing or malformed, the catch below only
                        // logs it, and the field, the result and the screen keep the previous load.
                        PieceCharterBean newInfo = new Gson().fromJson(obj.toString(), PieceCharterBean.class);

                        JSONArray passenagerJsonArr = obj.getJSONArray("order_bus_passengers");
                        ArrayList<Passenger> passengers = new ArrayList<>();
                        // Passengers are added in the server's array order. An element that is not
                        // a JSON object fails the cast and goes to the same catch as a missing
                        // array.
                        for (int i = 0; i < passenagerJsonArr.length(); i++) {
                            JSONObject tempJso = (JSONObject) passenagerJsonArr.get(i);
                            passengers.add(gson.fromJson(tempJso.toString(), Passenger.class));
                        }
                        newInfo.passagers = passengers;
                        chartOrderInfo = newInfo;

                        // The returned intent is the incoming one, so it still carries ORDER_ID
                        // next to the new bean and the type code "4", which is the same code the
                        // pay screen receives. The result is refreshed on every successful load,
                        // so the caller gets the latest order whenever this screen closes.
                        Intent intent = getIntent();
                        intent.putExtra("intent_params_1", chartOrderInfo);
                        intent.putExtra("intent_params_2", "4");
                        setResult(RESULT_OK, intent);

                        // Drawing runs inside the try, so a throw here is also only logged, but by
                        // then the field and the result already hold the new order.
                        setData();
                    } catch (Exception e) {
                        // Logs only; the user sees no message for a parse failure.
                        LogUtils.logv("hhh", e.toString());
                    }
                }
            }

            @Override
            public void failed(int code, @org.jetbrains.annotations.NotNull String msg) {
                refresher.finishRefresh();
                // Shows the server's message; the last loaded order stays on screen.
                APP.instance.showToast(msg);
            }
        });
    }

    /**
     * The bottom bar and basic info are drawn for every status, and the driver and rating areas
     * are switched both ways so that a status change between loads shows or hides them correctly.
     */
    private void setData() {
        setBottomBtn();
        setBasicInfo();

        if (chartOrderInfo.isShowDriverInfo()) {
            driverArea.setVisibility(View.VISIBLE);
            setDriverInfo();
        } else {
            driverArea.setVisibility(View.GONE);
        }

        if (chartOrderInfo.isShowRate()) {
            // While the rating area is shown, the service contact group is hidden.
            rlContactServiceGroup.setVisibility(View.GONE);
            rateArea.setVisibility(View.VISIBLE);
            setRateInfo();
        } else {
            rateArea.setVisibility(View.GONE);
        }
    }

    /**
     * These status strings must match the server values exactly as written. The same set is used
     * by the click switch in initListener and by setRateInfo. An unlisted status leaves the bar as
     * the previous load drew it. The cases that show the bar set rlBottomBtn visible again, so a
     * bar hidden by an earlier load comes back.
     */
    private void setBottomBtn() {
        switch (chartOrderInfo.status) {
            case "unpay":
                rlBottomBtn.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                tvConfirmOrder.setText(UtilTool.getStrValue(R.string.comfirm_pay));
                rlBottomBtn.setBackgroundColor(UtilTool.getColorValue(R.color.themeDarkerColor));
                break;
            case "paid":
                rlBottomBtn.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                // For "paid" the confirm button is relabelled with a literal, and its click runs
                // cancleOrder, the same dialog as the separate cancel button.
                tvConfirmOrder.setText("取消订单");
                rlBottomBtn.setBackgroundColor(UtilTool.getColorValue(R.color.themeDarkerColor));
                break;
            // The three states "waitRefund", "arrived" and "evaluted" hide the whole bar. The
            // click switch has no case for them either.
            case "waitRefund":
                tvCancle.setVisibility(View.GONE);
                rlBottomBtn.setVisibility(View.GONE);
                break;
            case "arrived":
                tvCancle.setVisibility(View.GONE);
                rlBottomBtn.setVisibility(View.GONE);
                break;
            case "evaluted":
                tvCancle.setVisibility(View.GONE);
                rlBottomBtn.setVisibility(View.GONE);
                break;
            // Both cancel states offer to book again, and the click opens TakeCarBetweenCities.
            case "cancel":
                rlBottomBtn.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                tvConfirmOrder.setText(UtilTool.getStrValue(R.string.send_order_again));
                rlBottomBtn.setBackgroundColor(UtilTool.getColorValue(R.color.themeDarkerColor));
                break;
            case "cancelWithRefund":
                rlBottomBtn.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                tvConfirmOrder.setText(UtilTool.getStrValue(R.string.send_order_again));
                rlBottomBtn.setBackgroundColor(UtilTool.getColorValue(R.color.themeDarkerColor));
                break;
        }
    }

    private void setBasicInfo() {
        tvStatus.setText(OrderStatus.getStatusName(chartOrderInfo.status));
        tvOrderNum.setText(String.format(UtilTool.getStrValue(R.string.order_id), chartOrderInfo.id));
        tvStartPos.setText(chartOrderInfo.start_area);
        tvStartPosDetail.setText(chartOrderInfo.start_place);
        tvEndPos.setText(chartOrderInfo.end_area);
        tvEndPosDetail.setText(chartOrderInfo.end_place);
        tvStartTime.setText(chartOrderInfo.start_time);
        Glide.with(this)
                .load(chartOrderInfo.car_img)
                .placeholder(R.mipmap.img_temp_car)
                .error(R.mipmap.img_temp_car)
                .into(ivCarImg);
        tvCarName.setText(chartOrderInfo.car_name);
        // Built by concatenation, so a model "Coach" with seats 45 shows as "Coach | 45" followed
        // by the seat suffix.
        tvCarInfo.setText(chartOrderInfo.car_model + " | " + chartOrderInfo.seats + "座");

        tvMilse.setText(String.format(UtilTool.getStrValue(R.string.miles_length), chartOrderInfo.miles));
        tvPrice.setText(String.format(UtilTool.getStrValue(R.string.user_account), chartOrderInfo.total_fee));
        // The count comes from the passenger list built in getDataFromNet, so it always matches
        // the rows setPassagerRoot draws.
        tvUserNum.setText(String.format(UtilTool.getStrValue(R.string.people_sum), chartOrderInfo.passagers.size()));
        // Only the exact value "0" clears the box; any other value, for example "1", checks it.
        cbNeedInvoice.setChecked(chartOrderInfo.is_need_ticket.equals("0") ? false : true);
        tvRemark.setText(chartOrderInfo.remark);

        // Drawn last in basic info; an exception while building a row is caught by getDataFromNet
        // after the fields above are already set.
        setPassagerRoot();
    }

    /**
     * Listeners are set again on each load that shows the driver, but they read chartOrderInfo at
     * click time, so the dialled number is always from the latest order.
     */
    private void setDriverInfo() {
        tvSstatusDriver.setText(OrderStatus.getStatusName(chartOrderInfo.status));
        tvDriverNameDriver.setText(chartOrderInfo.staff_name);
        textCarLicenseDriver.setText(chartOrderInfo.car_num);


        tvPhoneDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + chartOrderInfo.staff_phone));
                startActivity(it);
            }
        });

        llContactServiceDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service_phone resource string is used as the whole URI, while the staff
                // number gets "tel:" prepended.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(UtilTool.getStrValue(R.string.service_phone)));
                startActivity(it);
            }
        });
    }

    /**
     * An order with status "evaluted" shows the stored rating read-only. Any other status that
     * reaches here shows an editable form whose submit button posts a rating.
     */
    private void setRateInfo() {
        tvRateStatus.setText(OrderStatus.getStatusName(chartOrderInfo.status));
        tvDriverName.setText(chartOrderInfo.staff_name);
        textCarLicense.setText(chartOrderInfo.car_num);
        if (chartOrderInfo.status.equals("evaluted")) {
            edtRatingDriver.setVisibility(View.GONE);
            tvRatingDriver.setVisibility(View.VISIBLE);
            tvRecommondSubmit.setVisibility(View.GONE);
            ratingDriver.setEnabled(false);
            // The stored stars are parsed as a float, so "4.5" shows four and a half stars; a
            // value that does not parse throws, and getDataFromNet's catch logs it.
            ratingDriver.setRating(Float.parseFloat(chartOrderInfo.evaluate_stars));
            tvRatingDriver.setText(chartOrderInfo.evaluate_text);
        } else {
            edtRatingDriver.setVisibility(View.VISIBLE);
            tvRatingDriver.setVisibility(View.GONE);
            tvRecommondSubmit.setVisibility(View.VISIBLE);
            // The submit listener is set again on each load; it replaces the earlier one and does
            // not add to it.
            ratingDriver.setClickable(true);
            tvRecommondSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitComment();
                }
            });
        }
    }

    private void submitComment() {
        Map<String, String> map = new HashMap<>();
        // The float becomes text with its decimal, so four stars is sent as "4.0"; appending ""
        // again below does not change it.
        String star = ratingDriver.getRating() + "";
        String text = edtRatingDriver.getText().toString();
        map.put("order_id", orderID);
        map.put("stars", star + "");
        map.put("text", text);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getGiveCommentCharterder(), map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject obj, @Nullable JSONArray array, @org.jetbrains.annotations.NotNull String msg) {
                Log.d("hhh", "success");
                // Reloading redraws the rating area from the order's new status.
                getDataFromNet();
            }

            @Override
            public void failed(int code, @org.jetbrains.annotations.NotNull String msg) {
                APP.instance.showToast(msg);
            }
        });
    }

    private void initListener() {


        refresher.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull reloads the order; finishRefresh in the callbacks ends the pull.
                getDataFromNet();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tvCancle is visible only for "unpay", so this path serves unpaid orders; paid
                // orders reach the same dialog through the bottom bar.
                cancleOrder();
            }
        });


        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same staff dial action as the driver area's phone button.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + chartOrderInfo.staff_phone));
                startActivity(it);
            }
        });

        rlBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these four statuses act; a click under any other status does nothing.
                switch (chartOrderInfo.status) {
                    case "unpay":
                        // Starts the pay screen with the order id, label, total fee and type "4".
                        // It uses startActivityForResult so that onActivityResult can reload or
                        // warn once payment ends.
                        Intent intent = new Intent(APP.instance.getBaseContext(), PayActivity.class);
                        intent.putExtra(PayActivity.Companion.getPARAM_NO(), orderID);
                        intent.putExtra(PayActivity.Companion.getPARAM_NAME(), getString(R.string.baojiao_charter));
                        intent.putExtra(PayActivity.Companion.getPARAM_ACCOUNT(), chartOrderInfo.total_fee);
                        intent.putExtra(PayActivity.Companion.getPARAM_TYPE(), "4");
                        startActivityForResult(intent, PayActivity.Companion.getPAY_REQUEST_CODE());
                        break;
                    case "paid":
                        cancleOrder();
                        break;
                    case "cancel":
                        // Opens a fresh booking screen with no extras; nothing from this order is
                        // carried over.
                        Intent intent4 = new Intent(APP.instance.getBaseContext(), TakeCarBetweenCities.class);
                        startActivity(intent4);
                        break;
                    case "cancelWithRefund":
                        Intent intent5 = new Intent(APP.instance.getBaseContext(), TakeCarBetweenCities.class);
                        startActivity(intent5);
                        break;
                }
            }
        });
    }

    /**
     * Clears the container first so that each reload replaces the rows instead of adding a second
     * copy.
     */
    private void setPassagerRoot() {
        LayoutInflater inflater = LayoutInflater.from(APP.instance.getBaseContext());
        llPassagerRoot.removeAllViews();
        for (int i = 0; i < chartOrderInfo.passagers.size(); i++) {
            final Passenger passengerInfo = chartOrderInfo.passagers.get(i);
            View childView = inflater.inflate(R.layout.item_user_select, null);
            TextView tvName = (TextView) childView.findViewById(R.id.tv_name);
            TextView tvIdNum = (TextView) childView.findViewById(R.id.tv_id_num);
            ImageView deleteBtn = (ImageView) childView.findViewById(R.id.tv_delete_btn);
            ((View) deleteBtn.getParent()).setVisibility(View.GONE);
            CheckBox cbSelectBtn = (CheckBox) childView.findViewById(R.id.cb_select_btn);

            // For example, an 18-character ID shows as its first six characters, ten asterisks and
            // its last two. An ID shorter than six characters makes substring throw, and
            // getDataFromNet's catch logs it with only the earlier rows drawn.
            tvName.setText(passengerInfo.getName());
            // Mask the ID number, showing only its first six and last two characters
            tvIdNum.setText(passengerInfo.getId_card().substring(0, 6)
                    + "**********"
                    + passengerInfo.getId_card().substring(passengerInfo.getId_card().length() - 2));

            // Each listed passenger shows as selected and cannot be toggled.
            cbSelectBtn.setChecked(true);
            cbSelectBtn.setClickable(false);
            llPassagerRoot.addView(childView);
        }
    }

    /**
     * Asks for confirmation first. The left button sends the cancel request with the order id, and
     * the right button only runs the dialog's default close.
     */
    private void cancleOrder() {
        new BaseAlertDialog(this, R.string.confirm_cancel_order) {
            @Override
            public void onLeftClicked(@Nullable Object data) {
                super.onLeftClicked(data);
                Map<String, String> params = new HashMap<>();
                params.put("id", orderID);
                UrlUtils.INSTANCE.getCancleCharterOrder();
                TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getCancleCharterOrder(), params, new TuYueAPI.TuYueCallBack() {
                    @Override
                    public void success(@Nullable JSONObject obj, @Nullable JSONArray array, @org.jetbrains.annotations.NotNull String msg) {
                        // Reloads so the status, bottom bar and result show the cancelled order.
                        getDataFromNet();
                    }

                    @Override
                    public void failed(int code, @org.jetbrains.annotations.NotNull String msg) {
                        // On failure the order stays as loaded and only the message is shown.
                        APP.instance.showToast(msg);
                    }
                });
            }

            @Override
            public void onRightClicked() {
                super.onRightClicked();

            }
        }.show(this);
    }

    /**
     * Only the pay request is handled: OK reloads the order, CANCELED shows the unpaid message,
     * and other result codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PayActivity.Companion.getPAY_REQUEST_CODE() && resultCode == RESULT_OK) {
            getDataFromNet();
        } else if (requestCode == PayActivity.Companion.getPAY_REQUEST_CODE() && resultCode == RESULT_CANCELED) {
            APP.instance.showToast(UtilTool.getStrValue(R.string.fuel_order_status_unpay));
        }
    }
}
