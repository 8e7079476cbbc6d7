/*
 * Runs the carpool booking screen: the user picks a boarding area, then a destination line, either
 * through the city list screen or by tapping a hot route. The chosen line's detail (bookable days,
 * time slots, up and down stations, miles) is then loaded and shown as a day grid and a row of
 * time checkboxes. startCityID, busLineID, selectDay and selectTime are shared by the click
 * handlers, the network callbacks and the picker builders. Confirming needs the boarding area
 * first, then the line, then loaded tickets, then a chosen time, and passes all of it to
 * PickRidePosChooseActivity. One onClick serves two kinds of view, told apart by their integer
 * tags.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.models.City;

import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.TimeTicketBean;
import com.tellavel.bjxing.user.model.basicbean.HotBusLineBean;
import com.tellavel.bjxing.user.model.basicbean.StationBean;
import com.tellavel.bjxing.user.model.basicbean.TicketBean;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.activity.CityListWXActivity;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.ui.adapter.takecaradapter.PRDayPickerAdapter;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 拼车约车页
 */

public class PickRideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the "type" parameter of the hot route request.
     */
    public static final String PIECE_TYPE = "0";
    /**
     * Offset added to hot route row tags so onClick can tell them from time checkbox tags, which
     * run 0..n-1; e.g. the third hot route is tagged 52 and maps back to index 2.
     */
    public static final int HOT_LINE_NUM = 50;

    @BindView(R.id.rl_start)
    View rlStart;
    @BindView(R.id.rl_end)
    View rlEnd;
    @BindView(R.id.ll_time_group)
    LinearLayout timeGroup;
    @BindView(R.id.ll_day_group)
    LinearLayout dayGroup;
    @BindView(R.id.tv_start_pos)
    TextView tvStartPos;
    @BindView(R.id.tv_end_pos)
    TextView tvEndPos;
    @BindView(R.id.ll_timePickerRoot)
    LinearLayout llTimePicker;
    @BindView(R.id.tv_confirm_order)
    TextView confirmOrder;
    @BindView(R.id.rv_day_picker)
    RecyclerView rvDayPicker;
    @BindView(R.id.ll_hot_route)
    LinearLayout llHotRoute;
    @BindView(R.id.ll_hot_route_root)
    LinearLayout hotRouteRoot;
    @BindView(R.id.tv_price_range)
    TextView tvPriceRange;
    Gson gson = new Gson();
    /**
     * Used to inflate both the time slot items and the hot route rows.
     */
    private LayoutInflater mInflater = LayoutInflater.from(APP.instance.getBaseContext());
    /**
     * Empty means no boarding area chosen yet; filled from the start picker result or from a hot
     * route, and checked before opening the end picker or confirming.
     */
    private String startCityID = "";    //上车点id
    /**
     * Empty means no line chosen; cleared again whenever a new boarding area is picked.
     */
    private String busLineID = "";      //线路id
    /**
     * One entry per bookable day parsed from the "ticket" array; selectDay indexes it.
     */
    private ArrayList<TimeTicketBean> mTimeTicketBeanList = new ArrayList<>();
    /**
     * Holds the time slots of the day currently shown; setTimePicker replaces it, and selectTime
     * and the checkbox tags index it.
     */
    public ArrayList<TicketBean> mTicketTimeList = new ArrayList<>();
    private ArrayList<StationBean> mUpStationBeanList = new ArrayList<>();
    private ArrayList<HotBusLineBean> mHotBusLineBeanBeanList = new ArrayList<>();
    private ArrayList<StationBean> mDownStationBeanList = new ArrayList<>();
    /**
     * Index into mTimeTicketBeanList; 0 after every reload.
     */
    private int selectDay = 0;
    /**
     * Index into mTicketTimeList, or -1 when no time is chosen; confirm refuses to proceed at -1.
     */
    private int selectTime = -1;
    private City upCity = new City();
    private City endCity = new City();
    /**
     * Line distance from the detail response; null until loaded or when the response has no "line"
     * object.
     */
    private String miles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_ride);
        ButterKnife.bind(this);

        // An optional "name" extra becomes the title when it is non-empty.
        String addressName = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(addressName)) {
            setTitleMid(addressName);
        }
        // initData only starts a request, so initView hides the pickers before any response can
        // arrive.
        initData();
        initView();
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        rlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(APP.instance.getBaseContext(), CityListWXActivity.class);
                // Request code 10 marks the boarding area choice in onActivityResult.
                intent.putExtra("city_type", 10);
                intent.putExtra("intent_type", "3");
                startActivityForResult(intent, 10);

            }
        });

        rlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A destination can only be chosen for a known boarding area, whose id is passed
                // to the picker as "city_data".
                if (TextUtils.isEmpty(startCityID)) {
                    APP.instance.showToast("请先选取上车地点");
                    return;
                }
                Intent intent = new Intent(APP.instance.getBaseContext(), CityListWXActivity.class);
                intent.putExtra("city_type", 20);
                intent.putExtra("city_data", startCityID);
                intent.putExtra("intent_type", "3");
                startActivityForResult(intent, 20);
            }
        });

        confirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(startCityID)) {
                    APP.instance.showToast("请先选取上车地点");
                    return;
                }
                if (TextUtils.isEmpty(busLineID)) {
                    APP.instance.showToast("请先选取下车地点");
                    return;
                }
                // An empty day list means the line detail had no tickets or has not loaded.
                if (mTimeTicketBeanList.size() == 0) {
                    APP.instance.showToast("当前线没有售票");
                    return;
                }
                if (selectTime == -1) {
                    APP.instance.showToast("请先选取预定时间");
                    return;
                }
                Intent intent = new Intent(APP.instance.getBaseContext(), PickRidePosChooseActivity.class);
                intent.putParcelableArrayListExtra("city_up", mUpStationBeanList);
                intent.putParcelableArrayListExtra("city_down", mDownStationBeanList);
                intent.putExtra("city_up_name",upCity);
                intent.putExtra("city_down_name",endCity);
                // selectTime indexes the shown day's slots and selectDay the day list; both refer
                // to the same day because a day click rebuilds the time row and resets selectTime.
                intent.putExtra("city_data", mTicketTimeList.get(selectTime).time);
                intent.putExtra("city_date", mTimeTicketBeanList.get(selectDay).date);
                intent.putExtra("city_bus_line", busLineID);
                intent.putExtra("city_miles", miles);
                intent.putExtra("intent_type", "3");
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //初始化隐藏timePicker,dayPicker
        timeGroup.setVisibility(View.GONE);
        dayGroup.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取热门线路
        requestHotRouteFromNet();
    }

    /**
     * 从网络请求热门线路数据
     */
    private void requestHotRouteFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("type", PIECE_TYPE);
        // On success with a data array each element is parsed with Gson and then rows are built; a
        // null array hides the section. A JSONException stops the loop, but rows are still built
        // for the routes parsed so far.
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getHotBusLine(), params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jSONObject, @Nullable JSONArray data, @NotNull String msg) {
                if (data != null) {
                    //显示热门线路
                    hotRouteRoot.setVisibility(View.VISIBLE);

                    try {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = (JSONObject) data.get(i);
                            HotBusLineBean hotBusLineBean = gson.fromJson(jsonObject.toString(), HotBusLineBean.class);
                            mHotBusLineBeanBeanList.add(hotBusLineBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Rows are tagged by their position in mHotBusLineBeanBeanList, so that list
                    // must keep its order for onClick lookups.
                    setHotRoute(mHotBusLineBeanBeanList);
                } else {
                    //隐藏热门线路
                    hotRouteRoot.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(int error_code, @NotNull String msg) {
                // Shows the server message, or the generic network error text when it is empty.
                if (TextUtils.isEmpty(msg)) {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                } else {
                    APP.instance.showToast(msg);
                }
            }
        });
    }

    private void requestLineInfoFromNet() {
        // Clearing the selection and hiding the pickers before sending means a confirm tap during
        // the request is rejected at the time check.
        selectTime = -1;
        timeGroup.setVisibility(View.GONE);
        dayGroup.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("bus_line_id", busLineID);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getDetailPieceLinsInfo(), params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jSONObject, @Nullable JSONArray data, @NotNull String msg) {
                //清除之前存在的数据
                mTimeTicketBeanList.clear();
                mUpStationBeanList.clear();
                mDownStationBeanList.clear();
                miles = null;
                //重置上一次选取的日期与时间
                selectDay = 0;
                selectTime = -1;
                if (jSONObject != null) {
                    try {
                        // getJSONArray throws when "ticket" is absent, and because one try block
                        // wraps everything, the stations and miles are then not parsed either.
                        JSONArray ticketArray = jSONObject.getJSONArray("ticket");
                        if (ticketArray != null) {
                            for (int i = 0; i < ticketArray.length(); i++) {
                                JSONObject ticketObj = (JSONObject) ticketArray.get(i);
                                TimeTicketBean mTimeTicketBean = new TimeTicketBean();
                                mTimeTicketBean.date = ticketObj.getString("date");
                                mTimeTicketBean.total_ticket = ticketObj.getString("total_ticket");
                                JSONArray arrArray = ticketObj.getJSONArray("arr_ticket");
                                if (arrArray != null) {
                                    for (int j = 0; j < arrArray.length(); j++) {
                                        JSONObject arrObj = (JSONObject) arrArray.get(j);
                                        TicketBean mTicketBean = new TicketBean();
                                        mTicketBean.count = arrObj.getString("count");
                                        mTicketBean.time = arrObj.getString("time");
                                        // Each slot carries its day's date so setTimePicker can
                                        // build the full "date time" string.
                                        mTicketBean.date = mTimeTicketBean.date;
                                        mTimeTicketBean.ticketTimeList.add(mTicketBean);
                                    }
                                }
                                mTimeTicketBeanList.add(mTimeTicketBean);
                            }
                        }

                        JSONArray upArray = jSONObject.optJSONArray("up");
                        if (upArray != null) {
                            for (int i = 0; i < upArray.length(); i++) {
                                JSONObject upObj = (JSONObject) upArray.get(i);
                                // Missing time or price defaults to "0" so later string use sees
                                // no null.
                                StationBean stationBean = gson.fromJson(upObj.toString(), new StationBean().getClass());
                                if (stationBean.time == null) {
                                    stationBean.time = "0";
                                }
                                if (stationBean.price == null) {
                                    stationBean.price = "0";
                                }
                                mUpStationBeanList.add(stationBean);
                            }
                        }

                        JSONArray downArray = jSONObject.optJSONArray("down");
                        if (downArray != null) {
                            for (int i = 0; i < downArray.length(); i++) {
                                JSONObject downObj = (JSONObject) downArray.get(i);
                                StationBean stationBean = gson.fromJson(downObj.toString(), new StationBean().getClass());
                                if (stationBean.time == null) {
                                    stationBean.time = "0";
                                }
                                if (stationBean.price == null) {
                                    stationBean.price = "0";
                                }
                                mDownStationBeanList.add(stationBean);
                            }
                        }
                        JSONObject objLine = jSONObject.optJSONObject("line");
                        if (objLine != null) {
                            miles = objLine.getString("miles");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //设置日期与时间选择
                if (mTimeTicketBeanList.size() != 0) {
                    setTimePicker(mTimeTicketBeanList.get(selectDay).ticketTimeList);
                    setDayPicker(mTimeTicketBeanList);
                }
                //设置价格区间
                if (mDownStationBeanList.size() > 0 ) {
                    // Shows the first and last down station prices in server order, e.g. "￥10 -
                    // 25".
                    String minPrice = mDownStationBeanList.get(0).price;
                    String maxPrice = mDownStationBeanList.get(mDownStationBeanList.size() - 1).price;
                    StringBuilder builder = new StringBuilder();
                    builder.append("￥");
                    builder.append(minPrice);
                    builder.append(" - ");
                    builder.append(maxPrice);
                    tvPriceRange.setText(builder.toString());
                } else {
                    tvPriceRange.setText("");
                }
            }

            @Override
            public void failed(int error_code, @NotNull String msg) {
                if (TextUtils.isEmpty(msg)) {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                } else {
                    APP.instance.showToast(msg);
                }
            }
        });
    }

    /**
     * 设置timePicker
     *
     * @param list 时间集合
     */
    private void setTimePicker(List<TicketBean> list) {
        // Keeps the day's own list, so the isValuable flags set below are written onto that day's
        // beans.
        mTicketTimeList = (ArrayList<TicketBean>) list;
        //显示timePicker
        if (list.size() > 0) {
            timeGroup.setVisibility(View.VISIBLE);
        }
        llTimePicker.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = mInflater.inflate(R.layout.item_pick_ride_timepicker, null);
            CheckBox cb_time = (CheckBox) view.findViewById(R.id.cb_time);
            TextView cb_desc = (TextView) view.findViewById(R.id.tv_ticket_point_left);
            // The tag is the slot's index, which onClick uses both for mTicketTimeList and as the
            // child position in llTimePicker.
            cb_time.setTag(i);
            cb_time.setOnClickListener(this);
            cb_time.setText(list.get(i).time);
            cb_desc.setText(list.get(i).count + "张");
            //筛选不可买票时间
            String ticketTimeStr = list.get(i).date + " " + list.get(i).time;
            long currentTime = System.currentTimeMillis();
            long ticketTime = 0L;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                ticketTime = formatter.parse(ticketTimeStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A slot with "0" tickets left or a start time not after now is greyed out, disabled
            // and marked not valuable.
            if (list.get(i).count.equals("0") || ticketTime <= currentTime) {
                cb_time.setBackgroundResource(R.drawable.rectangle_border_gray_bacground);
                cb_time.setTextColor(UtilTool.getColorValue(R.color.gray));
                cb_time.setEnabled(false);
                mTicketTimeList.get(i).isValuable = false;
            }
            llTimePicker.addView(view);
        }
    }


    /**
     * 设置DayPicker
     *
     * @param list 时间集合
     */
    private void setDayPicker(final List<TimeTicketBean> list) {
        // 初始化数据
        selectDay = 0;
        // The first day is always preselected whenever the grid is rebuilt.
        list.get(selectDay).isSelected = true;
        if (list.size() > 0) {
            dayGroup.setVisibility(View.VISIBLE);
        }

        // Seven columns, one per weekday position.
        rvDayPicker.setLayoutManager(new GridLayoutManager(APP.instance
                .getBaseContext(), 7));
        PRDayPickerAdapter mPRDayPickerAdapter = new PRDayPickerAdapter();
        rvDayPicker.setAdapter(mPRDayPickerAdapter);
        mPRDayPickerAdapter.setDatas(list);
        mPRDayPickerAdapter.notifyDataSetChanged();
        // A day click moves the selection flag, clears the chosen time and rebuilds the time row
        // from that day's slots.
        mPRDayPickerAdapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object data, int position, RecyclerView.Adapter adapter) {
                selectDay = position;
                selectTime = -1;
                TimeTicketBean timeTicketBean = (TimeTicketBean) data;
                for (TimeTicketBean item : list) {
                    item.isSelected = false;
                }
                timeTicketBean.isSelected = true;

                setTimePicker(mTimeTicketBeanList.get(selectDay).ticketTimeList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加热门线路
     *
     * @param list 线路集合
     */
    private void setHotRoute(List<HotBusLineBean> list) {
        for (int i = 0; i < list.size(); i++) {
            HotBusLineBean hotBusLineBean = list.get(i);
            View view = mInflater.inflate(R.layout.item_pick_ride_hot_route, null);
            TextView mPrStartPos = (TextView) view.findViewById(R.id.tv_start_pos);
            TextView mPrEndPos = (TextView) view.findViewById(R.id.tv_end_pos);
            View llGroup = view.findViewById(R.id.ll_group);
            // Offset by HOT_LINE_NUM so onClick routes this row to the hot route branch.
            llGroup.setTag(i + HOT_LINE_NUM);
            mPrStartPos.setText(hotBusLineBean.start_area_name);
            mPrEndPos.setText(hotBusLineBean.end_area_name);
            llGroup.setOnClickListener(this);
            llHotRoute.addView(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A new boarding area resets any chosen line, since the old line belonged to the previous
        // area.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (intent != null) {
                upCity = intent.getParcelableExtra("city_data");
                startCityID = upCity.id;
                initSpecialData(upCity);
            }
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            if (intent != null) {
                endCity = intent.getParcelableExtra("city_data");
                busLineID = endCity.bus_line_id;
                tvEndPos.setText(endCity.name);
                requestLineInfoFromNet();
            }
        }
    }

    /**
     * 初始化拼车选择上车点
     *
     * @param upCity 上车点
     */
    private void initSpecialData(City upCity) {
        tvStartPos.setText(upCity.name);
        tvEndPos.setHint(UtilTool.getStrValue(R.string.select_end_place_please));
        // Clears the destination text so only the hint shows until a new line is picked.
        tvEndPos.setText("");
        //时间隐藏
        timeGroup.setVisibility(View.GONE);
        dayGroup.setVisibility(View.GONE);
        //初始化数据
        selectDay = 0;
        selectTime = -1;
        busLineID = "";
    }

    @Override
    public void onClick(View view) {
        // Tags below HOT_LINE_NUM are time checkboxes and the rest are hot route rows.
        int tag = (int) view.getTag();
        if (tag < HOT_LINE_NUM) {
            CheckBox checkBox = (CheckBox) view;
            // The checkbox sits inside an item root whose parent is llTimePicker; the loop expects
            // each item root to be a LinearLayout with the checkbox as its first child.
            LinearLayout hoursViewgroup = (LinearLayout) view.getParent().getParent();
            //选择时间，进行约车
            for (int i = 0; i < hoursViewgroup.getChildCount(); i++) {
                LinearLayout childAt = (LinearLayout) hoursViewgroup.getChildAt(i);
                CheckBox cb_time = (CheckBox) childAt.getChildAt(0);
                // Unchecking every other slot makes the row behave like a single-choice group;
                // their text colour follows each slot's isValuable flag.
                if (i != tag) {//取消其他tag的文本颜色
                    cb_time.setChecked(false);
                    if (mTicketTimeList.get(i).isValuable) {
                        cb_time.setTextColor(UtilTool.getColorValue(R.color.darkteal));
                    } else {
                        cb_time.setTextColor(UtilTool.getColorValue(R.color.gray));
                    }
                }
            }
            // Tapping the checked slot again unchecks it and clears selectTime back to -1.
            if (checkBox.isChecked()) {
                checkBox.setTextColor(UtilTool.getColorValue(R.color.white));
                selectTime = tag;
            } else {
                checkBox.setTextColor(UtilTool.getColorValue(R.color.darkteal));
                selectTime = -1;
            }
        } else {
            // Fills both cities, the boarding area id and the line id straight from the hot route,
            // then loads the line detail without going through the city pickers.
            tag = tag - HOT_LINE_NUM;
            //选择线路自动填充搜索框并进行约车
            HotBusLineBean hotBusLineBean = mHotBusLineBeanBeanList.get(tag);
            startCityID = hotBusLineBean.start_area_id;
            busLineID = hotBusLineBean.id;
            upCity.name = hotBusLineBean.start_area_name;
            upCity.bus_line_id = hotBusLineBean.id;
            upCity.lat = hotBusLineBean.start_lat;
            upCity.lng = hotBusLineBean.start_lng;
            endCity.name = hotBusLineBean.end_area_name;
            endCity.bus_line_id = hotBusLineBean.id;
            endCity.lat = hotBusLineBean.end_lat;
            endCity.lng = hotBusLineBean.end_lng;

            tvStartPos.setText(hotBusLineBean.start_area_name);
            tvEndPos.setText(hotBusLineBean.end_area_name);
            requestLineInfoFromNet();
        }
    }
}
