package com.tellavel.bjxing.user;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.example.lib_map.BDLocationClient;
import com.tellavel.bjxing.user.utils.WXUtils;

import cn.tellavel.lib_core.utils.ShareData;

/**
 * The application. It does the start-up work that every screen relies on: the shared preferences
 * the WeChat registration, the router (ARouter) and the location client.
 */
public class APP extends Application {

    public static APP instance;
    public Context context;
    public Context mContext;

    public static APP getInstance() {
        return instance;
    }

    public static APP app() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        mContext = context;
        ShareData.init(context);
        WXUtils.Companion.regToWx(context);
        ARouter.init(this);
        BDLocationClient.init(this);
    }

    /**
     * The map SDK must be initialised before a layout with a MapView is inflated.
     */
    public void initBaiduSDK() {
        SDKInitializer.initialize(this);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public boolean isConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
