package com.tellavel.bjxing.user.utils;

import com.tellavel.bjxing.user.APP;

/**
 * Strings and colours of the app's resources, for code that has no Context at hand.
 */
public class ResourcesUtil {

    public static String getString(int resId) {
        return APP.instance.getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return APP.instance.getResources().getColor(resId);
    }
}
