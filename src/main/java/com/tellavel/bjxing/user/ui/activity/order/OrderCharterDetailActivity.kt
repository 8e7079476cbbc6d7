/*
 * Shows one charter order, fetched from the server by its ID, and lets the user cancel it, pay now
 * or later, rate the driver or dial the driver. The order ID comes in through createIntent, and
 * init reads it back and starts getDatas. Each successful load stores the parsed order in
 * orderDetail, copies it into the result intent and hands off to setViews, which toggles sections
 * and rewires click handlers from that object. Cancel, pay-later, rating and a successful payment
 * all end by calling getDatas again, so the screen redraws from fresh server data. Anything that
 * reads orderDetail must wait until the first load has succeeded.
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
import android.widget.EditText
import android.widget.RatingBar

import com.bumptech.glide.Glide
import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.IResultListener
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.CharterOrderDetail
import com.tellavel.bjxing.user.model.apibean.TYUser
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.adapter.FeeDetailAdapter
import com.tellavel.bjxing.user.ui.dialog.BaseAlertDialog
import com.tellavel.bjxing.user.utils.ProgressUtil
import com.tellavel.bjxing.user.utils.UtilTool

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_charter_order_detail.*

import org.json.JSONArray
import org.json.JSONObject

class OrderCharterDetailActivity : BaseActivity() {
    companion object {
        /**
         * Extra key for the order ID; createIntent writes it and init reads it back.
         */
        val PARAM_ORDER = "order"
        val RequestCode: Int = 10
        /**
         * Builds the launch intent with the order ID attached, which is the only input init needs.
         */
        fun createIntent(ctx: Context, orderID: String): Intent {
            return Intent(ctx, OrderCharterDetailActivity::class.java).putExtra(PARAM_ORDER, orderID)
        }
    }

    /**
     * Empty until init copies the extra; sent as "id" by getDatas and cancelOrder.
     */
    var orderID: String = ""
    /**
     * Set only in getDatas' success callback; setViews, the payment methods, evaluateOrder and the
     * dial listener read it, so reading it before the first successful load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderDetail: CharterOrderDetail
    /**
     * Created once in init and filled in setViews when the order reports a price area.
     */
    lateinit var mFeeDetailAdapter: FeeDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charter_order_detail)
        enableBack()
        init()

    }

    private fun init() {
        orderID = intent.getStringExtra(PARAM_ORDER)
        // With no order ID there is nothing to request, so the screen closes before the adapter,
        // listener or request are set up.
        if (TextUtils.isEmpty(orderID)) {
            finish()
            return
        }

        mFeeDetailAdapter = object : FeeDetailAdapter() {}
        fee_area.adapter = mFeeDetailAdapter
        fee_area.layoutManager = LinearLayoutManager(this)

        // Pull-to-refresh reruns the same detail request, and getDatas' success callback stops the
        // spinner.
        refresher_charter.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                getDatas()
            }
        })
        getDatas()
    }

    /**
     * Posts the order ID and parses the JSON object into orderDetail. On failure a code of -1
     * shows the server's message and any other code shows a generic network error; both paths
     * finish the activity, so a failed pull-to-refresh also closes the screen.
     */
    private fun getDatas() {
        TuYueAPI.postJSONString(UrlUtils.getCharterOrderDetail, mapOf(Pair("id", orderID)), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                refresher_charter.finishRefresh()
                // Relies on the callback passing a non-null object; Gson maps its fields onto
                // CharterOrderDetail by name.
                orderDetail = GsonBuilder().create().fromJson<CharterOrderDetail>(t!!.toString(), CharterOrderDetail::class.java)
                // Stores the latest detail, plus the same type "6" sent to PayActivity and
                // pay-later, on the activity's own intent and returns it as RESULT_OK, so the
                // caller gets the newest state whenever this screen closes.
                intent.putExtra("intent_params_1", orderDetail).putExtra("intent_params_2", "6")
                setResult(Activity.RESULT_OK, intent)
                setViews()
            }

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
     * Runs after every successful load and redraws from orderDetail. setOnClickListener replaces
     * any earlier listener, so repeated calls leave one handler per view.
     */
    private fun setViews() {
        orderDetail.setStatus(tv_order_title)
        tv_order_no.text = String.format(getString(R.string.order_id), orderDetail.id)
        // After pickup the actual start place is shown; before it, the booked one.
        if (orderDetail.isTakedUser()) {
            tv_order_pp_address.text = orderDetail.fact_start_place
        } else {
            tv_order_pp_address.text = orderDetail.start_place
        }
        // The predicates return nullable Booleans, and !! throws if one comes back null.
        if (orderDetail.isShowDownArea()!!) {
            ll_down.visibility = View.VISIBLE
            fl_divider.visibility = View.VISIBLE
            tv_order_go_address.text = orderDetail.fact_end_place
        }

        // True shows the day-count block and hides the booked-time row; false does the reverse and
        // shows use_time.
        if (orderDetail.isShowDateArea()!!) {
            car_time.visibility = View.VISIBLE
            dating_time_area.visibility = View.GONE
            dating_time_divider.visibility = View.GONE

        } else {
            car_time.visibility = View.GONE
            dating_time_area.visibility = View.VISIBLE
            dating_time_divider.visibility = View.VISIBLE
            tv_dating_time.text = orderDetail.use_time
        }


        if (orderDetail.car != null) {
            ll_car_area.visibility=View.VISIBLE
            var carimgs: List<String>? = null
            if (!TextUtils.isEmpty(orderDetail.car.avatar)) {
                // The avatar field holds comma-separated URLs and only the first is loaded, so
                // "a.jpg,b.jpg" shows a.jpg; with no avatar the bundled car image is used.
                carimgs = orderDetail.car.avatar.split(",")
            }
            if (carimgs != null) {
                Glide.with(this).load(carimgs.get(0)).placeholder(R.mipmap.img_temp_car).error(R.mipmap.img_temp_car).into(charter_icon)
            } else {
                Glide.with(this).load(R.mipmap.img_temp_car).into(charter_icon)
            }

            charter_car_type.text = orderDetail.car.model + " " + String.format(getString(R.string.seat),orderDetail.car.seat)
            tv_car_info.text = orderDetail.car.model + " | " + orderDetail.car.text + " | " + orderDetail.car.color

        }
        // Server times must match this pattern, or parse throws ParseException; sdf2 gives the
        // month/day label and sdf3 the hour:minute label.
        var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        var sdf2 = SimpleDateFormat("MM月dd日")
        var sdf3 = SimpleDateFormat("HH:mm")
        var end_hour = ""
        var end_day = ""

        var from_time_h = ""
        var from_time_d = ""
        var day =0
        tv_start_title.text ="上车时间"
        tv_end_title.text="下车时间"
        // Once picked up, start_time and, if present, end_time drive the labels. Otherwise only
        // use_time is shown, the end labels stay empty and day stays 0.
        if (orderDetail.isTakedUser()) {
            var st = sdf.parse(orderDetail.start_time)
            from_time_h = sdf2.format(st)
            from_time_d = sdf3.format(st)
            from_time_hour.text = from_time_d
            from_time_day.text = from_time_h

            if (!TextUtils.isEmpty(orderDetail.end_time)) {
                var end = sdf.parse(orderDetail.end_time)
                end_day = sdf2.format(end)
                end_hour = sdf3.format(end)

                // Whole days elapsed (integer division truncates), plus one. For example, 25 hours
                // gives 90,000,000 ms, which becomes 1 and then day 2, and a 5-hour trip gives 0
                // and then day 1.
                var last_time = (end.time - st.time) / 1000 / 60 / 60 / 24
                day = (last_time + 1).toInt()
            }else{
                day = 0
            }
        } else {

            var st = sdf.parse(orderDetail.use_time)
            from_time_h = sdf2.format(st)
            from_time_d = sdf3.format(st)
            from_time_hour.text = from_time_d
            from_time_day.text = from_time_h
        }
        end_time_hour.text = end_hour
        end_time_day.text = end_day
        car_time_view.setDays(day)

        if (orderDetail.isShowPriceArea()!!) {
            charter_price_area.visibility = View.VISIBLE
            // The !! assumes the fee list is present whenever the price area is shown.
            mFeeDetailAdapter.addDatas(orderDetail.order_fee_details!!, true)
        } else {
            charter_price_area.visibility = View.GONE
        }

        var rating_driver = findViewById<RatingBar>(R.id.rating_driver)
        // Step size 1 limits ratings to whole stars.
        rating_driver.stepSize = 1f
        // Three states: rateable (editable bar and text with a submit button), already rated
        // (read-only with the saved stars and text), or hidden.
        if (orderDetail.isShowRateArea()) {
            charter_rate_area.visibility = View.VISIBLE
            text_driver_name.text = orderDetail.driver.name
            text_driver_tel.text = orderDetail.driver.phone
            Glide.with(this).load(orderDetail.driver.avatar).placeholder(R.mipmap.fake_user_head).error(R.mipmap.fake_user_head).into(img_driver_icon)
            text_rate_driver.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    evaluateOrder()
                }

            })

        } else {
            if (orderDetail.isShowRatedArea()) {
                charter_rate_area.visibility = View.VISIBLE
                text_driver_name.text = orderDetail.driver.name
                text_driver_tel.text = orderDetail.driver.phone
                Glide.with(this).load(orderDetail.driver.avatar).placeholder(R.mipmap.fake_user_head).error(R.mipmap.fake_user_head).into(img_driver_icon)
                // Locks the bar and text field, fills them from the saved evaluation and hides the
                // submit button so it cannot be sent twice.
                rating_driver.isEnabled = false
                rating_driver.rating = orderDetail.evaluate.stars.toFloat()
                edt_rating_driver.isEnabled = false
                edt_rating_driver.hint = ""
                edt_rating_driver.setText(orderDetail.evaluate.text)
                text_rate_driver.visibility = View.GONE
            } else {
                charter_rate_area.visibility = View.GONE
            }
        }
        // Attached whatever the rate area's state is. ACTION_DIAL only opens the dialer with the
        // number filled in, so no call permission is needed.
        text_driver_tel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var phone = orderDetail.driver.phone
                var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
                startActivity(intent)
            }

        })
        // Cancel and pay are exclusive: a cancellable order hides the pay buttons and gets a
        // title-bar action whose confirm dialog calls cancelOrder from its left button, while the
        // right button just dismisses.
        if (orderDetail.isShowCancel()!!) {
           ll_pay_btn.visibility = View.GONE
            setRightFunction(R.string.cancel_order, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    object : BaseAlertDialog(this@OrderCharterDetailActivity, R.string.confirm_cancel_order) {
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
        } else {
            // The pay buttons are shown at once, but their handlers are attached only after the
            // user profile loads. Without a company_id only pay-now is offered; with one,
            // pay-later is offered as well. On a load error only a toast appears.
            if(orderDetail.isShowPay()!!){
                ll_pay_btn.visibility = View.VISIBLE
                var user = TYUser()
                TYUser.loadFromNet(object : IResultListener{
                    override fun done(vararg result: Any) {
                        // Replaces the placeholder user with the loaded one before company_id is
                        // checked.
                        user = result[0] as TYUser
                        if (TextUtils.isEmpty(user!!.company_id)) {
                            charter_text_pay_later.visibility = View.GONE
                            charter_text_pay_order.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    PayForOrderInstant()
                                }

                            })
                        } else {
                            charter_text_pay_order.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    PayForOrderInstant()
                                }

                            })
                            charter_text_pay_later.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    payForOrderLater()
                                }

                            })
                        }
                    }

                    override fun error(msg: String) {
                        toast(msg)
                    }

                })
            }else {
                ll_pay_btn.visibility = View.GONE

            }
        }


    }

    /**
     * Posts the order ID. On failure only the message is shown and the current view stays.
     */
    public fun cancelOrder() {
        TuYueAPI.postJSONString(UrlUtils.charterOrderCancle, mapOf(Pair("id", orderID)), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                toast(R.string.cancel_success)
                // Reload so the status and buttons reflect the cancelled order.
                getDatas()

            }

            override fun failed(code: Int, msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * Opens PayActivity with the order number, label, total_fee as the amount and type "6";
     * onActivityResult handles the outcome under PAY_REQUEST_CODE.
     */
    public fun PayForOrderInstant() {
        var price = orderDetail.total_fee.toFloat()
        var i = Intent(APP.instance.baseContext, PayActivity::class.java)
        i.putExtra(PayActivity.PARAM_NO, orderID)
        i.putExtra(PayActivity.PARAM_NAME, getString(R.string.charter_type))
        i.putExtra(PayActivity.PARAM_ACCOUNT, orderDetail.total_fee)
        i.putExtra(PayActivity.PARAM_TYPE, "6")
        startActivityForResult(i, PayActivity.PAY_REQUEST_CODE)
    }

    public fun payForOrderLater() {
        // The two single-entry maps are merged into one request body holding order_id and type.
        TuYueAPI.postJSONString(UrlUtils.charterOrderPayLater, mapOf(Pair("order_id", orderDetail.id)) + mapOf(Pair("type", "6")), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                toast(R.string.pay_success)
                getDatas()
            }

            override fun failed(code: Int, msg: String) {
                toast(msg)
            }

        })
    }

    /**
     * Posts to a different payment endpoint and, unlike the other actions, closes the screen on
     * success instead of reloading.
     */
    public fun payForOrder() {
        TuYueAPI.postJSONString(UrlUtils.apiPaySpecialOrder, mapOf(Pair("id", orderDetail.id)), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                toast(R.string.pay_success)
                finish()
            }

            override fun failed(code: Int, msg: String) {
                toast(msg)
            }

        })
    }

    /**
     * Sends the bar's rating as a float string (four stars becomes "4.0") with the typed text. On
     * success it reloads, so the rated, read-only state is drawn from server data.
     */
    public fun evaluateOrder() {
        var rating_driver = findViewById<RatingBar>(R.id.rating_driver)
        var score = rating_driver.rating.toString()
        TuYueAPI.postJSONString(UrlUtils.charterOrderEvaluate, mapOf(Pair("order_id", orderDetail.id), Pair("stars", rating_driver.rating.toString()), Pair("text", findViewById<EditText>(R.id.edt_rating_driver).text.toString())), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                toast(R.string.evaluted_success)
                getDatas()
            }

            override fun failed(code: Int, msg: String) {
                toast(msg)
            }

        })
    }

    override fun onDestroy() {
        // Called before the activity is destroyed so ProgressUtil is told to hide.
        ProgressUtil.hide()
        super.onDestroy()
    }

    /**
     * A finished payment reloads the order. A cancelled payment shows the unpaid-status message,
     * and other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==PayActivity.PAY_REQUEST_CODE&&resultCode== Activity.RESULT_OK){
            getDatas()
        }else if(requestCode==PayActivity.PAY_REQUEST_CODE&&resultCode== Activity.RESULT_CANCELED){
            APP.instance.showToast(UtilTool.getStrValue(R.string.fuel_order_status_unpay))
        }
    }


}
