/*
 * Lets JavaScript open the native passenger picker at /passenger/choose and get the chosen
 * passengers back as JSON. getPassengerInfo keeps the JS callback and starts the picker with
 * REQUEST_CODE. onActivityResult, which the constructor registers as a listener, reads the
 * parcelable list under "list" when the picker returns RESULT_OK. It then serializes that list
 * with Gson and answers the kept callback through the shared ResponseHelper. A result can only be
 * delivered after getPassengerInfo has stored a callback, and only the latest callback is kept.
 */
package cn.tellavel.app_rn_city_bus.module;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.tellavel.lib_core.models.Passenger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.imagepicker.ResponseHelper;

import java.util.ArrayList;

/**
 * 选择乘车人
 */

public class ChooseEditPassagerModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    private ArrayList<Passenger> mPassengers = new ArrayList<>();
    private Gson mGson = new Gson();
    private Callback mCallback;
    private ResponseHelper mResponseHelper;

    /**
     * Code 10 pairs the launch in getPassengerInfo with its result; SelectMapPointModule uses 11,
     * so each listener ignores the other's results.
     */
    public static final int REQUEST_CODE = 10;

    public ChooseEditPassagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        mResponseHelper = new ResponseHelper();
    }

    @Override
    public String getName() {
        return "ChooseEditPassagerModule";
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {
        mResponseHelper.cleanResponse();
        // Both the result code and the request code must match, so a cancelled picker never
        // answers the stored callback.
        if (i1 == Activity.RESULT_OK && i == REQUEST_CODE) {
            mPassengers = intent.getParcelableArrayListExtra("list");
            Log.e("====>>调用乘车人数据",""+mPassengers.size());
            // 解析到JS
            String jsonResult = mGson.toJson(mPassengers, new TypeToken<ArrayList<Passenger>>() {
            }.getType());
            mResponseHelper.putString("passengers", jsonResult);
            mResponseHelper.invokeResponse(mCallback);

        }
    }

    @ReactMethod
    public void getPassengerInfo(Callback callback){
        Log.e("====>>","调用乘车人界面");
        // This is stored before the activity check, so a second call made before a result arrives
        // replaces the earlier callback.
        mCallback=callback;
        Activity activity=getCurrentActivity();
        if(activity==null){
            mResponseHelper.invokeError(mCallback,"无法获取乘车人信息!");
            return;
        }
        ARouter.getInstance()
                .build("/passenger/choose")
                .navigation(activity,REQUEST_CODE);
    }
}
