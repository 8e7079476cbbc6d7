/*
 * Lets JavaScript start the native payment screen at /pay/pay for an order and then closes the
 * current activity. pay copies order_no, order_name, order_account and order_type as strings, and
 * order_point parsed to a double, into route extras under the PARAM_ keys. The activity-event
 * callbacks are empty, so no payment result comes back through this module.
 */
package cn.tellavel.app_rn_city_bus.module;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * 微信支付
 */

public class WxPayModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    public final static String PARAM_NO = "order_no";
    public static final String PARAM_NAME = "order_name";
    public static final String PARAM_ACCOUNT = "order_account";
    public static final String PARAM_TYPE = "order_type";
    public static final String PARAM_POINT = "order_point";

    public WxPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WxPayModule";
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @ReactMethod
    public void pay(ReadableMap o) {

        ARouter.getInstance()
                .build("/pay/pay")
                .withString(PARAM_NO, o.getString("order_no"))
                .withString(PARAM_NO, o.getString("order_no"))
                .withString(PARAM_NAME, o.getString("order_name"))
                .withString(PARAM_ACCOUNT, o.getString("order_account"))
                .withString(PARAM_TYPE, o.getString("order_type"))
                .withDouble(PARAM_POINT, Double.parseDouble(o.getString("order_point")))
                .navigation();

        // The current activity is finished only after navigation has started, so the payment
        // screen takes its place; with no current activity the finish is skipped.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
