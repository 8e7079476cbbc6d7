/*
 * Collects and submits a charter order: pick-up place, pick-up time and car type. The place comes
 * back from LocationActivity under request 1, the car from ChooseCarTypeActivity under request 2,
 * and the time from a date picker dialog that is built once and reused. The shared city object is
 * first filled from the device location, then overwritten by the picked place, and its coordinates
 * go into the order. Submitting posts the order and opens its detail screen under request 100.
 * When that screen returns without an OK result carrying data, this activity closes.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.models.City;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.RentalOrderReq;
import com.tellavel.bjxing.user.model.basicbean.CarBean;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.activity.ChooseCarTypeActivity;
import com.tellavel.bjxing.user.ui.activity.LocationActivity;
import com.tellavel.bjxing.user.ui.activity.order.OrderCharterDetailActivity;
import com.tellavel.bjxing.user.ui.adapter.TextStringAdapter;
import com.tellavel.bjxing.user.ui.view.dialog.DialogWap;
import com.tellavel.bjxing.user.ui.view.timepickerwheel.LocalDatePicker;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.LogUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class CharterOrderCommitActivity extends BaseActivity {


    @BindView(R.id.left)
    TextView leftBtn;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.bt_submit_btn)
    Button btSubmitBtn;
    @BindView(R.id.pick_up_address)
    TextView tvUpAddress;
    @BindView(R.id.ll_up_pos)
    LinearLayout llUpPos;
    @BindView(R.id.ll_car_type)
    LinearLayout llCarType;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.ll_up_time)
    LinearLayout llUpTime;
    @BindView(R.id.car_remark)
    RecyclerView carRemark;
    @BindView(R.id.include_remark)
    View includeRemark;

    /**
     * Created fresh each time the car-type screen is opened, carrying only the current city.
     */
    RentalOrderReq mDataOrder;
    /**
     * Starts as an empty CarBean, so the submit check on its id works before any car is chosen.
     */
    private CarBean carInfo;
    private City city;
    /**
     * Pick-up label, set only by a place result. While it is empty, both choosing a car and
     * submitting are blocked.
     */
    private String upPosStr;
    private PoiInfo mStartInfo;
    /**
     * Formatted pick-up time, set only when the dialog accepts a time no more than a minute in the
     * past.
     */
    private String timeStr;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartered_car);
        ButterKnife.bind(this);
        String str = getIntent().getStringExtra("name");
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        getLocation();
        // The adapter field is initialised when the object is constructed, before onCreate, so it
        // already exists here.
        carRemark.setAdapter(mCarRemarkAdapter);
        carRemark.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initDatas() {
        city = new City();
        carInfo = new CarBean();
    }

    private void initListener() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llUpPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), LocationActivity.class);
                intent.putExtra("city_date", city);
                startActivityForResult(intent, 1);

            }
        });
        llUpTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecordTimeWap().show();
            }
        });

        llCarType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A place must be chosen first, because the car-type request carries the current
                // city.
                if (TextUtils.isEmpty(upPosStr)) {
                    toast("请选择上车地");
                    return;
                }

                mDataOrder = new RentalOrderReq();
                mDataOrder.city = city;
                startActivityForResult(ChooseCarTypeActivity.Companion.createIntent(CharterOrderCommitActivity.this, mDataOrder, "CharterOrder"), 2);
            }
        });

        btSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(upPosStr)) {
                    toast("请选择上车地");
                    return;
                }
                if (TextUtils.isEmpty(timeStr)) {
                    toast("请选择上车时间");
                    return;
                }
                // carInfo.id stays empty until a car comes back from request 2.
                if (TextUtils.isEmpty(carInfo.id)) {
                    toast("请选择车型");
                    return;
                }

                Map<String, String> params = new HashMap<>();

                params.put("car_id", carInfo.id);
                params.put("start_place", upPosStr);
                params.put("use_time", timeStr);
                // These are the picked place's coordinates, which replaced the device location in
                // onActivityResult.
                params.put("start_lat", city.lat);
                params.put("start_lng", city.lng);
                String urlAddress2 = UrlUtils.INSTANCE.getCommitCharterOrder();
                TuYueAPI.Factory.postJSONString(urlAddress2, params, new TuYueAPI.TuYueCallBack() {

                    @Override
                    public void success(@Nullable JSONObject response, @Nullable JSONArray jsonArray, @NotNull String toast) {
                        if (response != null) {
                            try {
                                // A non-string id causes a ClassCastException, which is caught
                                // below and only logged, so no detail screen opens.
                                String mOrderId = (String) response.get("id");
                                Intent intent = OrderCharterDetailActivity.Companion.createIntent(CharterOrderCommitActivity.this, mOrderId);
                                // Request code 100 links the detail screen's return to the closing
                                // branch in onActivityResult.
                                startActivityForResult(intent, 100);

                            } catch (Exception e) {
                                LogUtils.logv("hhh", e.toString());
                            }
                        }
                    }

                    @Override
                    public void failed(int code, @NotNull String reason) {
                        APP.instance.showToast(reason);
                    }
                });
            }
        });

    }

    private DialogWap recordTimeWap;

    /**
     * Builds the dialog on first use and keeps it, so later openings show the picker as it was
     * last left.
     */
    private DialogWap getRecordTimeWap() {
        if (recordTimeWap == null) {
            View view = UtilTool.inflate(R.layout.ex_dialog_date_picker);
            recordTimeWap = new DialogWap(this, view, "确定", "取消", "请选择乘车日期:", false);
            final LocalDatePicker preDayPicker = (LocalDatePicker) view.findViewById(R.id.txtLastPeriod);
            recordTimeWap.SetOnSuccessListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mYear = preDayPicker.getYear();
                    mMonth = preDayPicker.getMonth();
                    mDay = preDayPicker.getDay();
                    mHour = preDayPicker.getHour();
                    mMinute = preDayPicker.getMinute();
                    Calendar calendar = Calendar.getInstance();
                    // Seconds are set to zero, matching the ":00" in the format below.
                    calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
                    Long currentTime = System.currentTimeMillis();
                    // Accepts times up to a minute in the past. At 10:00:30, 10:00 passes because
                    // 10:00 + 60 s = 10:01:00 is later, while 09:59 fails because 10:00:00 is
                    // earlier.
                    if (calendar.getTimeInMillis() + 60 * 1000 >= currentTime) {
                        String timeStampStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(calendar
                                .getTime());
                        timeStr = timeStampStr;
                        tvPickTime.setTextColor(CommonUtils.getColor(R.color.themeDarkerColor));
                        tvPickTime.setText(timeStampStr);
                    } else {
                        LogUtils.toast(CharterOrderCommitActivity.this, "不能选择过去时间");

                    }
                }
            });
        }
        return recordTimeWap;
    }

    /**
     * Last confirmed picker values, written only in the dialog's confirm handler.
     */
    int mYear = 0;
    int mMonth = 0;
    int mDay = 0;
    int mHour = 0;
    int mMinute = 0;

    @Override
    protected void onLocationGet(@NotNull BDLocation location) {
        super.onLocationGet(location);
        String cityStr = location.getDistrict();
        // A district name ending in 区 is replaced by the city name. The coordinates come from the
        // location fix either way.
        if (cityStr.endsWith("区")) {
            cityStr = location.getCity();
        }

        city.name = cityStr;
        city.lat = String.valueOf(location.getLatitude());
        city.lng = String.valueOf(location.getLongitude());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without RESULT_OK and data is ignored, except that request 100 then closes this
        // screen. An OK result with data from request 100 leaves it open.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {

                mStartInfo = (PoiInfo) data.getParcelableExtra("data");
                String cityStr2 = data.getStringExtra("parameter2");
                String cityStr = cityStr2;
                // Same rule as onLocationGet: a name ending in 区 is replaced by the place's city.
                if (cityStr2.endsWith("区")) {
                    cityStr = mStartInfo.city;
                }
                city.name = cityStr;
                city.lat = String.valueOf(mStartInfo.location.latitude);
                city.lng = String.valueOf(mStartInfo.location.longitude);
                // The place name is preferred, and the address is used when the name is empty.
                if (TextUtils.isEmpty(mStartInfo.name)) {
                    upPosStr = mStartInfo.address;
                } else {
                    upPosStr = mStartInfo.name;
                }
                tvUpAddress.setText(upPosStr);
            } else if (requestCode == 2) {


                carInfo = (CarBean) data.getParcelableExtra("parameter1");
                // The label is the category and the model separated by two spaces.
                String car_type = carInfo.car_category + "  " + carInfo.model;
                tvCarType.setText(car_type);
                // Passes the chosen car's remarks to the remark list.
                mCarRemarkAdapter.addDatas(carInfo.remark, true);
                TextView tv = (TextView) includeRemark.findViewById(R.id.tv_price_include);
                // Two resource templates are filled: the first with day price and base mileage,
                // the second with base mileage and per-mile price. They are joined with a blank
                // line between them.
                String mPriceIncludeMile = String.format(CommonUtils.getString(R.string.price_include_mile), carInfo.day_price, carInfo.base_mile);
                String mOverBaseMilePrice = String.format(CommonUtils.getString(R.string.over_base_mile_price), carInfo.base_mile, carInfo.mile_price);
                tv.setText(mPriceIncludeMile.concat("\n").concat("\n").concat(mOverBaseMilePrice));
                includeRemark.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 100) {
            finish();
        }
    }


    /**
     * Initialised at construction, so initView can attach it and request 2 can fill it.
     */
    TextStringAdapter mCarRemarkAdapter = new TextStringAdapter();

}
