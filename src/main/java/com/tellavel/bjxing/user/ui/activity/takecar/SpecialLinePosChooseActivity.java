/*
 * Lets the rider choose boarding and alighting points for a special line passed in as a BusLine,
 * then hands the choice to PickRideOrderDetailEditActivity. initIntentData splits the line's
 * points into two lists and derives the date and time. initData wires two lists with single-choice
 * click handlers that track startIndex, endIndex and price. initListener checks both choices
 * before sending the order on. Lines of type "3" keep the raw start_time as the date, give the
 * adapters an empty time and send an empty start time.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.models.City;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.BusLine;
import com.tellavel.bjxing.user.model.Points;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.ui.adapter.takecaradapter.SpecialLineUpDownPosAdapter;
import com.tellavel.bjxing.user.ui.view.FullHeightLinearLayoutManager;
import com.tellavel.bjxing.user.utils.LogUtils;
import com.tellavel.bjxing.user.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SpecialLinePosChooseActivity extends BaseActivity {
    @BindView(R.id.rv_up_pos)
    RecyclerView mUpPosRecycleView;
    @BindView(R.id.rv_down_pos)
    RecyclerView mDownPosRecycleView;
    @BindView(R.id.tv_confirm_order)
    TextView mConfirmOrder;

    private ArrayList<Points> mUpStationBeanList;
    private ArrayList<Points> mDownStationBeanList;

    private String startDate, startTime;
    private String miles, busLineID;
    private City upCity, endCity;
    private String orderType;

    /**
     * Line type copied from the BusLine; it must be non-null, since initData and the confirm
     * handler call equals on it.
     */
    private String type;

    /**
     * -1 marks a list with nothing chosen; both must be set before a fare is computed or the order
     * confirmed.
     */
    private int startIndex = -1, endIndex = -1;
    private String busLineBatchID = "";

    private float price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_line_pos_choose);
        ButterKnife.bind(this);
        enableBack();
        initIntentData();
        initView();
        initData();
        initListener();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        BusLine busLine = intent.getParcelableExtra("parameter1");
        String up = intent.getStringExtra("parameter2");
        String down = intent.getStringExtra("parameter3");
        // Every order from this screen is sent with order type "8".
        orderType = "8";
        miles = busLine.getMiles();
        busLineID = busLine.getBus_line_id();
        busLineBatchID = busLine.getId();
        type = busLine.getType();
        // Only the names of these City objects are filled, from the parameter2 and parameter3
        // extras.
        upCity = new City();
        upCity.name = up;
        endCity = new City();
        endCity.name = down;
        // For type "3" the raw start_time becomes the date and startTime stays null. Otherwise
        // start_time is parsed to a Date and split into a yyyy-MM-dd date and an HH:mm time, so a
        // value parsed as 14:05 gives startTime "14:05".
        if (busLine.getType().equals("3")) {
            startDate = busLine.getStart_time();
        } else {
            Date date = TimeUtils.INSTANCE.stringToDate(busLine.getStart_time());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            startTime = timeFormat.format(date);
            startDate = dateFormat.format(date);
        }
        mUpStationBeanList = new ArrayList<>();
        mDownStationBeanList = new ArrayList<>();
        if (busLine.getPoints() != null) {
            for (Points point : busLine.getPoints()) {
                // Points of type "1" are boarding points, and every other type goes to the
                // alighting list; a null point type throws here.
                if (point.getType().equals("1")) {
                    mUpStationBeanList.add(point);
                } else {
                    mDownStationBeanList.add(point);
                }
            }
        } else {
            // With no points, both lists stay empty, so nothing can be chosen and confirm keeps
            // asking for a boarding point.
            LogUtils.toast(this, "当前线路未添加具体上下车地点");
        }
    }

    private void initView() {
        setTitleMid("上车地选择");
        mUpPosRecycleView.setLayoutManager(new FullHeightLinearLayoutManager(this));
        mDownPosRecycleView.setLayoutManager(new FullHeightLinearLayoutManager(this));
    }

    private void initData() {
        final SpecialLineUpDownPosAdapter upPosAdapter;
        final SpecialLineUpDownPosAdapter downPosAdapter;
        // Type "3" adapters get an empty string in place of startTime, which is null on that path.
        if (type.equals("3")) {
            upPosAdapter = new SpecialLineUpDownPosAdapter("");
            downPosAdapter = new SpecialLineUpDownPosAdapter("");
        } else {
            upPosAdapter = new SpecialLineUpDownPosAdapter(startTime);
            downPosAdapter = new SpecialLineUpDownPosAdapter(startTime);
        }
        mUpPosRecycleView.setAdapter(upPosAdapter);
        mDownPosRecycleView.setAdapter(downPosAdapter);

        upPosAdapter.setDatas(mUpStationBeanList);
        downPosAdapter.setDatas(mDownStationBeanList);
        upPosAdapter.notifyDataSetChanged();
        downPosAdapter.notifyDataSetChanged();

        upPosAdapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object data, int index, RecyclerView.Adapter adapter) {
                // Same single-choice pattern as the alighting handler. The fare is stored but not
                // shown on this screen: prices "25" and "5" give 20.0, which is sent as
                // city_price.
                startIndex = index;
                for (Points stationBean : mUpStationBeanList) {
                    stationBean.isSelected = false;
                }
                Points stationBean = (Points) data;
                stationBean.isSelected = true;
                adapter.notifyDataSetChanged();
                if (startIndex != -1 && endIndex != -1) {
                    Points startStationBean = mUpStationBeanList.get(startIndex);
                    Points endStationBean = mDownStationBeanList.get(endIndex);
                    float p1 = Float.parseFloat(endStationBean.getPrice());
                    float p2 = Float.parseFloat(startStationBean.getPrice());
                    price = p1 - p2;
                }
            }
        });


        downPosAdapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object data, int index, RecyclerView.Adapter adapter) {
                // Whichever list is tapped second produces the first fare; Float.parseFloat throws
                // if either price is null or non-numeric.
                endIndex = index;
                for (Points stationBean : mDownStationBeanList) {
                    stationBean.isSelected = false;
                }
                Points stationBean = (Points) data;
                stationBean.isSelected = true;
                adapter.notifyDataSetChanged();

                if (startIndex != -1 && endIndex != -1) {
                    Points startStationBean = mUpStationBeanList.get(startIndex);
                    Points endStationBean = mDownStationBeanList.get(endIndex);
                    price = Float.parseFloat(endStationBean.getPrice()) - Float.parseFloat(startStationBean.getPrice());
                }
            }
        });
    }

    private void initListener() {
        mConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startIndex == -1) {
                    APP.instance.showToast("请先选取具体的上车地点");
                    return;
                }
                if (endIndex == -1) {
                    APP.instance.showToast("请先选取具体的下车地点");
                    return;
                }
                // Type "3" lines send an empty start time. Other types add the boarding point's
                // integer time to TimeUtils' value for startTime and convert the sum back, so a
                // non-integer time throws NumberFormatException.
                String realStartTime = "";
                if (!type.equals("3")) {
                    int startMinute = TimeUtils.INSTANCE.translateTime2Minute(startTime);
                    int addMinute = Integer.parseInt(mUpStationBeanList.get(startIndex).getTime());
                    realStartTime = TimeUtils.INSTANCE.translateMinute2Hour(startMinute + addMinute);
                }
                // Sends the same extras as the pick-ride flow, plus the line type under
                // parameter1.
                Intent intent = new Intent(APP.instance.getBaseContext(), PickRideOrderDetailEditActivity.class);
                intent.putExtra("city_up", mUpStationBeanList.get(startIndex).getPlace());
                intent.putExtra("city_down", mDownStationBeanList.get(endIndex).getPlace());
                intent.putExtra("city_up_name", upCity);
                intent.putExtra("city_down_name", endCity);
                intent.putExtra("city_bus_line", busLineID);
                intent.putExtra("city_data", realStartTime);
                intent.putExtra("city_date", startDate);
                intent.putExtra("city_miles", miles);
                intent.putExtra("city_price", price);
                intent.putExtra("data", busLineBatchID);
                intent.putExtra("intent_type", orderType);
                intent.putExtra("parameter1", type);
                startActivity(intent);
            }
        });
    }

}
