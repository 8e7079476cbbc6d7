/*
 * Runs a ride-booking screen where the user picks a start area, a destination line, a day and a
 * departure time, then passes those choices to PickRidePosChooseActivity. On load it fetches hot
 * lines and shows each as a clickable row. Picking a start through CityListWXActivity resets the
 * destination and schedule. Picking a destination or a hot line sets busLineID and fetches the
 * line details, which fill the day grid, the time checkboxes, the station lists, miles and the
 * price range. selectDay and selectTime are shared indices into mTimeTicketBeanList and
 * mTicketTimeList. One onClick handles both time checkboxes and hot-line rows, telling them apart
 * by a tag offset of HOT_LINE_NUM.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.tellavel.bjxing.user.ui.activity.CityListWXActivity;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.ui.adapter.takecaradapter.PRDayPickerAdapter;
import com.tellavel.bjxing.user.ui.fragment.BaseFragment;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickRideFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One shared Gson instance parses both the hot-line JSON and the station JSON.
     */
    Gson gson = new Gson();

    /**
     * Built from the application base context and used to inflate the time-picker rows and the
     * hot-route rows.
     */
    private LayoutInflater mInflater = LayoutInflater.from(APP.instance.getBaseContext());

    /**
     * Set from the start-city picker result or from a hot-line click; while it is empty, both the
     * end picker and the confirm button refuse to proceed.
     */
    private String startCityID = "";                                   //用于判断能否填写下车地点的属性
    /**
     * Cleared by initSpecialData whenever the start changes, so confirm blocks until a new
     * destination or hot line is chosen.
     */
    private String busLineID = "";                                     //线路id,根据线路请求线路详情数据
    private ArrayList<TimeTicketBean> mTimeTicketBeanList = new ArrayList<>();      //顶部天数用于存储时间
    public ArrayList<TicketBean> mTicketTimeList = new ArrayList<>();               //每天时间下的详细票数时间
    private ArrayList<StationBean> mUpStationBeanList = new ArrayList<>();          //上车地点
    private ArrayList<HotBusLineBean> mHotBusLineBeanBeanList = new ArrayList<>();  //热门线路
    private ArrayList<StationBean> mDownStationBeanList = new ArrayList<>();        //下车地点
    private int selectDay = 0;                  //当前选中哪天的票(默认0)
    private int selectTime = -1;                //哪个时间的票(默认-1,未选中状态)

    /**
     * Filled from "line"."miles" in each detail response and reset to null at the start of each
     * response; it is forwarded as the city_miles extra.
     */
    private String miles;

    @BindView(R.id.rl_start)
    View rlStart;
    @BindView(R.id.rl_end)
    View rlEnd;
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
    @BindView(R.id.ll_time_group)
    LinearLayout timeGroup;
    @BindView(R.id.ll_day_group)
    LinearLayout dayGroup;
    @BindView(R.id.tv_price_range)
    TextView tvPriceRange;
    @BindView(R.id.ll_hot_route_root)
    LinearLayout hotRouteRoot;

    @Override
    protected int setContentView() {
        return R.layout.item_pick_ride;
    }

    @Override
    protected void initDatas() {
        // Only the hot lines load up front; line details wait for the user to choose a line.
        requestHotRouteFromNet();
    }

    /**
     * Posts type=PIECE_TYPE and appends each parsed HotBusLineBean to mHotBusLineBeanBeanList,
     * whose indices match the row tags that setHotRoute assigns. A null array hides the whole
     * hot-route section. A JSONException stops parsing, but beans already added are still
     * rendered.
     */
    private void requestHotRouteFromNet() {
        Map<String, String> paramable = new HashMap<>();
        paramable.put("type", PIECE_TYPE);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getHotBusLine(), paramable, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject response, @Nullable JSONArray array, @NotNull String info) {
                if (array != null) {
                    hotRouteRoot.setVisibility(View.VISIBLE);
                } else {
                    hotRouteRoot.setVisibility(View.GONE);
                    return;
                }
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        HotBusLineBean hotBusLineBean = gson.fromJson(json.toString(), HotBusLineBean.class);
                        mHotBusLineBeanBeanList.add(hotBusLineBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //设置热门线路
                setHotRoute(mHotBusLineBeanBeanList);
            }

            @Override
            public void failed(int errorCode, @NotNull String msg) {
                // An empty server message falls back to the generic net_error string.
                if (TextUtils.isEmpty(msg)) {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                } else {
                    APP.instance.showToast(msg);
                }
            }
        });
    }

    /**
     * Offset added to hot-line row tags so onClick can tell them apart from time checkboxes, which
     * use tags 0..n-1. This only works while a day has fewer than 50 time slots; for example,
     * hot-line row 2 gets tag 52.
     */
    public static final int HOT_LINE_NUM = 50;
    public static final String PIECE_TYPE = "0";

    private void requestLineInfoFromNet() {
        // Clears the time choice and hides the schedule before the request, so a stale time cannot
        // be confirmed while the new line is loading.
        selectTime = -1;
        timeGroup.setVisibility(View.GONE);
        dayGroup.setVisibility(View.GONE);
        Map<String, String> paramable = new HashMap<>();
        paramable.put("bus_line_id", busLineID);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getDetailPieceLinsInfo(), paramable, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject response, @Nullable JSONArray array, @NotNull String info) {
                // Per-line state is cleared at the start of each response so data from a
                // previously chosen line does not mix with the new one.
                mTimeTicketBeanList.clear();
                mUpStationBeanList.clear();
                mDownStationBeanList.clear();
                miles = null;
                selectDay = 0;
                selectTime = -1;
                try {
                    if (response != null) {
                        // getJSONArray throws if the key is missing; the catch below then skips
                        // every later section, but whatever was parsed before that point is still
                        // rendered.
                        JSONArray ticketArray = response.getJSONArray("ticket");
                        if (ticketArray != null) {
                            for (int i = 0; i < ticketArray.length(); i++) {
                                JSONObject json = (JSONObject) ticketArray.get(i);
                                TimeTicketBean timeTicketBean = new TimeTicketBean();
                                timeTicketBean.date = json.getString("date");
                                timeTicketBean.total_ticket = json.getString("total_ticket");
                                JSONArray ticketTimeJson = json.getJSONArray("arr_ticket");
                                //将每天下具体时间都解析出来
                                if (ticketTimeJson != null) {
                                    for (int n = 0; n < ticketTimeJson.length(); n++) {
                                        JSONObject ticketJson = (JSONObject) ticketTimeJson.get(n);
                                        TicketBean ticketBean = new TicketBean();
                                        ticketBean.count = ticketJson.getString("count");
                                        ticketBean.time = ticketJson.getString("time");
                                        // Copies the day's date into each slot so setTimePicker
                                        // can build a full "yyyy-MM-dd HH:mm" string and check
                                        // whether the slot is in the past.
                                        ticketBean.date = timeTicketBean.date;
                                        timeTicketBean.ticketTimeList.add(ticketBean);
                                    }
                                }
                                mTimeTicketBeanList.add(timeTicketBean);
                            }
                        }

                        JSONArray upJson = response.getJSONArray("up");
                        if (upJson != null) {
                            for (int m = 0; m < upJson.length(); m++) {
                                JSONObject json = (JSONObject) upJson.get(m);
                                StationBean stationBean = new StationBean();
                                // The freshly constructed bean is replaced by the Gson result; its
                                // class only serves as the target type.
                                stationBean = gson.fromJson(json.toString(), stationBean.getClass());
                                // Missing time or price defaults to "0" so the price-range text
                                // and later screens get a string instead of null; the down
                                // stations below get the same treatment.
                                if (stationBean.time == null) {
                                    stationBean.time = "0";
                                }
                                if (stationBean.price == null) {
                                    stationBean.price = "0";
                                }
                                mUpStationBeanList.add(stationBean);
                            }
                        }

                        JSONArray downJson = response.getJSONArray("down");
                        if (downJson != null) {
                            for (int j = 0; j < downJson.length(); j++) {
                                JSONObject json = (JSONObject) downJson.get(j);
                                StationBean stationBean = new StationBean();
                                stationBean = gson.fromJson(json.toString(), stationBean.getClass());
                                if (stationBean.time == null) {
                                    stationBean.time = "0";
                                }
                                if (stationBean.price == null) {
                                    stationBean.price = "0";
                                }
                                mDownStationBeanList.add(stationBean);
                            }
                        }

                        // Throws if "line" is absent; the catch then leaves miles null.
                        JSONObject lineJsonObject = response.getJSONObject("line");
                        miles = lineJsonObject.getString("miles");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Day 0's times and the day grid render only when at least one day was parsed.
                if (mTimeTicketBeanList.size() != 0) {
                    setTimePicker(mTimeTicketBeanList.get(selectDay).ticketTimeList);
                    setDayPicker(mTimeTicketBeanList);
                }
                if (mDownStationBeanList.size() > 0) {
                    // Uses the first and last down-station prices in response order, without
                    // sorting; prices 10, 15, 30 give "￥10 - 30".
                    String range = "￥" + mDownStationBeanList.get(0).price + " - " + mDownStationBeanList.get(mDownStationBeanList.size() - 1).price;
                    tvPriceRange.setText(range);
                } else {
                    tvPriceRange.setText("");
                }
            }

            @Override
            public void failed(int errorCode, @NotNull String msg) {
                if (TextUtils.isEmpty(msg)) {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                } else {
                    APP.instance.showToast(msg);
                }
            }
        });
    }

    /**
     * @param list：组装集合数据元素
     */
    private void setTimePicker(List<TicketBean> list) {
        // Keeps a reference to the day's own list, whose indices match the checkbox tags that
        // onClick uses. The cast requires the list to be an ArrayList.
        mTicketTimeList = (ArrayList<TicketBean>) list;
        if (list.size() > 0) {
            // The group is shown only when there are slots; this method never hides it.
            timeGroup.setVisibility(View.VISIBLE);
        }
        // Removes the previous day's rows before adding the new ones.
        llTimePicker.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View v = mInflater.inflate(R.layout.item_pick_ride_timepicker, null);
            CheckBox cbTimePicker = (CheckBox) v.findViewById(R.id.cb_time);
            TextView tvTicketCount = (TextView) v.findViewById(R.id.tv_ticket_point_left);

            // The tag is the slot index, always below HOT_LINE_NUM for days with fewer than 50
            // slots, which routes clicks to the time branch of onClick.
            cbTimePicker.setTag(i);
            cbTimePicker.setOnClickListener(this);
            cbTimePicker.setText(list.get(i).time);
            tvTicketCount.setText(list.get(i).count + "张");

            // Joins the day's date and the slot time and parses them with the pattern below; if
            // parsing fails, millionSeconds stays 0, which is at or before now, so the slot is
            // disabled.
            String timeFormat = list.get(i).date + " " + list.get(i).time;
            long currentMillis = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date;
            long millionSeconds = 0;
            try {
                date = formatter.parse(timeFormat);
                millionSeconds = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();

            }
            // A slot is disabled when its count is "0" or its time is not in the future;
            // isValuable=false later tells onClick to keep it gray.
            if (list.get(i).count.equals("0") || millionSeconds <= currentMillis) {
                cbTimePicker.setBackgroundResource(R.drawable.rectangle_border_gray_bacground);
                cbTimePicker.setTextColor(UtilTool.getColorValue(R.color.gray));
                cbTimePicker.setEnabled(false);
                mTicketTimeList.get(i).isValuable = false;
            }
            llTimePicker.addView(v);
        }
    }

    /**
     * @param dayPickerDataList：顶部具体天数集合
     */
    private void setDayPicker(List<TimeTicketBean> dayPickerDataList) {
        // Always preselects the first day and resets selectDay to match.
        selectDay = 0;
        dayPickerDataList.get(selectDay).isSelected = true;
        if (dayPickerDataList.size() > 0) {
            dayGroup.setVisibility(View.VISIBLE);
        }
        // A 7-column grid lays the days out one week per row.
        rvDayPicker.setLayoutManager(new GridLayoutManager(APP.instance.getBaseContext(), 7));
        PRDayPickerAdapter adapter = new PRDayPickerAdapter();
        rvDayPicker.setAdapter(adapter);
        adapter.setDatas(dayPickerDataList);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object data, int position, RecyclerView.Adapter recyclerAdapter) {
                // Switching days resets selectTime and marks only the clicked day as selected. The
                // time rows are then rebuilt from that day's slots and the grid is refreshed.
                selectDay = position;
                selectTime = -1;    //每次选中天数时需要更新对于时间
                TimeTicketBean timeTicketBean = (TimeTicketBean) data;
                for (TimeTicketBean b : dayPickerDataList) {
                    b.isSelected = false;
                }
                timeTicketBean.isSelected = true;
                setTimePicker(mTimeTicketBeanList.get(selectDay).ticketTimeList);
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds one row per hot line and tags it with index + HOT_LINE_NUM, so this fragment's onClick
     * can map the row back to mHotBusLineBeanBeanList.
     */
    private void setHotRoute(List<HotBusLineBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            HotBusLineBean hotBusLineBean = beanList.get(i);
            View v = mInflater.inflate(R.layout.item_pick_ride_hot_route, null);
            TextView tvStartPos = (TextView) v.findViewById(R.id.tv_start_pos);
            TextView tvEndPos = (TextView) v.findViewById(R.id.tv_end_pos);
            View llGroup = v.findViewById(R.id.ll_group);
            llGroup.setTag(i + HOT_LINE_NUM);
            tvStartPos.setText(hotBusLineBean.start_area_name);
            tvEndPos.setText(hotBusLineBean.end_area_name);
            llGroup.setOnClickListener(this);
            llHotRoute.addView(v);
        }
    }

    @Override
    protected void initViews() {
        // The schedule stays hidden until line details arrive.
        timeGroup.setVisibility(View.GONE);
        dayGroup.setVisibility(View.GONE);

        initListener();
    }

    private void initListener() {
        rlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(APP.instance.getBaseContext(), CityListWXActivity.class);
                // Request code 10 with city_type 10 marks the start-area picker; onActivityResult
                // handles the result.
                intent.putExtra("city_type", 10);
                intent.putExtra("intent_type", "3");
                startActivityForResult(intent, 10);
            }
        });

        rlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination picker needs the chosen start, which it passes as city_data, and
                // uses request code 20.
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
            public void onClick(View v) {
                // Checks run in this order: start, line, available tickets, time; the first
                // failure shows its toast and stops.
                if (TextUtils.isEmpty(startCityID)) {
                    APP.instance.showToast("请先选取上车地点");
                    return;
                }
                if (TextUtils.isEmpty(busLineID)) {
                    APP.instance.showToast("请先选取下车地点");
                    return;
                }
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
                intent.putExtra("city_up_name", upCity);
                intent.putExtra("city_down_name", endCity);
                // The time comes from the slot at selectTime in the currently shown day, and the
                // date comes from the day at selectDay.
                intent.putExtra("city_data", mTicketTimeList.get(selectTime).time);
                intent.putExtra("city_date", mTimeTicketBeanList.get(selectDay).date);
                intent.putExtra("city_bus_line", busLineID);
                intent.putExtra("city_miles", miles);
                intent.putExtra("intent_type", "3");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 10 (start) or 20 (destination) is handled; other codes
        // and cancelled pickers are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                upCity = data.getParcelableExtra("city_data");
                // Setting startCityID unlocks the destination picker, and initSpecialData clears
                // everything that depended on the old start.
                startCityID = upCity.id;
                initSpecialData(upCity);
            }
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                endCity = data.getParcelableExtra("city_data");
                // The destination's bus_line_id becomes the line whose details are fetched next.
                busLineID = endCity.bus_line_id;
                tvEndPos.setText(endCity.name);
                requestLineInfoFromNet();
            }
        }
    }

    /**
     * Shows the new start name, clears the destination text and schedule, and resets the indices
     * and busLineID, so confirm requires a new destination.
     */
    private void initSpecialData(City upCityData) {
        tvStartPos.setText(upCityData.name);
        // 重置结束地点
        tvEndPos.setHint(UtilTool.getStrValue(R.string.select_end_place_please));
        tvEndPos.setText("");
        // 重置数据
        timeGroup.setVisibility(View.GONE);
        dayGroup.setVisibility(View.GONE);
        selectDay = 0;
        selectTime = -1;
        busLineID = "";
    }

    /**
     * Replaced wholesale by picker results or filled field by field from a hot line; both are sent
     * to the next screen as city_up_name and city_down_name.
     */
    private City upCity = new City();
    private City endCity = new City();

    @Override
    public void onClick(View v) {
        // Every view registered with this listener carries an Integer tag: time checkboxes use
        // 0..n-1, and hot-line rows use values from HOT_LINE_NUM up.
        int selectThreadId = (int) v.getTag();  //tag小于HOT_LINE_NUM为时间选项，否则为热门线路
        if (selectThreadId < HOT_LINE_NUM) {
            CheckBox cb = (CheckBox) v;
            // Walks up from the checkbox to its inflated row and then to llTimePicker. Each child
            // is expected to be a LinearLayout with the checkbox first.
            LinearLayout layout = (LinearLayout) v.getParent().getParent();

            for (int i = 0; i < layout.getChildCount(); i++) {
                LinearLayout ll = (LinearLayout) layout.getChildAt(i);
                CheckBox childCb = (CheckBox) ll.getChildAt(0);

                // Unchecks every other slot and restores its color, teal if bookable and gray if
                // disabled.
                if (i != selectThreadId) {
                    childCb.setChecked(false);
                    if (mTicketTimeList.get(i).isValuable) {
                        childCb.setTextColor(UtilTool.getColorValue(R.color.darkteal));
                    } else {
                        childCb.setTextColor(UtilTool.getColorValue(R.color.gray));
                    }
                }
            }
            // A CheckBox toggles before its click listener runs, so isChecked already holds the
            // new state; unchecking the current slot clears selectTime.
            if (cb.isChecked()) {
                cb.setTextColor(UtilTool.getColorValue(R.color.white));
                selectTime = selectThreadId;
            } else {
                cb.setTextColor(UtilTool.getColorValue(R.color.darkteal));
                selectTime = -1;
            }
        } else {
            selectThreadId -= HOT_LINE_NUM;
            HotBusLineBean hotBusLineBean = mHotBusLineBeanBeanList.get(selectThreadId);
            // Sets both IDs directly so confirm's checks pass without going through either picker.
            startCityID = hotBusLineBean.start_area_id;
            busLineID = hotBusLineBean.id;

            //处理实体类的属性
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
            // Loads the hot line's schedule and stations, just as choosing a destination does.
            requestLineInfoFromNet();
        }
    }
}
