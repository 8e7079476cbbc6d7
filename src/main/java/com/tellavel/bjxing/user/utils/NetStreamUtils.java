/*
 * Reports whether the device's active network is a connected Wi-Fi network, using
 * ConnectivityManager's NetworkInfo.
 */
package com.tellavel.bjxing.user.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStreamUtils {

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network gives false rather than an exception;
        // mobile data or Ethernet also give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
