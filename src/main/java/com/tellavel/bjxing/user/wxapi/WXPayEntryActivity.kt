/*
 * Receives WeChat's payment result. The intent from onCreate or onNewIntent goes to the shared
 * API, which then calls onResp. For pay responses it shows a toast for success, failure or
 * cancellation and posts the raw error code as a PayResult on the default EventBus. Every response
 * then closes the activity with no animation.
 */
package com.tellavel.bjxing.user.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.model.PayResult
import com.tellavel.bjxing.user.utils.WXUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity: Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("=====","支付结果回调")
        WXUtils.createWXAPI()?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        WXUtils.createWXAPI()?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        // The !! makes a null response throw here.
        var code = resp!!.errCode
        when (resp.type) {
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                when (code){
                    0 ->{
                        Toast.makeText(APP.instance,"支付成功！",Toast.LENGTH_SHORT).show()
                    }
                    -1 ->{
                        Toast.makeText(APP.instance,"支付失败！",Toast.LENGTH_SHORT).show()
                    }
                    -2 ->{
                        Toast.makeText(APP.instance,"取消支付！",Toast.LENGTH_SHORT).show()
                    }
                }
                // Posted for every pay response, including codes other than 0, -1 and -2, which
                // show no toast.
                EventBus.getDefault().post(PayResult(code))
            }

        }
        this.finish()
        this.overridePendingTransition(0,0)

    }
}
