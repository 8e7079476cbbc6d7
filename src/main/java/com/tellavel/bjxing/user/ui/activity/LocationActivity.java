/*
 * Lets the user pick a point on a Baidu map and returns it as a PoiInfo result. Device location
 * fixes, or the coordinates of a city passed as the "city_date" extra, center the map on the first
 * fix. The first fix, a drag release, the back-to-location button and a search result each send a
 * "lat,lng" reverse-geocode request; every reply goes to the shared mPoiResultListener, which
 * refills the nearby-place list. A list tap only moves the map and marks the entry. When a city is
 * given, its service-area outline is fetched and drawn, and confirm refuses points outside it.
 */
package com.tellavel.bjxing.user.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.models.City;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.PoiLocation;
import com.tellavel.bjxing.user.model.apibean.AreaRulesRep;
import com.tellavel.bjxing.user.model.apibean.Data;
import com.tellavel.bjxing.user.ui.activity.map.MapSearchActivity;
import com.tellavel.bjxing.user.ui.adapter.LocationAdapter;
import com.tellavel.bjxing.user.ui.adapter.divider.SpacesItemDecoration;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.MapUtils;
import com.tellavel.bjxing.user.utils.ToastSingle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/location/select")
public class LocationActivity extends BaseActivity {
    public final static int REQUEST_CODE = 10;
    public final static String PARAM_HINT = "param_hint";
    /**
     * Request code for MapSearchActivity; onActivityResult acts only on a result with this code,
     * RESULT_OK and a "data" extra.
     */
    final int REQUEST_SEARCH_POS = 0X333;

    @Autowired(name = "city")
    City mRnCity;

    LocationAdapter mAdapter;
    final int Defautl_Margin = 1;

