// Stand-in for Baidu's map SDK: an overlay added to the map (nothing is drawn).
package com.baidu.mapapi.map;

public class Overlay {
    Overlay() {
    }
}
