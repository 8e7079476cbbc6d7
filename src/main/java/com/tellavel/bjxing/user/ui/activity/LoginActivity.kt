/*
 * Signs a user in, either with a phone number and an MD5-hashed password posted to the token
 * endpoint, or with a WeChat code that arrives through onNewIntent under the wx_code extra. Both
 * paths show a progress dialog and parse a JSON reply whose code field is 0 on success. On success
 * they save a TYToken, set a push alias through JGUtils with user_id and report the sign-in to
 * MobclickAgent. The password path opens MainActivity directly. The WeChat path first loads the
 * user through BindUserPhone, which sends users without a phone to AddPhoneToUserActivity.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import cn.tellavel.lib_core.utils.ShareData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.blankj.utilcode.util.ToastUtils
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.IResultListener
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.WxLoginResponse
import com.tellavel.bjxing.user.model.apibean.TYToken
import com.tellavel.bjxing.user.model.apibean.TYUser
import com.tellavel.bjxing.user.utils.CommonUtils
import com.tellavel.bjxing.user.utils.JGUtils
import com.tellavel.bjxing.user.utils.ProgressUtil
import com.tellavel.bjxing.user.utils.UtilTool
import com.tellavel.bjxing.user.utils.WXUtils
import com.tellavel.tutu.ui.activity.FindPswActivity
import com.umeng.analytics.MobclickAgent
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_login.*
import okhttp3.Call
import org.json.JSONObject
import java.util.HashMap

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        javaClass.toString()
        initViews()
    }

    /**
     * A missing or empty code is ignored, so a new intent without the WeChat extra does not start
     * a login.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val code = intent?.getStringExtra(CONSTANTS.WX_CODE)
        if (!TextUtils.isEmpty(code)) login(code)
    }

    /**
     * Holds the extra key that a sender must use to pass the WeChat code to onNewIntent.
     */
    object CONSTANTS {
        val WX_CODE = "wx_code"
    }

    private fun initViews() {
        text_login_register.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        text_find_psw.setOnClickListener {
            startActivity(Intent(this, FindPswActivity::class.java))
        }
        login.setOnClickListener {
            // An empty phone or password shows a prompt and stops before any request or progress
            // dialog.
            if (TextUtils.isEmpty(edt_login_phone.text.toString()) || TextUtils.isEmpty(edt_login_password.text.toString())) {
                APP.instance.showToast(UtilTool.getStrValue(R.string.input_psw_account))
                return@setOnClickListener
            }
            if (edt_login_phone.length() > 0 && edt_login_password.length() > 0) {
                login(null)
            }
        }
        wx_login.setOnClickListener {
            WXUtils.login()
        }
    }

    /**
     * A null code selects phone and password login. Any non-null code is sent as a WeChat code
     * with grant_type weixin_app. The dialog is shown here, and each callback below hides it.
     */
    fun login(code: String?) {
        ProgressUtil.show(this@LoginActivity, R.string.loading)
        if (code == null) {
            // The password is sent as its MD5 hash, and the same hash is what gets stored in
            // ShareData on success.
            OkHttpUtils.post()
                    .url(UrlUtils.tokenUrl)
                    .addParams("grant_type", "password")
                    .addParams("phone", edt_login_phone.text.toString())
                    .addParams("password", CommonUtils.md5(edt_login_password.text.toString()))
                    .build()
                    .execute(object : StringCallback() {
                        override fun onResponse(response: String?, id: Int) {
                            ProgressUtil.hide()
                            if (response != null) {
                                val jsonObject = JSONObject(response)
                                val msg = jsonObject.optString("msg", "")
                                // Any non-empty msg is toasted whether or not the login succeeded,
                                // so a rejected login is reported only through this message.
                                if (!TextUtils.isEmpty(msg)) APP.instance.showToast(msg)

                                Log.v("tuyue-net", "code: " + jsonObject.optInt("code", -1))

                                val code = jsonObject.optInt("code", -1)
                                // Only 0 counts as success. A missing code reads as -1, which
                                // leaves the user on this screen.
                                if (code == 0) {
                                    ShareData.setShareStringData("phone", edt_login_phone.text.toString())
                                    ShareData.setShareStringData("password", CommonUtils.md5(edt_login_password.text.toString()))

                                    // The data object is mapped into TYToken and saved before
                                    // user_id is used for the alias and the analytics sign-in.
                                    val tyToken = GsonBuilder().create().fromJson<TYToken>(jsonObject.optJSONObject("data").toString(), TYToken::class.java)
                                    tyToken.save()
                                    //极光推送 设置别名
                                    JGUtils.setAliasAndTag(tyToken.user_id, null)
                                    //友盟统计 登陆
                                    MobclickAgent.onProfileSignIn(tyToken.user_id)
                                    // 直接到主界面
                                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                                    // Finishing removes the login screen, so pressing back in
                                    // MainActivity does not return here.
                                    finish()
                                }
                            }
                        }

                        // Transport failures show the generic net_error text. The dialog is hidden
                        // even when e is null.
                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            Log.v("tuyue-net", "onError")
                            ProgressUtil.hide()
                            if (e != null) {
                                APP.instance.showToast(APP.instance.getString(R.string.net_error))
                            }
                        }
                    })
        } else {
            val params: HashMap<String, String> = HashMap()
            params["code"] = code
            params["grant_type"] = "weixin_app"

            // The request runs on a new thread, but results are observed on the main thread
            // because the handlers hide the dialog and start activities.
            TuYueAPI.getRxForObj(UrlUtils.wxLoginV2 + "?", params, true)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ret ->
                        //                        隐藏加载框
                        ProgressUtil.hide()
                        // The same data object is parsed twice. The token fields in TYToken are
                        // then overwritten from this WxLoginResponse parse, and numeric expiry
                        // values are turned into strings with toString.
                        val wxresponse: WxLoginResponse = Gson()
                                .fromJson(ret.optJSONObject("data").toString(), object : TypeToken<WxLoginResponse>() {}.type)
                        Log.e("登录结果", "userId: " + wxresponse.userId)
                        //请求正常2
                        if (ret != null && ret.optInt("code", -1) == 0) {
                            //登录成功
                            APP.instance.showToast("登录成功！")
                            val tyToken = Gson()
                                    .fromJson<TYToken>(
                                            ret.optJSONObject("data").toString(), TYToken::class.java
                                    )
                            tyToken.refresh_token_expires_in = wxresponse.refreshTokenExpiresIn.toString()
                            tyToken.user_id = wxresponse.userId
                            tyToken.refresh_token = wxresponse.refreshToken
                            tyToken.token = wxresponse.token
                            tyToken.expires_in = wxresponse.expiresIn.toString()
                            tyToken.save()
                            //               极光推送       设置别名(talg穿null)
                            JGUtils.setAliasAndTag(tyToken.user_id, null)
                            //友盟统计 登陆
                            MobclickAgent.onProfileSignIn("WX", tyToken.user_id)

                            // Instead of opening MainActivity here, the next screen depends on
                            // whether the loaded user has a phone.
                            BindUserPhone()//登录成功调取 绑定用户号码
                        }
                    }, { error ->
                        ProgressUtil.hide()
                        // In RxJava 2, an exception thrown inside the success handler above is
                        // also routed to this error handler, so parse failures end here too.
                        ToastUtils.showLong("==========登录失败", error.toString())
//              登录失败
                        APP.instance.showToast("登录失败！" + error.toString())
                    })

        }
    }

    /**
     * Loads the current user and casts result[0] to TYUser. An empty phone opens
     * AddPhoneToUserActivity without finishing, so the login screen stays underneath it. Otherwise
     * MainActivity opens and this screen finishes. A load failure only toasts net_error, and the
     * user stays on the login screen.
     */
    fun BindUserPhone() {

        TYUser.loadFromNet(object : IResultListener {
            override fun done(result: Array<out Any>) {
                val user = result[0] as TYUser

                if (TextUtils.isEmpty(user.phone)) {
                    // 未绑定手机
                    startActivity(Intent(this@LoginActivity, AddPhoneToUserActivity::class.java))

                } else {
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                }
            }

            override fun error(msg: String) {
                toast(R.string.net_error)
            }
        })
    }
}
