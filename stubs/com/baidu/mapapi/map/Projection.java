// Stand-in for Baidu's map SDK: converts a screen point to a map point (Web Mercator around the map's centre).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public LatLng fromScreenLocation(Point point) {
        double worldPx = 256 * Math.pow(2, status.zoom);
        double lng = status.target.longitude + (point.x - status.targetScreen.x) * 360 / worldPx;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(status.target.latitude) / 2))
                - (point.y - status.targetScreen.y) * 2 * Math.PI / worldPx;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2), lng);
    }
}
