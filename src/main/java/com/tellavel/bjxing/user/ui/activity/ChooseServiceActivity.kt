/*
 * Shows the insurance and deductible costs of a rental order over its days, lets the user switch
 * the deductible and invoice options, and then moves on to order confirmation. onCreate reads the
 * order from the intent before initEvEnt runs. initEvEnt builds the cost texts from the car's fees
 * and the rental days. The deductible switch writes its state into the order, and the bottom
 * button passes that same order to ConfirmOrderActivity.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.RentalOrderReq
import com.tellavel.bjxing.user.ui.view.SlideButton
import com.tellavel.bjxing.user.utils.TextViewUtils

/**
 * 选择服务
 */
class ChooseServiceActivity : BaseActivity(), View.OnClickListener {
    lateinit var order: RentalOrderReq

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_service)
        initTitle()
        // initDatas must come before initEvEnt, because initEvEnt reads the lateinit order and
        // would throw if it were not yet set.
        initDatas()
        initEvEnt()
    }

    private fun initDatas() {
        order = intent.getParcelableExtra<RentalOrderReq>(PARAM_ORDER)
    }

    private fun initEvEnt() {
        findViewById<Button>(R.id.bottom_btn).setOnClickListener(this)

        // Builds "￥fee x days = total", where the total is the product of the integer-converted
        // fee and days; for a fee of 50 and 3 days the text is "￥50 x 3 = 150".
        val insuranceText = "￥" + order.car.insurance_fee+" x "+order.duringDay+" = "+order.car.insurance_fee.toInt()*order.duringDay.toInt()
        findViewById<TextView>(R.id.basic_insurance_fee).text = insuranceText
        // Colours the text from the last "=" to the end, which is "= 150" in the example.
        TextViewUtils.setSpecialColorInPos(findViewById<TextView>(R.id.basic_insurance_fee), insuranceText.lastIndexOf("="), insuranceText.length, R.color.call_car_now_purple)

        val deductibleText = "￥" + order.car.deductible_fee+" x "+order.duringDay+" = "+order.car.deductible_fee.toInt()*order.duringDay.toInt()
        findViewById<TextView>(R.id.deductible_fee).text = deductibleText
        TextViewUtils.setSpecialColorInPos(findViewById<TextView>(R.id.deductible_fee), deductibleText.lastIndexOf("="), deductibleText.length, R.color.call_car_now_purple)

        // Seeds the flag from the switch's current state, so the order holds a value even if the
        // user never toggles it.
        order.hasDeductibleFee = findViewById<SlideButton>(R.id.sb_need_mian_pei).ischeck

        findViewById<SlideButton>(R.id.sb_need_mian_pei).setOnCheckListenner(object : SlideButton.OnCheckListenner {
            override fun ischeck(state: Boolean) {
                order.hasDeductibleFee = state
            }
        })

        findViewById<SlideButton>(R.id.sb_need_invoice).setOnCheckListenner(object : SlideButton.OnCheckListenner {
            override fun ischeck(state: Boolean) {
                // INVISIBLE hides the invoice inputs but keeps their space in the layout.
                findViewById<LinearLayout>(R.id.invoice_input_area).visibility = if (state) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    private fun initTitle() {
        enableBack()
        setTitleMid(R.string.choose_service)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.bottom_btn) {
            // This screen stays on the back stack, and the order carries hasDeductibleFee as last
            // set by the switch.
            startActivity(ConfirmOrderActivity.createIntent(this@ChooseServiceActivity, order))
        }
    }

    companion object {

        val PARAM_ORDER = "order"

        fun createIntent(ctx: Context, order: RentalOrderReq): Intent {
            val intent = Intent(ctx, ChooseServiceActivity::class.java)
            intent.putExtra(PARAM_ORDER, order)
            return intent
        }
    }
}