    //百度API
    LocationClient mLocationClient = null;
    MyBDLocationListner mListner = null;
    BitmapDescriptor mCurrentMarker = null;
    BaiduMap mBaiduMap;
    Point mCenterPoint;
    @BindView(R.id.map_view)
    MapView mMapView;
    ImageView mSelectImg;//中心位置的图片
    ProgressBar mLoadBar;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.search_area)
    View mSearchArea;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    ImageView mIvBackToLocation;
    @BindView(R.id.recycle_list)
    RecyclerView mList;

    /**
     * Set only by a list tap and cleared by every new reverse-geocode reply; when non-null,
     * confirm returns it instead of mCurentInfo.
     */
    PoiInfo mCurrentSelectPoint = null;//当前选中的地址信息
    /**
     * Search result pinned at the top of the next list; a drag release or turnBack clears it.
     */
    private PoiInfo mSearchPoiInfo;//当前搜索界面的地址信息
    /**
     * First entry of the latest reply, which is the pinned search result when there is one;
     * confirm falls back to it and does nothing while it is null.
     */
    PoiInfo mCurentInfo;
    double mLongtitude;//经度
    double mLantitude;//纬度
    /**
     * Starts as the initial map target and is replaced on every location callback; turnBack
     * recenters on it.
     */
    LatLng mLoactionLatLng;//定位地点经纬度
    List<PoiInfo> mInfoList;
    private String mParamHint;
    private String districtName;
    /**
     * Optional "city_date" extra; when present it supplies the map center, the search city and the
     * service-area rules request.
     */
    private City cityData = null;
    /**
     * City name handed to MapSearchActivity: from cityData when present, otherwise from the latest
     * device fix, and empty before either is known.
     */
    private String searchCity = "";

    /**
     * Lets only the first location callback recenter the map and request nearby places; later
     * callbacks at the 1-second scan interval just update the location layer and mLoactionLatLng.
     */
    boolean isFirstLoc = true; // 是否首次定位

    /**
     * City of the first reply entry; confirm writes it into a selection whose city is empty.
     */
    private String curCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView inflates the layout holding the MapView.
        APP.instance.initBaiduSDK();
        setContentView(R.layout.activity_location);
        // Fills mRnCity; ButterKnife binding follows, and initTitles, initEvent and initMaps all
        // use the bound views.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        cityData = getIntent().getParcelableExtra("city_date");
        mParamHint = getIntent().getStringExtra(PARAM_HINT);
        initTitles();
        // Must run before initEvent, which attaches a listener to the view looked up here.
        initView();
        initEvent();
        initMaps();
        if (cityData != null) {
            // Without cityData no rules are fetched, mRulePoints stays null and confirm accepts
            // any point.
            initSelectRules();
        }
    }

    private void initTitles() {
        tvSearch.setText("输入您的目的地");
    }

    private void initView() {
        mIvBackToLocation = (ImageView) findViewById(R.id.map_turn_back);
    }

    private void initEvent() {
        mIvBackToLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnBack(v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back and search icons are shared with MapSearchActivity as scene-transition
                // elements under their own transition names; the pick comes back through
                // onActivityResult.
                Intent intent = new Intent(LocationActivity.this, MapSearchActivity.class);
                if (null != cityData) {
                    searchCity = cityData.name;
                }
                Pair<View, String> p1 = Pair.create(ivBack, ViewCompat.getTransitionName(ivBack));
                Pair<View, String> p2 = Pair.create(ivSearch, ViewCompat.getTransitionName(ivSearch));
                intent.putExtra("data", searchCity);
                ActivityCompat.startActivityForResult(LocationActivity.this, intent, REQUEST_SEARCH_POS, ActivityOptionsCompat.makeSceneTransitionAnimation(LocationActivity.this, p1, p2).toBundle());
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a reverse-geocode reply has set mCurentInfo.
                if (mCurentInfo != null) {
                    if (TextUtils.isEmpty(mCurentInfo.city)) {
                        // Entries built in onNext carry no city, so they get curCity here.
                        mCurentInfo.city = curCity;
                    }
                    if (null != mCurrentSelectPoint) {
                        // A tapped entry takes its city from mCurentInfo, not from its own data.
                        mCurrentSelectPoint.city = mCurentInfo.city;
                        // Applied only once the rules have loaded; an outside point shows a toast
                        // and keeps the activity open.
                        if (null != mRulePoints && !MapUtils.isPointInPolygon(mCurrentSelectPoint.location, mRulePoints)) {
                            ToastSingle.showToast("该地点不在服务区内，请重新选择", LocationActivity.this);
                            return;
                        }
                        Intent intent = new Intent();
                        // The caller gets the PoiInfo under "data" and the district of the latest
                        // reply under "parameter2".
                        intent.putExtra("data", mCurrentSelectPoint);
                        intent.putExtra("parameter2", districtName);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        PoiInfo selectPoint = mCurentInfo;
                        if (null != mRulePoints && !MapUtils.isPointInPolygon(selectPoint.location, mRulePoints)) {
                            ToastSingle.showToast("该地点不在服务区内，请重新选择", LocationActivity.this);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("data", selectPoint);
                        intent.putExtra("parameter2", districtName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    private void initMaps() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17);//放大地图大小为17级
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setOnMapTouchListener(mTouchListener);

        mInfoList = new ArrayList<>();
        // Center screen point and coordinates before any fix; the first location callback
        // overwrites mLoactionLatLng.
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen;//获取屏幕中心的坐标点
        mLoactionLatLng = mBaiduMap.getMapStatus().target;//地图中心点经纬度


        //定位，开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(getApplicationContext());

        mListner = new MyBDLocationListner();
        mLocationClient.registerLocationListener(mListner);

        LocationClientOption option = new LocationClientOption();
// 设置是否打开gps
        option.setOpenGps(true);
// 设置返回定位结果是百度经纬度，默认值gcj02
        option.setCoorType("bd09ll");
// 设置扫描间隔，单位毫秒，当<1000(1s)时，定时定位无效
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);//开启地址服务
        // Options are set before start() below; bd09ll coordinates match the Baidu map, so fixes
        // are plotted without conversion.
        mLocationClient.setLocOption(option);
// 开始定位
        mLocationClient.start();

        // A list tap highlights the row through selectedPos and pans the map there without a new
        // reverse-geocode request, so the list itself stays as it is.
        mAdapter = new LocationAdapter() {

            @Override
            protected void onItemClicked(PoiInfo info, int pos, RecyclerView.Adapter adapter) {
                selectedPos = pos;//更改列表中选中的位置
                mCurrentSelectPoint = info;//当前选中的地址详细信息
                notifyDataSetChanged();
                turnToAddress(info);//转向地图位置

            }
        };
        mList.setAdapter(mAdapter);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new SpacesItemDecoration(Defautl_Margin));
        mSelectImg = new ImageView(this);
    }


    //地图移动到指定地址
    private void turnToAddress(PoiInfo info) {
        // Only pans; the zoom stays, and no nearby places are requested here.
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(info.location);
        mBaiduMap.animateMapStatus(statusUpdate);
    }

    // 复位到定位地点,并重新逆地理编码
    public void turnBack(View view) {
        // Dropping the search result keeps onNext from pinning it above the nearby places.
        mSearchPoiInfo = null;
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(mLoactionLatLng);
        mBaiduMap.animateMapStatus(msu);
        // Clears the map's overlays, including the service-area outline; mRulePoints is kept, so
        // confirm still checks against it.
        mBaiduMap.clear();
        double latitude = mLoactionLatLng.latitude;
        double longitude = mLoactionLatLng.longitude;
        // The query is "lat,lng" by string concatenation, e.g. 39.915 and 116.404 give
        // "39.915,116.404".
        TuYueAPI
                .Factory
                .locationReverse(latitude + "," + longitude)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPoiResultListener);
    }


    /**
     * 初始化网点的限制选择范围
     */
    private void initSelectRules() {
        HashMap<String, String> params = new HashMap<>();
        params.put("area_id", cityData.id);
        TuYueAPI.Factory.getJSONString(UrlUtils.INSTANCE.getMapSelectRules(), params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jsonObject, @Nullable JSONArray jsonArray, @NotNull String msg) {
                // The reply's data list is read as outline vertices in order.
                AreaRulesRep rep = new Gson().fromJson(jsonObject.toString(), AreaRulesRep.class);
                drawLinesOnMap(rep.getData());

            }

            @Override
            public void failed(int code, @NotNull String msg) {
                // On failure mRulePoints stays null, so confirm applies no area check.
                Snackbar.make(mList, msg, Snackbar.LENGTH_SHORT).show();
            }

        });
    }

    // 在地图上画出服务区域的闭合边框
    private void drawLinesOnMap(List<Data> datas) {
        // An empty list leaves mRulePoints null, which also skips the area check.
        if (datas.isEmpty()) {
            return;
        }
        mRulePoints = new ArrayList<>();

        for (Data data : datas) {
            mRulePoints.add(new LatLng(data.getLat(), data.getLng()));
        }
        // Repeating the first vertex closes the outline: vertices A, B, C become A, B, C, A, and
        // this closed list is also what confirm tests against.
        mRulePoints.add(new LatLng(datas.get(0).getLat(), datas.get(0).getLng()));
        PolylineOptions mPolyline = new PolylineOptions().width(10)
                .color(CommonUtils.getColor(R.color.material_red)).points(mRulePoints);
        mBaiduMap.addOverlay(mPolyline);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mLocationClient.stop();
        TuYueAPI.Factory.unregisterLocationReverseListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    //定位监听
    private class MyBDLocationListner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || mMapView == null) {
                return;
            }
            int locType = bdLocation.getLocType();
            // Without cityData, only GPS, network, offline or cached fixes pass; with cityData
            // every callback proceeds, since the map center then comes from the city's
            // coordinates.
            if (null == cityData && locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                return;
            }
            //此处为定位成功之后使用
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();

            //百度地图设置定位数据
            mBaiduMap.setMyLocationData(locationData);

            //定位图层配置,使用百度默认的定位图标
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
            mBaiduMap.setMyLocationConfiguration(configuration);

            LatLng point = null;
            if (null != cityData) {
                // Parsed with Float.parseFloat, which throws NumberFormatException for non-numeric
                // text; in this branch the device fix only feeds the location layer.
                mLantitude = Float.parseFloat(cityData.lat);
                mLongtitude = Float.parseFloat(cityData.lng);
            } else {
                searchCity = bdLocation.getCity();//获取百度地图选择的城市
                mLantitude = bdLocation.getLatitude();//纬度
                mLongtitude = bdLocation.getLongitude();//经度
            }
            //传入百度坐标系的地图点
            point = new LatLng(mLantitude, mLongtitude);
            // Updated on every callback, so turnBack returns to the latest fix, or to the city's
            // coordinates when cityData is set.
            mLoactionLatLng = new LatLng(mLantitude, mLongtitude);
            //首次定位时移动地图并加载周边地点
            if (isFirstLoc) {
                isFirstLoc = false;
                // 显示当前位置
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
                mBaiduMap.animateMapStatus(mapStatusUpdate);

                double latitude = point.latitude;
                double longtitude = point.longitude;
                TuYueAPI
                        .Factory
                        .locationReverse(latitude + "," + longtitude)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mPoiResultListener);

            }


        }
    }

    //列表数据的观察者
    private Observer<List<PoiLocation>> mPoiResultListener = new Observer<List<PoiLocation>>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(List<PoiLocation> poiInfoList) {
            // Expects a non-empty reply: an empty list throws IndexOutOfBoundsException here,
            // before the old list is touched.
            curCity = poiInfoList.get(0).city;
            districtName = poiInfoList.get(0).district;
            // Each reply discards any tapped entry, so confirm falls back to mCurentInfo until the
            // user taps again.
            mCurrentSelectPoint = null;
            mInfoList.clear();
            // A pinned search result plus five places gives six rows, with the search result at
            // index 0 becoming mCurentInfo.
            if (null != mSearchPoiInfo) {
                mInfoList.add(mSearchPoiInfo);
            }
            for (PoiLocation p : poiInfoList) {
                PoiInfo pInfo = new PoiInfo();
                // Only location, name and address are copied; the city stays unset until confirm
                // fills it.
                pInfo.location = new LatLng(p.lat, p.lng);
                pInfo.name = p.name;
                pInfo.address = p.address;
                mInfoList.add(pInfo);
            }
            if (mInfoList.size() > 0) {
                mCurentInfo = mInfoList.get(0);
            }
            mAdapter.addDatas(mInfoList, true);
        }

        @Override
        public void onError(Throwable e) {
            // The rows are cleared, but mInfoList and mCurentInfo keep the previous reply, so
            // confirm can still return that place.
            ToastSingle.showToast("周边无地点信息", LocationActivity.this);
            mAdapter.clear();
        }

        @Override
        public void onComplete() {

        }
    };
    BaiduMap.OnMapTouchListener mTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Only the finger-up event triggers a lookup, so a drag sends one request when it
            // ends, for the point now under the screen center.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mSearchPoiInfo = null;
                mCenterPoint = mBaiduMap.getMapStatus().targetScreen;//获取屏幕中心的坐标点
                LatLng point = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);//将地图屏幕的坐标点转化为经纬度

                double latitude = point.latitude;
                double longtitude = point.longitude;
                TuYueAPI
                        .Factory
                        .locationReverse(latitude + "," + longtitude)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mPoiResultListener);
            }

        }
    };
    /**
     * Closed service-area outline; null until drawLinesOnMap gets data, and while null confirm
     * skips the area check.
     */
    List<LatLng> mRulePoints;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search result is pinned before the reverse geocode, so onNext lists it first and
        // makes it mCurentInfo.
        if (requestCode == REQUEST_SEARCH_POS && resultCode == RESULT_OK && data.hasExtra("data")) {
            mSearchPoiInfo = data.getParcelableExtra("data");
            turnToAddress(mSearchPoiInfo);
            LatLng point = mSearchPoiInfo.location;
            double latitude = point.latitude;
            double longtitude = point.longitude;
            TuYueAPI
                    .Factory
                    .locationReverse(latitude + "," + longtitude)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mPoiResultListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
