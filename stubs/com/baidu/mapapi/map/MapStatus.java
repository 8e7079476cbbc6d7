// Stand-in for Baidu's map SDK: where the map looks (centre, its screen point, zoom level).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    /** The SDK's starting view: central Beijing at level 12. */
    static final MapStatus DEFAULT = new MapStatus(new LatLng(39.914935, 116.403119), 12f, new Point());

    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    MapStatus atScreen(int x, int y) {
        return new MapStatus(target, zoom, new Point(x, y));
    }

    public static final class Builder {
        private LatLng target = DEFAULT.target;
        private float zoom = DEFAULT.zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, new Point());
        }
    }
}
