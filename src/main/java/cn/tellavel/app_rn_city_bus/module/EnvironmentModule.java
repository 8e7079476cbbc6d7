/*
 * Gives JavaScript one callable method that reads the boolean stored in ShareData under "is_dubug"
 * and passes it to the JS callback, with false when nothing is stored.
 */
package cn.tellavel.app_rn_city_bus.module;

import android.content.Context;
import android.util.Log;

import cn.tellavel.lib_core.utils.ShareData;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class EnvironmentModule extends ReactContextBaseJavaModule {

    private Context mContext;

    public EnvironmentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext=reactContext;

    }

    @Override
    public String getName() {
        return "EnvironmentModule";
    }

    @ReactMethod
    public void getEnvironment(Callback callback){
        boolean isDebug=ShareData.getShareBooleanData("is_dubug",false);
        // The callback is invoked at once with a single boolean argument, and the log line follows
        // it.
        callback.invoke(isDebug);
        Log.e(">>>>>>>>>被JS调用了","getEnvironment: "+isDebug );
    }




}
