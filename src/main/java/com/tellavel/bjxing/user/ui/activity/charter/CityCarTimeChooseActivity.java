/*
 * Lets a rider pick a departure day and time slot for one bus line, then opens the seat screen
 * with the chosen batch. onCreate reads the line id and place names from the intent and posts a
 * request. The request's success callback rebuilds mTimeTicketBeanList, with one bean per day,
 * each holding its slots. It then draws the first day's time slots and then the day grid. Tapping
 * a day rebuilds the slot row for that day; tapping a slot runs onClick, which keeps at most one
 * slot checked and stores its position in selectTime. selectDay and selectTime are shared by these
 * callbacks and the commit button, and every rebuild resets selectTime to -1 so it never points
 * into another day's list.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.CityCarBatchLineBean;
import com.tellavel.bjxing.user.model.TimeTicketBean;
import com.tellavel.bjxing.user.model.basicbean.TicketBean;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.ui.adapter.takecaradapter.PRDayPickerAdapter;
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

public class CityCarTimeChooseActivity extends BaseActivity implements OnClickListener {
    public static final String PIECE_TYPE = "0";                     //按线路类型
    private LayoutInflater mInflater = LayoutInflater.from(APP.instance.getBaseContext());
    /**
     * Replaced in initData by the "parameter1" extra and sent as bus_line_id in the request.
     */
    private String busLineID = "";
    private String startPlace;
    private String endPlace;
    @BindView(R.id.ll_day_group)
    LinearLayout dayGroup;
    @BindView(R.id.ll_time_group)
    LinearLayout timeGroup;
    @BindView(R.id.ll_timePickerRoot)
    LinearLayout llTimePicker;
    @BindView(R.id.rv_day_picker)
    RecyclerView rvDayPicker;
    @BindView(R.id.tv_choose_again)
    View tvChooseAgain;
    @BindView(R.id.tv_commit)
    View tvCommit;
    @BindView(R.id.tv_route)
    TextView tvRoute;
    /**
     * Parsed from the "line" member of the response and passed on unchanged to the seat screen;
     * null until a response has been parsed.
     */
    private CityCarBatchLineBean mLine;


    private ArrayList<TimeTicketBean> mTimeTicketBeanList = new ArrayList<>();             //从接口获取的数据，List为获取整条线路每天的票况
    /**
     * Not a copy: setTimePicker points it at the selected day's ticketTimeList, so flags written
     * through it change that day's beans, and selectTime indexes into it.
     */
    public ArrayList<TicketBean> mTicketTimeList = new ArrayList<>();                      //List为获取整条线路某一天的票况
    private int selectDay = 0;       //存放第几天的数据
    /**
     * -1 means no slot is chosen; otherwise it is a position both in mTicketTimeList and in the
     * child order of llTimePicker.
     */
    private int selectTime = -1;     //存放选了几号时间段
    /**
     * onClick ignores taps whose tag is 50 or more, so only the first 50 slots of a day can be
     * selected.
     */
    public static final int HOT_LINE_NUM = 50;        //热门线路btn数字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_car_time_choose);
        ButterKnife.bind(this);
        // Binding must come first, because initData writes tvRoute and its request callback fills
        // the bound containers.
        initData();
        initView();
        initListener();
    }

    private void initListener() {
        tvChooseAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes this screen; no result or state is passed back.
                finish();
            }
        });

        tvCommit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有票的数据
                if (mTimeTicketBeanList.size() == 0) {
                    APP.instance.showToast("当前线没有售票");
                    return;
                }

                // Checked after the empty test because selectTime stays -1 whenever no slot is
                // checked, including right after a day switch or a reload.
                if (selectTime == -1) {
                    APP.instance.showToast("请先选取预定时间");
                    return;
                }

                //拿到mTicketTimeList选择的当天的那的时间
                TicketBean mTicketBean = mTicketTimeList.get(selectTime);

                Intent intent = new Intent(CityCarTimeChooseActivity.this, CityCarChooseSeatActivity.class);
                // The seat and passenger screens read the line from "intent_params_1" (as the
                // line request answered it) and the departure from "parameter2".
                intent.putExtra("intent_params_1", mLine);
                // The departure text is the slot's date, a space, its time and seconds; for
                // example, date D and time 08:30 give "D 08:30:00".
                intent.putExtra("parameter2", mTicketBean.date + " " + mTicketBean.time + ":00");
                // The chosen batch id travels under "parameter1", the same key this screen reads
                // its line id from.
                intent.putExtra("parameter1", mTicketBean.busLineBatchID);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Extras are read once: the places only feed the route label and the line id only the
        // request.
        busLineID = getIntent().getStringExtra("parameter1");
        startPlace = getIntent().getStringExtra("parameter2");
        endPlace = getIntent().getStringExtra("parameter3");
        tvRoute.setText(startPlace + " -> " + endPlace);
        // The request is asynchronous, so both pickers stay empty until its callback runs.
        requestLineInfoFromNet();
    }

    /**
     * 请求接口，得到线路的票况数据本地化
     */
    private void requestLineInfoFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("bus_line_id", busLineID);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getDetailPieceLinsInfo(),
                params, new TuYueAPI.TuYueCallBack() {
                    @Override
                    public void success(@Nullable JSONObject response, @Nullable JSONArray responseArray, @NotNull String message) {
                        // Reset before parsing so a repeated response replaces the previous days
                        // and selection instead of adding to them.
                        mTimeTicketBeanList.clear();
                        selectDay = 0;
                        selectTime = -1;
                        if (response != null) {
                            // optJSONObject returns null when "line" is absent; String.valueOf
                            // then yields "null", which Gson maps to a null mLine.
                            mLine = new Gson().fromJson(String.valueOf(response.optJSONObject("line")), CityCarBatchLineBean.class);
                            try {
                                // getJSONArray throws rather than returning null when "ticket" is
                                // missing, so that case lands in the catch and leaves the list
                                // empty.
                                JSONArray mTicketArr = response.getJSONArray("ticket");
                                if (mTicketArr != null) {
                                    for (int index = 0; index < mTicketArr.length(); index++) {
                                        // Each day object needs date, total_ticket and arr_ticket;
                                        // a missing key throws, stops parsing and keeps only the
                                        // days already added.
                                        JSONObject mTicketJsonO = (JSONObject) mTicketArr.get(index);
                                        TimeTicketBean mTimeTicketBean = new TimeTicketBean();
                                        mTimeTicketBean.date = mTicketJsonO.getString("date");
                                        mTimeTicketBean.total_ticket = mTicketJsonO.getString("total_ticket");
                                        JSONArray arr_ticket = mTicketJsonO.getJSONArray("arr_ticket");
                                        if (arr_ticket != null) {
                                            for (int index_ticket = 0; index_ticket < arr_ticket.length(); index_ticket++) {
                                                JSONObject mTicketTimeJsonO =
                                                        (JSONObject) arr_ticket.get(index_ticket);
                                                TicketBean mTicketBean = new TicketBean();
                                                mTicketBean.count = mTicketTimeJsonO.getString("count");
                                                mTicketBean.time = mTicketTimeJsonO.getString("time");
                                                mTicketBean.busLineBatchID = mTicketTimeJsonO.getString("bus_line_batch_id");
                                                // Each slot copies its day's date so setTimePicker
                                                // and the commit button can build a full timestamp
                                                // from the slot alone.
                                                mTicketBean.date = mTimeTicketBean.date;
                                                mTimeTicketBean.ticketTimeList.add(mTicketBean);
                                            }
                                        }
                                        mTimeTicketBeanList.add(mTimeTicketBean);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        //没有票的数据就不往下执行出错
                        if (mTimeTicketBeanList.size() == 0) {
                            // With no days, no picker is built and the views stay as they were;
                            // setDayPicker needs at least one day because it marks index 0
                            // selected.
                            return;
                        }
                        // Slots are drawn before the day grid, and both start from day 0 because
                        // selectDay was just reset.
                        setTimePicker(mTimeTicketBeanList.get(selectDay).ticketTimeList);
                        setDayPicker(mTimeTicketBeanList);
                    }

                    @Override
                    public void failed(int what, @NotNull String message) {
                        // An empty message falls back to the generic network error string.
                        if (TextUtils.isEmpty(message)) {
                            APP.instance.showToast(APP.instance.getString(R.string.net_error));
                        } else {
                            APP.instance.showToast(message);
                        }
                    }
                });
    }


    /**
     * 设置时间段的选择器的数据
     *
     * @param ticketBeanList
     */
    private void setTimePicker(List<TicketBean> ticketBeanList) {
        // Aliases rather than copies the list, so the isValuable flags written below land in the
        // day's own beans; the cast requires an ArrayList.
        mTicketTimeList = (ArrayList<TicketBean>) ticketBeanList;
        // The group is only ever made visible here and is never hidden again, even for a day with
        // no slots.
        if (ticketBeanList.size() > 0) {
            timeGroup.setVisibility(View.VISIBLE);
        }
        // Old slot views are dropped so that child i of llTimePicker always matches slot i, which
        // onClick relies on.
        llTimePicker.removeAllViews();
        for (int index = 0; index < ticketBeanList.size(); index++) {
            View view = mInflater.inflate(R.layout.item_pick_ride_timepicker, null);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.cb_time);
            TextView textView = (TextView) view.findViewById(R.id.tv_ticket_point_left);
            // The tag carries the slot position that onClick reads back.
            checkbox.setTag(index);
            checkbox.setOnClickListener(this);
            checkbox.setText(ticketBeanList.get(index).time);
            textView.setText(ticketBeanList.get(index).count + "张");
            // For example, date D and time 08:30 form "D 08:30", which the pattern below parses.
            String time = ticketBeanList.get(index).date + " " + ticketBeanList.get(index).time;
            long currentTime = System.currentTimeMillis();   //本机当前时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            // Stays 0 if parsing fails, and 0 is never later than now, so an unparseable slot ends
            // up disabled.
            long time_statu = 0;
            try {
                date = formatter.parse(time);
                time_statu = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 已售完或已过发车时间的时段不可选
            if (ticketBeanList.get(index).count.equals("0") || time_statu <= currentTime) {
                checkbox.setBackgroundResource(R.drawable.rectangle_border_gray_bacground);
                checkbox.setTextColor(UtilTool.getColorValue(R.color.gray));
                checkbox.setEnabled(false);
                // onClick reads this flag to choose gray instead of darkteal when it resets the
                // other slots.
                mTicketTimeList.get(index).isValuable = false;
            }

            llTimePicker.addView(view);

        }
    }

    private void initView() {

    }


    /**
     * 设置天数选择器的数据
     *
     * @param dayPickerDataList
     */
    private void setDayPicker(List<TimeTicketBean> dayPickerDataList) {
        // Always starts on day 0, matching the slot row the caller has just drawn.
        selectDay = 0;
        dayPickerDataList.get(selectDay).isSelected = true;
        if (dayPickerDataList.size() > 0) {
            dayGroup.setVisibility(View.VISIBLE);
        }
        // Seven days per grid row.
        rvDayPicker.setLayoutManager(new GridLayoutManager(this, 7));
        PRDayPickerAdapter adapter = new PRDayPickerAdapter();
        rvDayPicker.setAdapter(adapter);
        adapter.setDatas(dayPickerDataList);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object item, int position, RecyclerView.Adapter adapter) {

                int index = position;
                // selectTime is cleared because its index referred to the previous day's slots.
                selectDay = index;
                selectTime = -1;
                TimeTicketBean mTimeTicketBean = (TimeTicketBean) item;

                // Only one day stays flagged: every flag is cleared before the tapped one is set,
                // and notifyDataSetChanged redraws them.
                for (TimeTicketBean i : dayPickerDataList) {
                    i.isSelected = false;
                }

                mTimeTicketBean.isSelected = true;
                // item comes from the same list as mTimeTicketBeanList here, so this rebuilds the
                // slots of the tapped day.
                setTimePicker(mTimeTicketBeanList.get(selectDay).ticketTimeList);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 点击重置数据
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only slot checkboxes register this listener, and each carries the Integer tag set in
        // setTimePicker.
        int index = (int) v.getTag();
        if (index < HOT_LINE_NUM) {        //点击一个选此复原其他选着的
            CheckBox mCheckBox = (CheckBox) v;


            //在选择时间的父布局里找对应点的的id,改变颜色同时判断選中状态保存当天的时间
            LinearLayout timePikerParent = (LinearLayout) v.getParent().getParent();
            int child_count = timePikerParent.getChildCount();
            for (int i = 0; i < child_count; i++) {
                LinearLayout ll_timeRoot = (LinearLayout) timePikerParent.getChildAt(i);
                CheckBox mchild_checkbox = (CheckBox) ll_timeRoot.getChildAt(0);
                // Every other slot is unchecked and recolored: darkteal when bookable, gray when
                // sold out or departed.
                if (i != index) {
                    mchild_checkbox.setChecked(false);
                    if (mTicketTimeList.get(i).isValuable) {
                        mchild_checkbox.setTextColor(UtilTool.getColorValue(R.color.darkteal));
                    } else {
                        mchild_checkbox.setTextColor(UtilTool.getColorValue(R.color.gray));
                    }

                }
            }

            // The CheckBox has already toggled itself before this listener runs, so a second tap
            // on the same slot unchecks it and clears selectTime.
            if (mCheckBox.isChecked()) {                      //如果当前选中变化颜色同时记住号数
                mCheckBox.setTextColor(UtilTool.getColorValue(R.color.white));
                selectTime = index;
            } else {                                         //如果当前的状态没有选中
                mCheckBox.setTextColor(UtilTool.getColorValue(R.color.darkteal));
                selectTime = -1;
            }
        }
    }
}
