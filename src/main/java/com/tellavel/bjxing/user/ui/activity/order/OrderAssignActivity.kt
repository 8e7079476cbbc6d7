/*
 * Waiting screen shown after an order is placed. It reads the order ID from the launching intent,
 * plays a loading GIF, and adds itself to the shared screen stack in onCreate and removes itself
 * in onDestroy. Both the title-bar left button and the back key open the same confirm dialog,
 * whose left button posts a cancel request for that ID. The screen closes only after the cancel
 * succeeds.
 */
package com.tellavel.bjxing.user.ui.activity.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.tellavel.lib_core.utils.ScreenManager
import com.bumptech.glide.Glide
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.dialog.BaseAlertDialog
import org.json.JSONArray
import org.json.JSONObject

/**
 *  北京行
 *
 *
 * 等待派单
 */

class OrderAssignActivity : BaseActivity() {

    /**
     * Set in init from the intent extra. cancelOrder sends it as the "id" field, so it must be set
     * before any cancel can run.
     */
    lateinit var orderID: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_order_asign)
        ScreenManager.getScreenManager().pushActivity(this)

        init()
    }

    private fun init() {

        orderID = intent.getStringExtra(PARAM_ORDER)

        // Called after orderID is assigned, so the cancel path it wires can always read the ID.
        this.enableBack()

        Glide.with(this).load(R.mipmap.tuyue_loading).asGif().into(findViewById<ImageView>(R.id.gif_image_view))

    }

    override fun enableBack() {
        // With no left view from the base class, nothing is wired and no cancel button appears.
        if (mLeft == null) return
        mLeft!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {// 取消订单
                object : BaseAlertDialog(this@OrderAssignActivity, R.string.confirm_cancel_order) {

                    override fun onLeftClicked(data: Any?) {
                        super.onLeftClicked(data)
                        cancelOrder()
                    }

                    override fun onRightClicked() {
                        super.onRightClicked()

                    }
                }.show(null)


            }
        })
        mLeft!!.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()

    }

    fun cancelOrder(){

        TuYueAPI.postJSONString(UrlUtils.apiSpecialOrderCancel, mapOf("id" to orderID), object : TuYueAPI.TuYueCallBack{
            override fun success(obj: JSONObject?, array: JSONArray?, msg: String) {
                toast(R.string.cancel_success)
                // Finishes only on success. On failure the screen stays open so the user can try
                // again.
                finish()
            }

            override fun failed(code: Int, msg: String) {
                // An empty server message falls back to the generic network-error text.
                toast(if (msg.isEmpty()) getString(R.string.net_error) else msg)
            }
        })
    }

    /**
     * Super is not called, so back never closes the screen directly. It only offers the cancel
     * dialog.
     */
    override fun onBackPressed() {
        object : BaseAlertDialog(this@OrderAssignActivity, R.string.confirm_cancel_order) {

            override fun onLeftClicked(data: Any?) {
                super.onLeftClicked(data)
                cancelOrder()
            }

            override fun onRightClicked() {
                super.onRightClicked()

            }
        }.show(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenManager.getScreenManager().popActivity(this)
    }

    companion object {

        /**
         * The same key is written by createIntent and read by init.
         */
        private const val PARAM_ORDER = "order"

        fun createIntent(ctx: Context, orderID: String): Intent {
            val intent = Intent(ctx, OrderAssignActivity::class.java)
            intent.putExtra(PARAM_ORDER, orderID)
            return intent

        }
    }
}
