// Stand-in for Baidu's map SDK: a change of the map's status (centre, zoom, or both).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;

    MapStatusUpdate(MapStatus status, LatLng target, Float zoom, LatLngBounds bounds, int width, int height) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
        if (status != null) {
            return status;
        }
        if (bounds != null) {
            return new MapStatus(bounds.getCenter(), zoomToFit(width > 0 ? width : viewWidth, height > 0 ? height : viewHeight), current.targetScreen);
        }
        return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom,
                current.targetScreen);
    }

    /** The largest level (3..21) at which the bounds fit into width x height pixels. */
    private float zoomToFit(int width, int height) {
        double lngSpan = Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude);
        double latSpan = Math.max(1e-9, mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude));
        double zoomX = Math.log(width * 360 / (256 * lngSpan)) / Math.log(2);
        double zoomY = Math.log(height * 2 * Math.PI / (256 * latSpan)) / Math.log(2);
        return (float) Math.max(3, Math.min(21, Math.min(zoomX, zoomY)));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
