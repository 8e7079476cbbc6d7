/*
 * Drives the last booking step for an intercity seat ride: it shows the chosen seats and fare,
 * collects passengers, pick-up and drop-off places and a per-passenger insurance fee, then creates
 * the order and opens payment. onCreate binds views, initData reads the seat and fare extras and
 * calls initPointType, whose reply can switch the line into fixed-stop mode by setting the lock
 * flags and seeding allPrice. Place picks come back either from LocationActivity results or from
 * the fixed-stop dialogs, and both fill poiInfoStart or poiInfoEnd and the address text. Every
 * change to passengers, fees or stops ends in setFinalMoney, which recomputes the shown total from
 * shared fields. Submitting validates the form, shows a confirm dialog and then runs commit, which
 * chains the create-order and order-detail requests before starting PayActivity.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.models.City;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.CityCarBatchLineBean;
import com.tellavel.bjxing.user.model.apibean.BusLineTicketRep;
import com.tellavel.bjxing.user.model.apibean.CityBusOrderDetail;
import cn.tellavel.lib_core.models.Passenger;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.activity.LocationActivity;
import com.tellavel.bjxing.user.ui.activity.order.PayActivity;
import com.tellavel.bjxing.user.ui.activity.takecar.ChooseEditPassagerAct;
import com.tellavel.bjxing.user.ui.dialog.CityBusOrderConfimDialog;
import com.tellavel.bjxing.user.ui.view.PubWebView;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.ToastSingle;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class CityCarChoosePassengerActivity extends BaseActivity
{

    private static final String TAG = CityCarChoosePassengerActivity.class.getSimpleName();
    /**
     * Request codes that tell onActivityResult whether a LocationActivity result is the pick-up or
     * the drop-off place.
     */
    private final int REQUEST_START = 1201;
    private final int REQUEST_END = 1202;
    private final int FEE_SAFE = 5;

    @BindView(R.id.user_list)
    RecyclerView mRvUser;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_return_tips)
    TextView tvReturnTitle;
    @BindView(R.id.tv_insurance_title)
    TextView tvInsuranceTitle;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_seats_sum)
    TextView tvSeatsSum;
    @BindView(R.id.tv_seat_pos)
    TextView tvSeatPos;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.tv_pick_address)
    TextView pickAddress;
    @BindView(R.id.tv_back_address)
    TextView backAddress;
    @BindView(R.id.car_pick_area)
    View carPickArea;
    @BindView(R.id.car_back_area)
    View carBackArea;
    @BindView(R.id.cs_add_user)
    View addPassagerBtn;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tb_ticket_need)
    Switch mSwitch;
    /**
     * Sent as is_need_ticket; kept at 1 while the ticket switch is on and 0 otherwise.
     */
    private int isNeedTicket = 0;

    private ArrayList<Passenger> passagerList = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * Parcelable from the seat screen; it supplies the line id, seat numbers, area names and
     * coordinates and the line's default premium, and nearly every method dereferences it.
     */
    private CityCarBatchLineBean mCityCarBatchLineOrderBean;
    private String orderID;
    private String mStartTime;
    private String mBatchLineId;
    /**
     * Chosen pick-up and drop-off places; commit reads their coordinates, so both must be set
     * before it runs, which the non-empty address checks on submit ensure because the address text
     * is only filled together with these objects.
     */
    private PoiInfo poiInfoStart;
    private PoiInfo poiInfoEnd;
    private String seat_nums;
    /**
     * Passenger count, refreshed from passagerList.size() in setPassagerInfo and setPassagerRoot
     * and compared with seatsSum before submit.
     */
    private int passagerSum;
    /**
     * Seat fare from the intent; it is zeroed when the line uses fixed stops, where the price
     * comes from the chosen stops instead.
     */
    private float seatsMoney;
    private float sumMoney;
    private BusLineTicketRep mBusLineTicketRep;
    private Disposable mOrderDisposable;

    /*定点价格*/
    private boolean isDownLock = false;
    /**
     * Set by initPointType: a locked side opens a list of the line's fixed stops instead of the
     * map picker and is sent with its stop id.
     */
    private boolean isUpLock = false;
    private int start_point_id;
    private int end_point_id;
    private int downPrice;
    private int upPrice;
    /**
     * Per-passenger difference between the chosen drop-off and pick-up stop prices, multiplied by
     * the passenger count in setFinalMoney.
     */
    private int lockPointSumPrice = 0;
    private int seatsSum;
    /**
     * Holds the current stop prices under the keys upPrice and downPrice; both keys must be
     * present before calculateLockPointSumPrice runs, since it unboxes them, and initPointType
     * seeds both before any lock flag is set.
     */
    private HashMap<String, Integer> allPrice = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_car_choose_passenger);
        ButterKnife.bind(this);
        setTitleMid("城际快客");
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the order request chain so its callbacks do not start PayActivity or show a toast
        // after the screen is gone.
        if (mOrderDisposable != null)
        {
            mOrderDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initViews()
    {

        // The back arrow opens the seat screen rather than finishing this one, the same as
        // onBackPressed.
        enableBack(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(CityCarChoosePassengerActivity.this, CityCarChooseSeatActivity.class));
            }
        });
        mAdapter = new MyAdapter();
        mRvUser.setLayoutManager(new LinearLayoutManager(this));
        mRvUser.setAdapter(mAdapter);
        // The empty view is set after the adapter is bound, so the list shows the no-passengers
        // layout until the chooser returns someone.
        mAdapter.bindToRecyclerView(mRvUser);
        mAdapter.setEmptyView(R.layout.list_item_no_passagers);
    }

    private void initData()
    {

        // The seat screen passes the line bean, start time, batch id and seat fare under these
        // keys; a missing fare extra reads as 0.
        mCityCarBatchLineOrderBean = getIntent().getParcelableExtra("intent_params_1");
        mStartTime = getIntent().getStringExtra("intent_params_2");
        mBatchLineId = getIntent().getStringExtra("intent_params_3");
        seatsMoney = getIntent().getFloatExtra("parameter1", 0);
        Log.e(TAG, "开始的价格========= " + seatsMoney);
        sumMoney = seatsMoney;
        String mSeatInfo = "";
        seat_nums = mCityCarBatchLineOrderBean.getSeats_num();
        // seats_num is a comma-separated list of integer seat numbers, and every entry must parse
        // as an int; for "2,5" seatsSum is 2 and the seat text becomes the front label then the
        // rear-left label, each followed by a space.
        String forSum[] = seat_nums.split(",");
        seatsSum = forSum.length;
        for (int i = 0; i < forSum.length; i++)
        {
            String seatNum = forSum[i].toString();
            mSeatInfo += convertToSeatName(Integer.parseInt(seatNum)) + " ";
        }
        tvSeatsSum.setText(forSum.length + "");
        tvSeatPos.setText(mSeatInfo);
        tvMoney.setText(sumMoney + "");

        initPointType();

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Repeats initData's work for a new intent but keeps the current passengers, stop choices
        // and lock flags, then recomputes the total so the new fare is combined with them.
        mCityCarBatchLineOrderBean = intent.getParcelableExtra("intent_params_1");
        mStartTime = intent.getStringExtra("intent_params_2");
        mBatchLineId = intent.getStringExtra("intent_params_3");
        seatsMoney = intent.getFloatExtra("parameter1", 0);
        sumMoney = seatsMoney;
        String mSeatInfo = "";
        seat_nums = mCityCarBatchLineOrderBean.getSeats_num();
        String forSum[] = seat_nums.split(",");
        seatsSum = forSum.length;
        for (int i = 0; i < forSum.length; i++)
        {
            String seatNum = forSum[i].toString();
            mSeatInfo += convertToSeatName(Integer.parseInt(seatNum)) + " ";
        }
        tvSeatsSum.setText(forSum.length + "");
        tvSeatPos.setText(mSeatInfo);
        tvMoney.setText(sumMoney + "");
        // setPassagerInfo zeroes the seat fare again when a side is locked, so a fixed-stop line
        // keeps pricing by stops after a new intent.
        setPassagerInfo();
    }

    private void initPointType()
    {
        // Asks the server for the line's stop detail; point_type 1, 2 or 3 turns on fixed-stop
        // pricing, and any other value leaves the free map pickers and the seat fare in place.
        Map<String, String> map = new HashMap<>();
        map.put("bus_line_id", String.valueOf(mCityCarBatchLineOrderBean.getId()));
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getDetailPieceLinsInfo(), map, new TuYueAPI.TuYueCallBack()
        {
            @Override
            public void success(@Nullable JSONObject call, @Nullable JSONArray array, @NotNull String msg)
            {

                // The reply is mapped with Gson into BusLineTicketRep, whose up and down lists
                // hold the pick-up and drop-off stops with place, coordinates, id and price.
                mBusLineTicketRep = new Gson().fromJson(call.toString(), BusLineTicketRep.class);
                if (mBusLineTicketRep != null && (mBusLineTicketRep.getLine().getPoint_type() == 1 || mBusLineTicketRep.getLine().getPoint_type() == 2 || mBusLineTicketRep.getLine().getPoint_type() == 3))
                {
                    Log.e(TAG, "=======: 初始化定点路线！");

                    // Fixed-stop lines start from a zero total and build it only from the stop
                    // prices and insurance fees.
                    seatsMoney = 0;
                    sumMoney = 0;
                    tvMoney.setText("0");
                    // Both keys are seeded here so the later difference never unboxes a missing
                    // value.
                    allPrice.put("upPrice", 0);
                    allPrice.put("downPrice", 0);

                    switch (mBusLineTicketRep.getLine().getPoint_type())
                    {
                        case 1:
                            isDownLock = true;
                            isUpLock = true;
                            break;
                        case 2:
                            isUpLock = true;
                            // With only the pick-up side locked, the drop-off price is taken from
                            // the first down stop; a price of 12.5 is cast to 12.
                            allPrice.put("downPrice", (int) mBusLineTicketRep.getDown().get(0).getPrice());
                            break;
                        case 3:
                            isDownLock = true;
                            // With only the drop-off side locked, the pick-up price is taken from
                            // the first up stop, again truncated to an int.
                            allPrice.put("upPrice", (int) mBusLineTicketRep.getUp().get(0).getPrice());
                            break;
                        default:
                            break;
                    }
                }


            }

            // On failure nothing changes, so the line behaves as unlocked and keeps the seat fare.
            @Override
            public void failed(int code, @NotNull String msg)
            {

            }
        });
    }

    private void initListener()
    {
        tvInsuranceTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(CityCarChoosePassengerActivity.this, PubWebView.class);
                intent.putExtra("param_url", "http://app.example/bjcx/mobile/premium.html");
                intent.putExtra("param_1", CommonUtils.getString(R.string.insurance_info));
                startActivityForResult(intent, 666);
            }
        });
        tvReturnTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(CityCarChoosePassengerActivity.this, PubWebView.class);
                intent.putExtra("param_url", "http://app.example/bjcx/mobile/refund_piece.html");
                intent.putExtra("param_1", "免费接送范围及退改签须知");
                startActivityForResult(intent, 666);
            }
        });

        // Request code 1 marks the passenger chooser; onActivityResult replaces the whole list
        // with what it returns.
        addPassagerBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), ChooseEditPassagerAct.class);
                startActivityForResult(intent, 1);
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // These checks run in order, so only the first missing item is reported; the seat
                // check requires exactly one passenger per chosen seat.
                String startPoint = pickAddress.getText().toString();
                String endPoint = backAddress.getText().toString();
                String passIds = "";


                for (int i = 0; i < passagerList.size(); i++)
                {
                    passIds += passagerList.get(i).getId() + ",";
                }

                if (TextUtils.isEmpty(startPoint))
                {
                    ToastSingle.showToast("请选择上车点~", CityCarChoosePassengerActivity.this);

                }
                else if (TextUtils.isEmpty(endPoint))
                {
                    ToastSingle.showToast("请选择下车点~", CityCarChoosePassengerActivity.this);
                }
                else if (seatsSum != passagerSum)
                {
                    ToastSingle.showToast("座位数与乘客数不一致,请核对~", CityCarChoosePassengerActivity.this);
                }
                else
                {
                    // The order is not sent until the user confirms the route, start time and seat
                    // numbers shown in this dialog.
                    CityBusOrderConfimDialog dialog = new CityBusOrderConfimDialog(CityCarChoosePassengerActivity.this, getWindow().getDecorView());
                    dialog.setDatas(mCityCarBatchLineOrderBean.getStart_area_name() + "->" + mCityCarBatchLineOrderBean.getEnd_area_name(), mStartTime, seat_nums);
                    dialog.show(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            commit();
                        }
                    });
                }

            }
        });

        carPickArea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // On a locked side the user must pick one of the server's fixed stops, which also
                // sets the stop id and price; otherwise a map picker is opened centred on the
                // line's start area.
                if (isUpLock)
                {
                    showUpSelectDialog();
                }
                else
                {
                    Intent intent = new Intent(CityCarChoosePassengerActivity.this, LocationActivity.class);
                    City city = new City();
                    // LocationActivity receives the area id and coordinates as strings inside a
                    // City object under the city_date key.
                    city.id = String.valueOf(mCityCarBatchLineOrderBean.getStart_area_id());
                    city.lat = String.valueOf(mCityCarBatchLineOrderBean.getStart_area_lat());
                    city.lng = String.valueOf(mCityCarBatchLineOrderBean.getStart_area_lng());
                    intent.putExtra("city_date", city);
                    intent.putExtra("param_hint", "选择上车点");
                    startActivityForResult(intent, REQUEST_START);
                }

            }
        });
        carBackArea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isDownLock)
                {
                    showDownSelectDialog();
                }
                else
                {
                    Intent intent = new Intent(CityCarChoosePassengerActivity.this, LocationActivity.class);
                    City city = new City();
                    city.id = String.valueOf(mCityCarBatchLineOrderBean.getEnd_area_id());
                    city.lat = String.valueOf(mCityCarBatchLineOrderBean.getEnd_area_lat());
                    city.lng = String.valueOf(mCityCarBatchLineOrderBean.getEnd_area_lng());
                    intent.putExtra("city_date", city);
                    intent.putExtra("param_hint", "选择下车点");
                    startActivityForResult(intent, REQUEST_END);
                }

            }
        });

        tvTel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String num = tvTel.getText().toString();
                // ACTION_DIAL only opens the dialer with the shown number filled in; it does not
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                startActivity(intent);
            }
        });

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The switch maps directly to the 0 or 1 flag sent with the order.
                if (isChecked)
                    isNeedTicket = 1;
                else
                    isNeedTicket = 0;
            }
        });
    }

    private void commit()
    {
        String startPoint = pickAddress.getText().toString();
        String endPoint = backAddress.getText().toString();
        String passIds = "";
        String premiums = "";

        // Passenger ids and their insurance fees are joined in the same list order so the server
        // can pair them; ids 7 and 9 with fees 5 and 8 give "7,9," and "5,8,", each with a
        // trailing comma.
        for (int i = 0; i < passagerList.size(); i++)
        {
            passIds += passagerList.get(i).getId() + ",";
            premiums += passagerList.get(i).getFeeNum() + ",";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("bus_line_id", String.valueOf(mCityCarBatchLineOrderBean.getId()));
        params.put("bus_line_batch_id", mBatchLineId);
        params.put("start_place", startPoint);
        // Coordinates are sent as strings in longitude, latitude order for each end.
        params.put("start_lng", poiInfoStart.location.longitude + "");
        params.put("start_lat", poiInfoStart.location.latitude + "");
        params.put("end_place", endPoint);
        params.put("end_lng", poiInfoEnd.location.longitude + "");
        params.put("end_lat", poiInfoEnd.location.latitude + "");
        params.put("start_time", mStartTime);
        params.put("passengers", passIds);
        params.put("seat_nums", seat_nums);
        params.put("premium", premiums);
        params.put("remark", mEtRemark.getText().toString());
        // Points are never applied here; the order detail's point value is passed on to
        // PayActivity instead.
        params.put("is_use_point", false);
        params.put("is_need_ticket", isNeedTicket);
        // Both blocks write the same two keys, and each keeps the other side's chosen id when that
        // side is locked too (point_type 1). A side that is not locked is sent as point id 0.
        if (isUpLock)
        {
            params.put("start_point_id", start_point_id);
            params.put("end_point_id", isDownLock ? end_point_id : 0);
        }
        if (isDownLock)
        {
            params.put("start_point_id", isUpLock ? start_point_id : 0);
            params.put("end_point_id", end_point_id);
        }
        String mUrl = UrlUtils.INSTANCE.getCreatePickRideOrder();

        // create the order, then load its detail for payment
        TuYueAPI.Factory.postRxForObj(mUrl, params).flatMap(new Function<JSONObject, ObservableSource<JSONObject>>()
        {
            @Override
            public ObservableSource<JSONObject> apply(JSONObject o) throws Exception
            {
                Log.e(TAG, "call========== " + o.toString());
                // The create call returns the new order id in its result field; it is kept in
                // orderID and used as the id for the detail request.
                String orderId = o.optString("result");
                orderID = orderId;
                Map<String, Object> m = new HashMap<>();
                m.put("id", orderId);
                return TuYueAPI.Factory.postRxForObj(UrlUtils.INSTANCE.getGetPieceOrderDetail(), m);
            }
        }).subscribe(new Observer<JSONObject>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                // The handle is kept so onDestroy can dispose the chain; a later commit replaces
                // it.
                mOrderDisposable = d;
            }

            @Override
            public void onNext(JSONObject jsonObject)
            {
                // The detail gives the order number, total fee and available points that
                // PayActivity needs; the fee is passed as a string and the order type as "3".
                CityBusOrderDetail detail = new Gson().fromJson(jsonObject.toString(), CityBusOrderDetail.class);
                double point = detail.getPoint();
                Intent intent = new Intent(APP.instance.getBaseContext(), PayActivity.class);
                intent.putExtra(PayActivity.Companion.getPARAM_NO(), detail.getId());
                intent.putExtra(PayActivity.Companion.getPARAM_NAME(), getString(R.string.baojiao_charter));
                intent.putExtra(PayActivity.Companion.getPARAM_ACCOUNT(), String.valueOf(detail.getTotal_fee()));
                intent.putExtra(PayActivity.Companion.getPARAM_POINT(), point);
                intent.putExtra(PayActivity.Companion.getPARAM_TYPE(), "3");
                startActivityForResult(intent, PayActivity.Companion.getPAY_REQUEST_CODE());

            }

            @Override
            public void onError(Throwable e)
            {
                // Failure of either request is logged and shown; the user stays on this screen.
                Log.e(TAG, "onError: " + e.toString());
                ToastSingle.showToast("下单失败,请重试~", CityCarChoosePassengerActivity.this);
            }

            @Override
            public void onComplete()
            {
            }
        });

    }

    /**
     * Lists the pick-up stops by place name; the tapped index selects the same entry for place,
     * coordinates, stop id and price.
     */
    private void showUpSelectDialog()
    {

        String arrayDialog[] = new String[mBusLineTicketRep.getUp().size()];
        for (int i = 0, length = mBusLineTicketRep.getUp().size(); i < length; i++)
        {
            arrayDialog[i] = mBusLineTicketRep.getUp().get(i).getPlace();
        }

        AlertDialog.Builder listDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        listDialog.setTitle("请选择上车地点");
        listDialog.setItems(arrayDialog, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                poiInfoStart = new PoiInfo();
                poiInfoStart.name = mBusLineTicketRep.getUp().get(which).getPlace();
                poiInfoStart.location = new LatLng(mBusLineTicketRep.getUp().get(which).getLat(), mBusLineTicketRep.getUp().get(which).getLng());
                pickAddress.setText(poiInfoStart.name);
                start_point_id = mBusLineTicketRep.getUp().get(which).getId();
                // The stop price is truncated to an int, then stored under upPrice so the
                // difference can be recomputed.
                upPrice = (int) mBusLineTicketRep.getUp().get(which).getPrice();
                Log.e(TAG, "上车费: " + upPrice);
                allPrice.put("upPrice", upPrice);
                calculateLockPointSumPrice();
            }

        });
        listDialog.create().show();
    }

    /**
     * Recomputes the per-passenger stop surcharge as drop-off price minus pick-up price; with down
     * 30 and up 10 it is 20, and if up exceeds down the result is negative and lowers the total.
     */
    private void calculateLockPointSumPrice()
    {
        lockPointSumPrice = allPrice.get("downPrice") - allPrice.get("upPrice");
        setFinalMoney();

    }

    /**
     * Mirror of showUpSelectDialog for drop-off stops, writing poiInfoEnd, end_point_id and
     * downPrice.
     */
    private void showDownSelectDialog()
    {
        String arrayDialog[] = new String[mBusLineTicketRep.getDown().size()];
        for (int i = 0, length = mBusLineTicketRep.getDown().size(); i < length; i++)
        {
            arrayDialog[i] = mBusLineTicketRep.getDown().get(i).getPlace();
        }

        AlertDialog.Builder listDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        listDialog.setTitle("请选择下车地点");
        listDialog.setItems(arrayDialog, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                poiInfoEnd = new PoiInfo();
                poiInfoEnd.name = mBusLineTicketRep.getDown().get(which).getPlace();
                poiInfoEnd.location = new LatLng(mBusLineTicketRep.getDown().get(which).getLat(), mBusLineTicketRep.getDown().get(which).getLng());
                backAddress.setText(poiInfoEnd.name);
                end_point_id = mBusLineTicketRep.getDown().get(which).getId();
                downPrice = (int) mBusLineTicketRep.getDown().get(which).getPrice();
                Log.e(TAG, "下车费: " + downPrice);
                allPrice.put("downPrice", downPrice);
                calculateLockPointSumPrice();
            }
        });
        listDialog.create().show();
    }

    /**
     * Refreshes the passenger count label and gives the current list to the adapter; it does not
     * touch the total.
     */
    private void setPassagerRoot()
    {
        passagerSum = passagerList.size();
        tvUserNum.setText(String.format("%s人", passagerSum));
        mAdapter.setNewData(passagerList);
    }


    /**
     * Recomputes the total after any passenger or fee change; the seat fare is forced to 0
     * whenever either side is locked.
     */
    private void setPassagerInfo()
    {
        passagerSum = passagerList.size();
        if (isDownLock || isUpLock)
        {
            seatsMoney = 0;
            sumMoney = 0;
        }
        setFinalMoney();
    }

    /**
     * A confirm dialog that cannot be dismissed by tapping outside or back, so a row is removed
     * only on the positive button.
     */
    private void showLogoutDialog(final int position)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("不添加该乘客");
        builder.setMessage("您真的不添加该乘客了吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Removing by adapter position assumes the adapter shows passagerList in the same
                // order, which setPassagerRoot keeps by passing that list in.
                passagerList.remove(position);
                setPassagerRoot();
                setPassagerInfo();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passenger results need a non-null data intent; the list it carries replaces the previous
        // selection entirely.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null)
        {
            passagerList.clear();
            passagerList = data.getParcelableArrayListExtra("list");
            for (int i = 0; i < passagerList.size(); i++)
            {
                passagerList.get(i).setSelected(false);
                // Each passenger gets the line's premium as a starting fee, or 5 from
                // mSafeFeesArray when the line's premium is 0, and the selection flag is cleared.
                if (mCityCarBatchLineOrderBean.getPremium() == 0)
                    passagerList.get(i).setFeeNum(mSafeFeesArray[1]);
                else
                    passagerList.get(i).setFeeNum(mCityCarBatchLineOrderBean.getPremium());
            }
            setPassagerInfo();
            setPassagerRoot();
        }
        // Map picker results only set the place; stop ids stay untouched because they are used
        // only on locked sides, which never open the map picker.
        if (requestCode == REQUEST_START && resultCode == RESULT_OK)
        {
            poiInfoStart = data.getParcelableExtra("data");
            pickAddress.setText(poiInfoStart.name);
        }
        else if (requestCode == REQUEST_END && resultCode == RESULT_OK)
        {
            poiInfoEnd = data.getParcelableExtra("data");
            backAddress.setText(poiInfoEnd.name);
        }
    }

    /**
     * The shown total is the sum of passenger insurance fees, plus the seat fare, plus the stop
     * surcharge per passenger; two passengers with fees 5 and 8, seat fare 0 and surcharge 20 give
     * 13 + 0 + 40, shown as 53.0 because the total is a float.
     */
    private void setFinalMoney()
    {
        sumMoney = (passagerSum * FEE_SAFE) + seatsMoney;
        int price = 0;
        for (int i = 0; i < passagerList.size(); i++)
        {
            price += passagerList.get(i).getFeeNum();
        }
        sumMoney = price + seatsMoney + (lockPointSumPrice * passagerSum);
        tvMoney.setText(sumMoney + "");
    }

    /**
     * Shows one row per passenger and routes taps on a row's delete icon and fee text to the
     * activity's dialogs.
     */
    private class MyAdapter extends BaseQuickAdapter<Passenger, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener
    {
        public MyAdapter()
        {
            super(R.layout.list_item_user);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, Passenger item)
        {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_id_num, item.getId_card());
            helper.setText(R.id.tv_safe_fee, item.getFeeNum() + "元");
            // Registering these child ids is what makes onItemChildClick fire for them.
            helper.addOnClickListener(R.id.iv_delete);
            helper.addOnClickListener(R.id.tv_safe_fee);
        }

        /**
         * The position is the row's adapter position, used as the index into the passenger data.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
        {
            int viewId = view.getId();
            if (viewId == R.id.iv_delete)
            {
                showLogoutDialog(position);
            }
            else if (viewId == R.id.tv_safe_fee)
            {
                showSelectSafeFee(position);
            }
        }
    }


    private void showSelectSafeFee(final int position)
    {
        // Labels are listed in the same order as mSafeFeesArray, so the tapped index picks the
        // fee; tapping the third label sets 8.
        String safeFees[] = new String[]{"0元", "5元", "8元", "10元"};
        AlertDialog d = new AlertDialog.Builder(this).setTitle("保险费用选择").setItems(safeFees, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                setSafeFeeData(position, which);
            }
        }).create();
        d.show();
    }

    private void setSafeFeeData(int position, int feePosition)
    {
        // Updates only the tapped passenger's fee and row, then recalculates the total.
        mAdapter.getData().get(position).setFeeNum(mSafeFeesArray[feePosition]);
        mAdapter.notifyItemChanged(position);
        setPassagerInfo();
    }

    /**
     * Insurance amounts indexed by the fee dialog's choice and used as the default fee when the
     * line has no premium.
     */
    private int mSafeFeesArray[] = new int[]{0, 5, 8, 10};

    /*返回*/
    @Override
    public void onBackPressed()
    {
        // Back opens the seat screen without calling super, so this activity is not finished here.
        startActivity(new Intent(this, CityCarChooseSeatActivity.class));
    }

    /**
     * Maps seat numbers 2 to 7 to front, middle-left, middle-right, rear-left, rear-middle and
     * rear-right labels; any other number gets the default label.
     */
    private String convertToSeatName(int seatNum)
    {
        switch (seatNum)
        {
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
        }
        return "默认";
    }

    /**
     * Maps a fee choice index 0 to 3 to the same amounts as mSafeFeesArray as text, returning "8"
     * for any other index.
     */
    private String getInsurance(int seatNum)
    {
        switch (seatNum)
        {
            case 0:
                return "0";
            case 1:
                return "5";
            case 2:
                return "8";
            case 3:
                return "10";
        }
        return "8";
    }


}
