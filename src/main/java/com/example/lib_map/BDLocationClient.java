/*
 * Wraps one Baidu LocationClient that the constructor configures for high-accuracy mode, bd09ll
 * coordinates and GPS on. init must run before getInstance, which throws otherwise. Callers then
 * register a callback, keep the returned listener for unregister, and call start and stop. A fix
 * reaches the callback only when its type is a GPS, offline or network result.
 */
package com.example.lib_map;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位控件
 */
public class BDLocationClient {
    private LocationClient mLocationClient;
    /**
     * Holds the object from the latest init call; a second init replaces it with a fresh client
     * and fresh options.
     */
    private static BDLocationClient instance;
    public static final String TAG = "BDLocationClient";

    public static BDLocationClient getInstance() {
        if (instance == null) {
            throw new RuntimeException("请初始化BDLocationClient");
        }
        return instance;
    }

    public static void init(Context context) {
        Log.e(TAG, "init: ");

        instance = new BDLocationClient(context);
    }

    public BDLocationClient(Context context) {
        this.mLocationClient = new LocationClient(context);//绑定上下文
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//坐标系
        option.setScanSpan(0);//只定一次位
        option.setOpenGps(true);//定位需要GPS
        option.setLocationNotify(true);//GPS有效时 按照1s1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//当检查到杀死进程时 直接取消过程
        option.SetIgnoreCacheException(false);//是否检查并上传崩溃
        option.setEnableSimulateGps(false);//是否开启 屏蔽可模拟位置服务
        mLocationClient.setLocOption(option);
    }

    //注册监听函数
    public BDAbstractLocationListener register(final onLocationCallBack locationCallBack) {
        // Each call adds one more listener, so registering twice delivers every fix twice. The
        // listener is returned for unregister.
        BDAbstractLocationListener listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                int errorCode = bdLocation.getLocType();
                Log.e(TAG, "errorCode:==== " + errorCode);
                if (locationCallBack != null) {
                    if (bdLocation != null) {
                        //61 GPS定位结果 66 离线定位结果  161 网络定位结果
                        if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeOffLineLocation || errorCode == BDLocation.TypeNetWorkLocation) {
                            // Reached only for GPS, offline or network fix types; any other type,
                            // such as a failure code, is dropped without calling back.
                            locationCallBack.onLocation(bdLocation);
                        }
                    }
                }
            }
        };
        mLocationClient.registerLocationListener(listener);
        return listener;
    }

    //注销监听函数
    public void unregister(BDAbstractLocationListener listener) {
        // Pass the listener that register returned; this removes that one registration.
        mLocationClient.unRegisterLocationListener(listener);
    }

    //临近距离监听
    public void nearNotify(onLocationNearCallBack locationNearCallBack) {
    }

    //启动定位
    public void start() {
        if (mLocationClient != null) {
            Log.e(TAG, "start: ");
            // Fixes reach listeners only after this call, so register before starting to avoid
            // missing the first one.
            mLocationClient.start();
        }
    }

    //结束定位
    public void stop() {
        // The isStarted check skips the stop call when the client is not running.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            Log.e(TAG, "stop: ");
            mLocationClient.stop();
        }
    }


    /**
     * Receives only fixes that passed the type filter in register.
     */
    public interface onLocationCallBack {
        //定位结果回调
        void onLocation(BDLocation bdLocation);
    }

    public interface onLocationNearCallBack {
        //临近距离回调
        void onNear(BDLocation bdLocation, float v);

    }
}
