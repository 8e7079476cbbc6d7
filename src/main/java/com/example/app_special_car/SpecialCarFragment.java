/*
 * Shows the special car page: a map centred on the user's location, and a destination field that
 * opens SpecialCarMainActivity. In onCreate the fragment registers a listener with the shared
 * BDLocationClient and starts it, and each fix is pushed into a SpecialCarViewModel scoped to the
 * activity. The map observes that view model, so every fix redraws the marker and moves the
 * camera. The observer and the map are torn down with the view, and the location listener is
 * removed in onDestroy.
 */
package com.example.app_special_car;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.example.app_special_car.viewmodel.SpecialCarViewModel;
import com.example.lib_map.BDLocationClient;
import com.tellavel.lib_base.ui.fragment.BaseFragmentPro;
import com.tellavel.lib_base.ui.mvp.IPresenter;

/**专车*/
public class SpecialCarFragment extends BaseFragmentPro implements SensorEventListener {
    private TextView mDest;
    private MapView mMapView;
    private MyLocationConfiguration.LocationMode mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    private BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration mMyLocationConfiguration;
    private SensorManager mSensorManager;
    private BDLocationClient mBDLocationClient;
    private BDLocation mBDLocation;
    private MyLocationData mLocationData;
    private SpecialCarViewModel mCarViewModel;
    private Observer<BDLocation> mLocationObserver;
    private BDAbstractLocationListener mLocationListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sensor manager is kept so that onPause and onStop can register and unregister this
        // fragment for orientation events.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mBDLocationClient = BDLocationClient.getInstance();
        // The listener returned by register is kept so that onDestroy can remove exactly this one
        // from the shared client.
        mLocationListener = mBDLocationClient.register(new BDLocationClient.onLocationCallBack() {
            @Override
            public void onLocation(BDLocation tempBdLocation) {
                Log.e("d定位结果", "onLocation: "+tempBdLocation.toString());
                // Each fix replaces the previous one. The copy pushed into the view model reaches
                // the map through the observer set up in initMap.
                mBDLocation = tempBdLocation;
                mCarViewModel.setBDLocation(tempBdLocation);
            }
        });
        mBDLocationClient.start();
        // Scoped to the activity, the view model is the same instance for every fragment in that
        // activity that asks for SpecialCarViewModel, including the four tab pages.
        mCarViewModel = ViewModelProviders.of(getActivity()).get(SpecialCarViewModel.class);
    }

    public SpecialCarFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments start as an empty bundle, and this class reads nothing from them.
     */
    public static SpecialCarFragment newInstance() {
        Bundle bundle = new Bundle();
        SpecialCarFragment fragment = new SpecialCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int addContentView() {
        return R.layout.fragment_special_car;
    }

    @Override
    protected void initView() {
        mMapView = mRootView.findViewById(R.id.app_sp_car_mmap);
        mDest = (TextView) mRootView.findViewById(R.id.app_sp_car_tv_dest);
        // 隐藏logo或缩放控件
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // initMap needs mMapView assigned above. It also needs the view model from onCreate,
        // because it starts observing it.
        initMap();
    }

    @Override
    protected void initData() {

    }
    private void initMap() {

        mMapView.showScaleControl(false);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        // All later marker and camera changes go through the BaiduMap taken from this view.
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        // 设置百度地图的类型为普通图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 设置baiduMap为可见，可定位
        mBaiduMap.setMyLocationEnabled(true);
        // The activity is the lifecycle owner; the observer is removed in onDestroyView, so
        // updates arrive only while this fragment's view exists.
        mLocationObserver = new Observer<BDLocation>() {
            @Override
            public void onChanged(@Nullable BDLocation bdLocation) {
                // Built from the observed fix. Direction is fixed at 100, and accuracy is the fix
                // radius.
                mLocationData = new MyLocationData.Builder()
                        .direction(100)// 设置方向
                        .accuracy(bdLocation.getRadius())// 设置地图定位精度
                        .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(mLocationData);// 设置定位数据
                // The marker bitmap and the location configuration are rebuilt on every fix; the
                // true argument turns on direction for the location icon.
                mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_locaiont);
                // 设置更新LOGO
                mMyLocationConfiguration = new MyLocationConfiguration(mLocationMode, true,
                        mCurrentMarker);
                mBaiduMap.setMyLocationConfiguration(mMyLocationConfiguration);
                MapStatus.Builder builder = new MapStatus.Builder();
                // Each fix animates the camera to that point at zoom 18, so any panning the user
                // has done is undone by the next fix.
                builder.target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        };
        mCarViewModel.getBDLocation().observe(getActivity(), mLocationObserver);
    }


    @Override
    protected void initListener() {
        mDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the destination starts SpecialCarMainActivity, using the hosting
                // activity as the context.
                getActivity().startActivity(new Intent(getActivity(),SpecialCarMainActivity.class));
            }
        });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // The orientation sensor is registered at UI rate and unregistered in onStop; both sensor
        // callbacks are empty, so its readings are dropped.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public IPresenter setPresenter() {
        return null;
    }

    @Override
    public void onStop() {
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer first means that view model updates stop reaching this map while
        // the activity stays alive.
        mCarViewModel.getBDLocation().removeObserver(mLocationObserver);
        // Location display is switched off before the map view itself is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }

    @Override
    public void onDestroy() {
        // The client is shared by the whole process and the other pages: only this fragment's
        // listener leaves it.
        mBDLocationClient.unregister(mLocationListener);
        super.onDestroy();
    }
}
