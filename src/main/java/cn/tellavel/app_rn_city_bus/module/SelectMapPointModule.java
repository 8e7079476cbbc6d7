/*
 * Lets JavaScript open the native map location picker for a city and get back the chosen point.
 * selectPoint copies twelve string fields from the JS map into a City and bundles it. It then
 * starts /location/select with REQUEST_CODE and keeps the callback. onActivityResult, registered
 * in the constructor, answers that callback only when the picker returns RESULT_OK. The reply
 * holds the PoiInfo as Gson JSON under "poiInfo" and the "parameter2" extra under "districtName".
 * Only the latest callback is kept.
 */
package cn.tellavel.app_rn_city_bus.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.tellavel.lib_core.models.City;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.search.core.PoiInfo;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.imagepicker.ResponseHelper;

/**
 * 获取地图位置信息
 */

public class SelectMapPointModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private Gson mGson = new Gson();
    private Callback mCallback;
    private ResponseHelper mResponseHelper;

    public SelectMapPointModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);

        mResponseHelper = new ResponseHelper();
    }

    @Override
    public String getName() {
        return "SelectMapPointModule";
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @ReactMethod
    public void selectPoint(ReadableMap cityData, Callback callback) {
        Log.e("位置回掉》》》》》", "onActivityResult: ");


        // Stored before navigation, so a later selectPoint call replaces a callback that has not
        // been answered yet.
        mCallback = callback;
        // Each field is read with getString, so the JS object is expected to hold these keys as
        // strings; isHeader keeps its default of false.
        City city = new City();
        city.header = cityData.getString("header");
        city.id = cityData.getString("id");
        city.pid = cityData.getString("pid");
        city.name = cityData.getString("name");
        city.short_name = cityData.getString("short_name");
        city.level = cityData.getString("level");
        city.sort = cityData.getString("sort");
        city.status = cityData.getString("status");
        city.bus_line_id = cityData.getString("bus_line_id");
        city.bus_line_name = cityData.getString("bus_line_name");
        city.lat = cityData.getString("lat");
        city.lng = cityData.getString("lng");


        Bundle bundle = new Bundle();
        // City is Parcelable, so it travels in the Bundle under City.CITY_DATE, and under "city"
        // for the picker's injected field.
        bundle.putParcelable(City.CITY_DATE, city);
        bundle.putParcelable("city", city);
        ARouter.getInstance()
                .build("/location/select")
                .with(bundle)
                .navigation(getCurrentActivity(), REQUEST_CODE);
    }

    /**
     * Code 11 separates this module's results from ChooseEditPassagerModule's code 10, since both
     * listen to the same activity events.
     */
    public static final int REQUEST_CODE = 11;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.e("位置回掉》》》》》", "onActivityResult: ");
        mResponseHelper.cleanResponse();
        // Any other request code, or a picker closed without RESULT_OK, leaves the stored callback
        // unanswered.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE) {

            Log.e("位置回掉》》》》》","有数据了: ");
            PoiInfo poiInfo= data.getParcelableExtra("data");
            String jsonPoint=mGson.toJson(poiInfo);
            // The district name travels in its own extra and is sent next to the POI JSON, not
            // inside it.
            String name=data.getStringExtra("parameter2");
            mResponseHelper.putString("poiInfo",jsonPoint);
            mResponseHelper.putString("districtName",name);
            mResponseHelper.invokeResponse(mCallback);
        }

    }
}
