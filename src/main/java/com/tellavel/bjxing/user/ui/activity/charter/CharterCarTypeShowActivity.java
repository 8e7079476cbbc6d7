/*
 * Lists the charter car types fetched from the server. Tapping one opens the rent-car commit
 * screen with that type's name and id. onCreate binds views, sets up the adapter and list, and
 * then requests the data. The response's "data" array is parsed with Gson and handed to the
 * adapter.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.CharterCarBean;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.ui.adapter.CharterCarTypeChooseAdapter;
import com.tellavel.bjxing.user.ui.adapter.divider.DividerItemDecoration;
import com.tellavel.bjxing.user.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class CharterCarTypeShowActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    PullToRefreshRecyclerView rvList;
    private List<CharterCarBean> carTypeList = new ArrayList<CharterCarBean>();
    private CharterCarTypeChooseAdapter charterCarTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charter_cartype_show);
        ButterKnife.bind(this);
        enableBack();
        setTitleMid("车辆选择");
        initView();
        initData();
    }

    private void initData() {
        requstDataFromNet();

    }

    private void requstDataFromNet() {

        String urlAddress = UrlUtils.INSTANCE.getCharterCarTypeNew();
        // The request sends no parameters; the callback receives either the parsed response or a
        // failure reason.
        TuYueAPI.Factory.getJSONString(urlAddress, null, new TuYueAPI.TuYueCallBack() {

            @Override
            public void success(@Nullable JSONObject response, @Nullable JSONArray jsonArray, @NotNull String toast) {
                if (response != null) {
                    try {
                        // A missing "data" key or a parse error throws into the catch below, which
                        // only logs it and leaves the shown list unchanged.
                        String rsp = response.getJSONArray("data").toString();
                        Type listType = new TypeToken<List<CharterCarBean>>() {
                        }.getType();
                        carTypeList = new GsonBuilder().create().fromJson(rsp, listType);
                        // The parsed list replaces the carTypeList field and reaches the adapter
                        // through addDatas, not through the reference given to setDatas in
                        // initView.
                        charterCarTypeAdapter.addDatas(carTypeList, true);
                    } catch (Exception e) {
                        LogUtils.logv("hhh", e.toString());
                    }

                }
            }

            @Override
            public void failed(int code, @NotNull String reason) {
                // A failure is only shown as a toast. The list stays empty, and pull-to-refresh is
                // disabled, so the user has no gesture to retry.
                APP.instance.showToast(reason);
            }
        });
    }

    private void initView() {

        charterCarTypeAdapter = new CharterCarTypeChooseAdapter();
        charterCarTypeAdapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object model, int position, RecyclerView.Adapter holder) {
                Log.e("=======>>>>>>>", "onItemClicked: ");
                // The adapter passes the row's model as Object, and it is cast to CharterCarBean
                // here.
                CharterCarBean obj = (CharterCarBean) model;
                Intent i = new Intent(CharterCarTypeShowActivity.this, RentCarCommitActivity.class);
                i.putExtra("car_type", obj.getName());
                // Concatenating with an empty string turns the id into a string, whatever type
                // getId returns.
                i.putExtra("car_id", "" + obj.getId());
                // The same intent is both set as this activity's result and used to start
                // RentCarCommitActivity. This activity is not finished here, so a caller waiting
                // for a result receives it only when this screen closes.
                setResult(RESULT_OK, i);
                startActivity(i);

            }
        });
        // Starts with the empty list, so the adapter has data before the network reply arrives.
        charterCarTypeAdapter.setDatas(carTypeList);
        // Pull gestures are off; the wrapper is used only for the RecyclerView inside it.
        rvList.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView recyclerView = rvList.getRefreshableView();
        recyclerView.setAdapter(charterCarTypeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                1, R.color.common_bg));


    }
}
