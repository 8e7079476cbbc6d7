// Stand-in for Baidu's location SDK (not served; the device's location is not to be had here).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
