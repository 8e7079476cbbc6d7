/*
 * Lets the user pick trip orders to invoice and keeps a running total of the chosen fares. Each
 * page from the server is an object holding total_fee, shown as the invoice limit, and a rows
 * array appended to listData. Taps reported by the adapter toggle an order's isChecked flag, add
 * it to or remove it from orderList, and add or subtract its fee in sumMoney. The next-step button
 * passes orderList and the total to InvoiceOnRouteDetailActivity. When that screen returns
 * RESULT_OK, paging, selection and total are reset and page 1 is reloaded.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.basicbean.InvoiceTravelOrderModel;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.adapter.InvoiceOnrouteAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoceiOnRouteActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
    @BindView(R.id.ptrrl_invoice_list)
    PullToRefreshRecyclerView mInvliceRecycleView;
    @BindView(R.id.tv_end_money_sum)
    TextView mOrderMoney;
    @BindView(R.id.tv_invoice_limit_money)
    TextView mInvoiceLimitMoney;
    @BindView(R.id.tv_next_step)
    View nextStep;
    private InvoiceOnrouteAdapter mAdapter = new InvoiceOnrouteAdapter();
    private RecyclerView mRecyclerView;
    private List<InvoiceTravelOrderModel> listData = new ArrayList<>();
    /**
     * Orders the user has ticked, a subset of listData; these are handed to the next screen.
     */
    private List<InvoiceTravelOrderModel> orderList = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Sum of total_fee over the ticked orders; the tap handler keeps it in step with orderList.
     */
    private float sumMoney;
    /**
     * The latest total_fee from the server, shown as the limit; each page overwrites it.
     */
    private float maxMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_on_route);
        ButterKnife.bind(this);
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        enableBack();
        mInvliceRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView = mInvliceRecycleView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mInvliceRecycleView.setOnRefreshListener(this);
    }

    private void initDatas() {
        requestDataFromNet();
    }

    private void requestDataFromNet() {
        Map<String,String> params = new HashMap<>();
        params.put("page_num",""+pageNum);
        params.put("page_size",""+pageSize);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getInvoiceOnRouteOrderGet(), params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jsonObject, @Nullable JSONArray jsonArray,@NotNull String address) {
                mInvliceRecycleView.onRefreshComplete();
                // A null object leaves the list unchanged but still refreshes the adapter.
                if(jsonObject!=null){
                    Gson g = new Gson();
                    try {
                        // If total_fee or rows is missing, these calls throw, so the whole page
                        // and setView are skipped. A row that cannot be read as an object stops
                        // the loop, and only the rows before it are kept.
                        maxMoney = (float) jsonObject.getDouble("total_fee");
                        JSONArray jsonO = jsonObject.getJSONArray("rows");
                        // Fewer rows than pageSize means this is the last page: the toast is
                        // shown, but the rows are still added.
                        if(jsonO.length()<pageSize){
                            APP.instance.showToast(APP.instance.getString(R.string.data_end));
                        }
                        for (int i = 0; i < jsonO.length(); i++) {
                            JSONObject jsonU = jsonO.getJSONObject(i);
                            InvoiceTravelOrderModel s = new InvoiceTravelOrderModel();
                            s = g.fromJson(jsonU.toString(), InvoiceTravelOrderModel.class);
                            listData.add(s);
                        }
                        // The limit is shown only after every row of the page has been read.
                        setView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mAdapter.setDatas(listData);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int errorCode, @NotNull String message) {
                mInvliceRecycleView.onRefreshComplete();
                // Steps back the pull-up increment so that the failed page is requested again;
                // page 1 stays at 1.
                if(pageNum>1){
                    pageNum--;
                }
                // The server's message is shown when present, and the generic network-error string
                // is the fallback.
                if(!TextUtils.isEmpty(message)){
                    APP.instance.showToast(message);
                }else {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                }
            }
        });

    }

    private void setView(){
        mInvoiceLimitMoney.setText("￥ "+maxMoney);
    }
    private void initListener(){
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderList goes as the serializable orderIDArray extra and the total as a string,
                // so 35.5 becomes "35.5". Request code 10 is matched in onActivityResult.
                Intent intent = new Intent(APP.instance.getBaseContext(), InvoiceOnRouteDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderIDArray", (Serializable) orderList);
                bundle.putSerializable("sumMoney", sumMoney + "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }
        });
        mAdapter.setOnOrderSelected(new InvoiceOnrouteAdapter.OnOrderSelected() {
            @Override
            public void onOrderSelected(int pos) {
                // pos indexes listData, so it must match the adapter's current rows. For example,
                // ticking fees 12.5 and 20 gives sumMoney 32.5, and unticking the 20 order brings
                // it back to 12.5. Float.parseFloat throws if total_fee is null or not a number.
                if(listData.get(pos).isChecked){
                    sumMoney = sumMoney-Float.parseFloat(listData.get(pos).total_fee);
                    // The object removed here is the one added on the earlier tick, so remove
                    // finds it by equals.
                    orderList.remove(listData.get(pos));
                    listData.get(pos).isChecked = false;
                }else {
                    sumMoney = sumMoney+Float.parseFloat(listData.get(pos).total_fee);
                    orderList.add(listData.get(pos));
                    listData.get(pos).isChecked = true;
                }
                // A whole-list refresh redraws the tick state of every row.
                mAdapter.notifyDataSetChanged();
                mOrderMoney.setText("￥ "+sumMoney);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down clears listData, the selected orders and the total.
        this.pageNum=1;
        listData.clear();
        orderList.clear();
        // The total must be reset together with orderList; otherwise later ticks would add to fees
        // of orders that are no longer listed.
        sumMoney=0;
        mOrderMoney.setText("￥ "+sumMoney);
        requestDataFromNet();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.pageNum++;
        requestDataFromNet();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 matches the next-step launch. Only RESULT_OK clears the selection, and a cancel
        // keeps it.
        if(requestCode == 10 && resultCode == RESULT_OK){
            pageNum=1;
            listData.clear();
            orderList.clear();
            // The reset mirrors pull-down, so ticks made before opening the detail screen do not
            // carry over.
            requestDataFromNet();
            sumMoney=0;
            mOrderMoney.setText("￥ "+sumMoney);
        }
    }
}
