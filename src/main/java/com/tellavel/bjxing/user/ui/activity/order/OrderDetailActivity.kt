/*
 * Shows one rental order's details and lets the user pay for or cancel it. The launching intent
 * carries either a parcelled order, which is rendered at once, or only an order id, which is first
 * loaded from the server by getDatas. setViews fills the whole screen from the shared order field,
 * so it may run only after that field is set. Pull-to-refresh and a successful return from the
 * payment screen both call getDatas again, which replaces order, re-renders it and records it as
 * this screen's result.
 */
package com.tellavel.bjxing.user.ui.activity.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.RentalOrderDetail
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.adapter.FeeDetailAdapter
import com.tellavel.bjxing.user.ui.dialog.BaseAlertDialog
import com.tellavel.bjxing.user.ui.view.CarTimeView
import com.tellavel.bjxing.user.utils.LogUtils
import com.tellavel.bjxing.user.utils.TimeUtils

import org.json.JSONArray
import org.json.JSONObject

class OrderDetailActivity :BaseActivity(){
    /**
     * Id sent to the detail endpoint; init sets it before any getDatas call, and getDatas throws
     * if it is still null.
     */
    var orderID : String ?= null
    /**
     * Null until it is read from the intent or fetched; setViews, the pay click and cancelOrder
     * all dereference it with !!.
     */
    var order : RentalOrderDetail?= null
    var mFeeDetailAdapter: FeeDetailAdapter? = null
    /**
     * Title text from the layout, captured before setViews can overwrite it, so a later render of
     * an order with no payment pending can restore it.
     */
    private var defaultTitle: CharSequence? = null

