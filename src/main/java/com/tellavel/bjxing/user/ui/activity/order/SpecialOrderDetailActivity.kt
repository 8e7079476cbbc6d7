/*
 * Shows one ride-hailing order loaded from the server by its id, and offers cancel, pay, rate,
 * dial and complaint actions depending on what the loaded order allows. onCreate registers with
 * EventBus and calls init, which reads the id from the launching intent, wires the fee list and
 * pull-to-refresh, and starts getDatas. Each successful load stores the parsed order in
 * orderDetail and calls setViews to redraw the whole screen. Reloads come from a pull-down, a
 * RefreshOrder event, a successful rating and a successful payment result, while a confirmed
 * cancel or a failed load closes the screen.
 */
package com.tellavel.bjxing.user.ui.activity.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.Receiver.RefreshOrder
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.SpecialOrderDetail
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.adapter.FeeDetailAdapter
import com.tellavel.bjxing.user.utils.ProgressUtil
import com.tellavel.bjxing.user.utils.UtilTool
import kotlinx.android.synthetic.main.activity_special_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 网约车订单详情页面
 */
class SpecialOrderDetailActivity : BaseActivity() {

    //订单ID
    var orderID: String = ""
    /**
     * Request code for the cancel screen; onActivityResult closes this screen when that screen
     * returns RESULT_OK.
     */
    val REQUEST_CODE: Int = 819

    /**
     * Assigned only in the success callback of getDatas, so reading it before the first successful
     * load throws UninitializedPropertyAccessException.
     */
    lateinit var orderDetail: SpecialOrderDetail

    /**
     * Created in init and filled with fee rows in setViews.
     */
    lateinit var mFeeDetailAdapter: FeeDetailAdapter

    companion object {
        /**
         * Intent extra key for the order id; the private setter keeps other classes from changing
         * it.
         */
        var PARAM_ORDER = "order"
            private set
        var RequestCode = 10
            private set
        /**
         * Builds the launch intent with the order id under PARAM_ORDER, which is where init reads
         * it back.
         */
        fun createIntent(ctx: Context, orderID: String): Intent {
            val intent = Intent(ctx, SpecialOrderDetailActivity::class.java)
            intent.putExtra(PARAM_ORDER, orderID)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_order_detail)
        // Paired with the unregister in onDestroy, so refreshOrder events only reach this screen
        // while it exists.
        EventBus.getDefault().register(this)
        enableBack()
        init()
    }

