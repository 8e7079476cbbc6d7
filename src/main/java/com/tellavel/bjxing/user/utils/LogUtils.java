/*
 * Small logging helpers. Toasts always go through ToastSingle, while log lines are written only
 * when PayUtils reports sandbox mode, so release builds stay silent.
 */
package com.tellavel.bjxing.user.utils;

import android.content.Context;
import android.util.Log;

/**
 * Des:日志工具类
 */
public class LogUtils {

    /**
     * The message string is passed straight to ToastSingle.
     */
    public static void toast(Context context,String msg) {
        ToastSingle.showToast(msg, context);
    }

    public static void toast(Context context,int res) {
        ToastSingle.showToast(res, context);
    }

    /**
     * Writes at debug level, and only when sandbox mode is on. Otherwise the call does nothing.
     */
    public static void logv(String tag, String msg) {
        if (PayUtils.INSTANCE.getIS_SAND_BOX()) {
            Log.d(tag, msg);
        }
    }
    public static void loge(String tag, String msg) {
        if (PayUtils.INSTANCE.getIS_SAND_BOX()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Resolves the string resource id through CommonUtils before logging it.
     */
    public static void logv(String tag, int msg) {
        if (PayUtils.INSTANCE.getIS_SAND_BOX()) {
            Log.d(tag, CommonUtils.getString(msg));
        }
    }




}
