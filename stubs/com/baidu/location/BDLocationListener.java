// Stand-in for Baidu's location SDK: the older listener interface for location results.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
