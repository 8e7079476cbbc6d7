/*
 * Shows a map for choosing a start point and a destination. The map has clicks turned off and its
 * logo or zoom view, scale bar and zoom buttons hidden. The fragment forwards resume, pause and
 * destroy to the map view.
 */
package com.example.app_special_car;

import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.MapView;
import com.tellavel.lib_base.ui.fragment.BaseFragmentPro;
import com.tellavel.lib_base.ui.mvp.IPresenter;

/**
 * 选择出发地和目的地
 */
public class LocationSelectFragment extends BaseFragmentPro {
  private MapView mMapView;

  public LocationSelectFragment() {

  }
  @Override
  protected int addContentView() {
    return R.layout.fragment_location_select;
  }

  @Override
  protected void initView() {
    // 初始化地图
    mMapView = mRootView.findViewById(R.id.location_mapView);
    mMapView.setClickable(false);
    // 隐藏logo或缩放控件
    View child = mMapView.getChildAt(1);
    // The view at index 1 is hidden only when it is an ImageView or ZoomControls; any other view
    // there stays visible.
    if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
      child.setVisibility(View.INVISIBLE);
    }
    // 隐藏比例尺控件
    mMapView.showScaleControl(false);
    // 隐藏缩放控件
    mMapView.showZoomControls(false);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListener() {

  }

  @Override
  public IPresenter setPresenter() {
    return null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // mMapView is set only in initView, so these null checks cover lifecycle calls that arrive
    // before initView has run.
    if (mMapView != null) {
      mMapView.onResume();
    }
  }

  @Override
  public void onPause() {
    if (mMapView != null) {
      mMapView.onPause();
    }
    super.onPause();
  }

  @Override
  public void onDestroy() {
    if (mMapView != null) {
      mMapView.onDestroy();
    }
    super.onDestroy();
  }

}
