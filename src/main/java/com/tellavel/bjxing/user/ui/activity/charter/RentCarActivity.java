/*
 * Collects a charter-car booking and posts it to the server. On creation it binds the views,
 * builds a three-level destination picker, fetches the area list and wires the click handlers. The
 * area response is split by level into index-aligned lists that feed the picker. The car type
 * comes back from a separate activity through onActivityResult, the use time comes from a wheel
 * picker, and the remaining fields are typed in. The confirm handler checks the required fields in
 * a fixed order, sends them as one map and closes the screen once the server returns an object.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.RentArea;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.view.dialog.DialogWap;
import com.tellavel.bjxing.user.ui.view.timepickerwheel.LocalDatePicker;
import com.tellavel.bjxing.user.utils.LogUtils;
import com.tellavel.bjxing.user.utils.ToastSingle;
import com.tellavel.bjxing.user.utils.UtilTool;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form state lives in the bound views, plus car_id, which only onActivityResult fills, and the
 * three option lists, which only ClassifyArea fills.
 */
public class RentCarActivity extends BaseActivity {

    @BindView(R.id.rl_car_type)
    View rlCarType;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.rl_dest)
    View rlDest;
    @BindView(R.id.tv_dest)
    TextView tvDest;
    @BindView(R.id.rl_start)
    View rlStart;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_user_sum)
    EditText tvUserSum;
    @BindView(R.id.rl_time)
    View rlTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tel)
    EditText tvTel;
    @BindView(R.id.tv_back_up)
    EditText tvBackUp;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;


    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct so each result reaches the right branch.
     */
    final int REQ_CODE_LOCATION_PICK = 1991;//起点
    final int REQ_CODE_LOCATION_DEST = 1992;//终点
    final int REQ_CODE_CAR_CHOOSE = 1993;// index跳车型选择
    private TimePickerView mTimePickerView;//时间选择器
    /**
     * Set only from the car-type result; the confirm handler refuses to submit while it is empty,
     * so it gates the whole order.
     */
    private String car_id;//车型id
    private String car_type;//车型
    private RentArea mRentArea;
    private OptionsPickerView mDestPickerView;
    private DialogWap recordTimeWap = null;
    private LocalDatePicker preDayPicker;
    /**
     * Text of the last destination chosen in the wheel picker; it is also written into tvDest,
     * which is what the submit handler actually reads.
     */
    private String mDestSelect;//目的地
    private Disposable mAreaDisposable;
    /**
     * Entry i of each list belongs to the i-th level-1 area, so options2Items.get(i) holds its
     * level-2 names and options3Items.get(i).get(j) holds the level-3 names under the j-th of
     * those.
     */
    private ArrayList<String> options1Items = new ArrayList<>();//一级菜单
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//二级菜单
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//三级菜单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up every annotated view in
        // the inflated layout.
        setContentView(R.layout.activity_rent_car);
        ButterKnife.bind(this);

        // Optional title passed by the caller; an empty or missing extra keeps the default title.
        String name = getIntent().getStringExtra("name");
        if(!TextUtils.isEmpty(name)){
            setTitleMid(name);
        }

        // initView must run first because it creates mDestPickerView, which initData's response
        // handler fills through setPicker and the rlDest listener shows.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        //地址选择器
        mDestPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The shown text is "level2-level3", e.g. second-level "A" and third-level "B"
                // give "A-B". The first-level name is shown only when there is no second level,
                // and the second-level name alone when there is no third level. The indexes rely
                // on the three lists keeping the same shape.
                ArrayList<String> twos = options2Items.get(options1);
                if (twos.isEmpty()) {
                    mDestSelect = options1Items.get(options1);
                } else {
                    ArrayList<String> threes = options3Items.get(options1).get(options2);
                    mDestSelect = threes.isEmpty() ? twos.get(options2) : twos.get(options2)+"-"+threes.get(options3);
                }
                tvDest.setText(mDestSelect);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("城市选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setContentTextSize(18)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.RED)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(getResources().getColor(R.color.whitesmoke))
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setOutSideCancelable(false)
                .isDialog(false)
                .isRestoreItem(true)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    private void initData() {
        //获取区域查询数据
        TuYueAPI.Factory.getRxForObj(UrlUtils.INSTANCE.getArea(), null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the request.
                        mAreaDisposable = d;
                    }
                    @Override
                    public void onNext(JSONObject value) {
                        //解析数据
                        Type type = new TypeToken<RentArea>() {}.getType();
                        // The response object is turned back into a string and parsed as a whole
                        // into RentArea before being split by level.
                        mRentArea = new Gson().fromJson(value.toString(), type);
                        ClassifyArea(mRentArea);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown; the picker gets no options in this case.
                        APP.instance.showToast("获取地点出错！");
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    //解析地点数据
    private void ClassifyArea(RentArea rentArea){
        List<RentArea.DataBean.RowsBean> one = new ArrayList<>();
        List<RentArea.DataBean.RowsBean> two = new ArrayList<>();
        List<RentArea.DataBean.RowsBean> three = new ArrayList<>();
        for(RentArea.DataBean.RowsBean levMenu:rentArea.getData().getRows()){
            // A row has one level, so it lands in at most one of the three buckets.
            if(levMenu.getLevel()==1) {
                one.add(levMenu);
            }
            if(levMenu.getLevel()==2){
                two.add(levMenu);
            }
            if(levMenu.getLevel()==3){
                three.add(levMenu);
            }
        }

        // Builds one level-2 list (the entries whose pid is its id) and one level-3 list per
        // level-1 entry, so the three lists stay index-aligned.
        for(RentArea.DataBean.RowsBean levMenuOne:one) {
            //一级菜单
            options1Items.add(levMenuOne.getShort_name());
            //二级容器
            ArrayList<String> options2Two = new ArrayList<>();
            //三级菜单容器
            ArrayList<ArrayList<String>> options3Two = new ArrayList<>();
            // Every level-2 row is scanned for each level-1 row, and every level-3 row for each
            // matching level-2 row, so the work grows with the product of the counts; list order
            // follows the server's row order.
            for(RentArea.DataBean.RowsBean levMenuTwo:two){
                if (levMenuTwo.getPid() != levMenuOne.getId()) continue;
                options2Two.add(levMenuTwo.getShort_name());
                //三级菜单
                ArrayList<String> options3One = new ArrayList<>();
                for(RentArea.DataBean.RowsBean levMenuThree:three){
                    if (levMenuThree.getPid() == levMenuTwo.getId()) {
                        options3One.add(levMenuThree.getShort_name());
                    }
                }
                // Added even when empty so that options3Items.get(i).get(j) exists for every
                // level-2 index j; the select handler checks for that empty list.
                options3Two.add(options3One);
            }
            // Also added when empty, which the select handler detects to fall back to the level-1
            // name.
            options2Items.add(options2Two);
            options3Items.add(options3Two);
        }

        // All three lists must be complete before this call, since the picker reads them by
        // matching index.
        mDestPickerView.setPicker(options1Items, options2Items, options3Items);
    }

    private void initListener() {
        //选择车型
        rlCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen type comes back through onActivityResult under REQ_CODE_CAR_CHOOSE as
                // the extras car_type and car_id.
                Intent intent = new Intent(RentCarActivity.this,CharterCarTypeShowActivity.class);
                startActivityForResult(intent,REQ_CODE_CAR_CHOOSE);
            }
        });
        //选择起点
        rlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //选择终点
        rlDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //地址选择器展开
                mDestPickerView.show();
            }
        });


        //选择乘车时间
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh picker on every tap.
                showTimePick();
            }
        });

        //提交订单
        tvConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All values are read as displayed text, so the destination sent is the "A-B"
                // label or a location name, and the passenger count is whatever was typed.
                String start = tvStart.getText().toString();//起点
                String dest = tvDest.getText().toString();//终点
                String uerSum = tvUserSum.getText().toString();//乘车人数
                String time = tvTime.getText().toString();//乘车时间
                String tel = tvTel.getText().toString();//乘车人电话
                String beiZhu = tvBackUp.getText().toString();//备注

                // Fields are checked in this order, and the first failure shows its toast and
                // stops; the remark is the only optional field and is sent even when empty.
                if(TextUtils.isEmpty(car_id)){
                    ToastSingle.showToast("请选择车型",RentCarActivity.this);
                    return;
                }
                if(TextUtils.isEmpty(start)){
                    ToastSingle.showToast("请选择起始位置",RentCarActivity.this);
                    return;
                }
                if(TextUtils.isEmpty(dest)){
                    ToastSingle.showToast("请选择结束位置",RentCarActivity.this);
                    return;
                }
                if(TextUtils.isEmpty(uerSum)){
                    ToastSingle.showToast("请添加乘车人数",RentCarActivity.this);
                    return;
                }
                if(TextUtils.isEmpty(time)){
                    ToastSingle.showToast("请选择乘车日期",RentCarActivity.this);
                    return;
                }
                if(TextUtils.isEmpty(tel)){
                    ToastSingle.showToast("请填写联系电话",RentCarActivity.this);
                    return;
                }
                String url = UrlUtils.INSTANCE.getCommitCharterOrderNew();
                Map<String,String> map = new HashMap<>();
                map.put("car_category_id",car_id);//车型id
                map.put("start_place",start);//开始地点
                map.put("end_place",dest);//结束地点
                map.put("passenger_num",uerSum);//乘车人数
                map.put("use_time",time);//乘车时间
                map.put("phone",tel);//乘车人电话
                map.put("remark",beiZhu);//备注
                // The screen closes only when the success response carries a JSON object; a
                // success with only an array or nothing leaves the form open with no message, and
                // failed shows the server's info text.
                TuYueAPI.Factory.postJSONString(url,map, new TuYueAPI.TuYueCallBack() {
                    @Override
                    public void success(@Nullable JSONObject jsonObjectData, @Nullable JSONArray jsonArrayData, @NotNull String info) {
                        if(jsonObjectData!=null){
                            try{
                                APP.instance.showToast("订单提交成功");
                                finish();
                            }catch (Exception e){
                                LogUtils.logv("hhh",e.toString());
                            }
                        }

                    }

                    @Override
                    public void failed(int code, @NotNull String info) {
                        APP.instance.showToast(info);
                    }
                });
            }
        });

    }

    //选择乘车时间
    private void showTimePick() {
        // The wheel opens on the current moment and may not go below startDate, which is also now,
        // because set(year, month, day) rewrites only those three fields and keeps the current
        // time of day.
        Calendar calendar= Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the end bound set below with 11 is 31 December 2088.
        startDate.set(year,month,day);
        //设置结束时间
        endDate.set(2088,11,31);

        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses the default locale and a 24-hour pattern with seconds, which is the exact
                // string sent as use_time.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Log.e("========","onTimeSelect: "+sdf.format(date).toString());
                tvTime.setText(sdf.format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, true})//年月日时分秒 的显示与否
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTitleText("选择日期")
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.RED)//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.whitesmoke))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)//默认选中系统当前时间
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Each call replaces mTimePickerView with a new instance.
        mTimePickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled pick leaves the fields unchanged.
        if (requestCode == REQ_CODE_LOCATION_PICK && resultCode == RESULT_OK) {
            PoiInfo poi = data.getParcelableExtra("data");
            // When the POI's name is the literal "[位置]", its address is shown instead of the name.
            if("[位置]".equals(poi.name)){
                tvStart.setText(poi.address);
            }else {
                tvStart.setText(poi.name);
            }
        }else if (requestCode == REQ_CODE_LOCATION_DEST && resultCode == RESULT_OK){
            PoiInfo poi = data.getParcelableExtra("data");
            if("[位置]".equals(poi.name)){
                tvDest.setText(poi.address);
            }else {
                tvDest.setText(poi.name);
            }
        }else if(requestCode == REQ_CODE_CAR_CHOOSE && resultCode == RESULT_OK){
            // Both extras overwrite the previous choice; if car_id comes back missing, car_id
            // becomes null and submit is blocked again.
            car_type = data.getStringExtra("car_type");
            car_id = data.getStringExtra("car_id");
            tvCarType.setText(car_type);
        }

    }

    @Override
    protected void onDestroy() {
        // Null when the area request never subscribed; disposing stops a late response from
        // reaching ClassifyArea after the views are gone.
        if (mAreaDisposable != null) {
            mAreaDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Creates the date dialog on the first call and returns the same instance afterwards; its
     * confirm listener reads preDayPicker and writes the result into tvTime with seconds fixed at
     * 00.
     */
    private DialogWap getRecordTimeWap() {

        if (recordTimeWap == null) {
            View pickerView = UtilTool.inflate(R.layout.ex_dialog_date_picker);
            recordTimeWap = new DialogWap(RentCarActivity.this, pickerView, "确定", "取消",
                    "请选择用车日期:", false);

            preDayPicker = (LocalDatePicker) pickerView.findViewById(R.id.txtLastPeriod);
            // Adds hour and minute wheels so the chosen time carries more than a date.
            preDayPicker.showHourAndMinute(true);

            recordTimeWap.SetOnSuccessListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //选择时间结果
                    int year = preDayPicker.getYear();
                    int month = preDayPicker.getMonth();
                    int day = preDayPicker.getDay();
                    int hour = preDayPicker.getHour();
                    int minute = preDayPicker.getMinute();
                    // Calendar.set below replaces the date and time fields, but the milliseconds
                    // stay those of the current moment.
                    Calendar calendar = Calendar.getInstance();
                    //设置日期
                    calendar.set(year, month, day, hour, minute, 0);
                    //当前时间
                    Long now = System.currentTimeMillis();
                    // 允许所选时间早于当前时间不超过一分钟
                    Long maxTime = Long.valueOf(calendar.getTimeInMillis() + 60 * 1000);
                    // For example, picking 10:00 when it is 10:00:40 gives maxTime 10:01:00, which
                    // is not before now, so it is accepted; at 10:01:30 the pick is rejected with
                    // a toast and tvTime keeps its old value.
                    if (maxTime >= now) {
                        // Locale.CHINA keeps the digits the same on every device, and the literal
                        // 00 seconds matches the zero seconds set above.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA);
                        String recordTime = dateFormat.format(calendar.getTime());
                        //提交用车时间
                        tvTime.setText(recordTime);
                    } else {
                        LogUtils.toast(getApplication(), "不能选择过去时间");
                    }
                }
            });
        }

        return recordTimeWap;
    }

}
