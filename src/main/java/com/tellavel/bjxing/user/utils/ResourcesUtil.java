package com.tellavel.bjxing.user.utils;

/** The app's strings and colours by resource id. */
public class ResourcesUtil {

    public static String getString(int resId) {
        return CommonUtils.getString(resId);
    }

    public static int getColor(int resId) {
        return CommonUtils.getColor(resId);
    }
}
