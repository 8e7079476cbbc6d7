/*
 * Lists the user's past invoices in a pull-to-refresh list that loads ten at a time from the
 * server. Pulling down resets to page 1 and clears the list, while pulling up advances the page
 * number. Both then post page_num and page_size, and the callback appends each parsed row to
 * listData before handing the whole list to the adapter. A failed load steps the page back so that
 * the next pull-up asks for the same page again.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.basicbean.InvoiceHistoryModel;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.adapter.InvoiceHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoceiHistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.ptrrl_invoice_list)
    PullToRefreshRecyclerView mInvliceRecycleView;
    private InvoiceHistoryAdapter mAdapter= new InvoiceHistoryAdapter();
    private RecyclerView mRecyclerView;
    /**
     * Grows across pages; only a pull-down empties it.
     */
    private List<InvoiceHistoryModel> listData = new ArrayList<>();
    /**
     * The 1-based page that the next request asks for.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history);
        ButterKnife.bind(this);
        enableBack();
        initView();
        initDatas();
    }


    private void initView() {
        // BOTH turns on pull-down refresh and pull-up load-more, which reach the two callbacks
        // below.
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
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getInvoiceHistoryGet(), params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jsonObject, @Nullable JSONArray jsonArray, @NotNull String address) {
                // The spinner stops first on every success, even when no rows came back.
                mInvliceRecycleView.onRefreshComplete();
                if(jsonArray!=null){
                    // A short page, for example 7 rows with pageSize 10, means no more data, so
                    // the user is told the list has ended; the rows are still added.
                    if(jsonArray.length()<pageSize){
                        APP.instance.showToast(APP.instance.getString(R.string.data_end));
                    }
                    for (int i=0;i<jsonArray.length();i++){
                        try {
                            InvoiceHistoryModel s = new InvoiceHistoryModel();
                            JSONObject jsonU =jsonArray.getJSONObject(i);
                            Gson g = new Gson();
                            // Each row is turned back into a string and mapped by Gson. A row that
                            // cannot be read as an object is logged and skipped, and the other
                            // rows still load.
                            s = g.fromJson(jsonU.toString(), InvoiceHistoryModel.class);
                            listData.add(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs even when the array is null, so the adapter is refreshed with whatever is
                // already held.
                mAdapter.setDatas(listData);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int errorCode, @NotNull String message) {
                mInvliceRecycleView.onRefreshComplete();
                // Undoes the pull-up increment so that the failed page is requested again; page 1
                // never drops below 1.
                if(pageNum>1){
                    pageNum--;
                }
                APP.instance.showToast("网络繁忙，请稍后再试");
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.pageNum=1;
        // The old rows leave listData at once, but the adapter keeps showing them until the
        // callback refreshes it.
        listData.clear();
        requestDataFromNet();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, if page 3 fails, pageNum goes back to 2, and the next pull-up asks for 3
        // again.
        this.pageNum++;
        requestDataFromNet();

    }

}
