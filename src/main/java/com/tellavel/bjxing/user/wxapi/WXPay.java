/*
 * initPay wraps an Activity, and toWxPay posts order_id and type to UrlUtils.INSTANCE.getWxPay()
 * through TuYueAPI. On success the fields of the response object are copied into a PayReq and sent
 * with the IWXAPI from WXUtils. Both outcomes hide ProgressUtil's dialog before anything else, and
 * any failure ends in a toast.
 */
package com.tellavel.bjxing.user.wxapi;

import android.app.Activity;
import android.text.TextUtils;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.utils.ProgressUtil;
import com.tellavel.bjxing.user.utils.WXUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat Pay for an order: asks the server for the order's pay parameters and hands them to
 * WeChat as a PayReq. WeChat answers through WXPayEntryActivity. The caller's progress dialog is
 * closed once the server has answered.
 */
public class WXPay {
    /**
     * Read only in failed(), for the network-error string.
     */
    private final Activity activity;

    private WXPay(Activity activity) {
        this.activity = activity;
    }

    public static WXPay initPay(Activity activity) {
        return new WXPay(activity);
    }

    public void toWxPay(String orderNo, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderNo);
        params.put("type", type);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getWxPay(), params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(JSONObject t, JSONArray array, String result) {
                // The progress dialog is hidden first, so it is gone before WeChat opens or the
                // toast appears.
                ProgressUtil.INSTANCE.hide();
                // Stays false when the response object or the API is null, or when sendReq
                // refuses; all three show the same failure toast.
                boolean sent = false;
                IWXAPI api = WXUtils.Companion.createWXAPI();
                if (t != null && api != null) {
                    PayReq req = new PayReq();
                    // optString gives an empty string for a missing key, so an incomplete response
                    // still builds a request instead of failing here.
                    req.appId = t.optString("appid");
                    req.partnerId = t.optString("partnerid");
                    req.prepayId = t.optString("prepayid");
                    req.packageValue = t.optString("package");
                    req.nonceStr = t.optString("noncestr");
                    req.timeStamp = t.optString("timestamp");
                    req.sign = t.optString("sign");
                    // True only means the request reached WeChat, not that payment went through.
                    sent = api.sendReq(req);
                }
                if (!sent) {
                    APP.instance.showToast("支付失败！");
                }
            }

            @Override
            public void failed(int code, String msg) {
                ProgressUtil.INSTANCE.hide();
                // A null or empty server message falls back to the net_error string.
                APP.instance.showToast(TextUtils.isEmpty(msg) ? activity.getString(R.string.net_error) : msg);
            }
        });
    }
}