    private fun init() {
        findViewById<TextView>(R.id.head_title).setText("网约车订单详情")
        orderID = intent.getStringExtra(PARAM_ORDER)
        // finish() only schedules closing, so the rest of init still runs and getDatas is still
        // sent once with the empty id.
        if (TextUtils.isEmpty(orderID)) finish()

        mFeeDetailAdapter = object : FeeDetailAdapter() {}
        fee_area!!.adapter = mFeeDetailAdapter
        fee_area!!.layoutManager = LinearLayoutManager(this)
        // A pull-down reloads the order, and the spinner is stopped in the success callback of
        // getDatas.
        refresher.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                getDatas()
            }
        })
        getDatas()
    }

    private fun getDatas() {
        // Posts {"id": orderID} to the detail endpoint, and every refresh path in this screen goes
        // through here.
        TuYueAPI.Factory.postJSONString(UrlUtils.apiSpecialOrderDetail, mapOf(Pair("id", orderID)),
                object : TuYueAPI.TuYueCallBack {
                    override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                        refresher.finishRefresh()
                        // Gson maps the returned object onto SpecialOrderDetail, and the !! throws
                        // if the callback passes a null object.
                        orderDetail = GsonBuilder().create().fromJson(t!!.toString(), SpecialOrderDetail::class.java)
                        // The latest order and the flag "1" are put on this activity's own intent
                        // and set as the RESULT_OK data, so the caller receives the newest order
                        // when this screen closes.
                        intent.putExtra("intent_params_1", orderDetail)
                        intent.putExtra("intent_params_2", "1")
                        setResult(Activity.RESULT_OK, intent);
                        setViews()
                    }

                    // Code -1 shows the server's message, and any other code shows the generic
                    // network error; in both cases the screen closes, even when the failure came
                    // from a pull-down or a reload after rating.
                    override fun failed(code: Int, msg: String) {
                        if (code == -1) {
                            APP.instance.showToast(msg)
                        } else {
                            APP.instance.showToast(APP.instance.getString(R.string.net_error))
                        }
                        finish()
                    }
                })
    }

    /**
     * Runs after every load, so each click listener set here replaces the one from the previous
     * load.
     */
    private fun setViews() {
        text_order_no.text = String.format(getString(R.string.order_id), orderDetail.id)

        // With the car flag set but car null, car_area keeps whatever visibility it already had.
        if (orderDetail.isShowCarArea()) {
            if (orderDetail.car != null) {
                car_area.visibility = View.VISIBLE
                var img: List<String>? = null
                // avatar holds a comma-separated list and only the first entry is shown, so
                // "a.jpg,b.jpg" loads a.jpg; a null or empty avatar shows the bundled car image
                // instead.
                if (!TextUtils.isEmpty(orderDetail!!.car.avatar)) {
                    img = orderDetail!!.car.avatar.split(",")
                }
                if (img != null) {
                    Glide.with(this)
                            .load(img[0])
                            .placeholder(R.mipmap.img_temp_car)//佔位圖
                            .error(R.mipmap.img_temp_car)
                            .into(icon)
                } else {
                    Glide.with(this).load(R.mipmap.img_temp_car)
                            .into(icon)
                }
                car_type.text = orderDetail.car.car_num + "  " + orderDetail.car.color
                car_num.text = orderDetail.driver.phone
            }
        } else {
            car_area.visibility = View.GONE
        }

        if (orderDetail.isShowPriceArea()) {
            //显示费用
            price_area.visibility = View.VISIBLE
            // Fee rows from order_fee_details go into the adapter behind fee_area.
            mFeeDetailAdapter.addDatas(orderDetail.order_fee_details, true)
        } else {
            //隐藏费用
            price_area.visibility = View.GONE
        }

        //一颗星一颗星的评价
        rating_driver.stepSize = 1F
        // There are three cases: rating is allowed (stars and text editable, submit button
        // active), the order is already rated (read-only stars and text from evaluate, submit
        // hidden), or neither (area hidden).
        if (orderDetail.isShowRateArea()) {
            //显示评价区域
            rate_area.visibility = View.VISIBLE
            text_driver_name.text = orderDetail.driver.name
            text_driver_tel.text = orderDetail.driver.phone

            Glide.with(this)
                    .load(orderDetail.driver.avatar)
                    .placeholder(R.mipmap.fake_user_head)//佔位图
                    .error(R.mipmap.fake_user_head)
                    .into(img_driver_icon)

            // Submitting sends the stars and text shown at click time.
            text_rate_driver.setOnClickListener { _->
                evaluateOrder()
            }
        } else {
            if (orderDetail.isShowRatedArea()) {
                rate_area.visibility = View.VISIBLE
                text_driver_name.text = orderDetail.driver.name
                text_driver_tel.text = orderDetail.driver.phone
                Glide.with(this)
                        .load(orderDetail.driver.avatar)
                        .placeholder(R.mipmap.fake_user_head)//佔位图
                        .error(R.mipmap.fake_user_head)
                        .into(img_driver_icon)


                rating_driver.isEnabled = false

                // Because stepSize is 1, the stored star count shows as whole stars.
                rating_driver.rating = orderDetail.evaluate.stars.toFloat()

                edt_rating_driver.isEnabled = false
                edt_rating_driver.hint = ""
                edt_rating_driver.setText(orderDetail.evaluate.text)

                text_rate_driver.visibility = View.GONE
            } else {
                //隐藏评价区域
                rate_area.visibility = View.GONE
            }
        }

        // ACTION_DIAL only opens the dialer with the number filled in, and the phone is read again
        // at click time from the current orderDetail.
        text_driver_tel.setOnClickListener { _ ->
            val num = orderDetail.driver.phone
            val i = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num))
            startActivity(i)
        }


        // Opens the complaint route through ARouter, passing this order's id as "orderID".
        tv_complaint.setOnClickListener {_->
            ARouter.getInstance().build("/rn/citybus/complaint").withString("orderID",orderID).navigation()
        }

        when {
            // The first true branch wins, so an order that allows both cancelling and paying shows
            // the cancel button.
            orderDetail.isShowCancel() -> {
                //显示取消订单
                text_pay_order.text = getString(R.string.cancel_order)
                text_pay_order.visibility = View.VISIBLE
                text_pay_order.setOnClickListener { _ -> cancelOrder() }
            }
            orderDetail.isShowPay() -> {
                //显示还需付费
                text_pay_order.text = getString(R.string.pay_now)
                text_pay_order.visibility = View.VISIBLE
                text_pay_order.setOnClickListener { _ -> chargeForOrder() }
            }
            else -> {
                //隐藏按键
                text_pay_order.visibility = View.GONE
            }
        }

        //订单标题
        orderDetail.setStatus(text_order_title)
        //预约时间
        text_order_pp_time.text = orderDetail.use_time
        //上车地点
        text_order_pp_address.text = orderDetail.start_place
        //目的地
        text_order_go_address.text = orderDetail.dest_place
    }

    /**
     * Opens the cancel screen for a result under REQUEST_CODE, and onActivityResult then decides
     * whether this screen closes.
     */
    fun cancelOrder() {
        startActivityForResult(OrderCancelActivity.createIntent(orderID, this), REQUEST_CODE)
    }

    /**
     * Hands the order id, the car-type label, total_fee and "1" to PayActivity, and the outcome
     * comes back through onActivityResult under PAY_REQUEST_CODE.
     */
    fun chargeForOrder() {
        orderDetail.total_fee.toFloat()
        startActivityForResult(
                PayActivity.createIntent(APP.instance.baseContext, orderID, getString(R.string.special_car_type), orderDetail.total_fee, "1"),
                PayActivity.PAY_REQUEST_CODE
        )
    }

    /**
     * Posts the order id to the pay endpoint. On success it shows a toast and closes the screen;
     * on failure it shows a toast and the screen stays open.
     */
    fun payForOrder() {

        TuYueAPI.Factory.postJSONString(UrlUtils.apiPaySpecialOrder, mapOf(Pair("id", orderDetail.id)),
                object : TuYueAPI.TuYueCallBack {
                    override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                        toast(R.string.pay_success)
                        finish()
                    }

                    override fun failed(code: Int, msg: String) {
                        APP.instance.showToast(if (code == -1) msg else APP.instance.getString(R.string.net_error))
                    }
                })
    }

    /**
     * Stars are sent as the float's string, so four stars becomes "4.0". On success the order is
     * reloaded, and setViews then shows whichever rating state the server reports.
     */
    fun evaluateOrder() {

        val ratingValue=rating_driver.rating.toString()

        TuYueAPI.Factory.postJSONString(UrlUtils.apiEvaluateOrder,
                mapOf(
                        Pair("order_id", orderDetail.id),
                        Pair("stars", rating_driver.rating.toString()),
                        Pair("text",edt_rating_driver.text.toString())
                ),
                object : TuYueAPI.TuYueCallBack {
                    override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                        toast(R.string.evaluted_success)
                        getDatas()
                    }

                    override fun failed(code: Int, msg: String) {
                        if (code == -1) {
                            APP.instance.showToast(msg)
                        } else {
                            APP.instance.showToast(APP.instance.getString(R.string.net_error))
                        }
                    }
                })
    }

    /**
     * Delivered on the main thread because the reload ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOrder(refreshOrder: RefreshOrder) {
        getDatas()
    }

    /**
     * Hides any progress indicator still showing from ProgressUtil before the activity goes away.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        ProgressUtil.hide()
        super.onDestroy()
    }

    /**
     * A confirmed cancel closes the screen and returns at once. A paid result reloads the order,
     * and a cancelled payment shows an unpaid-status toast. Any other request or result code is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            finish()
            return
        }
        if (requestCode == PayActivity.PAY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getDatas()
        } else if (requestCode == PayActivity.PAY_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {

            APP.instance.showToast(UtilTool.getStrValue(R.string.fuel_order_status_unpay))
        }
    }
}
