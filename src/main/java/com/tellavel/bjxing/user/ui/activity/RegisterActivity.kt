/*
 * Runs a registration screen: it shows a captcha bitmap from createVerifyCode and posts its
 * lowercase text to the server, then lets the user request an SMS code once an 11-digit phone
 * number is entered. A WeakHandler built around handleCallBack runs a 60-second resend countdown
 * on the SMS button by toggling isSMSCodeEnable. The SMS response sets the validation rule of the
 * phone-code field. The register button checks the form, then posts the username, phone, md5 of
 * the password and the code. initDatas must run before initViews so that mHandler exists before
 * any click.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.ui.view.PubWebView
import com.tellavel.bjxing.user.ui.view.createVerifyCode
import com.tellavel.bjxing.user.utils.CommonUtils
import com.tellavel.bjxing.user.utils.UtilTool
import com.tellavel.bjxing.user.utils.WeakHandler

import kotlinx.android.synthetic.main.activity_register.*

import org.json.JSONArray
import org.json.JSONObject

class RegisterActivity : BaseActivity() {

    /**
     * Message id shared by the first send, the delayed repost and both removals, so removing it
     * stops the whole countdown.
     */
    val MSG_START_REFRESH_SMS_TIME = 1
    lateinit var mHandler: WeakHandler
    var isSMSCodeEnable = true
    /**
     * Seconds left on the resend timer. It is reset to 60 only when a send starts, and it is
     * decremented once per tick.
     */
    var mTimeRemain = 60
    /**
     * Stays -1 when the SMS response carries no "code" field.
     */
    var vertifyCode = -1

    // Counts down the SMS resend timer once per second
    var handleCallBack: Handler.Callback = Handler.Callback {
        // A positive count keeps the button locked. Reaching 0 unlocks it on the following tick.
        if (mTimeRemain > 0) {
            isSMSCodeEnable = false
        } else {
            isSMSCodeEnable =true
        }
        // Trace: a tap sets 60, and the first tick shows "60" and leaves 59. Each later tick
        // reposts itself one second on. After "01" the count is 0, so the next tick unlocks the
        // button, clears any pending message and restores the label.
        if (isSMSCodeEnable) {
            mHandler!!.removeMessages(MSG_START_REFRESH_SMS_TIME)

            text_sms_code!!.text = getString(R.string.send_phone_code)
        } else {
            mHandler!!.sendEmptyMessageDelayed(MSG_START_REFRESH_SMS_TIME, 1000)
            // Pads single digits to two characters, so 9 shows as "09".
            if (mTimeRemain < 10) {
                text_sms_code!!.text = "0" + mTimeRemain.toString()
            } else {
                text_sms_code!!.text = mTimeRemain.toString()
            }

            mTimeRemain--
        }
        // Returning true marks the message as handled by this callback.
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initDatas()
        initViews()
    }

    private fun initDatas() {
        mHandler = WeakHandler(handleCallBack)
    }

    private fun initViews() {
        super.enableBack()

        // Tapping the image regenerates the captcha and commits it again, so the server and the
        // local copy stay the same.
        ib_verify_code.setImageBitmap(createVerifyCode.createRandomBitmap())
        randomCode = createVerifyCode.getRandomCode()
        // The lowercase copy makes the captcha comparison case-insensitive.
        toLowerRandomCode = randomCode!!.toLowerCase()
        commitVerifCode()
        ib_verify_code.setOnClickListener{
            ib_verify_code.setImageBitmap(createVerifyCode.createRandomBitmap())
            randomCode = createVerifyCode.getRandomCode()
            toLowerRandomCode = randomCode!!.toLowerCase()
            commitVerifCode()
        }


        text_sms_code.setOnClickListener {
            // getPhoneCode runs whenever the button is unlocked and the phone is 11 characters
            // long. The countdown starts only if the captcha also matches, and otherwise
            // getPhoneCode shows its own captcha error.
            if (isSMSCodeEnable && edt_reg_phone!!.text.length == 11) {
                if (toLowerRandomCode == edt_verify_code.text.toString().toLowerCase()) {
                    mTimeRemain = 60
                    mHandler!!.sendEmptyMessage(MSG_START_REFRESH_SMS_TIME)
                }
                getPhoneCode()
                return@setOnClickListener
            }
            // Shows a wait message while the countdown runs, and otherwise reports that the phone
            // number length is wrong.
            if (!isSMSCodeEnable) {
                APP.instance.showToast("请稍等")
            } else {
                APP.instance.showToast(UtilTool.getStrValue(R.string.need_input_invalidate_phone))
            }
        }

        tv_user_privicy.setOnClickListener {
            startActivity(Intent(APP.instance.context,PubWebView::class.java)
                    .putExtra("param_url","http://app.example/agreement/index.html"))
        }
        register.setOnClickListener {
            if (!cb_privicy_confirm.isChecked) {
                APP.instance.showToast(UtilTool.getStrValue(R.string.read_and_agree_policy))
                return@setOnClickListener
            }
            // Every one of the five fields must be non-empty before the length and match checks
            // below.
            if (TextUtils.isEmpty(edt_reg_name.text) ||
                    TextUtils.isEmpty(edt_reg_phone.text) ||
                    TextUtils.isEmpty(edt_reg_phone_code.text) ||
                    TextUtils.isEmpty(edt_reg_psw.text) ||

                    TextUtils.isEmpty(edt_reg_psw_re.text)) {
                APP.instance.showToast(UtilTool.getStrValue(R.string.fix_info))
                return@setOnClickListener
            }

            // Passwords shorter than 6 characters are rejected before the confirmation is
            // compared.
            if (edt_reg_psw.text.length < 6) {
                APP.instance.showToast(UtilTool.getStrValue(R.string.psw_length_6))
                return@setOnClickListener
            }

            if (!(edt_reg_psw.text.toString() == edt_reg_psw_re.text.toString())) {
                APP.instance.showToast(UtilTool.getStrValue(R.string.psw_dif))
                return@setOnClickListener
            }

            // 所有做必须填写的条件已满足且密码符合规则
            if (edt_reg_name.isVertifyed() &&
                    edt_reg_phone_code.isVertifyed() &&
                    edt_reg_psw.isVertifyed() &&
                    edt_reg_psw_re.isVertifyed() &&
                    edt_reg_psw_re.text.toString() == edt_reg_psw.text.toString()) {
                // The isVertifyed rules for the phone-code field come from getPhoneCode. If any
                // check fails, the click ends without a message. The password is sent only as its
                // md5 form.
                val map = mapOf<String, String>(Pair("username",edt_reg_name.text.toString()),
                        Pair("phone", edt_reg_phone.text.toString()),
                        Pair("password", CommonUtils.md5(edt_reg_psw.text.toString())),
                        Pair("code", edt_reg_phone_code.text.toString()))

                TuYueAPI.postJSONString(UrlUtils.regUrl,map,object :TuYueAPI.TuYueCallBack{
                    override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                        toast(R.string.register_success)
                        finish()
                    }

                    override fun failed(code: Int, msg: String) {
                        // Only code -1 shows the server's message, falling back to the network
                        // error when that message is empty. Every other code shows the network
                        // error.
                        if (code == -1) {
                            if (msg.isNullOrEmpty()) {
                               APP.instance.showToast(APP.instance.getString(R.string.net_error))
                            } else {
                                APP.instance.showToast(msg.toString())
                            }
                        } else {
                           APP.instance.showToast(APP.instance.getString(R.string.net_error))
                        }
                    }

                })
            }
        }
    }

    fun getPhoneCode() {

        // The lowercased input is used for the comparison and is also sent as sRand.
        val verify_code :String = edt_verify_code.text.toString().toLowerCase()
        if (toLowerRandomCode!=verify_code) {
            APP.instance.showToast(APP.instance.getString(R.string.verify_code_error))
            return
        }

        val map = mapOf<String, String>(Pair("phone",edt_reg_phone.text.toString()),
                Pair("sRand", verify_code))

        TuYueAPI.postJSONString(UrlUtils.sendPhoneCodeUrl, map, object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {

                if (t != null) {
                    // 取正确的验证码，并更新验证规则
                    vertifyCode = t.optInt("code",-1)
                    // When the server returns the code, the field must equal it. Otherwise
                    // validation falls back to the length rule with 4.
                    if (vertifyCode != -1) {
                        edt_reg_phone_code.setVertifyRulesEqual(vertifyCode)
                    } else {
                        edt_reg_phone_code.setVertifyRulesLengthThan(4)
                    }

                    APP.instance.showToast("已发送验证码，请稍后")
                }

            }

            override fun failed(code: Int, msg: String) {
                if (!msg.isNullOrEmpty()) {
                    APP.instance.showToast(msg)
                    return
                } else {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error))
                    return
                }

            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so the callback does not write to views after the activity is
        // destroyed.
        mHandler!!.removeMessages(MSG_START_REFRESH_SMS_TIME)
    }

    private fun commitVerifCode() {

        // The captcha travels as a query parameter, and the request body is null.
        val urlVerify = UrlUtils.apiCommitVerifyCodetUrl + "?code=" + toLowerRandomCode!!

        TuYueAPI.postJSONString(urlVerify, null, object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                t?.optBoolean("result",false)
            }

            override fun failed(code: Int, msg: String) {
                if (!msg.isNullOrEmpty()) {
                    APP.instance.showToast(msg)
                    return
                } else {
                    APP.instance.showToast(APP.instance.getString(R.string.net_error))
                    return
                }

            }

        })
    }

    /**
     * Both start empty and are set in initViews before any comparison reads them.
     */
    var randomCode :String = ""
    var toLowerRandomCode : String = ""
}
