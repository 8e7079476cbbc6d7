// Stand-in for Baidu's map SDK: a marker added to the map (nothing is drawn).
package com.baidu.mapapi.map;

public final class Marker extends Overlay {
    Marker() {
    }
}
