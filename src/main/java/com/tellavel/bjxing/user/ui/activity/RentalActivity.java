/*
 * Lets the user set up a car rental order (pickup and return times, pickup and return places, and
 * a city), all gathered in mDataOrder and passed to ChooseCarTypeActivity on commit. init fills
 * default times for today and the day after tomorrow, counts the days, then starts locating.
 * onLocationGet fills both addresses and the city label from the first fix that has an address.
 * The two picker listeners write the chosen times into the labels and mDataOrder and recount the
 * days; the pickup listener calls the return listener so the count follows either change. Places
 * and city come back through onActivityResult, routed by the three request codes.
 */
package com.tellavel.bjxing.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellavel.lib_core.models.City;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.RentalOrderReq;
import com.tellavel.bjxing.user.ui.dialog.BasePopupWindow;
import com.tellavel.bjxing.user.ui.dialog.ChooseDayAndHourPopupWindow;
import com.tellavel.bjxing.user.ui.view.CarTimeView;
import com.tellavel.bjxing.user.utils.LogUtils;
import com.tellavel.bjxing.user.utils.TimeUtils;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class RentalActivity extends BaseActivity {

    /**
     * The order being built: created in init, filled by the listeners, onLocationGet and
     * onActivityResult, and handed on at commit. Its start and end locations stay null until a
     * location arrives.
     */
    RentalOrderReq mDataOrder;

    @BindView(R.id.rent_from_hour)
    TextView mTxtFromHour;
    @BindView(R.id.rent_from_day)
    TextView mTxtFromDay;
    @BindView(R.id.rent_end_hour)
    TextView mTxtEndHour;
    @BindView(R.id.rent_end_day)
    TextView mTxtEndDay;
    @BindView(R.id.rent_pick_address)
    TextView mTxtPickAddress;
    @BindView(R.id.rent_back_address)
    TextView mTxtBackAddress;
    @BindView(R.id.city_pick_area)
    TextView mTxtCity;
    @BindView(R.id.car_days_view)
    CarTimeView mCarTimeView;

    /**
     * Request codes for the activities started from onClick; each must differ so onActivityResult
     * can tell their results apart.
     */
    final int REQ_CODE_LOCATION_PICK = 1991;
    final int REQ_CODE_LOCATION_BACK = 1992;
    final int REQ_CODE_CITY_CHOOSE = 1993;

    /**
     * mPopStart is built once and reused, while mPopEnd is rebuilt on every open because it is
     * given the current pickup date.
     */
    ChooseDayAndHourPopupWindow mPopStart;
    ChooseDayAndHourPopupWindow mPopEnd;

    /**
     * Applies a pickup-time choice to both the labels and mDataOrder. The picker hands on the hour,
     * the day, then a Date, whose epoch millis startDate stores.
     */
    BasePopupWindow.ChooseResultListener mListenerStart = new BasePopupWindow.ChooseResultListener() {
        @Override
        public void onSelected(Object... v) {
            mTxtFromHour.setText((String) v[0]);
            mTxtFromDay.setText((String) v[1]);
            mDataOrder.startDay = (String) v[1];
            mDataOrder.startHour = (String) v[0];
            mDataOrder.startDate = ((Date) v[2]).getTime();
            // The days are counted again against the return time already chosen.
            mListenerEnd.onSelected(mDataOrder.endHour, mDataOrder.endDay, new Date(mDataOrder.endDate));
        }
    };

    /**
     * Takes the hour, the day and a Date, in that order, like mListenerStart; mListenerStart also
     * calls it directly with the stored return values.
     */
    BasePopupWindow.ChooseResultListener mListenerEnd = new BasePopupWindow.ChooseResultListener() {
        @Override
        public void onSelected(Object... v) {
            mTxtEndHour.setText((String) v[0]);
            mTxtEndDay.setText((String) v[1]);
            mDataOrder.endDay = (String) v[1];
            mDataOrder.endHour = (String) v[0];
            mDataOrder.endDate = ((Date) v[2]).getTime();
            // Rental days are the calendar days between the two, plus one more day when the return
            // hour is at least 4 hours past the pickup hour. For example, day 100 at 10h to day 102
            // at 15h gives 2, then +1 = 3.
            int day = TimeUtils.INSTANCE.getDaysBetween(mDataOrder.startDate, mDataOrder.endDate);
            int hour = TimeUtils.INSTANCE.getHourInDay(mDataOrder.endDate)-TimeUtils.INSTANCE.getHourInDay(mDataOrder.startDate);
            if (hour>=4) day++;
            // A same-day rental under 4 hours still counts as one day: 10h to 12h on one day gives
            // 0 days and 2 hours, so day becomes 1. If the return hour is earlier, say 1 day and
            // -5 hours, neither rule fires and the count stays 1.
            if (day==0&&hour>0) day++;

            // Kept as a string in the order and as a number in mCarTimeView.
            mDataOrder.duringDay = String.valueOf(day);
            mCarTimeView.setDays(day);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_rental);
        String title = getIntent().getStringExtra("name");
        // Binding must come before init, which writes to the bound views.
        ButterKnife.bind(this);

        setTitleMid(title);
        init();
    }

    private void init() {
        findViewById(R.id.left).setVisibility(View.VISIBLE);
        mDataOrder = new RentalOrderReq();
        // Unlike the picker listeners' arguments, these arrays hold the day at index 0 and the
        // hour at index 1, with the Date at index 2.
        Object[] today = TimeUtils.INSTANCE.getTodayAndHour();
        mTxtFromHour.setText((String) today[1]);
        mTxtFromDay.setText((String) today[0]);

        mDataOrder.startDay = (String) today[0];
        mDataOrder.startHour = (String) today[1];
        mDataOrder.startDate = ((Date) today[2]).getTime();

        Object[] afterTomorrow = TimeUtils.INSTANCE.getTheDayAfterTomorrow();
        mTxtEndHour.setText((String) afterTomorrow[1]);
        mTxtEndDay.setText((String) afterTomorrow[0]);

        mDataOrder.endDay = (String) afterTomorrow[0];
        mDataOrder.endHour = (String) afterTomorrow[1];
        mDataOrder.endDate = ((Date) afterTomorrow[2]).getTime();

        // Same day-count rule as mListenerEnd; the two copies must change together.
        int day = TimeUtils.INSTANCE.getDaysBetween(mDataOrder.startDate, mDataOrder.endDate);
        int hour = TimeUtils.INSTANCE.getHourInDay(mDataOrder.endDate)-TimeUtils.INSTANCE.getHourInDay(mDataOrder.startDate);
        if (hour>=4) day++;
        if (day==0&&hour>0) day++;

        mDataOrder.duringDay = String.valueOf(day);

        mCarTimeView.setDays(day);

        // The addresses stay empty here; onLocationGet fills them once a location with an address
        // comes in.
        getLocation();
    }


    /**
     * The two numeric entries match the numeric cases below that open the location picker for the
     * pickup and return place.
     */
    @OnClick({R.id.left, R.id.rent_car_time, R.id.give_back_car_time, 2131296392
            , 2131296385, R.id.commmit,R.id.city_pick_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rent_car_time:
                if (mPopStart == null) {
                    mPopStart = new ChooseDayAndHourPopupWindow(getWindow().getDecorView(), this, 9, 19, false);
                }
                mPopStart.show(mListenerStart);
                break;
            case R.id.give_back_car_time:
                // The return picker is anchored to the pickup date, so a pickup day is needed
                // first.
                if (TextUtils.isEmpty(mDataOrder.startDay)) {
                    LogUtils.toast(this, R.string.select_start_day_first);
                    break;
                }
                // A new picker each time, so it starts from the current pickup date.
                mPopEnd = new ChooseDayAndHourPopupWindow(getWindow().getDecorView(), this, 9, 19, false,
                        new Date(mDataOrder.startDate));
                mPopEnd.show(mListenerEnd);
                break;
            case 2131296392:
                startActivityForResult(new Intent(this, LocationActivity.class), REQ_CODE_LOCATION_PICK);
                break;
            case 2131296385:
                startActivityForResult(new Intent(this, LocationActivity.class), REQ_CODE_LOCATION_BACK);
                break;
            case R.id.commmit:
                // Both days and both places are required before moving on; each failed check stops
                // with a toast and stays on this screen.
                if (TextUtils.isEmpty(mDataOrder.startDay) || TextUtils.isEmpty(mDataOrder.endDay)) {
                    LogUtils.toast(this, R.string.select_start_day_first);
                    break;
                }
                if (mDataOrder.startLocation == null || mDataOrder.endLocation == null) {
                    LogUtils.toast(this, R.string.select_start_location_first);
                    break;
                }
                // Without a chosen city (the order starts with an empty one), one is built from the
                // city label's text with an empty id.
                if (mDataOrder.city == null || TextUtils.isEmpty(mDataOrder.city.name)) {
                    City city = new City();
                    city.name = mTxtCity.getText().toString();
                    city.id = "";
                    mDataOrder.city = city;
                }
                startActivity(ChooseCarTypeActivity.Companion.createIntent(this, mDataOrder,"RentCarOrder"));
                break;
            case R.id.city_pick_area:
                // The city list is opened with "city_type" set to 30, and its pick comes back
                // under REQ_CODE_CITY_CHOOSE.
                Intent intent = new Intent(APP.instance.getBaseContext(), CityListActivity.class);
                intent.putExtra("city_type",30);
                startActivityForResult(intent,REQ_CODE_CITY_CHOOSE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLocationGet(@NotNull BDLocation location) {

        // A fix without an address is ignored and locating goes on; only a fix with an address
        // stops it.
        if (TextUtils.isEmpty(location.getAddrStr()))
            return;
        stopLocation();
        PoiInfo info = new PoiInfo();
        info.address = location.getAddrStr();
        info.name = location.getAddrStr();
        info.location = new LatLng(location.getLatitude(), location.getLongitude());

        // Pickup and return share the same PoiInfo object until either one is picked anew.
        mDataOrder.startLocation = info;
        mDataOrder.endLocation = info;

        mTxtBackAddress.setText(info.name);
        mTxtPickAddress.setText(info.name);

        String cityStr = location.getDistrict();
        // When the district name ends with 区, the city name is shown instead; otherwise the
        // district becomes the label.
        if (cityStr.endsWith("区"))
            cityStr = location.getCity();
        mTxtCity.setText(cityStr);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used, so backing out of a picker keeps the current choice.
        if (requestCode == REQ_CODE_CITY_CHOOSE&&resultCode == RESULT_OK){
            City city = data.getParcelableExtra("city_data");
            if(city!=null) {
                mTxtCity.setText(city.name);
                mDataOrder.city = city;
            }
        }else
        if (requestCode == REQ_CODE_LOCATION_PICK && resultCode == RESULT_OK) {
            PoiInfo info = data.getParcelableExtra("data");
            // A place whose name is the "[位置]" marker shows its address instead; the stored
            // PoiInfo keeps that name.
            if ("[位置]".equals(info.name))
                mTxtPickAddress.setText(info.address);
            else
                mTxtPickAddress.setText(info.name);
            mDataOrder.startLocation = info;
        } else if (requestCode == REQ_CODE_LOCATION_BACK && resultCode == RESULT_OK) {
            PoiInfo info = data.getParcelableExtra("data");
            if ("[位置]".equals(info.name))
                mTxtBackAddress.setText(info.address);
            else
                mTxtBackAddress.setText(info.name);
            mDataOrder.endLocation = info;
        }
        // super runs after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
