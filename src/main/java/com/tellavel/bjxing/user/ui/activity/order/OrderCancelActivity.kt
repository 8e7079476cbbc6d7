/*
 * Builds a screen where the user picks one of four preset cancellation reasons or types their own,
 * then posts the order id and that reason to the order-cancel endpoint. onCreate builds the views
 * first, then reads the order id from the intent extra and closes the screen if it is absent. The
 * submit handler reads the view fields kept on the activity to choose the reason text, and typed
 * text takes priority over the radio selection. On success the activity returns RESULT_OK to its
 * caller and finishes; on failure it only shows the server's message.
 */
package com.tellavel.bjxing.user.ui.activity.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dimen
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintResource
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onCheckedChange
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.px2sp
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.radioGroup
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.json.JSONArray
import org.json.JSONObject

class OrderCancelActivity : BaseActivity() {
    companion object {
        /**
         * The id is stored under the same extra key that initData reads back, so the two keys must
         * stay in step.
         */
        fun createIntent(id: String, ctx: Context) = Intent(ctx, OrderCancelActivity::class.java).apply {
            putExtra("intent_params_1", id)
        }
    }

    /**
     * These are assigned inside initViews; the radio listener and the submit handler read them, so
     * no code may touch them before initViews has run.
     */
    lateinit var reasonEditText: EditText
    lateinit var reasonRadioGroup: RadioGroup
    lateinit var reasonRadioButton1: RadioButton
    lateinit var reasonRadioButton2: RadioButton
    lateinit var reasonRadioButton3: RadioButton
    lateinit var reasonRadioButton4: RadioButton
    /**
     * Null until initData copies it from the intent; cancelOrder asserts it non-null, which holds
     * because initData finishes the activity whenever the extra is missing.
     */
    var orderID: String?=null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews runs before initData, so the layout is already built even when initData closes
        // the screen at once for a missing id.
        initViews()
        initData()
    }

    private fun initViews() {
        enableBack()
        verticalLayout {
            backgroundColor = ContextCompat.getColor(this@OrderCancelActivity, R.color.common_bg)
            // Inflating with this layout as parent but attachToRoot false gives the title view the
            // right layout params, and addView then attaches it once.
            addView(LayoutInflater.from(context).inflate(R.layout.item_title, this, false))
            textView(R.string.tell_us_why_you_want_to_cancel) {
                textColor = ContextCompat.getColor(this@OrderCancelActivity, R.color.gray_3)
                // px2sp turns 64 pixels into sp for the current display density, so the on-screen
                // text size depends on the device.
                textSize = px2sp(64).toFloat()
                gravity = Gravity.CENTER
            }.lparams(matchParent, wrapContent) {
                margin = dimen(R.dimen.activity_horizontal_margin)
            }
            reasonRadioGroup = radioGroup {
                // Choosing a preset clears any typed text. Because typed text wins at submit time,
                // leftover text would otherwise override the newly chosen radio button.
                onCheckedChange { _, _ ->
                    reasonEditText.text.clear()
                }
                // Button ids 1001..1004 are matched in the submit click handler
                reasonRadioButton1 = radioButton {
                    id = 1001
                    // With the radio circle removed, only the background drawable shows which
                    // reason is checked.
                    buttonDrawable = null
                    textColor = ContextCompat.getColor(this@OrderCancelActivity, R.color.gray_3)
                    textSize = px2sp(64).toFloat()
                    textResource = R.string.cancel_reason_1
                    backgroundResource = R.drawable.rb_gray_theme_green
                    gravity = Gravity.CENTER
                }.lparams(matchParent, wrapContent) {
                    horizontalMargin = dimen(R.dimen.activity_horizontal_margin)
                    bottomMargin = dimen(R.dimen.common_padding)
                }
                reasonRadioButton2 = radioButton {
                    id = 1002
                    buttonDrawable = null
                    textColor = ContextCompat.getColor(this@OrderCancelActivity, R.color.gray_3)
                    textSize = px2sp(64).toFloat()
                    textResource = R.string.cancel_reason_2
                    backgroundResource = R.drawable.rb_gray_theme_green
                    gravity = Gravity.CENTER
                }.lparams(matchParent, wrapContent) {
                    horizontalMargin = dimen(R.dimen.activity_horizontal_margin)
                    bottomMargin = dimen(R.dimen.common_padding)
                }
                reasonRadioButton3 = radioButton {
                    id = 1003
                    buttonDrawable = null
                    textColor = ContextCompat.getColor(this@OrderCancelActivity, R.color.gray_3)
                    textSize = px2sp(64).toFloat()
                    textResource = R.string.cancel_reason_3
                    backgroundResource = R.drawable.rb_gray_theme_green
                    gravity = Gravity.CENTER
                }.lparams(matchParent, wrapContent) {
                    horizontalMargin = dimen(R.dimen.activity_horizontal_margin)
                    bottomMargin = dimen(R.dimen.common_padding)
                }
                reasonRadioButton4 = radioButton {
                    id = 1004
                    buttonDrawable = null
                    textColor = ContextCompat.getColor(this@OrderCancelActivity, R.color.gray_3)
                    textSize = px2sp(64).toFloat()
                    textResource = R.string.cancel_reason_4
                    backgroundResource = R.drawable.rb_gray_theme_green
                    gravity = Gravity.CENTER
                }.lparams(matchParent, wrapContent) {
                    horizontalMargin = dimen(R.dimen.activity_horizontal_margin)
                    bottomMargin = dimen(R.dimen.common_padding)
                }
            }
            addView(LayoutInflater.from(context).inflate(R.layout.divider, this, false))
            reasonEditText = editText {
                textColor = ContextCompat.getColor(this@OrderCancelActivity, R.color.gray_3)
                textSize = px2sp(64).toFloat()
                // The hint reuses the first preset reason as sample text; a hint is never part of
                // the text, so it does not count as a typed reason.
                hintResource = R.string.cancel_reason_1
                backgroundResource = R.drawable.rectangle_border_gray_radius8
                gravity = Gravity.TOP
                padding = 32
            }.lparams(matchParent, 0) {
                horizontalMargin = dimen(R.dimen.activity_horizontal_margin)
                bottomMargin = dimen(R.dimen.common_padding)
                weight = 1f
            }
            button(R.string.submit) {
                textColor = ContextCompat.getColor(this@OrderCancelActivity, R.color.white)
                textSize = px2sp(64).toFloat()
                backgroundColor = ContextCompat.getColor(this@OrderCancelActivity, R.color.themeColor)
                gravity = Gravity.CENTER
                onClick {
                    // isNotBlank treats whitespace-only input as empty. For example, "   " falls
                    // through to the radio selection, while " late " is sent with its spaces
                    // unchanged.
                    if (reasonEditText.text.isNotBlank()) {
                        cancelOrder(reasonEditText.text.toString())
                    } else {
                        // If no button is checked, the id is -1, no branch matches, and nothing is
                        // sent. The default check set at the end of initViews normally prevents
                        // that.
                        when (reasonRadioGroup.checkedRadioButtonId) {
                            1001 -> {
                                cancelOrder(reasonRadioButton1.text.toString())
                            }
                            1002 -> {
                                cancelOrder(reasonRadioButton2.text.toString())
                            }
                            1003 -> {
                                cancelOrder(reasonRadioButton3.text.toString())
                            }
                            1004 -> {
                                cancelOrder(reasonRadioButton4.text.toString())
                            }
                        }
                    }
                }
            }.lparams(matchParent, wrapContent) {
                margin = dimen(R.dimen.activity_horizontal_margin)
            }
        }
        // Runs after the listener is registered and after reasonEditText is assigned. The
        // listener's clear call therefore finds a field that exists, and the first preset becomes
        // the default reason.
        reasonRadioButton1.isChecked = true
    }

    fun initData() {
        // If the extra is missing, getStringExtra returns null, which sends control to the finish
        // branch.
        orderID = intent.getStringExtra("intent_params_1")
        if (orderID == null) {
            finish()
            return
        }
    }

    /**
     * Posts the id and the reason as a JSON body. The result is handled only through the callback,
     * so this method returns before the request completes.
     */
    fun cancelOrder(reason: String) {
        TuYueAPI.Factory.postJSONString(
                UrlUtils.apiSpecialOrderCancel,
                mapOf("id" to orderID!!, "reason" to reason),
                object : TuYueAPI.TuYueCallBack {
                    // The response arguments are not read here. Any success shows a toast, hands
                    // RESULT_OK to the activity that started this one, and closes the screen.
                    override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                        toast(R.string.cancel_success)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun failed(code: Int, msg: String) {
                        // The activity stays open with the current selection and text, so the user
                        // can press submit again.
                        toast(msg)
                    }

                })
    }
}
