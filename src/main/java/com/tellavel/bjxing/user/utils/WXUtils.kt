/*
 * Keeps one shared WeChat API instance and drives the login round trip. regToWx stores the context
 * and registers the app. login sends an authorization request tagged with a fixed state.
 * getAccessToken passes the returned code on to the login screen.
 */
package com.tellavel.bjxing.user.utils

import android.content.Context
import android.content.Intent

import com.tellavel.bjxing.user.ui.activity.LoginActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXUtils {
    companion object {
        lateinit var context : Context
        /**
         * Sent with each login request; WXEntryActivity forwards only responses that carry this
         * same value.
         */
        val state = "baojiaoxing_android"
        var api: IWXAPI? = null
        val APP_ID = "WX_APP_ID_PLACEHOLDER"
        val APP_SECRET = "WX_APP_SECRET_PLACEHOLDER"

        fun login(){
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = state
            createWXAPI()?.sendReq(req)
        }
        /**
         * 创建微信API实例
         */
        fun createWXAPI(): IWXAPI? {
            // Builds the instance on first use, and later calls reuse it. It reads the lateinit
            // context, so regToWx must run first or this call throws.
            if(api == null){
                api = WXAPIFactory.createWXAPI(context, APP_ID, true)
                return api
            }
            return api
        }
        /**
         * 注册到微信
         */
        fun regToWx(ctx: Context) {
            context = ctx
            createWXAPI()?.registerApp(APP_ID)
        }
        /**
         * 把微信授权码交给登录页处理
         */
        fun getAccessToken(ctx: Context, code: String) {
            ctx.startActivity(Intent(ctx, LoginActivity::class.java).putExtra(LoginActivity.CONSTANTS.WX_CODE, code))
        }
    }
}