    companion object {
        fun createIntent(ctx: Context, orderID : String): Intent {
            val intent = Intent(ctx, OrderDetailActivity::class.java)
            // Both factories use the same extra key with different value types; init tells them
            // apart by trying the parcel form first.
            intent.putExtra(PARAM_ORDER, orderID)
            return intent
        }

        fun createIntent(ctx: Context, order : RentalOrderDetail): Intent {
            val intent = Intent(ctx, OrderDetailActivity::class.java)
            intent.putExtra(PARAM_ORDER, order)
            return intent
        }
        val RequestCode: Int = 20
        val PARAM_ORDER = "order"

}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        init()
    }
    private fun init() {
        // Returns null when the extra under this key is the String id rather than a parcel, which
        // selects the fetch branch below.
        order = intent.getParcelableExtra<RentalOrderDetail>(PARAM_ORDER)
        findViewById<ImageView>(R.id.car_item_arrow_right).visibility = View.GONE
        findViewById<ImageView>(R.id.item_car_addr_info_arrow_right1).visibility = View.GONE
        findViewById<ImageView>(R.id.item_car_addr_info_arrow_right2).visibility = View.GONE
        findViewById<TextView>(R.id.rental_tips).visibility = View.GONE
        defaultTitle = findViewById<TextView>(R.id.text_order_title).text
        // Pull-to-refresh always re-fetches from the server, even when the order arrived as a
        // parcel.
        findViewById<MaterialRefreshLayout>(R.id.refresher).setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?) {
                getDatas()
            }
        })
        mFeeDetailAdapter = object : FeeDetailAdapter() {
        }
        findViewById<RecyclerView>(R.id.fee_area).adapter = mFeeDetailAdapter
        findViewById<RecyclerView>(R.id.fee_area).layoutManager = LinearLayoutManager(this)
        // The extra holds either a full order or only its id; in the latter case load the order
        if(order == null ){
            orderID = intent.getStringExtra(PARAM_ORDER)
            getDatas()
        }else{
            // Kept so that refresh and the post-payment reload can request this same order by id.
            orderID = order!!.id
            setViews()
        }

    }

    private fun getDatas() {
        TuYueAPI.Factory.postJSONString(UrlUtils.apiOrderDetail, mapOf("id" to orderID!!), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                // The spinner is stopped in both callbacks, so a refresh never stays stuck whether
                // the request succeeds or fails.
                findViewById<MaterialRefreshLayout>(R.id.refresher).finishRefresh()
                // The response object is mapped by Gson onto RentalOrderDetail and replaces the
                // previous order entirely.
                order = GsonBuilder().create().fromJson(t!!.toString(), RentalOrderDetail::class.java)
                // Hand the refreshed order back to the calling screen
                intent .putExtra("intent_params_1", order)
                intent.putExtra("intent_params_2", "2")
                // Reuses this activity's own launching intent as the result data; the caller
                // receives it only once this screen finishes.
                setResult(RESULT_OK, intent)
                setViews()
            }

            override fun failed(code: Int, msg: String) {
                findViewById<MaterialRefreshLayout>(R.id.refresher).finishRefresh()
                // A failure with an empty message falls back to the generic network error text.
                LogUtils.toast(this@OrderDetailActivity, if (msg.isEmpty()) getString(R.string.net_error) else msg)
            }
        })
    }

    private fun setViews() {
         with(order!!){
             // Both branches set the title, so re-rendering after payment cannot leave a stale
             // waiting-for-payment title.
             if(isShowPay){
                 findViewById<TextView>(R.id.text_order_title).text = getString(R.string.waitting_pay)
             } else {
                 findViewById<TextView>(R.id.text_order_title).text = defaultTitle
             }
             findViewById<TextView>(R.id.text_order_no).text = String.format(getString(R.string.order_id), id)
             findViewById<TextView>(R.id.car_dong_jie_price).text = deposit_fee
             Glide.with(this@OrderDetailActivity).load(car.avatar)
                     .placeholder(R.mipmap.fake_user_head)
                     .error(R.mipmap.fake_user_head)
                     .into(findViewById<ImageView>(R.id.icon))
             findViewById<TextView>(R.id.car_type).text =car.model
             findViewById<TextView>(R.id.car_num).text =car.carIntro
             findViewById<LinearLayout>(R.id.car_price_area).visibility = View.INVISIBLE
             findViewById<TextView>(R.id.pick_address).text =fetch_place
             findViewById<TextView>(R.id.back_address).text = return_place
             // getTuYueTime is indexed as day at 0 and hour at 1, and both entries are cast to
             // String below.
             val pickTime = TimeUtils.getTuYueTime(TimeUtils.stringToDate(fetch_time))
             val returnTime = TimeUtils.getTuYueTime(TimeUtils.stringToDate(return_time))
             findViewById<TextView>(R.id.end_time_hour).text = returnTime[1] as String
             findViewById<TextView>(R.id.end_time_day).text = returnTime[0] as String
             findViewById<TextView>(R.id.from_time_day).text = pickTime[0] as String
             findViewById<TextView>(R.id.from_time_hour).text = pickTime[1] as String
             findViewById<CarTimeView>(R.id.car_time_view).setDays(days.toInt())
             // Runs on every render, so fresh fee rows are passed to the adapter after each
             // refresh.
             mFeeDetailAdapter?.addDatas(order_fee_details, true)
             findViewById<TextView>(R.id.text_cancel_order).visibility = if(order!!.isShowCancel) View.VISIBLE else View.INVISIBLE
             // Listeners are set again on each render, replacing the previous ones; the clicks
             // read the current order at click time.
             findViewById<TextView>(R.id.text_cancel_order).setOnClickListener(object : View.OnClickListener {
                 override fun onClick(v: View?) {
                    object :BaseAlertDialog(this@OrderDetailActivity,R.string.confirm_cancel_order){
                        /**
                         * Only the left button leads to cancellation; the right one just runs the
                         * base dialog behaviour.
                         */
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
             findViewById<TextView>(R.id.text_pay_order).visibility = if(isShowPay) View.VISIBLE else View.INVISIBLE
             findViewById<TextView>(R.id.text_pay_order).setOnClickListener(object : View.OnClickListener {
                 override fun onClick(v: View?) {
                     // The order id and total fee come from order when the button is clicked; the
                     // outcome returns through onActivityResult.
                     startActivityForResult((PayActivity.createIntent(this@OrderDetailActivity,order!!.id,getString(R.string.baojiao_rental),order!!.total_fee, PayActivity.TYPE_RENTAL)), PayActivity.PAY_REQUEST_CODE)
                 }

             })
             // Uses the non-short-circuit and; the whole action row is hidden when neither paying
             // nor cancelling applies.
             if (!isShowPay and !isShowCancel) {
                 findViewById<LinearLayout>(R.id.op_area).visibility = View.GONE
             }
         }
    }

    public fun cancelOrder() {
        TuYueAPI.Factory.postJSONString(UrlUtils.apiOrderCancel, mapOf("id" to order!!.id), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                LogUtils.toast(this@OrderDetailActivity,R.string.cancel_success)
                // After a successful cancel the screen closes rather than re-rendering the order.
                finish()
            }

            override fun failed(code: Int, msg: String) {
                // The server message is appended to the failure prefix; an empty message leaves
                // only the prefix.
                LogUtils.toast(this@OrderDetailActivity,getString(R.string.cancel_failed) + msg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful payment reloads the order; cancelled or failed payments leave the
        // screen as it is.
        if (requestCode == PayActivity.PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            getDatas()

        }
    }}
