package com.tellavel.bjxing.user.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

/**
 * Puts a group of overlays on a map and moves the map to show them all.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    private List<OverlayOptions> mOverlayOptions;

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The overlays to add. */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        mOverlayOptions = getOverlayOptions();
        for (OverlayOptions option : mOverlayOptions) {
            mBaiduMap.addOverlay(option);
        }
    }

    /** Moves and zooms the map to show all the markers of the overlays. */
    public void zoomToSpan() {
        if (mOverlayOptions == null || mOverlayOptions.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (OverlayOptions option : mOverlayOptions) {
            if (option instanceof MarkerOptions && ((MarkerOptions) option).getPosition() != null) {
                builder.include(((MarkerOptions) option).getPosition());
                any = true;
            }
        }
        if (any) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
