/*
 * Builds the order confirmation screen for a pick-up ride or special-line booking from the route,
 * time and price passed in the launching Intent, and lets the user add and remove passengers
 * before submitting the order. initData must run before initView because the views are filled from
 * the fields it reads, and both rely on ButterKnife having bound the views first. Passengers come
 * back from ChooseEditPassagerAct through onActivityResult, and each change to passagerList is
 * followed by setPassagerInfo for the totals and setPassagerRoot for the rows. The confirm button
 * turns these fields into a form map, posts it to a URL chosen by orderType and type, and on
 * success opens the order detail page.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.models.City;
import cn.tellavel.lib_core.utils.ScreenManager;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.MainActivity;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import cn.tellavel.lib_core.models.Passenger;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.activity.order.CityBusOrderDetailActivity;
import com.tellavel.bjxing.user.ui.view.PubWebView;
import com.tellavel.bjxing.user.utils.LogUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class PickRideOrderDetailEditActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    @BindView(R.id.tv_confirm_order) View confirmOrder;
    @BindView(R.id.cb_need_invoice) CheckBox cbNeedInvoice;
    @BindView(R.id.tv_milse) TextView tvMilse;
    @BindView(R.id.tv_price_detail) TextView tvPriceDetail;
    @BindView(R.id.tv_price_final) TextView tvPriceFinal;
    @BindView(R.id.tv_start_pos) TextView tvStartPos;
    @BindView(R.id.tv_start_pos_detail) TextView tvStartPosDetail;
    @BindView(R.id.tv_end_pos) TextView tvEndPos;
    @BindView(R.id.tv_end_pos_detail) TextView tvEndPosDetail;
    @BindView(R.id.tv_start_time) TextView tvStartTime;
    @BindView(R.id.tv_user_num) TextView tvUserNum;
    @BindView(R.id.ll_passager_root) LinearLayout llPassagerRoot;// 旅客列表的根布局
    @BindView(R.id.tv_price) TextView tvPrice;//单价
    @BindView(R.id.remarks_EditText) EditText reMarkEditText;
    @BindView(R.id.cv_remark) View mCVRemark;
    @BindView(R.id.ll_add_user) View addPassagerBtn;
    @BindView(R.id.tv_finish_btn) View tvFinish;
    @BindView(R.id.ll_delete) View passagerDelete;

    /**
     * Replaced as a whole by the list returned from the passenger picker, and shrunk one entry at
     * a time by the delete dialog; row tags in setPassagerRoot are indexes into this list.
     */
    private ArrayList<Passenger> passagerList = new ArrayList<>();
    private String startTime;
    private String startDate;
    private String miles;//路程
    private String signalPrice;//单人价格
    private String busLineID;//线路id
    private String strUpCityNameSub;//上车点的详细地址
    private String strDownCityNameSub;//下车点的详细地址
    private String type;
    private int passagerSum = 0;//旅客总人数
    private String orderType = "";
    private String busLineBatchID = "";
    private City endCity;
    private City upCity;
    private float totalPrice;

    /**
     * When true, setPassagerRoot shows the delete icon on every passenger row; it is toggled by
     * the delete and finish buttons.
     */
    private boolean isShowDelete = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_ride_order_detail_edit);
        ButterKnife.bind(this);

        this.enableBack();
        this.setRightFunction(UtilTool.getStrValue(R.string.refund_detail), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(APP.instance.getBaseContext(), PubWebView.class);
                // An orderType of "8" opens the special-line refund page; any other value,
                // including null, opens the pick-ride refund page.
                intent.putExtra("param_url", "8".equals(orderType) ? UrlUtils.INSTANCE.getRefundDtail_SpecialLine() : UrlUtils.INSTANCE.getRefundDtail_TakeCar());
                startActivity(intent);
            }
        });
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        strUpCityNameSub = intent.getStringExtra("city_up");
        strDownCityNameSub = intent.getStringExtra("city_down");
        upCity = intent.getParcelableExtra("city_up_name");
        endCity = intent.getParcelableExtra("city_down_name");
        busLineID = intent.getStringExtra("city_bus_line");
        startTime = intent.getStringExtra("city_data");
        startDate = intent.getStringExtra("city_date");
        miles = intent.getStringExtra("city_miles");
        // The float extra defaults to 0 and is kept as text, so a price of 25 is stored as "25.0";
        // setPassagerInfo can parse it back because it always comes from a float.
        signalPrice = intent.getFloatExtra("city_price", 0) + "";
        orderType = intent.getStringExtra("intent_type");
        busLineBatchID = intent.getStringExtra("data");
        type = intent.getStringExtra("parameter1");

    }

    private void initView() {

        // Only three cases set a title: "8" uses the special-line title, an empty or null
        // orderType uses the pick-ride title, and any other non-empty value leaves the title
        // unchanged.
        if (!TextUtils.isEmpty(orderType)) {
            if (orderType.equals("8"))
                setTitleMid(UtilTool.getStrValue(R.string.special_line_reserve));
        } else {
            setTitleMid(UtilTool.getStrValue(R.string.pickride_reserve));
        }

        tvStartPos.setText(upCity.name);
        tvStartPosDetail.setText(strUpCityNameSub);
        tvEndPos.setText(endCity.name);
        tvEndPosDetail.setText(strDownCityNameSub);
        tvMilse.setText(String.format(UtilTool.getStrValue(R.string.miles_length), miles));
        tvPrice.setText(String.format(UtilTool.getStrValue(R.string.user_account), signalPrice));

        // For any type other than "3" the time gets seconds added, so "08:30" becomes "08:30:00"
        // after the date; type "3" shows only the date. This same text is later sent as
        // start_time.
        if (!"3".equals(type)) {
            tvStartTime.setText(startDate + " " + startTime + ":00");
        } else {
            tvStartTime.setText(startDate);
        }
    }


    private void initListener() {

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves delete mode: rows are rebuilt without delete icons and the add and delete
                // buttons come back.
                isShowDelete = false;
                setPassagerRoot();
                tvFinish.setVisibility(View.GONE);
                addPassagerBtn.setVisibility(View.VISIBLE);
                passagerDelete.setVisibility(View.VISIBLE);
            }
        });
        passagerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters delete mode: rows are rebuilt with delete icons, and adding is hidden
                // until the finish button is pressed.
                isShowDelete = true;
                setPassagerRoot();
                tvFinish.setVisibility(View.VISIBLE);
                addPassagerBtn.setVisibility(View.GONE);
                passagerDelete.setVisibility(View.GONE);
            }
        });

        reMarkEditText.setOnTouchListener(this);

        /**
         * 添加乘客
         */
        addPassagerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChooseEditPassagerAct.class);
                // Request code 1 is the one onActivityResult checks for the passenger list.
                startActivityForResult(intent, 1);
            }
        });

        confirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<>();
                map.put("bus_line_id", busLineID);//线路的id
                map.put("bus_line_batch_id", busLineBatchID);//线路的batch_id
                map.put("single_fee", signalPrice);//单人价格
                map.put("is_need_ticket", cbNeedInvoice.isChecked() ? "1" : "0");//是否需要发票
                map.put("start_place", strUpCityNameSub);//起点
                map.put("end_place", strDownCityNameSub);//终点
                map.put("remark", reMarkEditText.getText().toString());
                map.put("start_time", tvStartTime.getText().toString());//开始时间
                // Passenger ids are joined with commas and the trailing comma is cut below, so ids
                // 11 and 12 give "11,12"; an empty list stops the submit with a toast.
                String str = "";
                for (int i = 0; i < passagerList.size(); i++) {
                    str += passagerList.get(i).getId() + ",";
                }
                if (TextUtils.isEmpty(str)) {
                    APP.instance.showToast("请先选取乘车人");
                    return;
                }
                map.put("passengers", str.substring(0, str.length() - 1));//乘客

                // Chooses the endpoint: orderType "8" with type "3" uses the special-line roll
                // order, orderType "8" with any other type uses the special-line order, and every
                // other case uses the pick-ride order.
                String urlPre = UrlUtils.INSTANCE.getCreatePickRideOrder();
                if (orderType != null && orderType.equals("8")) {
                    if ("3".equals(type)) {
                        urlPre = UrlUtils.INSTANCE.getCreatSpecialLineRollOrder();
                    } else {
                        urlPre = UrlUtils.INSTANCE.getCreatSpecialLineOrder();
                        map.put("bus_line_batch_id",busLineBatchID);//特殊线路的batch_id
                    }
                }
                TuYueAPI.Factory.postJSONString(urlPre, map, new TuYueAPI.TuYueCallBack() {
                    @Override
                    public void success(@Nullable JSONObject jsObj, @Nullable JSONArray jsArray, @NotNull String msg) {
                        // A null object leaves the user on this screen with no message; otherwise
                        // "result" is handed to the order detail page, and the activities above
                        // MainActivity are closed before it opens.
                        if (jsObj != null) {
                            try {
                                String result = jsObj.getString("result");
                                ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                                Intent intent = CityBusOrderDetailActivity.Companion.createIntent(PickRideOrderDetailEditActivity.this, result);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                LogUtils.logv("hhh", e.toString());
                            }
                        }
                    }

                    @Override
                    public void failed(int code, @NotNull String msg) {
                        APP.instance.showToast(msg);
                    }
                });
            }
        });

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // While the remark box can still scroll, the parent of its container is asked not to take
        // the touch, so the drag scrolls the text; ACTION_UP gives control back. Returning false
        // lets the EditText handle the event as usual.
        if (v.getId() == R.id.remarks_EditText) {
            if (canVerticalScroll(reMarkEditText)) {
                mCVRemark.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCVRemark.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * 判断是否可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDiffe = scrollRange - scrollExtent;
        // The difference is the content height minus the visible height. With a layout height of
        // 300, a view height of 120 and 10 padding on top and bottom, it is 300 - 100 = 200.
        if (scrollDiffe == 0) {
            return false;
        }
        // True when the text is scrolled away from the top or has not reached the bottom. With a
        // difference of 200 and scrollY 0, 0 < 199 is true; when the content is shorter than the
        // view the difference is negative and scrollY 0 gives false.
        return (scrollY > 0) || (scrollY < scrollDiffe - 1);
    }

    @Override
    public void onClick(View v) {
        // The activity is the click listener for each row's delete icon, set in setPassagerRoot,
        // so every click here comes from a delete icon and carries its row index as the tag.
        showLogoutDialog(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                passagerList.clear();
                // The returned list replaces the current selection completely instead of being
                // appended to it, and then the totals and rows are redrawn.
                passagerList = data.getParcelableArrayListExtra("list");
                setPassagerInfo();
                setPassagerRoot();
            }
        }
    }

    private void setPassagerInfo() {
        passagerSum = passagerList.size();

        tvUserNum.setText(String.format(UtilTool.getStrValue(R.string.people_sum), passagerSum + ""));

        // The total is the unit price times the passenger count: "25.0" with 3 passengers shows
        // 75.0 as the total and "25.0x3" as the detail line; with no passengers both show 0.
        totalPrice = Float.parseFloat(signalPrice) * passagerSum;
        tvPriceFinal.setText(String.format(UtilTool.getStrValue(R.string.user_account), totalPrice+""));
        tvPriceDetail.setText(String.format(UtilTool.getStrValue(R.string.user_account), signalPrice+"x"+passagerSum));
    }

    /**
     * 更新乘客
     */
    private void setPassagerRoot() {
        // Every row is rebuilt from scratch, so row numbers, which start at 1, and the index tags
        // always match the current list order after a removal.
        llPassagerRoot.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(APP.instance.getBaseContext());
        for (int i = 0; i < passagerList.size(); i++) {
            Passenger passagment = passagerList.get(i);
            View holder = inflater.inflate(R.layout.item_user_select, null);
            TextView tv_drug_info = (TextView) holder.findViewById(R.id.tv_user_name);
            TextView tv_id_card = (TextView) holder.findViewById(R.id.tv_id_num);
            ImageView tvDelete = (ImageView) holder.findViewById(R.id.tv_delete_btn);
            CheckBox cbCheacked = (CheckBox) holder.findViewById(R.id.cb_select_btn);
            tv_drug_info.setText((i + 1) + ".  " + passagment.getName());
            tv_id_card.setText(passagment.getId_card());
            // The tag is the list index that the delete dialog removes, and it stays valid only
            // because the rows are rebuilt after each change.
            tvDelete.setTag(i);
            cbCheacked.setVisibility(View.GONE);
            // Visibility is set on the icon's parent, so the whole delete area of the row is shown
            // or hidden, not just the icon.
            if (isShowDelete) {
                ((View) tvDelete.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) tvDelete.getParent()).setVisibility(View.GONE);
            }
            tvDelete.setOnClickListener(this);
            llPassagerRoot.addView(holder);
        }

    }

    /**
     * 删除乘客的提示dialog
     */
    private void showLogoutDialog(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("不添加该乘客");
        builder.setMessage("您真的不添加该乘客了吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removing shifts the later entries down by one, and rebuilding the rows right
                // away gives each delete icon its new index.
                int position = (int) v.getTag();
                passagerList.remove(position);
                setPassagerRoot();
                setPassagerInfo();

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // With the dialog not cancelable, only its two buttons can close it.
        dialog.setCancelable(false);
        dialog.show();
    }


}
