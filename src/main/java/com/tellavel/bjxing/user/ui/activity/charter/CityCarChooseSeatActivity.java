/*
 * Shows a seat map for one intercity batch and lets the rider pick seats before moving on to
 * choosing passengers. On create it reads the batch id, line bean and start time from the
 * launching intent and fetches the seat list for that batch. It then inflates one row view per
 * seat row into llRoot. Seat taps flip the selected flag on the shared cityCarSeatsList and
 * refresh the label of selected seats. The commit button reads those same flags to total the
 * discounted prices and forward the seat numbers.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.utils.ScreenManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.CityCarBatchLineBean;
import com.tellavel.bjxing.user.model.CityCarBatchSeatInfo;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.utils.ToastSingle;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class CityCarChooseSeatActivity extends BaseActivity {

    /**
     * Log tag; only the entry log in onCreate uses it here.
     */
    public static final String TAG = "CityCarChooseSeatActivity";

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_commit)
    View tvCommit;

    /**
     * Running total of discounted prices for the selected seats; it is set to zero before and
     * after each commit, so repeated taps never add onto an old sum.
     */
    private float seatsMoney = 0.00f;
    /**
     * Read from the incoming "parameter1" extra, sent in the seat request and passed onward as
     * "intent_params_3".
     */
    private String batchId;
    /**
     * Line bean received as "intent_params_1"; commit writes the chosen seat numbers into it
     * before passing it on.
     */
    private CityCarBatchLineBean mCityCarBatchLineOrderBean;
    /**
     * Seat list from the server in row order, null until the request succeeds. Index 1 is the
     * front seat, 2 and 3 the middle pair when there are seven entries, then three back seats;
     * index 0 is never drawn or given a tap handler.
     */
    private ArrayList<CityCarBatchSeatInfo> cityCarSeatsList;
    @BindView(R.id.tv_selected_seats)
    TextView mTvSelectedSeats;
    /**
     * Start time from the "parameter2" extra, forwarded as "intent_params_2".
     */
    private String mStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        setContentView(R.layout.activity_charter_choose_seat);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.tv_title)).setText("城际快客");
        // The back arrow and the system back key both close CityCarChoosePassengerActivity through
        // ScreenManager as well as this screen.
        enableBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenManager.getScreenManager().closeActivity(CityCarChoosePassengerActivity.class);
                CityCarChooseSeatActivity.this.finish();
            }
        });
        // initData only starts the seat request, so the commit handler is live before seats load;
        // with the list still null its loop does nothing and the empty-selection toast shows.
        initData();
        initListener();
    }


    @Override
    public void onBackPressed() {
        ScreenManager.getScreenManager().closeActivity(CityCarChoosePassengerActivity.class);
        this.finish();
    }


    private void initListener() {
        /*座位提交*/
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sum and the seat string are rebuilt from the selected flags on every tap,
                // not kept up to date as seats toggle.
                seatsMoney = 0.00f;
                String str = "";
                for (int i = 0; cityCarSeatsList != null && i < cityCarSeatsList.size(); i++) {
                    CityCarBatchSeatInfo cityCarBatchSeatInfo = cityCarSeatsList.get(i);
                    if (cityCarBatchSeatInfo.getSelected()) {
                        // seat_num values are joined with a comma after each; e.g. selected seats
                        // "2" and "5" give "2,5," here and "2,5" once the trailing comma is cut
                        // below.
                        str += cityCarBatchSeatInfo.getSeat_num() + ",";
                        // Each discounted price string must parse as a float; e.g. prices "30" and
                        // "25.5" leave seatsMoney at 55.5.
                        seatsMoney += Float.parseFloat(cityCarBatchSeatInfo.getSeat_price_discount());
                    }
                }
                // No selected seat leaves the string empty, so the toast stops navigation.
                if (TextUtils.isEmpty(str)) {
                    ToastSingle.showToast("请选择座位~", CityCarChooseSeatActivity.this);
                    return;
                }
                /*去掉后面的逗号*/
                str = str.substring(0, str.length() - 1);
                // The bean carries the seats into the next screen. The extras below use other keys
                // than the ones this screen reads: the batch id arrives as "parameter1" but leaves
                // as "intent_params_3", while "parameter1" now holds the float total.
                mCityCarBatchLineOrderBean.setSeats_num(str);
                Intent intent = new Intent(CityCarChooseSeatActivity.this, CityCarChoosePassengerActivity.class);
                intent.putExtra("parameter1", seatsMoney);
                intent.putExtra("intent_params_1", mCityCarBatchLineOrderBean);
                intent.putExtra("intent_params_2", mStartTime);
                intent.putExtra("intent_params_3", batchId);

                startActivity(intent);
                // This screen stays in the back stack; it is closed together with the passenger
                // screen only by the back handlers.
                seatsMoney = 0.00f;
            }
        });
    }

    /*获取传递过来的数据*/
    private void initData() {
        batchId = getIntent().getStringExtra("parameter1");
        mCityCarBatchLineOrderBean = getIntent().getParcelableExtra("intent_params_1");
        mStartTime = getIntent().getStringExtra("parameter2");
        // The request is asynchronous; seat rows appear only once its success callback runs
        // setSeats.
        requestLineInfoFromNet();
    }


    /**
     * Rebuilds the selected-seat label after every toggle by walking the whole list in index
     * order, so names come out in seat order rather than tap order, each followed by a comma; e.g.
     * seats 3 and 7 give "中左,后右,". With nothing selected the label becomes empty.
     */
    private void updateSelectedSeatsText() {
        StringBuilder sbSelectedSeats = new StringBuilder();
        for (int i = 0; i < cityCarSeatsList.size(); i++) {
            CityCarBatchSeatInfo cityCarBatchSeatInfo = cityCarSeatsList.get(i);
            if (cityCarBatchSeatInfo.getSelected()) {
                // seat_num must be a decimal integer; numbers outside 2 to 7 show as "默认".
                sbSelectedSeats.append(convertToSeatName(Integer.parseInt(cityCarBatchSeatInfo.getSeat_num())));
                sbSelectedSeats.append(",");
            }
        }
        mTvSelectedSeats.setText(sbSelectedSeats);
    }


    /*请求网络线路信息*/
    private void requestLineInfoFromNet() {
        // The batch id is the only request parameter.
        Map<String, String> map = new HashMap<>();
        map.put("bus_line_batch_id", batchId);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getCityCarBathLineSeats(), map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject responseObj, @Nullable JSONArray responseArr, @NotNull String servieTime) {

                Type type = new TypeToken<ArrayList<CityCarBatchSeatInfo>>(){}.getType();

                // Gson maps the response array to seat objects through the TypeToken; the object
                // part of the response is not read.
                cityCarSeatsList = new Gson().fromJson(responseArr.toString(), type);


                // 设置座位页面
                setSeats();

            }

            @Override
            public void failed(int startTime, @NotNull String errorMsg) {
                // An empty message is treated as a network failure and shows the generic string
                // resource; otherwise the server's message is shown as is. No seats are drawn in
                // either case.
                if (TextUtils.isEmpty(errorMsg)) {
                    /*网络差*/
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                } else {
                    APP.instance.showToast(errorMsg);
                }
            }
        });
    }



    /**
     * Adds the rows to llRoot in the order front, optional middle, back; llRoot is not cleared
     * first, so each call appends rows.
     */
    private void setSeats() {

        // A missing or empty list draws nothing, and the commit button then reports that no seat
        // is chosen.
        if (null == cityCarSeatsList || cityCarSeatsList.size() == 0) {
            return;
        }

        // 第一行
        setFirstLineSeats();

        // A list that is not seven long needs at least five entries, since its back row reads
        // indexes 2 to 4.
        int secondLineStartIndex = 2;
        // The middle row (indexes 2 and 3) is drawn only when the list has exactly seven entries.
        // The back row starts after the rows above it: at index 4 after the middle row, else at 2.
        if (cityCarSeatsList.size() == 7) {
            // 第二行
            setSecondtLineSeats();

            secondLineStartIndex = 4;
        }

        // 第三行
        setThirdtLineSeats(secondLineStartIndex);
    }

    /**
     * The front row reuses the three-column seat layout: column one becomes the gray driver
     * marker, column two is emptied and narrowed as an aisle, and column three is the bookable
     * front seat bound to list index 1.
     */
    private void setFirstLineSeats() {
        View view = UtilTool.inflate(R.layout.seats_selector_view);
        /*司机*/
        View driverView = view.findViewById(R.id.rl_info1);
        View frontDriverIcon = view.findViewById(R.id.rl_seat1);
        View driver = view.findViewById(R.id.ll_driver);
        // Hiding the info panel and showing ll_driver turns the first seat slot into the driver
        // marker.
        driverView.setVisibility(View.GONE);
        driver.setVisibility(View.VISIBLE);
        frontDriverIcon.setBackgroundResource(R.mipmap.seat_bcg_gray);
        /*司机右侧*/
        View emptyDriverView = view.findViewById(R.id.rl_info2);
        emptyDriverView.setVisibility(View.GONE);
        RelativeLayout emptyDriverIcon = view.findViewById(R.id.rl_seat2);
        emptyDriverIcon.setBackground(null);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) emptyDriverIcon.getLayoutParams();
        // Weight 0.6 narrows the gap column relative to the seat columns; the cast needs the
        // slot's parent to be a LinearLayout.
        ll.weight = 0.6f;
        emptyDriverIcon.setLayoutParams(ll);

        /*副驾驶*/
        final View coDriverIcon = view.findViewById(R.id.rl_seat3);
        final TextView coTvhSeat = view.findViewById(R.id.tv_has_seat3);
        TextView coTvOrgMoney = view.findViewById(R.id.tv_org_money3);
        TextView coTvMoney = view.findViewById(R.id.tv_final_money3);
        TextView coTvPosition = view.findViewById(R.id.tv_seat_pos3);

        // Status "0" means the seat can be booked; any other value gets a gray tile, the "无座位"
        // text and no click handler, so that seat can never become selected.
        final CityCarBatchSeatInfo cityCarBatchSeatInfo = cityCarSeatsList.get(1);
        if ("0".equals(cityCarBatchSeatInfo.getStatus())) {   // 可以选座
            // 设置监听
            coDriverIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler fetches the entry from the list by index at tap time; the
                    // selected flag on that object is what commit and the label read later.
                    CityCarBatchSeatInfo cityCarBatchSeatInfo = cityCarSeatsList.get(1);
                    cityCarBatchSeatInfo.setSelected(!cityCarBatchSeatInfo.getSelected());
                    if (cityCarBatchSeatInfo.getSelected()) {
                        // 已选
                        view.setBackgroundResource(R.mipmap.seat_bcg_orange);
                    } else {
                        // 未选
                        view.setBackgroundResource(R.mipmap.seat_bcg_blue);
                    }

                    // 设置选中的座位文字
                    updateSelectedSeatsText();
                }
            });
        } else {
            // 不能选
            coDriverIcon.setBackgroundResource(R.mipmap.seat_bcg_gray);
            coTvhSeat.setText("无座位");
        }

        // Both prices show the server strings as is with 元 appended; the original price is struck
        // through to mark the discount.
        coTvOrgMoney.setText(String.format("%s元", cityCarBatchSeatInfo.getSeat_price_original()));
        coTvOrgMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        coTvMoney.setText(String.format("%s元", cityCarBatchSeatInfo.getSeat_price_discount()));
        coTvPosition.setText("前位");

        // Rows stack in llRoot in the order they are added.
        llRoot.addView(view);

    }


    /**
     * Middle row: the left seat comes from index 2 and the right seat from index 3, with an aisle
     * gap in column two. Each seat is handled like the front seat.
     */
    private void setSecondtLineSeats() {
        final View view = UtilTool.inflate(R.layout.seats_selector_view);
        /*左侧座位*/
        final View leftSeatIcon = view.findViewById(R.id.rl_seat1);
        final TextView tvLefttSeat = view.findViewById(R.id.tv_has_seat1);
        TextView tvLeftOrgMoney = view.findViewById(R.id.tv_org_money1);
        TextView tvLeftMoney = view.findViewById(R.id.tv_final_money1);
        TextView tvLeftPosition = view.findViewById(R.id.tv_seat_pos1);

        final CityCarBatchSeatInfo cityCarBatchSeatInfoLeft = cityCarSeatsList.get(2);
        if ("0".equals(cityCarBatchSeatInfoLeft.getStatus())) {   // 可以选座
            // 设置监听
            leftSeatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityCarBatchSeatInfo cityCarBatchSeatInfo = cityCarSeatsList.get(2);
                    cityCarBatchSeatInfo.setSelected(!cityCarBatchSeatInfo.getSelected());
                    if (cityCarBatchSeatInfo.getSelected()) {
                        // 已选
                        v.setBackgroundResource(R.mipmap.seat_bcg_orange);
                    } else {
                        // 未选
                        v.setBackgroundResource(R.mipmap.seat_bcg_blue);
                    }

                    // 设置选中的座位文字
                    updateSelectedSeatsText();
                }
            });

        } else {
            // 不能选
            leftSeatIcon.setBackgroundResource(R.mipmap.seat_bcg_gray);
            tvLefttSeat.setText("无座位");
        }

        tvLeftOrgMoney.setText(String.format("%s元", cityCarBatchSeatInfoLeft.getSeat_price_original()));
        tvLeftOrgMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvLeftMoney.setText(String.format("%s元", cityCarBatchSeatInfoLeft.getSeat_price_discount()));
        tvLeftPosition.setText("中左");

        /*左侧座位右侧空隙*/
        View emptyDriverView = view.findViewById(R.id.rl_info2);
        emptyDriverView.setVisibility(View.GONE);
        /*中间空隙拉伸*/
        RelativeLayout emptyDriverIcon = view.findViewById(R.id.rl_seat2);
        emptyDriverIcon.setBackground(null);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) emptyDriverIcon.getLayoutParams();
        ll.weight = 0.6f;
        emptyDriverIcon.setLayoutParams(ll);

        /*右侧座位*/
        final View rightSeatIcon = view.findViewById(R.id.rl_seat3);
        final TextView tvRightSeat = view.findViewById(R.id.tv_has_seat3);
        TextView tvRightOrgMoney = view.findViewById(R.id.tv_org_money3);
        TextView tvRightMoney = view.findViewById(R.id.tv_final_money3);
        TextView tvRightPosition = view.findViewById(R.id.tv_seat_pos3);

        final CityCarBatchSeatInfo cityCarBatchSeatInfoMRight = cityCarSeatsList.get(3);
        if ("0".equals(cityCarBatchSeatInfoMRight.getStatus())) {   // 可以选座
            // 设置监听
            rightSeatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityCarBatchSeatInfo cityCarBatchSeatInfo = cityCarSeatsList.get(3);
                    cityCarBatchSeatInfo.setSelected(!cityCarBatchSeatInfo.getSelected());
                    if (cityCarBatchSeatInfo.getSelected()) {
                        // 已选
                        v.setBackgroundResource(R.mipmap.seat_bcg_orange);
                    } else {
                        // 未选
                        v.setBackgroundResource(R.mipmap.seat_bcg_blue);
                    }

                    // 设置选中的座位文字
                    updateSelectedSeatsText();
                }
            });

        } else {
            // 不能选
            rightSeatIcon.setBackgroundResource(R.mipmap.seat_bcg_gray);
            tvRightSeat.setText("无座位");
        }

        tvRightOrgMoney.setText(String.format("%s元", cityCarBatchSeatInfoMRight.getSeat_price_original()));
        tvRightOrgMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvRightMoney.setText(String.format("%s元", cityCarBatchSeatInfoMRight.getSeat_price_discount()));
        tvRightPosition.setText("中右");

        llRoot.addView(view);
    }


    /**
     * Back row: the three indexes from status fill all three columns, labelled 后左, 后中 and 后右.
     */
    private void setThirdtLineSeats(int status) {
        final View view = UtilTool.inflate(R.layout.seats_selector_view);
        /*左侧座位*/
        final View leftSeatIcon = view.findViewById(R.id.rl_seat1);
        final TextView tvLefttSeat = view.findViewById(R.id.tv_has_seat1);
        TextView tvLeftOrgMoney = view.findViewById(R.id.tv_org_money1);
        TextView tvLeftMoney = view.findViewById(R.id.tv_final_money1);
        TextView tvLeftPosition = view.findViewById(R.id.tv_seat_pos1);

        // status is the list index of the back-left seat, not a seat status; the row reads entries
        // up to status + 2, e.g. 4 to 6 in a seven-entry list.
        final CityCarBatchSeatInfo cityCarBatchSeatInfoLeft = cityCarSeatsList.get(status);
        if ("0".equals(cityCarBatchSeatInfoLeft.getStatus())) {   // 可以选座
            leftSeatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityCarBatchSeatInfo cityCarBatchSeatInfo = cityCarSeatsList.get(status);
                    cityCarBatchSeatInfo.setSelected(!cityCarBatchSeatInfo.getSelected());
                    if (cityCarBatchSeatInfo.getSelected()) {
                        // 已选
                        v.setBackgroundResource(R.mipmap.seat_bcg_orange);
                    } else {
                        // 未选
                        v.setBackgroundResource(R.mipmap.seat_bcg_blue);
                    }

                    // 设置选中的座位文字
                    updateSelectedSeatsText();
                }
            });
        } else {
            // 不能选
            leftSeatIcon.setBackgroundResource(R.mipmap.seat_bcg_gray);
            tvLefttSeat.setText("无座位");
        }

        tvLeftOrgMoney.setText(String.format("%s元", cityCarBatchSeatInfoLeft.getSeat_price_original()));
        tvLeftOrgMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvLeftMoney.setText(String.format("%s元", cityCarBatchSeatInfoLeft.getSeat_price_discount()));
        tvLeftPosition.setText("后左");

        /*中间座位*/
        final View midSeatIcon = view.findViewById(R.id.rl_seat2);
        final TextView tvMidSeat = view.findViewById(R.id.tv_has_seat2);
        final TextView tvMidOrgMoney = view.findViewById(R.id.tv_org_money2);
        final TextView tvMidMoney = view.findViewById(R.id.tv_final_money2);
        final TextView tvMidPosition = view.findViewById(R.id.tv_seat_pos2);
        // Unlike the other rows, the middle column here holds a real seat, so its weight and
        // background stay as the layout defines them.
        final CityCarBatchSeatInfo cityCarBatchSeatInfoMid = cityCarSeatsList.get(status + 1);
        if ("0".equals(cityCarBatchSeatInfoMid.getStatus())) {   // 可以选座
            midSeatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityCarBatchSeatInfo cityCarBatchSeatInfo = cityCarSeatsList.get(status + 1);
                    cityCarBatchSeatInfo.setSelected(!cityCarBatchSeatInfo.getSelected());
                    if (cityCarBatchSeatInfo.getSelected()) {
                        // 已选
                        v.setBackgroundResource(R.mipmap.seat_bcg_orange);
                    } else {
                        // 未选
                        v.setBackgroundResource(R.mipmap.seat_bcg_blue);
                    }

                    // 设置选中的座位文字
                    updateSelectedSeatsText();
                }
            });
        } else {
            // 不能选
            midSeatIcon.setBackgroundResource(R.mipmap.seat_bcg_gray);
            tvMidSeat.setText("无座位");
        }

        tvMidOrgMoney.setText(String.format("%s元", cityCarBatchSeatInfoMid.getSeat_price_original()));
        tvMidOrgMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvMidMoney.setText(String.format("%s元", cityCarBatchSeatInfoMid.getSeat_price_discount()));
        tvMidPosition.setText("后中");

        /*右侧座位*/
        final View rightSeatIcon = view.findViewById(R.id.rl_seat3);
        final TextView tvRightSeat = view.findViewById(R.id.tv_has_seat3);
        TextView tvRightOrgMoney = view.findViewById(R.id.tv_org_money3);
        TextView tvRightMoney = view.findViewById(R.id.tv_final_money3);
        TextView tvRightPosition = view.findViewById(R.id.tv_seat_pos3);

        final CityCarBatchSeatInfo cityCarBatchSeatInfoMRight = cityCarSeatsList.get(status + 2);
        if ("0".equals(cityCarBatchSeatInfoMRight.getStatus())) {   // 可以选座
            // 设置监听
            rightSeatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityCarBatchSeatInfo cityCarBatchSeatInfo = cityCarSeatsList.get(status + 2);
                    cityCarBatchSeatInfo.setSelected(!cityCarBatchSeatInfo.getSelected());
                    if (cityCarBatchSeatInfo.getSelected()) {
                        // 已选
                        v.setBackgroundResource(R.mipmap.seat_bcg_orange);
                    } else {
                        // 未选
                        v.setBackgroundResource(R.mipmap.seat_bcg_blue);
                    }
                    // 设置选中的座位文字
                    updateSelectedSeatsText();
                }
            });

        } else {
            // 不能选
            rightSeatIcon.setBackgroundResource(R.mipmap.seat_bcg_gray);
            tvRightSeat.setText("无座位");
        }

        tvRightOrgMoney.setText(String.format("%s元", cityCarBatchSeatInfoMRight.getSeat_price_original()));
        tvRightOrgMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvRightMoney.setText(String.format("%s元", cityCarBatchSeatInfoMRight.getSeat_price_discount()));
        tvRightPosition.setText("后右");

        llRoot.addView(view);

    }



    /*重新转换的座位名称*/
    private String convertToSeatName(int num) {
        switch (num) {
            case 2:
                return "前位";
            case 3:
                return "中左";
            case 4:
                return "中右";
            case 5:
                return "后左";
            case 6:
                return "后中";
            case 7:
                return "后右";
            default:
                return "默认";
        }
    }

}
