// Stand-in for Baidu's map SDK (not served; it needs native libraries): initialising does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
