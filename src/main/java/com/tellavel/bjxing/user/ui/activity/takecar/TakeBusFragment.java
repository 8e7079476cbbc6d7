/*
 * Drives a bus-charter screen in which the user picks a start city, then an end city, or taps one
 * of the hot routes loaded from the server. Both paths fill startCityID, busLineID, upCity and
 * endCity, and then call requestLineInfoFromNet, which stores the line's miles and car prices and
 * shows the price range. On load, initDatas fetches the hot routes, parses them with Gson into
 * mHotBusLineBeanBeanList and inflates one clickable row per route, tagged with its list index so
 * onClick can find the bean again. commit checks that a start, a line and at least one car price
 * exist before it opens TakeBusOrderCommitActivity with these values. Picking a new start clears
 * busLineID, so the end must be chosen again.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tellavel.lib_core.models.City;

import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.basicbean.CarTypeBean;
import com.tellavel.bjxing.user.model.basicbean.HotBusLineBean;
import com.tellavel.bjxing.user.ui.activity.CityListWXActivity;
import com.tellavel.bjxing.user.ui.fragment.BaseFragment;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包车界面
 */

public class TakeBusFragment extends BaseFragment implements View.OnClickListener{
    /**
     * TakeBusFragment_ViewBinding writes these bound views directly from the same package, so they
     * must not be private.
     */
    @BindView(R.id.tv_price_range_charter)
    TextView tvPriceRange;
    @BindView(R.id.tv_start_pos)
    TextView tvStartPos;
    @BindView(R.id.tv_end_pos)
    TextView tvEndPos;
    @BindView(R.id.ll_hot_route)
    LinearLayout llHotRoute;
    @BindView(R.id.ll_hot_route_root)
    LinearLayout hotRouteRoot;


    /**
     * Filled in server order, so row tags set in setHotRoute are valid indices into this list when
     * onClick reads them.
     */
    private List<HotBusLineBean> mHotBusLineBeanBeanList = new  ArrayList<HotBusLineBean>();
    /**
     * Uses the application's base context, not the fragment's, so the rows are inflated without
     * the activity's theme.
     */
    private LayoutInflater mInflater = LayoutInflater.from(APP.instance.getBaseContext());

    Gson gson = new Gson();
    /**
     * An empty string means no start is chosen yet, and both chooseEndCities and commit stop on
     * it.
     */
    private String startCityID = "";//包车中的起点就是城市的id
    /**
     * Set by the end-city result or a hot-route tap, and cleared by initSpecialData whenever a new
     * start is chosen.
     */
    private String busLineID = "";//包车线路id
    /**
     * Filled only by a successful line-info request and emptied on failure, so an empty list makes
     * commit refuse with a no-car message.
     */
    private ArrayList<CarTypeBean> carPrice = new ArrayList<>();
    /**
     * onActivityResult replaces this object with the returned parcel, while onClick edits it in
     * place.
     */
    private City upCity = new City();
    private City endCity = new City();
    /**
     * Stays null until line info arrives and is set back to null when that request fails.
     */
    private String miles;
    /**
     * Sent as the "type" parameter of the hot-route request.
     */
    public static final String CHARTER_TYPE = "1";
    public static final String CAR_INFO = "car_info";

    @Override
    protected void initViews() {
    }

    @Override
    protected int setContentView() {
        return R.layout.item_take_bus;
    }

    /**
     * Request code 10 is matched in onActivityResult, which stores the returned city as the start.
     */
    @OnClick(R.id.ll_start)
    public void chooseStartCities(){
        Intent intent = new Intent(APP.instance.getBaseContext(), CityListWXActivity.class);
        intent.putExtra("city_type", 10);
        intent.putExtra("intent_type", "4");// 包车业务标识
        startActivityForResult(intent, 10);
    }

    /**
     * Passes the start city id so the list can offer end points for that start, and uses request
     * code 20.
     */
    @OnClick(R.id.send_end_city)
    public void chooseEndCities(){
        if (TextUtils.isEmpty(startCityID)){
            APP.instance.showToast("请先选取上车地点");
            return;
        }
        Intent intent = new Intent(APP.instance.getBaseContext(), CityListWXActivity.class);
        intent.putExtra("city_type", 20);
        intent.putExtra("city_data", startCityID);
        intent.putExtra("intent_type", "4");
        startActivityForResult(intent, 20);
    }

    @Override
    protected void initDatas() {
        requestHotRouteFromNet();
    }

