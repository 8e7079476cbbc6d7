/*
 * Drives a password-reset screen built on the registration layout, with the real-name and policy
 * rows hidden. A locally drawn captcha's lowercase text is posted to the server at startup and on
 * each refresh. Requesting an SMS code first checks the typed captcha against it, then posts the
 * phone and captcha while a WeakHandler counts down 30 seconds. The reset button validates the
 * fields and posts the phone, the MD5 of the new password and the SMS code, closing the screen on
 * success. randomCode, mTimeRemain, isSMSCodeEnable and vertifyCode are shared between these
 * callbacks.
 */
package com.tellavel.tutu.ui.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.view.createVerifyCode
import com.tellavel.bjxing.user.utils.CommonUtils
import com.tellavel.bjxing.user.utils.UtilTool
import com.tellavel.bjxing.user.utils.WeakHandler
import kotlinx.android.synthetic.main.activity_register.*
import org.json.JSONArray
import org.json.JSONObject

class FindPswActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initViews()
        initDatas()
        initListener()
    }

    private fun initViews() {
        enableBack()
        setTitleMid(R.string.forget_act)
        ll_real_name.visibility = View.GONE
        ll_user_policy.visibility = View.GONE
        ib_verify_code.setImageBitmap(createVerifyCode.createRandomBitmap())
        // toLowerRandomCode is what commitVerifCode sends and getPhoneCode compares against, so it
        // must be set here before initListener calls commitVerifCode.
        randomCode = createVerifyCode.getRandomCode()
        toLowerRandomCode = randomCode.toLowerCase()

    }

    /**
     * Built in initDatas around handleCallBack; it must exist before any tap, since the SMS
     * listener sends to it at once.
     */
    lateinit var mHandler: WeakHandler
    val MSG_START_REFRESH_SMS_TIME = 1
    /**
     * False while the countdown runs; only handleCallBack changes it, from mTimeRemain.
     */
    var isSMSCodeEnable = true

    private fun initDatas() {
        mHandler = WeakHandler(handleCallBack)
    }

    private fun initListener() {
        text_sms_code.setOnClickListener {
            // The message is queued before getPhoneCode runs, so the countdown starts even if the
            // captcha then fails. The short-number branch does not check isSMSCodeEnable, so a
            // short number reports the phone error even mid-countdown.
            if (isSMSCodeEnable && edt_reg_phone.text.length == 11) {
                mTimeRemain = 30
                mHandler.sendEmptyMessage(MSG_START_REFRESH_SMS_TIME)
                getPhoneCode()
            } else if (edt_reg_phone.text.length < 11) {
                APP.instance.showToast(UtilTool.getStrValue(R.string.need_input_invalidate_phone))
            } else if (!isSMSCodeEnable) APP.instance.showToast("请稍后")

        }
        // Posts the captcha drawn in initViews so the server holds the same code the user sees.
        commitVerifCode()
        ib_verify_code.setOnClickListener {
            ib_verify_code.setImageBitmap(createVerifyCode.createRandomBitmap())
            randomCode = createVerifyCode.getRandomCode()
            toLowerRandomCode = randomCode.toLowerCase()
            commitVerifCode()
        }

        register.setOnClickListener {
            if (TextUtils.isEmpty(edt_reg_phone.text) || TextUtils.isEmpty(edt_reg_phone_code.text) || TextUtils.isEmpty(edt_reg_psw.text) || TextUtils.isEmpty(edt_reg_psw_re.text)) {
                APP.instance.showToast(UtilTool.getStrValue(R.string.fix_info))
                return@setOnClickListener
            }
            if (edt_reg_psw.text.length < 6) {
                APP.instance.showToast(UtilTool.getStrValue(R.string.psw_length_6))
                return@setOnClickListener
            }
            if (edt_reg_psw.text.toString() != edt_reg_psw_re.text.toString()) {
                APP.instance.showToast(UtilTool.getStrValue(R.string.psw_dif))
                return@setOnClickListener
            }

            // isVertifyed is a further gate on the three fields; the phone-code field's rule is
            // set in getPhoneCode's success callback.
            if (!edt_reg_phone_code.isVertifyed() || !edt_reg_psw.isVertifyed() || !edt_reg_psw_re.isVertifyed() || edt_reg_psw_re.text.toString() != edt_reg_psw.text.toString()) {
                return@setOnClickListener
            }
            TuYueAPI.Factory.postJSONString(
                url = UrlUtils.modifyUserLoginPwdForForget,
                params = mapOf(
                    "phone" to edt_reg_phone.text.toString(),
                    "new_pwd" to CommonUtils.md5(edt_reg_psw.text.toString()),
                    "code" to edt_reg_phone_code.text.toString()
                ),
                callBack = object : TuYueAPI.TuYueCallBack {
                    override
                    fun failed(code: Int, msg: String) {
                        // A server message is shown only for code -1 with non-empty text; every
                        // other failure shows the generic network error.
                        if (code == -1 && !TextUtils.isEmpty(msg)) {
                            APP.instance.showToast(msg.toString())
                        } else APP.instance.showToast(APP.instance.getString(R.string.net_error))
                    }

                    override
                    fun success(response: JSONObject?, array: JSONArray?, result: String) {
                        toast(R.string.psw_reset_success)
                        finish()
                    }
                }

            )

        }

    }

    private fun commitVerifCode() {
        // The code travels as a query parameter with no body, since params is null.
        val url = "${UrlUtils.apiCommitVerifyCodetUrl}?code=$toLowerRandomCode"
        TuYueAPI.Factory.postJSONString(url, null, object : TuYueAPI.TuYueCallBack {
            override fun success(response: JSONObject?, array: JSONArray?, result: String) {
                response?.optBoolean("result", false)
            }

            override fun failed(code: Int, msg: String) {
                if (TextUtils.isEmpty(msg))
                    APP.instance.showToast(APP.instance.getString(R.string.net_error))
                else APP.instance.showToast(msg)
            }
        })

    }

    var randomCode: String = ""
    var toLowerRandomCode: String = ""
    fun getPhoneCode() {
        val edt = findViewById(R.id.edt_verify_code) as EditText
        // The comparison ignores case: a captcha "aB3d" matches typed "AB3D", because both lower
        // to "ab3d".
        if (!toLowerRandomCode.equals(edt.text.toString().toLowerCase())) {
            APP.instance.showToast(APP.instance.getString(R.string.verify_code_error))
            // The countdown message is already queued, so zeroing here makes its first tick
            // re-enable the button and restore the label instead of counting.
            mTimeRemain = 0
            return
        }
        // At this point this equals toLowerRandomCode, because the check above passed.
        val phoneCode = edt.text.toString().toLowerCase()
        val phone = edt_reg_phone.text.toString()
        TuYueAPI.Factory.postJSONString(
            url = UrlUtils.phoneCodeForFotget,
            params = mapOf("phone" to phone, "sRand" to phoneCode),
            callBack = object : TuYueAPI.TuYueCallBack {
                override fun success(response: JSONObject?, array: JSONArray?, result: String) {
                    if (response != null) {
                        // If the response carries a code, the field must equal it; with the -1
                        // default, only the length rule with 4 applies.
                        vertifyCode = response.optInt("code", -1)
                        if (vertifyCode != -1)
                            edt_reg_phone_code.setVertifyRulesEqual(vertifyCode)
                        else edt_reg_phone_code.setVertifyRulesLengthThan(4)

                        APP.instance.showToast("已发送验证码，请稍后")
                    }

                }

                override fun failed(code: Int, msg: String) {
                    if (TextUtils.isEmpty(msg)) APP.instance.showToast(APP.instance.getString(R.string.net_error))
                    else APP.instance.showToast(msg)
                }

            })

    }

    var vertifyCode = -1

    // Ticks the SMS resend countdown once per second until it reaches zero.
    var handleCallBack = Handler.Callback { msg ->
        if (mTimeRemain > 0) isSMSCodeEnable = false else isSMSCodeEnable = true
        if (isSMSCodeEnable) {
            mHandler.removeMessages(MSG_START_REFRESH_SMS_TIME)
            text_sms_code.text = getString(R.string.send_phone_code)
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_START_REFRESH_SMS_TIME, 1000)
            // Single digits are padded, so 9 shows as "09"; starting from 30, the label reads 30
            // down to 01 before resetting.
            if (mTimeRemain < 10) {
                text_sms_code.text = "0" + mTimeRemain.toString()
            } else {
                text_sms_code.text = mTimeRemain.toString()
            }
            mTimeRemain--
        }
        true
    }

    /**
     * Reset to 30 on every accepted SMS tap and decremented once per tick.
     */
    var mTimeRemain = 30

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so handleCallBack does not touch views after the screen is gone.
        mHandler.removeMessages(MSG_START_REFRESH_SMS_TIME)
    }
}
