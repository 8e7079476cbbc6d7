// Stand-in for Baidu's map SDK: an icon for map overlays (here just the drawable resource it comes from).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
