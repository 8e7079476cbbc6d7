/*
 * Lets the user top up their account balance. The current balance comes from TYUser.loadFromNet
 * and is written into text_charge_price. The user picks a payment method in a popup and an amount,
 * either from preset radio buttons or from a text field; each of these two inputs clears the
 * other. The action button posts the amount to the charge endpoint and passes the returned order
 * id to charge, which for the union type opens a payment URL in PubWebView. When that screen
 * returns, onActivityResult hides the progress indicator and reloads the balance.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.IResultListener
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.apibean.TYUser
import com.tellavel.bjxing.user.ui.dialog.ChoosePayWayPopupWindow
import com.tellavel.bjxing.user.ui.dialog.ChoosePayWayPopupWindow.TYPE
import com.tellavel.bjxing.user.ui.view.MultiRowsRadioGroup
import com.tellavel.bjxing.user.ui.view.PubWebView
import com.tellavel.bjxing.user.utils.ProgressUtil
import com.tellavel.bjxing.user.utils.TextViewUtils
import com.tellavel.bjxing.user.utils.math.MathUtils

import org.json.JSONArray
import org.json.JSONObject

class ChargeActivity : BaseActivity() {

    companion object {
        /**
         * Callers can read this value, but only this class can change it.
         */
        var REQUEST_CODE = 10
            private set
        /**
         * The amount travels in the "data" extra. initViews passes it through MathUtils.quZheng
         * and puts the result in the amount field.
         */
        fun createIntent(ctx: Context, money: String): Intent {
            val intent = Intent(ctx, ChargeActivity::class.java)
            intent.putExtra("data", money)
            return intent
        }
    }

    var popupWindow: ChoosePayWayPopupWindow? = null
    /**
     * This is false while the amount field holds text and true once the field is empty; the
     * field's TextWatcher keeps it in step.
     */
    var hasChecked = true
    val CODE_UDATE_USER = 10
    /**
     * Reacts only to messages whose what equals CODE_UDATE_USER. For those it refetches the user
     * and refreshes the balance line; any other message is ignored.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == CODE_UDATE_USER) {
                TYUser.loadFromNet(object : IResultListener {
                    override fun done(result: Array<out Any>) {
                        val user = result[0] as TYUser
                        user.save()
                        findViewById<TextView>(R.id.text_charge_price).text = String.format(getString(R.string.user_account), user.account)
                    }

                    // On a failed fetch the balance text keeps its previous value.
                    override fun error(msg: String) {
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge)
        initViews()
    }

    private fun initViews() {
        enableBack()
        findViewById<TextView>(R.id.head_title).text = getString(R.string.charge)
        // Loads the balance shown when the screen first opens. It saves the fetched user before
        // the text is updated.
        TYUser.loadFromNet(object : IResultListener {
            override fun done(result: Array<out Any>) {
                val user = result[0] as TYUser
                user.save()
                findViewById<TextView>(R.id.text_charge_price).text = String.format(getString(R.string.user_account), user.account)
            }

            override fun error(msg: String) {
            }
        })

        findViewById<RelativeLayout>(R.id.view_pay_way_area).setOnClickListener {
            // The popup is built on first tap and reused afterwards. The account option is hidden
            // before it is first shown.
            if (null == popupWindow) {
                val window = window
                val decorView = window.decorView
                popupWindow = ChoosePayWayPopupWindow(decorView, this)

                popupWindow!!.setNotShowItem(TYPE.TYPE_ACCOUNT)
            }

            // The callback's first element is the chosen type as an Int. Alipay, WeChat and union
            // each set their own label and left-hand icon.
            popupWindow!!.show {
                if (it[0] as Int == TYPE.TYPE_ALIPAY) {
                    findViewById<TextView>(R.id.text_charge_pay_way).text = getString(R.string.alipay)
                    TextViewUtils.setAroundPic(findViewById<TextView>(R.id.text_charge_pay_way), TextViewUtils.Position.Left, R.mipmap.alipay, R.dimen.icon_nano, R.dimen.dip10)
                } else if (it[0] as Int == TYPE.TYPE_WECHAT) {
                    findViewById<TextView>(R.id.text_charge_pay_way).text = getString(R.string.wechat_pay)
                    TextViewUtils.setAroundPic(findViewById<TextView>(R.id.text_charge_pay_way), TextViewUtils.Position.Left, R.mipmap.wechat, R.dimen.icon_nano, R.dimen.dip10)
                } else if(it[0] as Int==TYPE.TYPE_UNION){
                    findViewById<TextView>(R.id.text_charge_pay_way).text = getString(R.string.union_pay)
                    TextViewUtils.setAroundPic(findViewById<TextView>(R.id.text_charge_pay_way), TextViewUtils.Position.Left, R.mipmap.unionpay, R.dimen.icon_nano, R.dimen.dip10)
                }
                // Stored even when the type matches none of the three branches above, so charge
                // decides by this value alone.
                payType = it[0] as Int
            }
        }

        findViewById<EditText>(R.id.edt_charge_price).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Any typed character clears the preset selection, so only one amount source is
                // active at a time.
                if (s.length > 0) {
                    hasChecked = false
                    findViewById<MultiRowsRadioGroup>(R.id.radio_group).clearCheck()
                } else {
                    hasChecked = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        findViewById<TextView>(R.id.text_charge_action).setOnClickListener {
            val checkedId = findViewById<MultiRowsRadioGroup>(R.id.radio_group).checkedRadioButtonId
            var fee = ""
            // A positive id means a preset button is checked, and its amount is read from the
            // button's String tag. Otherwise the typed text is sent, which may be empty.
            if (checkedId > 0) {
                val rb = findViewById<MultiRowsRadioGroup>(R.id.radio_group).findViewById<View>(checkedId) as RadioButton
                fee = rb.tag as String
            } else {
                fee = findViewById<EditText>(R.id.edt_charge_price).text.toString()
            }
            // The server's "result" field is used as the order id for the payment step.
            TuYueAPI.postJSONString(UrlUtils.apiCharge, mapOf(Pair("fee", fee)), object : TuYueAPI.TuYueCallBack {
                override fun success(jsonObj: JSONObject?, jsonArr: JSONArray?, result: String) {
                    val optString = jsonObj?.optString("result", "")
                    // A null response object gives a null optString, which isEmpty treats as
                    // empty, so that case also shows the failure toast.
                    if (TextUtils.isEmpty(optString)) {
                        toast(R.string.charge_failed)
                    } else {
                        // The progress indicator shown here is hidden in onActivityResult and
                        // again in onDestroy.
                        ProgressUtil.show(this@ChargeActivity, R.string.loading)
                        charge(optString!!, fee.toInt())
                    }
                }

                override fun failed(code: Int, msg: String) {
                    APP.instance.showToast(msg)
                }
            })
        }

        // Choosing a preset empties the amount field. That fires afterTextChanged with length 0,
        // which sets hasChecked back to true.
        findViewById<MultiRowsRadioGroup>(R.id.radio_group).addChangeListener(View.OnClickListener {
            findViewById<EditText>(R.id.edt_charge_price).text.clear()
        })

        val stringExtra = intent.getStringExtra("data")
        if (stringExtra != null) {
            val quZheng = MathUtils.quZheng(stringExtra)
            findViewById<EditText>(R.id.edt_charge_price).setText(quZheng)
        }
    }

    /**
     * Starts as WeChat and changes only through the pay-way popup callback.
     */
    var payType=TYPE.TYPE_WECHAT
    /**
     * Acts only when payType is TYPE_UNION. It posts the order id together with type "99" and
     * expects the payment page URL in the response's "result" field.
     */
    fun charge(orderID: String, fee: Int){
        if (payType==TYPE.TYPE_UNION){
            val map = hashMapOf<String,String>()
            map["order_id"] = orderID
            map["type"] = "99"
            TuYueAPI.postJSONString(UrlUtils.guangDaBankUninPay, map, object : TuYueAPI.TuYueCallBack {
                override fun success(jsonObj: JSONObject?, jsonArr: JSONArray?, result: String) {
                    if (jsonObj != null) {
                        try {
                            // getString throws if "result" is missing. The catch below only prints
                            // the stack trace, so in that case no page opens.
                            val url = jsonObj.getString("result")
                            val intent = Intent(APP.instance.context, PubWebView::class.java)
                            intent.putExtra("param_url", url)
                            // The request code is 0. onActivityResult does not check the request
                            // code, the result code or the data.
                            startActivityForResult(intent, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun failed(code: Int, msg: String) {
                    // An empty server message is replaced by the generic network error text.
                    if(TextUtils.isEmpty(msg)){
                        APP.instance.showToast(APP.instance.getString(R.string.net_error))
                    } else {
                        APP.instance.showToast(msg)
                    }
                }
            })
        }
    }

    /**
     * Runs after any started activity returns, and each time it hides the progress indicator and
     * refetches the balance.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ProgressUtil.hide()
        TYUser.loadFromNet(object : IResultListener {
            override fun done(result: Array<out Any>) {
                val user = result[0] as TYUser
                user.save()
                findViewById<TextView>(R.id.text_charge_price).text = String.format(getString(R.string.user_account), user.account)
            }

            override fun error(msg: String) {
            }
        })
    }

    override fun onDestroy() {
        // Hides a progress indicator that may still be showing from a charge attempt before the
        // activity is torn down.
        ProgressUtil.hide()
        super.onDestroy()
    }
}
