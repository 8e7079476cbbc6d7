// Stand-in for Baidu's map SDK: the map controller keeps the status it is given and draws nothing.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = MapStatus.DEFAULT;
    private boolean myLocationEnabled;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public MapStatus getMapStatus() {
        return status.atScreen(view.getWidth() / 2, view.getHeight() / 2);
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status, view.getWidth(), view.getHeight());
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Applies the change at once; the SDK's map animates to it.
        setMapStatus(update);
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options instanceof MarkerOptions ? new Marker() : new Overlay();
    }

    /**
     * Removes nothing here; the SDK clears all overlays from the map.
     */
    public void clear() {
    }

    public void setMapType(int mapType) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /**
     * The listener is dropped, so no marker click reaches it.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
