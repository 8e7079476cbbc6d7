/*
 * Shows a driving route between two places passed in by intent, together with a price string.
 * createIntent packs the start and end PoiInfo and the price into extras. onCreate reads them in
 * initMap, then initMapSearch starts a driving search. The search callback draws the first route,
 * fits the map to it and fills in the time, distance and addresses. The map view follows the
 * activity lifecycle through onResume, onPause and onDestroy, and the route search is released in
 * onDestroy.
 */
package com.tellavel.bjxing.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.utils.DrivingRouteOverlay;
import com.tellavel.bjxing.user.utils.LogUtils;
import com.tellavel.bjxing.user.utils.OverlayManager;

import org.jetbrains.annotations.NotNull;

public class UseCarResultActivity extends BaseActivity {

    /**
     * Intent extra keys: START_INFO and END_INFO carry PoiInfo parcelables, and PRICE carries a
     * string.
     */
    public static final String START_INFO = "start_info";
    public static final String END_INFO = "end_info";
    public static final String PRICE = "price";
    public static final String REQUEST_CAR_TYPE = "car_type";
    @BindView(R.id.bmapView) protected MapView mMapView;
    @BindView(R.id.result_time) protected TextView mTvTime;//时间
    @BindView(R.id.result_distance) protected TextView mTvDis;

    @BindView(R.id.result_addr_start) protected TextView mTvAddStart;//开始地址
    @BindView(R.id.result_addr_end) protected TextView mTvAddEnd;
    private BaiduMap mBaiduMap;

    private PoiInfo mStartInfo;
    private PoiInfo mEndInfo;

    private LocationClient mLocClient;
    private RoutePlanSearch mSearch = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so whatever SDK setup it performs is done before the
        // MapView in the layout is created.
        APP.instance.initBaiduSDK();
        setContentView(R.layout.activity_use_car_result);
        ButterKnife.bind(this);
        // initMap must run first, because initMapSearch reads the start and end info it loads and
        // the route callback draws on the map it fetches.
        initMap();
        initMapSearch();
        }

    /**
     * 初始化views
     */
    private void initMap() {

        // Both extras are required, since initMapSearch reads their name and location fields
        // directly.
        mStartInfo = getIntent().getParcelableExtra(START_INFO);
        mEndInfo = getIntent().getParcelableExtra(END_INFO);

        String price = getIntent().getStringExtra(PRICE);

        TextView tvPrice = ((TextView) findViewById(R.id.about_price));
        tvPrice.setText(price);

        mBaiduMap = mMapView.getMap();

        mMapView.showZoomControls(false);
        // Starts at zoom 17; once a route arrives, zoomToSpan refits the view to the route.
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(status);
        }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the route search created in initMapSearch, alongside the map view's own
        // teardown.
        mSearch.destroy();
        mMapView.onDestroy();
        }

    @Override protected void onResume() {
        super.onResume();
        mMapView.onResume();
        }

    @Override protected void onPause() {
        super.onPause();
        mMapView.onPause();
        }

    /**
     * Sets up the map to show the user's own position: it turns on the location layer and starts a
     * LocationClient that sends a fix every 1000 ms, in bd09ll coordinates, to
     * MyLocationListenner.
     */
    private void initMapView() {

        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(status);

        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        }

    /**
     * 初始化地图路径搜索
     */
    private void initMapSearch() {

        mSearch = RoutePlanSearch.newInstance();
        // Captured as finals so the anonymous callback can display them once the route arrives.
        final String start = mStartInfo.name;
        final String end = mEndInfo.name;

        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

            public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
                }

            public void onGetTransitRouteResult(TransitRouteResult arg0) {
                }

            public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {
                }

            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // A null or failed result shows the not-found toast. A null or ambiguous-address
                // result then returns, while other errors fall past the NO_ERROR check below and
                // draw nothing.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    LogUtils.toast(UseCarResultActivity.this, "抱歉，未找到结果");
                    }
                if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    //起终点或途经点地址有歧义
                    return;
                    }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                    // Resets the browsing index and keeps the first route line; on NO_ERROR the
                    // list is taken to hold at least one route.
                    nodeIndex = -1;
                    route = result.getRouteLines().get(0);
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                    routeOverlay = overlay;
                    // The overlay also receives marker clicks on the map.
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    // Integer division truncates: 125 seconds gives 2分钟, while exactly 60 seconds
                    // is not above 60 and shows 60秒.
                    String time = route.getDuration() > 60 ?
                            (route.getDuration() / 60) + "分钟" : route.getDuration() + "秒";

                    mTvTime.setText(time);

                    // Same rule in metres: 1500 gives 1公里, while exactly 1000 shows 1000米.
                    String distance = route.getDistance() > 1000 ?
                            (route.getDistance() / 1000) + "公里" : route.getDistance() + "米";

                    mTvDis.setText(distance);
                    mTvAddStart.setText(start);
                    mTvAddEnd.setText(end);
                    }
                }

            public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

                }

            public void onGetBikingRouteResult(BikingRouteResult arg0) {

                }
            });

        // Plans by coordinates, not names; the names are used only for display.
        PlanNode stNode = PlanNode.withLocation(mStartInfo.location);
        PlanNode enNode = PlanNode.withLocation(mEndInfo.location);

        // The search runs asynchronously, and its result arrives in the listener registered above.
        mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        }

    /**
     * Pushes each location fix into the map's my-location layer and centres the map on the first
     * fix only.
     */
    public class MyLocationListenner implements BDLocationListener {

        private boolean isFirstLoc = true;

        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive once the map view field is null are dropped.
            if (location == null || mMapView == null) {
                return;
                }
            MyLocationData data = new MyLocationData.Builder()
                                      .accuracy(location.getRadius())
                                      .direction(100).latitude(location.getLatitude())
                                      .longitude(location.getLongitude())
                                      .build();
            mBaiduMap.setMyLocationData(data);
            // Later fixes only move the location marker, so the camera is not pulled back after
            // the user pans.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                }
            }

        public void onReceivePoi(BDLocation poiLocation) {
            }
        }

    /**
     * Browsing state for the route on screen; reset to -1 whenever a new route is drawn.
     */
    int nodeIndex = -1;//节点索引,供浏览节点时使用
    RouteLine route = null;
    OverlayManager routeOverlay = null;

    /**
     * Route overlay that uses the same black location icon for both the start and the end markers.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {


        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
            }

        @Override public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.img_black_location_icon);
            }

        @Override public BitmapDescriptor getTerminalMarker() {

            return BitmapDescriptorFactory.fromResource(R.mipmap.img_black_location_icon);
            }
        }

    /**
     * 跳转到当前界面
     * @param context
     * @param start
     * @param end
     * @param price
     * @return
     */
    public static Intent createIntent(Context context, PoiInfo start, PoiInfo end,@NotNull String price) {
        // Builds the intent this activity reads in initMap; the price string is shown as given in
        // the about_price view.
        Intent intent = new Intent(context, UseCarResultActivity.class);
        intent.putExtra(START_INFO, start);
        intent.putExtra(END_INFO, end);
        intent.putExtra(PRICE, price);
        return intent;
        }

}
