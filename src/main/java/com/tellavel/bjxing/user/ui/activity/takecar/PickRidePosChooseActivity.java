/*
 * Lets the rider pick one boarding and one alighting stop from two three-column grids, shows the
 * fare for that pair and passes the trip on to PickRideOrderDetailEditActivity. onCreate reads the
 * stop lists and trip details from the launching Intent, then runs initView, initData and
 * initListener in that order. The grid click handlers share startIndex, endIndex and price with
 * the confirm handler, which checks both choices and forwards the stops, an adjusted start time
 * and the fare.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.models.City;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.StationBean;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.ui.adapter.takecaradapter.UpDownWXPosAdapter;
import com.tellavel.bjxing.user.utils.TimeUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.util.ArrayList;

public class PickRidePosChooseActivity extends BaseActivity {
    @BindView(R.id.rv_up_pos)
    RecyclerView mUpPosRecycleView;
    @BindView(R.id.rv_down_pos)
    RecyclerView mDownPosRecycleView;
    @BindView(R.id.tv_confirm_order)
    TextView mConfirmOrder;
    @BindView(R.id.tv_date)
    TextView mStartDate;
    @BindView(R.id.tv_money)
    TextView mMoney;
    private ArrayList<StationBean> mUpStationBeanList;
    private ArrayList<StationBean> mDownStationBeanList;
    private String startDate, startTime;
    private String miles, busLineID;
    private City upCity, endCity;
    private String orderType;
    private String busLineBatchID;


    /**
     * Positions of the chosen boarding and alighting stops in their lists; -1 means none chosen
     * yet, and both must be set before a fare is computed or the order can be confirmed.
     */
    private int startIndex = -1, endIndex = -1;

    private float price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_ride_pos_choose);
        ButterKnife.bind(this);
        enableBack();
        // A caller must supply the extras under these keys, which the confirm handler also writes
        // for the next screen; a missing string or parcelable extra leaves its field null.
        Intent intent = getIntent();
        mUpStationBeanList = intent.getParcelableArrayListExtra("city_up");
        mDownStationBeanList = intent.getParcelableArrayListExtra("city_down");
        startTime = intent.getStringExtra("city_data");
        startDate = intent.getStringExtra("city_date");
        upCity = intent.getParcelableExtra("city_up_name");
        endCity = intent.getParcelableExtra("city_down_name");
        busLineID = intent.getStringExtra("city_bus_line");
        miles = intent.getStringExtra("city_miles");
        orderType = intent.getStringExtra("intent_type");
        busLineBatchID = intent.getStringExtra("data");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // A non-empty orderType sets a title only when it equals "8", and any other non-empty
        // value leaves the title as it is; an empty or null orderType gets the pick-ride title.
        if (!TextUtils.isEmpty(orderType)) {
            if (orderType.equals("8")) {
                setTitleMid(UtilTool.getStrValue(R.string.special_line_reserve));
            }
        } else {
            setTitleMid(UtilTool.getStrValue(R.string.pickride_reserve));
        }
        mStartDate.setText(startDate);
        mUpPosRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        mDownPosRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
    }


    private void initData() {
        // Both adapters receive startTime, and the lists are handed over before the listeners are
        // attached; notifyDataSetChanged makes the grids draw them.
        final UpDownWXPosAdapter upPosAdapter = new UpDownWXPosAdapter(startTime);
        final UpDownWXPosAdapter downPosAdapter = new UpDownWXPosAdapter(startTime);
        mUpPosRecycleView.setAdapter(upPosAdapter);
        mDownPosRecycleView.setAdapter(downPosAdapter);

        upPosAdapter.setDatas(mUpStationBeanList);
        downPosAdapter.setDatas(mDownStationBeanList);
        upPosAdapter.notifyDataSetChanged();
        downPosAdapter.notifyDataSetChanged();

        upPosAdapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object data, int index, RecyclerView.Adapter adapter) {
                // Single choice: every boarding stop's flag is cleared, the tapped one is marked
                // and the grid redrawn. The tapped data is assumed to be the element at index,
                // since the fare below reads the list by index.
                startIndex = index;
                for (StationBean stationBean : mUpStationBeanList) {
                    stationBean.isSelected = false;
                }
                StationBean stationBean = (StationBean) data;
                stationBean.isSelected = true;
                adapter.notifyDataSetChanged();
                // The fare is the alighting stop's price minus the boarding stop's price, so
                // prices "30" and "12" give 18.0, shown as "18.0" through the user_account format;
                // Float.parseFloat throws on a null or non-numeric price.
                if (startIndex != -1 && endIndex != -1) {
                    StationBean startStationBean = mUpStationBeanList.get(startIndex);
                    StationBean endStationBean = mDownStationBeanList.get(endIndex);
                    float p1 = Float.parseFloat(endStationBean.price);
                    float p2 = Float.parseFloat(startStationBean.price);
                    price = p1 - p2;
                    mMoney.setText(String.format(getString(R.string.user_account), String.valueOf(price)));
                }
            }
        });


        downPosAdapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object data, int index, RecyclerView.Adapter adapter) {
                // Whichever grid is tapped second produces the first fare, and later taps on
                // either grid recompute it.
                endIndex = index;
                for (StationBean stationBean : mDownStationBeanList) {
                    stationBean.isSelected = false;
                }
                StationBean stationBean = (StationBean) data;
                stationBean.isSelected = true;
                adapter.notifyDataSetChanged();

                if (startIndex != -1 && endIndex != -1) {
                    StationBean startStationBean = mUpStationBeanList.get(startIndex);
                    StationBean endStationBean = mDownStationBeanList.get(endIndex);
                    price = Float.parseFloat(endStationBean.price) - Float.parseFloat(startStationBean.price);
                    mMoney.setText(String.format(getString(R.string.user_account), String.valueOf(price)));
                }
            }
        });


    }

    private void initListener() {
        mConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Boarding is checked first, so with neither stop chosen only the boarding prompt
                // appears.
                if (startIndex == -1) {
                    APP.instance.showToast("请先选取具体的上车地点");
                    return;
                }
                if (endIndex == -1) {
                    APP.instance.showToast("请先选取具体的下车地点");
                    return;
                }
                // The boarding stop's time is parsed as an integer and added to TimeUtils' value
                // for startTime, so a converted value of 480 plus a stop time of "25" passes 505
                // to translateMinute2Hour; a non-integer time throws NumberFormatException.
                int startMinute = TimeUtils.INSTANCE.translateTime2Minute(startTime);
                int addMinute = Integer.parseInt(mUpStationBeanList.get(startIndex).time);
                String realStartTime = TimeUtils.INSTANCE.translateMinute2Hour(startMinute + addMinute);
                // city_data now carries the adjusted start time rather than the line's base time.
                Intent intent = new Intent(APP.instance.getBaseContext(), PickRideOrderDetailEditActivity.class);
                intent.putExtra("city_up", mUpStationBeanList.get(startIndex).place);
                intent.putExtra("city_down", mDownStationBeanList.get(endIndex).place);
                intent.putExtra("city_up_name", upCity);
                intent.putExtra("city_down_name", endCity);
                intent.putExtra("city_bus_line", busLineID);
                intent.putExtra("city_data", realStartTime);
                intent.putExtra("city_date", startDate);
                intent.putExtra("city_miles", miles);
                intent.putExtra("city_price", price);
                intent.putExtra("intent_type", orderType);
                intent.putExtra("data", busLineBatchID);
                startActivity(intent);
            }
        });
    }

    public static final int PickRidePosChooseActivityRequest = 30;
}
