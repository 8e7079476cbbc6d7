/*
 * Shows an order's number, name, amount and optional points discount from its launch extras, then
 * starts a WeChat payment when the charge button is pressed with WeChat selected. Payment outcomes
 * arrive as PayResult events on EventBus. onPayResult turns each known code into a dialog that
 * cannot be cancelled, and its buttons either retry payment, return home or open the order's
 * detail screen picked by mOrderType. The subscription opened in onCreate and closed in onDestroy
 * sets the window in which results are handled. Pressing back likewise clears the stack down to
 * MainActivity and routes by order type.
 */
package com.tellavel.bjxing.user.ui.activity.order

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.tellavel.app_rn_city_bus.CityBusActivity
import cn.tellavel.lib_core.utils.ScreenManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.PayResult
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.activity.airline.AirLineOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.charter.RentCarDetailActivity
import com.tellavel.bjxing.user.ui.dialog.ChoosePayWayPopupWindow
import com.tellavel.bjxing.user.utils.ProgressUtil
import com.tellavel.bjxing.user.wxapi.WXPay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/pay/pay")
class PayActivity : BaseActivity() {
    /**
     * Set in showDialog: the order's detail screen when mOrderType is "3", "1", "8" or "0", else
     * the home screen.
     */
    lateinit var mIntent: Intent

    /**
     * Points discount read from PARAM_POINT. Above 0.0 it is shown with a 元 suffix, otherwise the
     * whole points row is hidden. createIntent puts no PARAM_POINT extra, so intents built there
     * give 0.0 and hide the row.
     */
    var orderPoint: Double = 0.0
    var popupWindow: ChoosePayWayPopupWindow? = null

    /**
     * Starts as WeChat; the charge button branches on this value.
     */
    var payType = ChoosePayWayPopupWindow.TYPE.TYPE_WECHAT

    var mOrderNo: String = ""
    var mOrderName: String = ""
    var mOrderAccount: String? = ""
    /**
     * Order category code compared with "0", "1", "3", "4" and "8" to choose a detail screen; any
     * other value leads to MainActivity.
     */
    var mOrderType: String = ""

    companion object {
        val PAY_REQUEST_CODE = 10
        /**
         * Extra keys shared by createIntent and init; renaming one side breaks the other.
         */
        val PARAM_NO = "order_no"
        val PARAM_NAME = "order_name"
        val PARAM_POINT = "order_point"
        val PARAM_ACCOUNT = "order_account"
        val PARAM_TYPE = "order_type"
        val RESULT_REASON="result_reason"
        val TYPE_RENTAL = "2"

        fun createIntent(ctx: Context, orderNO: String, orderName: String, orderAccount: String, orderType: String): Intent {
            val intent = Intent(ctx, PayActivity::class.java)
            intent.putExtra(PARAM_NO, orderNO)
            intent.putExtra(PARAM_NAME, orderName)
            intent.putExtra(PARAM_ACCOUNT, orderAccount)
            intent.putExtra(PARAM_TYPE, orderType)
            return intent
        }

    }