    /**
     * If the success callback gets a null array, the whole hot-route section is hidden; otherwise
     * it is shown and filled.
     */
    private void requestHotRouteFromNet() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", CHARTER_TYPE);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getHotBusLine(), map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@org.jetbrains.annotations.Nullable JSONObject obj, @org.jetbrains.annotations.Nullable JSONArray array, @org.jetbrains.annotations.NotNull String header) {
                JSONArray jsonArray = array;
                if (jsonArray != null){
                    hotRouteRoot.setVisibility(View.VISIBLE);
                    //添加热门线路数据
                    try {
                        // If a JSONException hits an item, the loop stops there, but beans already
                        // added are still drawn by setHotRoute below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);// 获取数组中的对象
                            HotBusLineBean bean = gson.fromJson(jsonObject.toString(), HotBusLineBean.class);
                            mHotBusLineBeanBeanList.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Rows are only appended here, and llHotRoute is never cleared first.
                    setHotRoute(mHotBusLineBeanBeanList);
                }else {
                    hotRouteRoot.setVisibility(View.GONE);
                }

            }
            @Override
            public void failed(int code, @org.jetbrains.annotations.NotNull String body) {
                if (TextUtils.isEmpty(body)){
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                }else {
                    APP.instance.showToast(body);
                }
            }
        });
    }

    /**
     * Each row's ll_group carries its position as a tag and uses this fragment as its click
     * listener, which leads to onClick.
     */
    private void setHotRoute(List<HotBusLineBean> mHotBusLineBeanBeanList) {
        for (int i = 0; i < mHotBusLineBeanBeanList.size(); i++) {
            HotBusLineBean bean = mHotBusLineBeanBeanList.get(i);
            View view = mInflater.inflate(R.layout.item_pick_ride_hot_route, null);
            TextView start =(TextView) view.findViewById(R.id.tv_start_pos);
            TextView end = (TextView)view.findViewById(R.id.tv_end_pos);
            View group = view.findViewById(R.id.ll_group);
            group.setTag(i);
            start.setText(bean.start_area_name);
            end.setText(bean.end_area_name);
            group.setOnClickListener(this);
            llHotRoute.addView(view);
        }
    }

    /**
     * Checks run in order: start, then line, then cars. A line id whose price list came back empty
     * still fails at the third check.
     */
    @OnClick(R.id.commit)
    protected void commit(){
        if (TextUtils.isEmpty(startCityID)){
            APP.instance.showToast("请先选取上车地点");
            return;
        }
        if (TextUtils.isEmpty(busLineID)){
            APP.instance.showToast("请先选取下车地点");
            return;
        }
        if (carPrice.size() == 0){
            APP.instance.showToast("当前线路无车");
            return;
        }
        Intent intent = new Intent(APP.instance.getBaseContext(),TakeBusOrderCommitActivity.class);
        intent.putExtra("city_up",upCity);
        intent.putExtra("city_down",endCity);
        intent.putExtra("city_miles",miles);
        intent.putExtra("city_bus_line",busLineID);
        intent.putParcelableArrayListExtra(CAR_INFO,carPrice);
        startActivity(intent);
    }

    /**
     * Posts bus_line_id and expects an object holding "line" (with "miles") and a "price" array of
     * car types.
     */
    private void requestLineInfoFromNet(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("bus_line_id", busLineID);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getDetailCharterLinsInfo(), map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@org.jetbrains.annotations.Nullable JSONObject obj, @org.jetbrains.annotations.Nullable JSONArray array, @org.jetbrains.annotations.NotNull String header) {
                JSONObject object = obj;
                if (object != null){
                    //添加线路里程与车型价格
                    try {
                        JSONObject lineObject = object.getJSONObject("line");
                        miles = lineObject.getString("miles");
                        // Cleared before refilling so prices from an earlier line are not mixed
                        // with the new one.
                        carPrice.clear();
                        JSONArray priceArray = object.getJSONArray("price");
                        if (priceArray != null) {
                            for (int i = 0; i < priceArray.length(); i++) {
                                JSONObject jsonObject = priceArray.getJSONObject(i);
                                CarTypeBean bean = gson.fromJson(jsonObject.toString(),CarTypeBean.class);
                                carPrice.add(bean);
                            }
                            // Shows the first and last prices in server order. For prices 200, 350
                            // and 500 the text is "￥200 - 500".
                            if (priceArray.length() != 0){
                                String message = "￥" + carPrice.get(0).charter_price +
                                        " - " + carPrice.get(carPrice.size() - 1).charter_price;
                                tvPriceRange.setText(message);
                            }else {
                                tvPriceRange.setText("");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failed(int code, @org.jetbrains.annotations.NotNull String body) {
                // A failed request drops any earlier line data, so commit refuses until a later
                // request succeeds.
                carPrice.clear();
                miles = null;
                tvPriceRange.setText("");
                if (TextUtils.isEmpty(body)){
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                }else {
                    APP.instance.showToast(body);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, or without RESULT_OK, are ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                upCity = data.getParcelableExtra("city_data");
                startCityID = upCity.id;
                // Any end chosen for the previous start is reset here.
                initSpecialData(upCity);
            }
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                endCity = data.getParcelableExtra("city_data");
                // The chosen end carries the line id, and fetching its details fills miles and
                // carPrice.
                busLineID = endCity.bus_line_id;
                tvEndPos.setText(endCity.name);
                requestLineInfoFromNet();
            }
        }
    }

    /**
     * 特有的
     */
    private void initSpecialData(City city) {
        // Clearing busLineID makes commit refuse until a new end is chosen, even though carPrice
        // and miles from the old line are still held.
        tvStartPos.setText(city.name);
        tvEndPos.setHint(UtilTool.getStrValue(R.string.select_end_place_please));
        tvEndPos.setText("");
        busLineID = "";

    }

    /**
     * Only hot-route rows register this listener, and their tag is the index set in setHotRoute.
     */
    @Override
    public void onClick(View v) {
        int i = (int) v.getTag();
        HotBusLineBean bean = mHotBusLineBeanBeanList.get(i);
        startCityID = bean.start_area_id;
        busLineID = bean.id;
        // Fields are set on the existing objects, so City fields not assigned here, such as id,
        // keep whatever the last selection left.
        upCity.name = bean.start_area_name;
        upCity.bus_line_id = bean.id;
        upCity.lat = bean.start_lat;
        upCity.lng = bean.start_lng;
        endCity.name = bean.end_area_name;
        endCity.bus_line_id = bean.id;
        endCity.lat = bean.end_lat;
        endCity.lng = bean.end_lng;
        tvStartPos.setText(bean.start_area_name);
        tvEndPos.setText(bean.end_area_name);
        // The tapped route's line details replace the stored miles and prices.
        requestLineInfoFromNet();
    }
}
