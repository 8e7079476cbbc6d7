/*
 * Shows the user's common addresses in a pull-to-refresh list and lets the user add one. onCreate
 * binds the list, wires the title-bar add button to LocationActivity with request code 10, and
 * fills the adapter with six integer entries. The picked location comes back through
 * onActivityResult as a Baidu PoiInfo. requestDataFromNet posts to the common-address endpoint,
 * walks any returned array and reports failures as toasts.
 */
package com.tellavel.bjxing.user.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.activity.LocationActivity;
import com.tellavel.bjxing.user.ui.adapter.SettinggAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title:  常用地址设置
 **/
public class SettingAddressActivity extends BaseActivity {

    @BindView(R.id.ptrrl_address_list)
    PullToRefreshRecyclerView ptrrl_address_list;
    private RecyclerView mRecyclerView;
    /**
     * The adapter exists from construction, so initView can attach it before initDatas supplies
     * items.
     */
    private SettinggAddressAdapter mAdapter = new SettinggAddressAdapter();
    private List<Integer> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_addresses);
        ButterKnife.bind(this);
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        enableBack();
        // Request code 10 must match the check in onActivityResult.
        setRightFunction("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingAddressActivity.this, LocationActivity.class);
                startActivityForResult(intent,10);
            }
        });
        // Mode BOTH enables pulling from both the top and the bottom of the list.
        ptrrl_address_list.setMode(PullToRefreshBase.Mode.BOTH);
        // The layout manager and adapter go on the inner RecyclerView, not on the refresh wrapper
        // around it.
        mRecyclerView = ptrrl_address_list.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initDatas() {
        listData = new ArrayList<>();
        listData.add(1);
        listData.add(2);
        listData.add(3);
        listData.add(1);
        listData.add(2);
        listData.add(3);
        // The adapter receives the six entries 1, 2, 3, 1, 2, 3 and is told that its whole data
        // set changed.
        mAdapter.setDatas(listData);
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {

    }

    /**
     * 从网络获取数据
     *
     */
    private void requestDataFromNet() {
        String url = UrlUtils.INSTANCE.getUserCommonAddress();
        // Posts with a null body; on success the callback gets a nullable JSON object and a
        // nullable JSON array, and on failure it gets a code and a message.
        TuYueAPI.Factory.postJSONString(url, null, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject resultJson, @Nullable JSONArray resultArray, @NotNull String message) {
                // Only a non-null array is walked; an element that is not a JSON object is caught
                // and printed without ending the loop.
                if (resultArray != null) {
                    for (int i = 0; i < resultArray.length(); i++) {
                        try {
                            resultArray.getJSONObject(i);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void failed(int code, @NotNull String message) {
                // An empty message falls back to the generic network-error string.
                if (TextUtils.isEmpty(message)) {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                } else {
                    APP.instance.showToast(message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or another request code is ignored, so data is read only when a result
        // was actually delivered.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            PoiInfo info = data.getParcelableExtra("data");
            String title;
            // When the POI name is the literal "[位置]" label, the title is taken from the address
            // instead of the name.
            if ("[位置]".equals(info.name)) {
                title = info.address;
            } else {
                title = info.name;
            }
        }
    }
}
