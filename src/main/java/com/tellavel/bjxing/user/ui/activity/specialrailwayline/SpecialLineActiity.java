/*
 * Runs the special-line booking screen. On create it loads hot routes. The user then picks a start
 * city and an end city, or taps a hot route, and the screen fetches that line's ticket days, time
 * slots, up and down stations, and mileage. The chosen slot is handed on to the station-choice
 * screen. The fields startCityID, busLineID, selectDay and selectTime carry the choice across the
 * callbacks: a start must exist before an end, and confirm also needs a line and a slot. One
 * onClick serves both slot checkboxes and hot-route rows, and tells them apart by tags offset by
 * HOT_LINE_NUM.
 */
package com.tellavel.bjxing.user.ui.activity.specialrailwayline;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.tellavel.bjxing.user.ui.activity.CityListActivity;
import com.tellavel.bjxing.user.ui.activity.takecar.PickRidePosChooseActivity;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.ui.adapter.takecaradapter.PRDayPickerAdapter;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专线
 */
public class SpecialLineActiity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the "type" parameter of the hot-route request.
     */
    public static final String SPECIAL_LINE_TYPE = "2";
    Gson          gson      = new Gson();
    //切换城市
    @BindView(R.id.rl_area_start)                  View          rlStart;
    @BindView(R.id.rl_area_end)                    View          rlEnd;
    @BindView(R.id.tv_start_position)              TextView      tvStartPos;
    @BindView(R.id.tv_end_position)                TextView      tvEndPos;
    //时间选择
    @BindView(R.id.ll_timePickerRoot)              LinearLayout  llTimePicker;
    //热门路线
    @BindView(R.id.tv_confirm_order)               TextView      confirmOrder;
    @BindView(R.id.rv_day_picker)                  RecyclerView  rvDayPicker;
    @BindView(R.id.ll_hot_route)                   LinearLayout  llHotRoute;
    @BindView(R.id.ll_time_group)                  LinearLayout  timeGroup;
    @BindView(R.id.ll_day_group)                   LinearLayout  dayGroup;
    @BindView(R.id.tv_price_range)                 TextView      tvPriceRange;
    @BindView(R.id.ll_hot_route_root)              LinearLayout  hotRouteRoot;
    private LayoutInflater      mInflater = LayoutInflater.from(APP.instance.getBaseContext());
    /**
     * Set by the start-city result or by a hot-route tap; empty blocks both the end picker and
     * confirm.
     */
    private String              startCityID = "";
    /**
     * Empty means no line is chosen; initSpecialData clears it whenever the start city changes.
     */
    private String              busLineID = "";
    /**
     * One entry per ticket day, rebuilt on each line-info response; selectDay indexes into it.
     */
    private ArrayList<TimeTicketBean> mTimeTicketBeanList = new ArrayList<>();
    /**
     * Slots of the day now shown; setTimePicker assigns the day's own list here, so isValuable
     * flags set on it land in the day data; selectTime and the checkbox tags index into it.
     */
    public ArrayList<TicketBean> mTicketTimeList      = new ArrayList<>();
    private ArrayList<StationBean>    mUpStationBeanList = new ArrayList<>();
    /**
     * Appended to by the hot-route response; a row's tag minus HOT_LINE_NUM is its index here.
     */
    private ArrayList<HotBusLineBean> mHotBusLineBeanBeanList   = new ArrayList<>();
    private ArrayList<StationBean>    mDownStationBeanList = new ArrayList<>();
    private int      selectDay              = 0;//选择的天的下标,当天为0
    /**
     * -1 means no slot is chosen, and confirm refuses to proceed; it is reset whenever the day,
     * line or start changes.
     */
    private int      selectTime             = -1;//选择的时间点
    /**
     * Tags below this are slot indexes and tags at or above it are hot routes; for example, hot
     * route 3 gets tag 53, and 53 - 50 gives back 3.
     */
    public static final int HOT_LINE_NUM = 50;//防止tag冲突
    /**
     * Read from the response's "line" object, reset to null at the start of every line-info
     * response, and forwarded as "city_miles".
     */
    private String miles;
    /**
     * Replaced by the city picker's result or filled field by field from a hot route, then
     * forwarded to the next screen.
     */
    private City upCity = new City();
    private City endCity = new City();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_line);
        ButterKnife.bind(this);
        enableBack();
        setTitleMid(CommonUtils.getString(R.string.home_type_special_line));
        // Starts the hot-route request; its callback fills views that were bound just above.
        initDatas();
        initViews();
    }

    protected void initViews() {
        // Both pickers stay hidden until a line's ticket days arrive.
        timeGroup.setVisibility(View.GONE);
        dayGroup.setVisibility(View.GONE);
        initListener();
    }

    protected void initDatas() {
        requestHotRouteFromNet();
    }

    /**
     * 从网络请求热门路线
     */
    private void requestHotRouteFromNet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", SPECIAL_LINE_TYPE);
        String url = UrlUtils.INSTANCE.getHotBusLine();
        TuYueAPI.Factory.postJSONString(url, params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject object, @Nullable JSONArray array, @NotNull String msg) {
                // A null array hides the hot-route section; otherwise each element is parsed with
                // Gson into a HotBusLineBean.
                if (array != null){
                    hotRouteRoot.setVisibility(View.VISIBLE);
                    try {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jo = (JSONObject) array.get(i);
                            HotBusLineBean oneItem = gson.fromJson(jo.toString(), HotBusLineBean.class);
                            mHotBusLineBeanBeanList.add(oneItem);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Rows are added to llHotRoute without clearing it first.
                    setHotRoute(mHotBusLineBeanBeanList);
                }else {
                    hotRouteRoot.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(int code, @NotNull String msg) {
                // An empty server message falls back to the generic network-error text.
                if (TextUtils.isEmpty(msg)) {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                } else {
                    APP.instance.showToast(msg);
                }
            }
        });
    }

    /**
     * 获取路线的上下站点列表、显示时间及购票信息
     */
    private void requestLineInfoFromNet() {
        // Clearing the slot and hiding the pickers before sending means a slot from the previous
        // line cannot be confirmed while this request is pending.
        selectTime = -1;
        timeGroup.setVisibility(View.GONE);
        dayGroup.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("bus_line_id", busLineID);
        String url = UrlUtils.INSTANCE.getSpecialLineInfo();
        TuYueAPI.Factory.postJSONString(url, params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject object, @Nullable JSONArray array, @NotNull String msg) {
                // All line state is reset when the response arrives, even if object is null, so an
                // empty reply leaves no days, stations or miles behind.
                mTimeTicketBeanList.clear();
                mUpStationBeanList.clear();
                mDownStationBeanList.clear();
                miles = null;
                selectDay = 0;
                selectTime = -1;
                if (object != null) {
                    try {
                        //票日期和时间
                        JSONArray ticket = object.getJSONArray("ticket");
                        for (int i = 0; i < ticket.length(); i++) {
                            JSONObject item = (JSONObject) ticket.get(i);
                            TimeTicketBean mDayTimeTicket = new TimeTicketBean();
                            mDayTimeTicket.date            = item.getString("date");
                            mDayTimeTicket.total_ticket    = item.getString("total_ticket");
                            JSONArray arr_ticket = item.getJSONArray("arr_ticket");
                            for (int n = 0; n < arr_ticket.length(); n++) {
                                JSONObject oneTimeItem = (JSONObject) arr_ticket.get(n);
                                TicketBean timeItem         = new TicketBean();
                                timeItem.count              = oneTimeItem.getString("count");
                                timeItem.time               = oneTimeItem.getString("time");
                                timeItem.busLineBatchID     = oneTimeItem.getString("bus_line_batch_id");
                                timeItem.date               = mDayTimeTicket.date;
                                mDayTimeTicket.ticketTimeList.add(timeItem);
                            }
                            mTimeTicketBeanList.add(mDayTimeTicket);
                        }
                        //上车站点
                        JSONArray mUpJA = object.getJSONArray("up");
                        for (int i = 0; i < mUpJA.length(); i++) {
                            JSONObject jo = (JSONObject) mUpJA.get(i);
                            StationBean bean = new StationBean();
                            // bean.getClass() is StationBean.class, so each element is parsed
                            // straight into a StationBean.
                            StationBean oneItem = gson.fromJson(jo.toString(), bean.getClass());
                            mUpStationBeanList.add(oneItem);
                        }
                        //下车站点
                        JSONArray mDownJA = object.getJSONArray("down");
                        for (int i = 0; i < mDownJA.length(); i++) {
                            JSONObject jo = (JSONObject) mDownJA.get(i);
                            StationBean bean = new StationBean();
                            StationBean oneItem = gson.fromJson(jo.toString(), bean.getClass());
                            mDownStationBeanList.add(oneItem);
                        }
                        //线路信息
                        JSONObject line = object.getJSONObject("line");
                        // Stored as text and passed on unchanged.
                        miles = line.getString("miles");
                    } catch (JSONException e) {
                        // A parse error here drops the ticket days so no slot can be ordered;
                        // stations read before it may remain.
                        mTimeTicketBeanList.clear();
                        e.printStackTrace();
                    }
                }
                // When there are days, the first one (selectDay was reset to 0) fills the slot row
                // and the day grid is built; otherwise the slot views are removed and
                // mTicketTimeList becomes a new empty list, detached from any day.
                if (mTimeTicketBeanList.size() != 0) {
                    setTimePicker(mTimeTicketBeanList.get(selectDay).ticketTimeList);
                    setDayPicker(mTimeTicketBeanList);
                } else {
                    llTimePicker.removeAllViews();
                    mTicketTimeList = new ArrayList<>();
                    timeGroup.setVisibility(View.GONE);
                    dayGroup.setVisibility(View.GONE);
                }
                if (!mDownStationBeanList.isEmpty()) {
                    // Uses the first and last down stations as they come, with no min or max
                    // computed; prices 10 and 35 give "￥10 - 35".
                    String priceRange = "￥" + mDownStationBeanList.get(0).price + " - "
                            + mDownStationBeanList.get(mDownStationBeanList.size()-1).price;
                    tvPriceRange.setText(priceRange);
                } else {
                    tvPriceRange.setText("");
                }
            }

            @Override
            public void failed(int code, @NotNull String msg) {
                // Same fallback as the hot-route failure: show the server text, or the
                // network-error text when it is empty.
                if (!TextUtils.isEmpty(msg)) {
                    APP.instance.showToast(msg);
                } else {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * 设置购票时段
     *
     * @param list 时段数据
     */
    private void setTimePicker(List<TicketBean> list) {
        // The cast requires the passed list to be an ArrayList; the reference is kept, not copied.
        mTicketTimeList = (ArrayList<TicketBean>) list;
        if (list.size() > 0) timeGroup.setVisibility(View.VISIBLE);
        // Views are rebuilt on every call, so each view position equals its tag i and its index in
        // mTicketTimeList, which onClick relies on.
        llTimePicker.removeAllViews();//必须重置数据
        for (int i = 0; i < list.size(); i++) {
            View timePickItemView = mInflater.inflate(R.layout.item_pick_ride_timepicker, null);
            CheckBox cb = (CheckBox) timePickItemView.findViewById(R.id.cb_time);//选择器
            TextView tvticketCount = (TextView) timePickItemView.findViewById(R.id.tv_ticket_point_left);//票数
            cb.setTag(i);
            cb.setOnClickListener(this);
            cb.setText(list.get(i).time);
            tvticketCount.setText(list.get(i).count + "张");
            //判断票数是否=0 或 发车时间已过
            String btTime = list.get(i).date + " " + list.get(i).time;
            long webtime = 0;
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try { webtime = formatter.parse(btTime).getTime(); } catch (ParseException e) { e.printStackTrace(); }
            // A slot is disabled when count is exactly the string "0", or when its departure time
            // is not later than now.
            if (list.get(i).count.equals("0") || webtime <= currentTime) {
                cb.setBackgroundResource(R.drawable.rectangle_border_gray_bacground);
                cb.setTextColor(UtilTool.getColorValue(R.color.gray));//不可选的时段不能点击
                cb.setEnabled(false);
                // onClick reads this flag to restore gray rather than green when it unchecks a
                // disabled slot.
                mTicketTimeList.get(i).isValuable = false;
            }
            llTimePicker.addView(timePickItemView);
        }
    }

    /**
     * 设置当前选中的日期和时间选择
     *
     * @param dayPickerDataList 所有日期集合
     */
    private void setDayPicker(List<TimeTicketBean> dayPickerDataList) {
        // The grid always opens on the first day, which is marked selected for the adapter to
        // highlight.
        selectDay = 0;
        dayPickerDataList.get(selectDay).isSelected = true;
        if (dayPickerDataList.size() > 0) dayGroup.setVisibility(View.VISIBLE);
        // Seven columns, so the days are laid out one week per row.
        rvDayPicker.setLayoutManager(new GridLayoutManager(APP.instance.getBaseContext(), 7));
        PRDayPickerAdapter adapter = new PRDayPickerAdapter();
        rvDayPicker.setAdapter(adapter);
        adapter.setDatas(dayPickerDataList);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object data, int position, RecyclerView.Adapter adapter) {
                // Switching days clears the chosen slot, moves the isSelected flag to the tapped
                // day only, and rebuilds the slot row from that day's list.
                selectDay = position;
                selectTime = -1;
                TimeTicketBean timeTicketBean = (TimeTicketBean) data;
                for(TimeTicketBean o: dayPickerDataList) o.isSelected = false;
                timeTicketBean.isSelected = true;
                setTimePicker(mTimeTicketBeanList.get(selectDay).ticketTimeList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载热门路线
     *
     * @param list HotBusLineBean数据
     */
    private void setHotRoute(List<HotBusLineBean> list) {
        // Each row's clickable group is tagged i + HOT_LINE_NUM, so onClick can send it to the
        // hot-route branch.
        for (int i = 0; i < list.size(); i++) {
            HotBusLineBean oneItem = list.get(i);
            View hotRouteItemView = mInflater.inflate(R.layout.item_pick_ride_hot_route, null);
            TextView start = (TextView) hotRouteItemView.findViewById(R.id.tv_start_pos);
            TextView end = (TextView) hotRouteItemView.findViewById(R.id.tv_end_pos);
            View group = hotRouteItemView.findViewById(R.id.ll_group);
            group.setTag(i+HOT_LINE_NUM);//整版点击事件
            start.setText(oneItem.start_area_name);
            end.setText(oneItem.end_area_name);
            group.setOnClickListener(this);
            llHotRoute.addView(hotRouteItemView);//不设置add的话多条路线不会被加载
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        //切换城市
        rlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 marks the start-city pick in onActivityResult.
                Intent intent = new Intent(APP.instance.getBaseContext(), CityListActivity.class);
                intent.putExtra("city_type", 10);
                intent.putExtra("intent_type", "8");
                startActivityForResult(intent, 10);
            }
        });
        rlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end list needs a start first; the start's id is sent as "city_data" with
                // request code 20.
                if (TextUtils.isEmpty(startCityID)) {
                    APP.instance.showToast("请先选取上车地点");
                    return;
                }
                Intent intent = new Intent(APP.instance.getBaseContext(), CityListActivity.class);
                intent.putExtra("city_type", 20);
                intent.putExtra("city_data", startCityID);
                intent.putExtra("intent_type", "8");
                startActivityForResult(intent, 20);
            }
        });
        confirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: start, then line, then slot, and only the first failing
                // one is reported.
                if (TextUtils.isEmpty(startCityID)) {
                    APP.instance.showToast("请先选取上车地点");
                    return;
                }
                if (TextUtils.isEmpty(busLineID)) {
                    APP.instance.showToast("请先选取下车地点");
                    return;
                }
                if (selectTime == -1) {
                    APP.instance.showToast("请先选取预定时间");
                    return;
                }
                // Forwards both station lists, both cities, the slot time and its day's date, the
                // line id, miles, and the slot's batch id under "data".
                Intent intent = new Intent(APP.instance.getBaseContext(), PickRidePosChooseActivity.class);
                intent.putParcelableArrayListExtra("city_up", mUpStationBeanList);
                intent.putParcelableArrayListExtra("city_down", mDownStationBeanList);
                intent.putExtra("intent_type", "8");
                intent.putExtra("city_up_name", upCity);
                intent.putExtra("city_down_name", endCity);
                intent.putExtra("city_data", mTicketTimeList.get(selectTime).time);
                intent.putExtra("city_date", mTimeTicketBeanList.get(selectDay).date);
                intent.putExtra("city_bus_line", busLineID);
                intent.putExtra("city_miles", miles);
                intent.putExtra("data", mTicketTimeList.get(selectTime).busLineBatchID);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new start city replaces upCity and resets the end, line and pickers through
        // initSpecialData; cancelled results or a null intent change nothing.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                upCity = data.getParcelableExtra("city_data");
                startCityID = upCity.id;
                initSpecialData(upCity);
            }
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            if (data != null) {
                endCity = data.getParcelableExtra("city_data");
                // The picked end's bus_line_id becomes the line, and its details are fetched at
                // once.
                busLineID = endCity.bus_line_id;
                tvEndPos.setText(endCity.name);
                requestLineInfoFromNet();
            }
        }
    }

    /**
     * 初始化专线的选取上车地点后的数据
     *
     * @param city 用户选择城市成功后返回的city对象
     */
    private void initSpecialData(City city) {
        // Clearing the end text and busLineID means a line from the previous start cannot be
        // confirmed.
        tvStartPos.setText(city.name);
        tvEndPos.setHint(UtilTool.getStrValue(R.string.select_end_place_please));
        tvEndPos.setText("");
        timeGroup.setVisibility(View.GONE);
        dayGroup.setVisibility(View.GONE);
        selectDay = 0;
        selectTime = -1;
        busLineID = "";
    }

    @Override
    public void onClick(View v) {
        // Every listener here gets an Integer tag from setTimePicker or setHotRoute.
        int mCurrentPostion= (int) v.getTag();
        if (mCurrentPostion < HOT_LINE_NUM) {
            CheckBox cbCurrent = (CheckBox) v;
            // The checkbox's parent is the item root and that root's parent is llTimePicker; each
            // item root must be a LinearLayout with the checkbox as its first child.
            LinearLayout linearLayout = (LinearLayout) v.getParent().getParent();//获取父容器
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                LinearLayout childRoot = (LinearLayout) linearLayout.getChildAt(i);//获取子容器
                CheckBox cb = (CheckBox) childRoot.getChildAt(0);
                //设置位置除了当前选中的
                if (i != mCurrentPostion) {
                    cb.setChecked(false);
                    if (mTicketTimeList.get(i).isValuable) {
                        cb.setTextColor(UtilTool.getColorValue(R.color.green_title_bcg));
                    } else {
                        cb.setTextColor(UtilTool.getColorValue(R.color.gray));
                    }
                }
            }
            //如果是本次点击的选中状态
            if (cbCurrent.isChecked()) {
                cbCurrent.setTextColor(UtilTool.getColorValue(R.color.red));
                selectTime = mCurrentPostion;
            } else {
                cbCurrent.setTextColor(UtilTool.getColorValue(R.color.green_title_bcg));
                selectTime = -1;
            }
        } else {
            // A hot route fills upCity, endCity, startCityID and busLineID in place from the bean,
            // so confirm works without going through the city picker, and then loads the line.
            mCurrentPostion = mCurrentPostion - HOT_LINE_NUM;
            HotBusLineBean mItemBean = mHotBusLineBeanBeanList.get(mCurrentPostion);
            startCityID = mItemBean.start_area_id;
            busLineID = mItemBean.id;
            upCity.name = mItemBean.start_area_name;
            upCity.bus_line_id = mItemBean.id;
            upCity.lat = mItemBean.start_lat;
            upCity.lng = mItemBean.start_lng;
            endCity.name = mItemBean.end_area_name;
            endCity.bus_line_id = mItemBean.id;
            endCity.lat = mItemBean.end_lat;
            endCity.lng = mItemBean.end_lng;
            tvStartPos.setText(mItemBean.start_area_name);
            tvEndPos.setText(mItemBean.end_area_name);
            requestLineInfoFromNet();
        }
    }
}
