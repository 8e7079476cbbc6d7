/*
 * Receives WeChat's callback after an authorization request. Both onCreate and onNewIntent pass
 * the incoming intent to the shared API, which then calls onResp on this activity. A successful
 * SendAuth response whose state matches WXUtils.state has its code forwarded to the login screen
 * before the activity closes.
 */
package com.tellavel.bjxing.user.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.tellavel.bjxing.user.utils.WXUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信回调
 */
class WXEntryActivity: Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same instance that login created, so WXUtils must already hold a context.
        WXUtils.createWXAPI()?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        WXUtils.createWXAPI()?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Only a successful SendAuth response with the matching state is forwarded. A failed or
        // cancelled response closes the activity.
        if (0 == resp?.errCode) {
            when (resp) {
                is SendAuth.Resp -> {
                    if(resp.state == WXUtils.state){
                        val code = resp.code
                        WXUtils.getAccessToken(this, code)
                        finish()
                        // Passing zero for both animations closes the screen with no transition.
                        overridePendingTransition(0, 0)
                    }
                }
            }
        } else {
            finish()
            overridePendingTransition(0, 0)
        }

    }

}
