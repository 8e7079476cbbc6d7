/*
 * Helpers to check whether location is on and to open the system settings so the user can turn it
 * on.
 */
package com.tellavel.bjxing.user.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GpsUtil {
    /**
     * 检查手机GPS或网络定位是否开启
     *
     * @param context
     * 当前的 Context
     * @return true为开启、如果为false则是未开启
     */
    public static final boolean isOPen(final Context context) {
        // getSystemService is called with no null check, so a context that can't supply the
        // location service makes the next call throw.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Location counts as on if either provider is enabled, so network-only positioning also
        // returns true.
        return gps || network;

    }

    /**
     * 打开手机GPS设置界面
     *
     * @param context
     * 当前的 Context
     */
    public static final void openGPS(final Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is needed so the activity can start from a non-Activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the location settings screen, the code falls back to the
            // general settings screen. This second start is not wrapped, so a failure here
            // propagates to the caller.
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }
}