    /**
     * Registration comes before init so the subscriber is active before the charge button can
     * start a payment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        EventBus.getDefault().register(this)
        init()
    }

    private fun init() {
        enableBack()
        // getStringExtra returns null for an absent extra, so a launch without PARAM_NO,
        // PARAM_NAME or PARAM_TYPE throws NullPointerException at these !! reads.
        mOrderNo = intent.getStringExtra(PARAM_NO)!!
        orderPoint = intent.getDoubleExtra(PARAM_POINT, 0.0)
        mOrderName = intent.getStringExtra(PARAM_NAME)!!
        mOrderType = intent.getStringExtra(PARAM_TYPE)!!
        Log.e("==========", mOrderType)
        // mOrderAccount starts as "", so this branch reads the account extra; it stays null if
        // that extra is missing.
        if (mOrderAccount?.isEmpty() ?: true) {
            mOrderAccount = intent.getStringExtra(PARAM_ACCOUNT)
        }
        findViewById<TextView>(R.id.tv_order_num).text = mOrderNo
        findViewById<TextView>(R.id.tv_order_type).text = mOrderName
        // The amount string is displayed exactly as passed, with no formatting.
        findViewById<TextView>(R.id.tv_pay_money).text = mOrderAccount

        if (orderPoint > 0.0) {
            findViewById<TextView>(R.id.tv_point_discount).apply {
                text = "${orderPoint}元"
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_point_area).visibility = View.GONE
        }


        findViewById<TextView>(R.id.text_charge_action).setOnClickListener {
            ProgressUtil.show(this@PayActivity, R.string.loading)
            when (payType) {
                //alipay: the amount is only parsed, fails on a missing or malformed value
                ChoosePayWayPopupWindow.TYPE.TYPE_ALIPAY ->
                    mOrderAccount!!.toFloat()
                //WeChat
                ChoosePayWayPopupWindow.TYPE.TYPE_WECHAT -> {
                    // A null amount throws through !!, and a non-numeric one throws
                    // NumberFormatException. Both happen before toWxPay, so a bad amount stops the
                    // payment from starting.
                    mOrderAccount!!.toFloat()
                    // The outcome is handled later by onPayResult, not here.
                    WXPay.initPay(this@PayActivity).toWxPay(mOrderNo,  "1")
                }
            }
        }


    }

    /**
     * type is the PayResult code (0 paid, -1 failed, -2 cancelled) and selects what each button
     * does. Example: code -2 with mOrderType "1". The negative button "查看订单" clears to
     * MainActivity and opens SpecialOrderDetailActivity with extra "order". The positive button
     * "继续支付" restarts the WeChat payment and keeps this screen open.
     */
    private fun showDialog(cancelMsg: String, confirmMsg: String, content: String, type: Int) {
        // Default target, so an order type without a matching branch below still opens
        // MainActivity.
        mIntent = Intent(this@PayActivity, MainActivity::class.java)
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage(content)
        builder.setNegativeButton(cancelMsg) { di, i ->
            //据后需要回到订单详情
            if (type == -2) {
                Log.e("支付", "查看订单")
                // Clearing down to MainActivity first leaves the stack as MainActivity, then the
                // detail screen started below.
                ScreenManager.getScreenManager().closeUntilThisActicity("MainActivity")
                if (mOrderType == "3") {
                    Log.e(">>>>>>>", "城际订单详情")
                    // City-bus types "3" and "0" also close CityBusActivity before opening
                    // CityBusOrderDetailActivity.
                    ScreenManager.getScreenManager().closeActivity(CityBusActivity::class.java)
                    mIntent = Intent(this@PayActivity, CityBusOrderDetailActivity::class.java)
                    mIntent.putExtra("parameter1", mOrderNo)
                    mIntent.putExtra("ORDER_ID", mOrderNo)
                }

                if (mOrderType == "1") {
                    Log.e(">>>>>>>", "网约车订单详情")
                    mIntent = Intent(this@PayActivity, SpecialOrderDetailActivity::class.java)
                    mIntent.putExtra("order", mOrderNo)
                }
                if (mOrderType == "8") {
                    Log.e(">>>>>>>", "专车订单详情")
                    mIntent = Intent(this@PayActivity, AirLineOrderDetailActivity::class.java)
                    mIntent.putExtra("intent_params_1", mOrderNo)
                }
                if (mOrderType == "0") {
                    //永远只有一个城际
                    ScreenManager.getScreenManager().closeActivity(CityBusActivity::class.java)
                    mIntent = Intent(this@PayActivity, CityBusOrderDetailActivity::class.java)
                    mIntent.putExtra("parameter1", mOrderNo)
                    mIntent.putExtra("ORDER_ID", mOrderNo)
                }

                startActivity(mIntent)
                // Finishing after startActivity removes the payment screen from the back stack.
                finish()
            } else if (type == -1) {
                //回到主页首页
                ScreenManager.getScreenManager().closeUntilThisActicity("MainActivity")
                var intent = Intent(this@PayActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                //回到主页首页
                ScreenManager.getScreenManager().closeUntilThisActicity("MainActivity")
                var intent = Intent(this@PayActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            di.dismiss()
        }
        builder.setPositiveButton(confirmMsg) { di, i ->
            if (type == 0) {
                // Type "4" has no branch in this dialog, so it falls back to MainActivity, unlike
                // onBackPressed.
                ScreenManager.getScreenManager().closeUntilThisActicity("MainActivity")
                if (mOrderType == "3") {
                    mIntent = Intent(this@PayActivity, CityBusOrderDetailActivity::class.java)
                    mIntent.putExtra("parameter1", mOrderNo)
                    mIntent.putExtra("ORDER_ID", mOrderNo)
                }

                if (mOrderType == "1") {
                    mIntent = Intent(this@PayActivity, SpecialOrderDetailActivity::class.java)
                    mIntent.putExtra("order", mOrderNo)
                }
                if (mOrderType == "8") {
                    mIntent = Intent(this@PayActivity, AirLineOrderDetailActivity::class.java)
                    mIntent.putExtra("intent_params_1", mOrderNo)
                }
                if (mOrderType == "0") {
                    //永远只有一个城际
                    ScreenManager.getScreenManager().closeActivity(CityBusActivity::class.java)
                    mIntent = Intent(this@PayActivity, CityBusOrderDetailActivity::class.java)
                    mIntent.putExtra("parameter1", mOrderNo)
                    mIntent.putExtra("ORDER_ID", mOrderNo)
                }

                startActivity(mIntent)
                finish()
            } else if (type == -1) {
                ScreenManager.getScreenManager().closeUntilThisActicity("MainActivity")
                var intent = Intent(this@PayActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else if (type == -2) {
                // This retry neither finishes the activity nor clears the stack, so the user stays
                // on this screen.
                WXPay.initPay(this@PayActivity).toWxPay(mOrderNo,  "1")
            }
            di.dismiss()
        }

        val dialog: android.app.AlertDialog = builder.create()
        // Without cancel, the user must pick a button, so one of the navigation paths always runs.
        dialog.setCancelable(false)
        dialog.show()

    }

    /**
     * MAIN thread mode delivers on the UI thread, where the dialog is built. Codes other than 0,
     * -1 and -2 match no branch and show nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(payResult: PayResult) {
        when (payResult.payResult) {
            0 -> showDialog("返回主页", "查看订单", "您的订单已经支付完成！", 0)

            -1 -> showDialog("返回主页", "确定", "支付遇到问题，请重试！", -1)

            -2 -> {
                showDialog("查看订单", "继续支付", "您取消了支付！", -2)
            }
        }

    }

    /**
     * super.onBackPressed finishes this activity before the redirect below runs. Example:
     * mOrderType "4" opens RentCarDetailActivity with ORDER_ID. "1" opens
     * SpecialOrderDetailActivity with both PARAM_ORDER and ORDER_ID. Unmatched types open
     * MainActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ScreenManager.getScreenManager().closeUntilThisActicity("MainActivity")
        var intent = Intent(this, MainActivity::class.java)
        if (mOrderType == "3") {
            intent = Intent(this, CityBusOrderDetailActivity::class.java)
            intent.putExtra("parameter1", mOrderNo)
            intent.putExtra("ORDER_ID", mOrderNo)
        }
        if (mOrderType == "0") {
            //永远只有一个城际
            ScreenManager.getScreenManager().closeActivity(CityBusActivity::class.java)
            intent = Intent(this, CityBusOrderDetailActivity::class.java)
            intent.putExtra("parameter1", mOrderNo)
            intent.putExtra("ORDER_ID", mOrderNo)
        }

        // This uses the constant PARAM_ORDER plus ORDER_ID, where the dialog uses the literal
        // "order" alone.
        if (mOrderType == "1") {
            intent = Intent(this, SpecialOrderDetailActivity::class.java)
            intent.putExtra(SpecialOrderDetailActivity.PARAM_ORDER, mOrderNo)
            intent.putExtra("ORDER_ID", mOrderNo)
        }

        if (mOrderType == "8") {
            intent = Intent(this, AirLineOrderDetailActivity::class.java)
            intent.putExtra("intent_params_1", mOrderNo)
        }

        if (mOrderType == "4") {
            intent = Intent(this, RentCarDetailActivity::class.java)
            intent.putExtra("ORDER_ID", mOrderNo)
        }

        startActivity(intent)
        finish()
    }

    /**
     * Unregistering stops PayResult delivery to a destroyed activity, which would otherwise try to
     * show a dialog on it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
