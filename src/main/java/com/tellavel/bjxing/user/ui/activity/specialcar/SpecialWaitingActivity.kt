/*
 * Shows a waiting screen while an order searches for a driver: the route endpoints, the contact,
 * an animated loading GIF and the elapsed time, which the presenter pushes through setTime. The
 * presenter is given the launch intent and refreshes until onDestroy. When it calls
 * changeToWaitingDriverPage, the order id moves on to SpecialPreTripActivity and this screen
 * closes. Cancelling opens OrderCancelActivity for a result, and RESULT_OK closes the screen.
 */
package com.tellavel.bjxing.user.ui.activity.specialcar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.SpecialOrderDetail
import com.tellavel.bjxing.user.ui.activity.base.BaseMvpActivity
import com.tellavel.bjxing.user.ui.activity.order.OrderCancelActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.i.Waiting

class SpecialWaitingActivity : BaseMvpActivity<Waiting.WaitingPresenter, Waiting.IWaitingView>(), Waiting.IWaitingView {
    companion object {
        const val REQUEST_CODE = 1
        /**
         * Starts the activity itself, with the order id under "intent_params_1", the same key
         * changeToWaitingDriverPage uses to pass the id on.
         */
        fun createIntent(ctx: Context, id: String) {
            val intent = Intent(ctx, SpecialWaitingActivity::class.java)
            intent.putExtra("intent_params_1", id)
            ctx.startActivity(intent)
        }
    }

    override fun setViews(orderDetail: SpecialOrderDetail) {
        findViewById<TextView>(R.id.tv_start_place).text = orderDetail.start_place
        findViewById<TextView>(R.id.tv_end_place).text = orderDetail.dest_place
        // Contact name and phone are joined by a single space.
        findViewById<TextView>(R.id.tv_name).text = orderDetail.linkman + " " + orderDetail.linkphone
    }

    override fun setTime(time: String) {
        val string = SpannableString("用时" + time + "秒")
        // The span starts after the 2-char "用时" and stops before "秒": for "用时15秒" it colors
        // indices 2..4, which is "15".
        string.setSpan(ForegroundColorSpan(Color.RED), 2, string.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.tv_time).text = string
    }

    override fun changeToWaitingDriverPage() {
        val intent = Intent(this@SpecialWaitingActivity, SpecialPreTripActivity::class.java)
        // Passes the presenter's order id under the same key this activity was started with.
        intent.putExtra("intent_params_1", presenter!!.id)
        startActivity(intent)
        finish()
    }

    override fun setView(): Waiting.IWaitingView = this@SpecialWaitingActivity

    override fun setPresenter(): Waiting.WaitingPresenter = Waiting.WaitingPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_waiting)

        presenter!!.handleIntent(intent)
        presenter!!.startRefresh()
        initViews()
    }

    private fun initViews() {
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // REQUEST_CODE marks the cancel screen's result, which onActivityResult handles.
                startActivityForResult(OrderCancelActivity.createIntent(presenter!!.id, this@SpecialWaitingActivity), REQUEST_CODE)
            }

        })
        Glide.with(this@SpecialWaitingActivity)
                .load(R.raw.taxi_loading)
                .asGif()
                .into(findViewById<ImageView>(R.id.iv_gif))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK, such as a completed cancellation, closes the waiting screen.
        if (resultCode == Activity.RESULT_OK)
            finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the presenter's refresh so it no longer updates this destroyed screen.
        presenter!!.stopRefresh()
    }
}
