package com.tellavel.bjxing.user;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.alibaba.android.arouter.utils.PackageUtils;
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
        // ARouter finds its route tables by scanning the APK's dex files at a first start, and reads
        // them from its router-map cache at a later one; this host has no dex files, so the tables
        // (arouter-api's own, and arouter-compiler's for the app's @Routes) go in through that cache.
        if (PackageUtils.isNewVersion(this)) PackageUtils.updateVersion(this);
        Set<String> tables = new HashSet<>();
        for (String module : new String[]{"arouterapi", "app"}) {
            tables.add(Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Root$$" + module);
            tables.add(Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$Providers$$" + module);
        }
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, tables).apply();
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
