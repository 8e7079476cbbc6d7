package com.tellavel.bjxing.user.account

import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.utils.CommonUtils
import stubserver.AccountApi
import stubserver.Store

/** Test helpers for the account screens: riders put straight into the stub server. */
object Accounts {
    fun api(host: AppHost): AccountApi = host.server.accounts

    /** A registered rider, as the server holds one. */
    fun rider(host: AppHost, phone: String = "13800000000", password: String = "secret1", name: String = "张三"): Store.User =
            host.server.store.addUser(phone, name, CommonUtils.md5(password))

    /** Logs in on the log-in screen as a rider would. */
    fun logIn(host: AppHost, phone: String = "13800000000", password: String = "secret1"): AppHost =
            host.type("edt_login_phone", phone).type("edt_login_password", password).click("login")

    /** A registered rider, logged in on the log-in screen. */
    fun signedIn(host: AppHost, phone: String = "13800000000", password: String = "secret1"): Store.User {
        val rider = rider(host, phone, password)
        host.start(com.tellavel.bjxing.user.ui.activity.LoginActivity::class.java)
        logIn(host, phone, password)
        return rider
    }
}

/** Plays the WeChat app: the intent that it sends back to the app's WXEntryActivity after a log-in request. */
object WeChatApp {
    fun authAnswer(code: String, state: String = com.tellavel.bjxing.user.utils.WXUtils.state, errCode: Int = 0): android.content.Intent {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val resp = com.tencent.mm.opensdk.modelmsg.SendAuth.Resp()
        resp.errCode = errCode
        resp.code = code
        resp.state = state
        val bundle = android.os.Bundle()
        resp.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // What WeChat's side of the SDK (MMessageActV2.send) adds: who sends, and a checksum over it.
        val sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT
        val checksum = Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String::class.java, Int::class.javaPrimitiveType, String::class.java)
                .apply { isAccessible = true }.invoke(null, null, sdkVersion, "com.tencent.mm") as ByteArray
        return android.content.Intent().setClassName(app, app.packageName + ".wxapi.WXEntryActivity")
                .putExtras(bundle)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", checksum)
    }
}
