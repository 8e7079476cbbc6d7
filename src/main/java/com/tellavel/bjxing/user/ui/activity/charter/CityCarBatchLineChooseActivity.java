/*
 * Shows the intercity lines in a two-column grid, loaded once from the server, and opens the
 * time-choosing screen for the line the user picks. onCreate binds views, starts the network
 * request, creates the list and adapter, then attaches listeners. The listeners need the adapter
 * that initList creates, so that order must hold. The request callback, the item-click handler and
 * commit all share the parsed list in cityCarBatchList, and currentPos indexes into it. Tapping an
 * item both marks it and calls commit at once, while the commit view repeats the jump for the last
 * selection.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.CityCarBatchLineBean;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.activity.charter.adapter.CityCarBatchAdapter;
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter;
import com.tellavel.bjxing.user.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class CityCarBatchLineChooseActivity extends BaseActivity {
    @BindView(R.id.tv_commit)
    View tvCommit;
    @BindView(R.id.list)
    PullToRefreshRecyclerView list;

    /**
     * Index of the selected line in cityCarBatchList; -1 means nothing is selected, which makes
     * commit return early.
     */
    private int currentPos = -1;
    private RecyclerView recyclerView;
    private CityCarBatchAdapter cityCarBatchAdapter;
    private ArrayList<CityCarBatchLineBean> cityCarBatchList;
    /**
     * Set together with currentPos on every tap, so it is the same bean as
     * cityCarBatchList.get(currentPos).
     */
    private CityCarBatchLineBean mCityCarBatchLineOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_line_choose);
        ButterKnife.bind(this);
        TextView tv_center = (TextView) findViewById(R.id.center);
        tv_center.setText("城际快客");
        initData();
        initList();
        initListener();
    }


    private void initData() {
            requestDataFromNet();
    }

    /**
     * Sends an empty parameter map; the success callback fills cityCarBatchList and hands it to
     * the adapter.
     */
    private void requestDataFromNet() {
        String url = UrlUtils.INSTANCE.getCityCarBathLine();
        HashMap<String, String> params = new HashMap<>();
        TuYueAPI.Factory.getJSONString(url,
            params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jsonObject, @Nullable JSONArray jsonArray, @NotNull String code) {
                // A null object is ignored, leaving the list null and the grid empty.
                if (jsonObject != null) {
                    try {

                        JSONArray cityCarBathLineDatas = jsonObject.getJSONArray("data");
                        Type type = new TypeToken<ArrayList<CityCarBatchLineBean>>() {
                        }.getType();
                        // Gson turns the "data" array into beans. If the key is missing or parsing
                        // fails, the exception is only logged and cityCarBatchList keeps its
                        // previous value.
                        cityCarBatchList = new Gson().fromJson(cityCarBathLineDatas.toString(), type);
                        cityCarBatchAdapter.setDatas(cityCarBatchList);
                    } catch (Exception e) {
                        LogUtils.logv("hhh", e.toString());
                    }
                }
            }

            @Override
            public void failed(int code, @NotNull String err_msg) {
                APP.instance.showToast(err_msg);
            }
        });
    }


    private void initList() {
        recyclerView = list.getRefreshableView();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Pulling is disabled, so the list never refreshes by gesture and data comes only from the
        // single request.
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        cityCarBatchAdapter = new CityCarBatchAdapter();
        recyclerView.setAdapter(cityCarBatchAdapter);

    }

    private void initListener() {
        cityCarBatchAdapter.setOnItemClickListener(new BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener() {
            @Override
            public void onItemClicked(Object data, int position, RecyclerView.Adapter adapter) {
                // Clears every flag first so only one item stays marked. For example, tapping
                // position 3 of 5 unsets all five, then sets item 3 and currentPos to 3.
                for (int i = 0; i < cityCarBatchList.size(); i++) {
                    cityCarBatchList.get(i).setSelect(false);
                }
                mCityCarBatchLineOrderBean = cityCarBatchList.get(position);
                cityCarBatchList.get(position).setSelect(true);
                cityCarBatchAdapter.notifyDataSetChanged();
                currentPos = position;
                // Committing here means a tap moves straight to the next screen; the commit view
                // only repeats it.
                commit();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit(){
        // no line selected yet
        if (cityCarBatchList == null || currentPos < 0) {
            return;
        }
        // The three strings go out as parameter1 to parameter3, alongside the whole bean under
        // intent_params_1, for CityCarTimeChooseV2Activity to read.
        String lineId = cityCarBatchList.get(currentPos).getId();
        String startCityName = cityCarBatchList.get(currentPos).getStart_area_name();
        String targetCityName = cityCarBatchList.get(currentPos).getEnd_area_name();
        Intent intent = new Intent(CityCarBatchLineChooseActivity.this,CityCarTimeChooseV2Activity.class);
        intent.putExtra("parameter1",lineId);
        intent.putExtra("parameter2",startCityName);
        intent.putExtra("parameter3",targetCityName);
        intent.putExtra("intent_params_1",mCityCarBatchLineOrderBean);
        startActivity(intent);
    }
}
