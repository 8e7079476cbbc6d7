/*
 * Shows a popup listing four payment methods. Tapping a row checks that row's radio button,
 * reports a fixed integer code to the listener and closes the popup. show stores the caller's
 * listener before displaying the window, so row clicks report to the listener from the latest show
 * call. initViews binds the rows that setNotShowItem later hides, so a row can only be hidden
 * after the views are bound.
 */
package com.tellavel.bjxing.user.ui.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton

import com.tellavel.bjxing.user.R

//支付方式选项
class ChoosePayWayPopupWindow(var rootView: View, var ctx: Context, vararg param: Any) : BasePopupWindow(rootView, ctx, param) {

    /**
     * These integer codes are passed to onSelected and accepted by setNotShowItem: WeChat is 0,
     * Alipay 1, account balance 2 and UnionPay 3.
     */
    object TYPE {
        val TYPE_WECHAT = 0
        val TYPE_ALIPAY = 1
        val TYPE_ACCOUNT = 2
        val TYPE_UNION = 3
    }
    lateinit var viewAlipay: View
    lateinit var viewAccountPay: View
    lateinit var viewUnionPay: View

    lateinit var viewWeChat: View

    lateinit var rbWeChatPay: RadioButton
    lateinit var rbAliPay: RadioButton
    lateinit var rbAccountPay: RadioButton
    lateinit var rbUnionPay: RadioButton
    /**
     * A null view is rejected at once with NullPointerException because every lookup below needs
     * it. Each cast throws ClassCastException if the layout holds a non-RadioButton under that id.
     */
    override fun initViews(v: View?, vararg params: Any) {
        if (null == v) {
            throw NullPointerException()
        }
        rbWeChatPay = v.findViewById<View>(R.id.rb_wechat_pay) as RadioButton
        rbAliPay = v.findViewById<View>(R.id.rb_alipay) as RadioButton
        rbAccountPay = v.findViewById<View>(R.id.rb_account_pay) as RadioButton
        rbUnionPay = v.findViewById<View>(R.id.rb_union_pay) as RadioButton
        viewWeChat = v.findViewById<View>(R.id.wechat_area)
        viewAlipay = v.findViewById<View>(R.id.alipay_area)
        viewAccountPay = v.findViewById<View>(R.id.account_balance_area)
        viewUnionPay = v.findViewById<View>(R.id.union_pay_area)

        // Each row uses a safe call on the listener. With no listener set, a tap still checks the
        // button and dismisses the popup, but no choice is reported.
        viewWeChat.setOnClickListener {
            rbWeChatPay.isChecked = true
            mChooseResultListener?.onSelected(TYPE.TYPE_WECHAT)
            dismiss()
        }
        viewAlipay.setOnClickListener {
            rbAliPay.isChecked = true
            mChooseResultListener?.onSelected(TYPE.TYPE_ALIPAY)
            dismiss()
        }
        viewAccountPay.setOnClickListener {
            rbAccountPay.isChecked = true
            mChooseResultListener?.onSelected(TYPE.TYPE_ACCOUNT)
            dismiss()
        }
        viewUnionPay.setOnClickListener {
            rbUnionPay.isChecked = true
            mChooseResultListener?.onSelected(TYPE.TYPE_UNION)
            dismiss()
        }
    }

    /**
     * Height wraps the content while width fills the parent, so the sheet is full width and as
     * tall as the rows left visible.
     */
    override fun getHeight(): Int {
        return FrameLayout.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutID(): Int {
        return R.layout.popup_pay_way
    }

    override fun getWitdh(): Int {
        return FrameLayout.LayoutParams.MATCH_PARENT
    }

    fun show(listener: BasePopupWindow.ChooseResultListener) {
        mChooseResultListener = listener
        showInCenterAndBottom()
    }

    /**
     * Codes outside 0 to 3 match no branch and change nothing. Calling this before the views are
     * bound throws UninitializedPropertyAccessException. Example: setNotShowItem(2) hides the
     * account balance row.
     */
    fun setNotShowItem(index: Int) {
        if (index == TYPE.TYPE_WECHAT) {
            viewWeChat.visibility = View.GONE
        } else if (index == TYPE.TYPE_ALIPAY) {
            viewAlipay.visibility = View.GONE
        } else if (index == TYPE.TYPE_ACCOUNT) {
            viewAccountPay.visibility = View.GONE
        } else if (index == TYPE.TYPE_UNION) {
            viewUnionPay.visibility = View.GONE
        }
    }
}
