/*
 * Shows the details of one airport-line order and offers the actions its current status allows.
 * onCreate passes the launching intent to the presenter, requests a refresh and registers
 * orderDataSubscriber. Loaded beans and load errors both reach that one observer. onNext fills the
 * text views and then calls updateBottomButton to choose which bottom buttons appear and what they
 * do. A refresh is requested on creation, on pull-to-refresh and on an OK result from a launched
 * activity. pay reads the amount back from the price text, so the price format written in onNext
 * and the parsing in pay must stay in step.
 */
package com.tellavel.bjxing.user.ui.activity.airline

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.apibean.AirLineOrderDetailBean
import com.tellavel.bjxing.user.model.basicbean.OrderStatus
import com.tellavel.bjxing.user.ui.activity.airline.i.AirLineOrderDetail
import com.tellavel.bjxing.user.ui.activity.base.BaseMvpActivity
import com.tellavel.bjxing.user.ui.activity.order.PayActivity
import com.tellavel.bjxing.user.utils.ToastSingle
import com.tellavel.bjxing.user.utils.UtilTool

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AirLineOrderDetailActivity : BaseMvpActivity<AirLineOrderDetail.OrderDeatilPresenter, AirLineOrderDetail.IOrderDetailView>(), AirLineOrderDetail.IOrderDetailView {


    override fun showToast(msg: String) {
        ToastSingle.showToast(msg, this@AirLineOrderDetailActivity)
    }

    /**
     * Presenter-side failures go through the observer's onError, so a failed load stops the
     * refresh indicator and shows a toast exactly as a stream error would.
     */
    override fun showLoadError(e: Throwable) = orderDataSubscriber.onError(e)

    /**
     * Gives the base class this activity as the view, and a new presenter instance on each call.
     */
    override fun setView(): AirLineOrderDetail.IOrderDetailView = this@AirLineOrderDetailActivity
    override fun setPresenter(): AirLineOrderDetail.OrderDeatilPresenter = AirLineOrderDetail.OrderDeatilPresenter()

    /**
     * Single sink for order data: the presenter feeds it via listenOrderData, and showLoadError
     * forwards errors into it.
     */
    private val orderDataSubscriber = object : Observer<AirLineOrderDetailBean> {
        override fun onError(e: Throwable) {
            (findViewById(R.id.refresher) as MaterialRefreshLayout).finishRefresh()
            showToast(e.message ?: e.toString())
        }


        override fun onComplete() {
        }

        // Renders the bean into the views. The price is written as total_fee followed by "元",
        // which pay strips again: total_fee 120 shows "120元" and pays "120".
        override fun onNext(t: AirLineOrderDetailBean) {
            (findViewById(R.id.refresher) as MaterialRefreshLayout).finishRefresh()
            (findViewById(R.id.tv_status) as TextView).setText(OrderStatus.getStatusName(t.status))
            (findViewById(R.id.tv_order_no) as TextView).setText("订单号:${t.id}")
            (findViewById(R.id.tv_start_city) as TextView).setText(t.start_place)
            (findViewById(R.id.tv_end_city) as TextView).setText(t.end_place)
            (findViewById(R.id.tv_start_time) as TextView).setText(t.start_time)
            (findViewById(R.id.tv_total_price) as TextView).setText("${t.total_fee}元")
            (findViewById(R.id.tv_total_distance) as TextView).setText("大约行驶${t.miles}公里")
            (findViewById(R.id.tv_user_count) as TextView).setText("${t.passenger_num}人")
            // Runs after the price text is set, since the pay button wired here later reads
            // tv_total_price.
            updateBottomButton(t)


        }

        override fun onSubscribe(d: Disposable) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airport_order_detail)
        // The intent reaches the presenter before the first refresh is requested.
        presenter!!.handleArgs(intent)
        presenter!!.refresh()
        presenter!!.listenOrderData(orderDataSubscriber)
        initViews()
    }

    private fun initViews() {
        enableBack()
        (findViewById(R.id.head_title) as TextView).setText("机场专线详情")
        (findViewById(R.id.refresher) as MaterialRefreshLayout).setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {

                // The reload's outcome arrives through orderDataSubscriber, which ends this
                // refresh in both onNext and onError.
                presenter!!.refresh()
            }
        })
        (findViewById(R.id.tv_service_num) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The number is read from the view's text at click time, so whatever that TextView
                // shows is what gets dialed.
                val phoneNum = (findViewById(R.id.tv_service_num) as TextView).text.toString()
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is involved.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
                startActivity(intent)
            }

        })
    }

    /**
     * Maps the status string to the two bottom buttons. A status not listed leaves both buttons as
     * the layout or an earlier call set them. Each branch replaces any previous click listener, so
     * repeated refreshes do not stack handlers. The left button's text is never set here, so it
     * keeps its layout text. For "unpay", both buttons show: left cancels, right pays.
     */
    private fun updateBottomButton(data: AirLineOrderDetailBean) {
        when (data.status) {
            "cancel" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.GONE
                (findViewById(R.id.btn_right) as Button).visibility = View.VISIBLE
                (findViewById(R.id.btn_right) as Button).setText(UtilTool.getStrValue(R.string.send_order_again))
                (findViewById(R.id.btn_right) as Button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Rebooking opens the order entry screen and finishes this detail screen
                        // so it does not stay on the back stack.
                        startActivity(Intent(this@AirLineOrderDetailActivity, AirLineIndexActivity::class.java))
                        finish()
                    }

                })
            }
            "arrived" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.GONE
                (findViewById(R.id.btn_right) as Button).visibility = View.GONE
            }
            "waitRefund" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.GONE
                (findViewById(R.id.btn_right) as Button).visibility = View.GONE
            }
            "cancelByServer" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.GONE
                (findViewById(R.id.btn_right) as Button).visibility = View.VISIBLE
                (findViewById(R.id.btn_right) as Button).setText(UtilTool.getStrValue(R.string.send_order_again))
                (findViewById(R.id.btn_right) as Button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        startActivity(Intent(this@AirLineOrderDetailActivity, AirLineIndexActivity::class.java))
                        finish()
                    }

                })
            }
            "assigned" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.VISIBLE
                (findViewById(R.id.btn_right) as Button).visibility = View.GONE
                (findViewById(R.id.btn_left) as Button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Cancelling is handed to the presenter with this activity as its
                        // argument; the screen updates only through later data or a refresh.
                        presenter!!.cancelOrder(this@AirLineOrderDetailActivity)
                    }

                })
            }
            "paid" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.VISIBLE
                (findViewById(R.id.btn_right) as Button).visibility = View.GONE
                (findViewById(R.id.btn_left) as Button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter!!.cancelOrder(this@AirLineOrderDetailActivity)
                    }

                })
            }
            "delay" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.GONE
                (findViewById(R.id.btn_right) as Button).visibility = View.VISIBLE
                (findViewById(R.id.btn_right) as Button).setText(UtilTool.getStrValue(R.string.send_order_again))
                (findViewById(R.id.btn_right) as Button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        startActivity(Intent(this@AirLineOrderDetailActivity, AirLineIndexActivity::class.java))
                        finish()
                    }

                })
            }
            "unpay" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.VISIBLE
                (findViewById(R.id.btn_right) as Button).visibility = View.VISIBLE
                (findViewById(R.id.btn_left) as Button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter!!.cancelOrder(this@AirLineOrderDetailActivity)
                    }

                })
                (findViewById(R.id.btn_right) as Button).setText(UtilTool.getStrValue(R.string.comfirm_pay))
                (findViewById(R.id.btn_right) as Button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Only the "unpay" state wires the right button to payment.
                        pay()
                    }

                })
            }
            "evaluted" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.GONE
                (findViewById(R.id.btn_right) as Button).visibility = View.GONE
            }
            "cancelWithRefund" -> {
                (findViewById(R.id.btn_left) as Button).visibility = View.GONE
                (findViewById(R.id.btn_right) as Button).visibility = View.VISIBLE
                (findViewById(R.id.btn_right) as Button).setText(UtilTool.getStrValue(R.string.send_order_again))
                (findViewById(R.id.btn_right) as Button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        startActivity(Intent(this@AirLineOrderDetailActivity, AirLineIndexActivity::class.java))
                        finish()
                    }

                })
            }

        }

    }

    /**
     * Builds the payment request from the presenter's orderId and the displayed price. The intent
     * is created with the application's base context, but it is started from this activity, so the
     * result comes back to onActivityResult.
     */
    private fun pay() {
        val intent = Intent(APP.instance.baseContext, PayActivity::class.java)
        intent.putExtra(PayActivity.PARAM_NO, presenter!!.orderId)
        intent.putExtra(PayActivity.PARAM_NAME, "机场专线")
        // amount is the shown price without its trailing currency unit
        intent.putExtra(PayActivity.PARAM_ACCOUNT, (findViewById(R.id.tv_total_price) as TextView).text.toString().substring(0, (findViewById(R.id.tv_total_price) as TextView).text.length - 1))
        // The type is passed as a string, not a number.
        intent.putExtra(PayActivity.PARAM_TYPE, "8")

        // PAY_REQUEST_CODE tags the launch, but onActivityResult below does not check it.
        startActivityForResult(intent, PayActivity.PAY_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is tested, so any activity launched for a result that returns RESULT_OK
        // triggers a reload. A cancelled or failed payment leaves the shown data as it is.
        if (resultCode == Activity.RESULT_OK) {
            presenter!!.refresh()
        }
    }
}
