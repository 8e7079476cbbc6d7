// Stand-in for Baidu's map SDK: the map's gesture settings (the app sets none).
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {
    }
}
