/*
 * Lets the user top up the fuel card whose id comes in the fragment arguments. It shows the card
 * id and lets the user pick a payment method from a popup. The amount comes either from a checked
 * preset radio button or from a typed field, and the radio group and the field clear each other so
 * only one source holds a value at a time. Tapping the charge action posts the fee and card id. A
 * non-empty order id in the response leads to charge() with the stored payType.
 */
package com.tellavel.bjxing.user.ui.fragment.oil

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.ui.dialog.BasePopupWindow
import com.tellavel.bjxing.user.ui.dialog.ChoosePayWayPopupWindow
import com.tellavel.bjxing.user.ui.fragment.BaseFragment
import com.tellavel.bjxing.user.ui.view.MultiRowsRadioGroup
import com.tellavel.bjxing.user.utils.ProgressUtil
import com.tellavel.bjxing.user.utils.TextViewUtils
import org.json.JSONArray
import org.json.JSONObject

class GasolinePayFragment : BaseFragment() {
    companion object {

        /**
         * Bundle key shared by newInstance, which stores the card id under it, and initDatas,
         * which reads it back.
         */
        val CARD_ID = ""
        fun newInstance(cardID: String): GasolinePayFragment {
            val fragment = GasolinePayFragment()
            val bundle = Bundle()
            bundle.putString(CARD_ID, cardID)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in initDatas; as a lateinit property, reading it before then throws.
     */
    lateinit var cardID: String
    /**
     * Created on the first tap of the pay-way area and reused for every later tap.
     */
    var popupWindow: ChoosePayWayPopupWindow? = null
    /**
     * Set to false while the amount field holds text and back to true once it is empty; only the
     * amount field's watcher changes it.
     */
    var hasChecked = true

    /**
     * Stays Wechat until the popup reports another choice; charge() reads it.
     */
    var payType = ChoosePayWayPopupWindow.TYPE.TYPE_WECHAT

    override fun initDatas() {
        cardID = params.getString(CARD_ID)
        view.findViewById<TextView>(R.id.fuelIdText).text = cardID
    }

    override fun initViews() {
        view.findViewById<RelativeLayout>(R.id.view_pay_way_area).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (popupWindow == null) {
                    popupWindow = ChoosePayWayPopupWindow(mRootView, activity as Context)
                }
                popupWindow!!.show(object : BasePopupWindow.ChooseResultListener {
                    override fun onSelected(vararg param: Any?) {
                        // param[0] carries the chosen type as an Int. Only Alipay and Wechat
                        // change the label and icon, but payType below stores whatever value
                        // arrives.
                        if (param[0] as Int == ChoosePayWayPopupWindow.TYPE.TYPE_ALIPAY) {
                            this@GasolinePayFragment.view.findViewById<TextView>(R.id.text_charge_pay_way).text = getString(R.string.alipay)
                            TextViewUtils.setAroundPic(this@GasolinePayFragment.view.findViewById<TextView>(R.id.text_charge_pay_way), TextViewUtils.Position.Left, R.mipmap.alipay, R.dimen.icon_nano, R.dimen.dip10)
                        }else if (param[0] as Int == ChoosePayWayPopupWindow.TYPE.TYPE_WECHAT) {
                            this@GasolinePayFragment.view.findViewById<TextView>(R.id.text_charge_pay_way).text = getString(R.string.wechat_pay)
                            TextViewUtils.setAroundPic(this@GasolinePayFragment.view.findViewById<TextView>(R.id.text_charge_pay_way), TextViewUtils.Position.Left, R.mipmap.wechat, R.dimen.icon_nano, R.dimen.dip10)
                        }
                        payType = param[0] as Int
                    }
                })
            }
        })


        view.findViewById<EditText>(R.id.edt_charge_price).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Typing an amount unchecks any preset. When the radio group's listener clears the
                // field, this runs with empty text, so the check is not cleared again and the two
                // listeners do not loop.
                if (s.isNotEmpty()) {
                    hasChecked = false
                    view.findViewById<MultiRowsRadioGroup>(R.id.radio_group).clearCheck()
                } else {
                    hasChecked = true
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        view.findViewById<TextView>(R.id.text_charge_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                val chooseId = this@GasolinePayFragment.view.findViewById<MultiRowsRadioGroup>(R.id.radio_group).checkedRadioButtonId
                var fee = ""
                // A positive id means a preset is checked, and it wins over the typed amount;
                // otherwise the field's text is sent as is, even when empty.
                if (chooseId > 0) {
                    // Preset amounts are stored in the checked button's tag
                    fee = (this@GasolinePayFragment.view.findViewById<MultiRowsRadioGroup>(R.id.radio_group).findViewById<RadioButton>(chooseId)).tag as String
                } else {
                    fee = this@GasolinePayFragment.view.findViewById<EditText>(R.id.edt_charge_price).text.toString()
                }
                TuYueAPI.postJSONString(UrlUtils.apiFuelCharge, mapOf("fee" to fee, "fuel_card" to cardID), object : TuYueAPI.TuYueCallBack {
                    override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                        // The response's result field is used as the order id. A null object or a
                        // missing field gives null or empty, which leads to the failure toast.
                        val orderId = t?.optString("result", "")
                        if (TextUtils.isEmpty(orderId)) {
                            toast(R.string.charge_failed)
                        } else {
                            ProgressUtil.show(activity as Context, R.string.loading)
                            // The fee string is parsed only here, so a preset tag of "100" becomes
                            // charge(orderId, 100).
                            charge(orderId!!, fee.toInt())
                        }
                    }

                    override fun failed(code: Int, msg: String) {
                        toast(msg)
                    }
                })
            }

        })

        view.findViewById<MultiRowsRadioGroup>(R.id.radio_group).addChangeListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Picking a preset empties the typed amount, and the watcher then sets hasChecked
                // back to true.
                view.findViewById<EditText>(R.id.edt_charge_price).text.clear()
            }
        })
    }

    fun charge(orderId: String, fee: Int) {
        when(payType){

        }
    }

    override fun setContentView(): Int {
        return R.layout.fragment_gasoline_pay
    }
}
