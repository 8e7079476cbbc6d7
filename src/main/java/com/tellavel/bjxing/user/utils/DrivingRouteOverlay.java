/*
 * Turns a DrivingRouteLine into overlay options for OverlayManager.addToMap. The waypoints of all
 * the steps are joined in order into one polyline, and the first and last points get markers when
 * getStartMarker and getTerminalMarker return icons. setData must come before addToMap, which
 * reads mRouteLine at that moment. With both icons null, as here, only the line is added, and
 * zoomToSpan, which frames MarkerOptions alone, then leaves the map where it is.
 */
package com.tellavel.bjxing.user.utils;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route: its line, and a marker at its start and its end.
 */
public class DrivingRouteOverlay extends OverlayManager {
    /**
     * Null until setData is called; a null route gives no overlays.
     */
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    /** The start marker's icon; null draws none. */
    public BitmapDescriptor getStartMarker() {
        // Subclasses override this to draw a start marker. It is called twice per build, so it
        // should return the same icon each time.
        return null;
    }

    /** The end marker's icon; null draws none. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        // A missing route, a missing step list or a step without waypoints contributes no points,
        // rather than failing.
        if (mRouteLine != null && mRouteLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        // A polyline needs two points; a route with a single point gets only its markers.
        if (points.size() >= 2) {
            // Alpha 178 of 255 draws the line at about 70% opacity.
            options.add(new PolylineOptions().width(10).color(Color.argb(178, 0, 78, 255)).points(points));
        }
        if (!points.isEmpty()) {
            if (getStartMarker() != null) {
                options.add(new MarkerOptions().position(points.get(0)).icon(getStartMarker()));
            }
            if (getTerminalMarker() != null) {
                options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(getTerminalMarker()));
            }
        }
        return options;
    }
}
