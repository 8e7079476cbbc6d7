/*
 * Shows a read-only summary of a rental order and submits it as a new order. The order arrives as
 * an Intent extra under the key PARAM_ORDER, which createIntent writes and init reads. setViews
 * fills the car, address and time views, then builds two parallel fee lists with a running
 * totalFee: FeeListShow for the adapter and feeListCommit for the request. Pressing the commit
 * button calls createOrder, which serialises feeListCommit to JSON and posts it with totalFee and
 * the order fields. On success it opens the order detail screen.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.tellavel.lib_core.utils.ScreenManager

import com.bumptech.glide.Glide
import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.RentalOrderReq
import com.tellavel.bjxing.user.model.basicbean.FeeCommitBean
import com.tellavel.bjxing.user.model.basicbean.FeeDetailBean
import com.tellavel.bjxing.user.ui.activity.order.OrderDetailActivity
import com.tellavel.bjxing.user.ui.adapter.FeeDetailAdapter
import com.tellavel.bjxing.user.ui.view.CarTimeView
import com.tellavel.bjxing.user.utils.TimeUtils

import org.json.JSONArray
import org.json.JSONObject

class ConfirmOrderActivity : BaseActivity() ,View.OnClickListener {
    /**
     * Only the commit button is registered with this listener in initEvent, so clicks from any
     * other id fall through the when and do nothing.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.bottom_btn_commit -> {
                createOrder()
            }
        }
    }

    /**
     * This is the sum of each fee line's total_fee that is also in feeListCommit, so it always
     * matches the items sent. It is only added to in setViews, which runs once from init.
     */
    var totalFee: Int = 0
    lateinit var order: RentalOrderReq
    /**
     * This is the transfer-side fee list, sent as the "items" field of the request. The deductible
     * line is included only when order.hasDeductibleFee is true.
     */
    var feeListCommit: ArrayList<FeeCommitBean>? = ArrayList()
    lateinit var mFeeDetailAdapter: FeeDetailAdapter
    var FeeListShow: ArrayList<FeeDetailBean> = ArrayList()//显示的费用列表

    fun createOrder() {
        val gson = GsonBuilder().create()
        // The whole list is serialised into one JSON string, which is sent as the value of the
        // "items" field rather than as a nested object.
        var feeInfo = gson.toJson(feeListCommit)

        TuYueAPI.Factory.postJSONString(
                UrlUtils.apiCreateRentalOrder,
                mapOf(
                        "car_id" to order.car.id,
                        "is_deductible" to (if (order.hasDeductibleFee) "1" else "0"),
                        "fetch_time" to TimeUtils.longToDate(order.startDate),
                        "return_time" to TimeUtils.longToDate(order.endDate),
                        "days" to order.duringDay,
                        "fetch_place" to order.startLocation.address,
                        "fetch_lat" to order.startLocation.location.latitude.toString(),
                        "fetch_lng" to order.startLocation.location.longitude.toString(),
                        "return_place" to order.endLocation.address,
                        "return_lat" to order.endLocation.location.latitude.toString(),
                        "return_lng" to order.endLocation.location.longitude.toString(),
                        "total_fee" to totalFee.toString(),
                        "items" to feeInfo
                ),
                object : TuYueAPI.TuYueCallBack {
                    override fun success(responseJSONObject: JSONObject?, responseJSONArray: JSONArray?, status: String) {
                        // An absent or empty "result" leaves the user on this screen with no
                        // message. The non-empty value is used as the argument for
                        // OrderDetailActivity.
                        if (!(TextUtils.isEmpty(responseJSONObject?.optString("result")))) {
                            // The stack is closed back to MainActivity first, so the detail screen
                            // opens on top of it. Back then leads to MainActivity instead of this
                            // confirmation page.
                            ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity::class.java.simpleName)
                            startActivity(OrderDetailActivity.createIntent(ScreenManager.getScreenManager().currentActivity(), responseJSONObject!!.optString("result")))
                        }
                    }

                    // The server or network error text is shown as a toast, and the user can press
                    // commit again.
                    override fun failed(errorCode: Int, errorMessage: String) {
                        toast(errorMessage)
                    }

                }

        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_order)
        init()
        initEvent()
    }

    private fun initEvent() {
        findViewById<Button>(R.id.bottom_btn_commit).setOnClickListener(this)
    }

    /**
     * The order must be read from the Intent before setViews, because setViews and createOrder use
     * the lateinit order field.
     */
    private fun init() {
        enableBack()
        findViewById<ImageView>(R.id.car_item_arrow_right).visibility = View.GONE
        findViewById<ImageView>(R.id.item_car_addr_info_arrow_right1).visibility = View.GONE
        findViewById<ImageView>(R.id.item_car_addr_info_arrow_right2).visibility = View.GONE
        // These arrows and the tips text are hidden because this screen only displays the order
        // and does not let the user edit it.
        findViewById<TextView>(R.id.rental_tips).visibility = View.GONE

        // The cast throws if the Intent lacks this extra, so this activity must be started through
        // createIntent.
        order = intent.getParcelableExtra(PARAM_ORDER) as RentalOrderReq
        mFeeDetailAdapter = object : FeeDetailAdapter() {

        }
        findViewById<RecyclerView>(R.id.fee_area).adapter = mFeeDetailAdapter
        findViewById<RecyclerView>(R.id.fee_area).layoutManager = LinearLayoutManager(this)

        setViews()
    }

    private fun setViews() {
        Glide.with(this).load(order.car.avatar).placeholder(R.mipmap.fake_user_head)
                .error(R.mipmap.fake_user_head).into(findViewById<ImageView>(R.id.icon))

        findViewById<TextView>(R.id.car_type).setText(order.car.model)
        findViewById<TextView>(R.id.car_num).setText(order.car.getCarIntro())

        // INVISIBLE hides the per-car price but keeps its space in the layout, unlike the GONE
        // used for the arrows.
        findViewById<LinearLayout>(R.id.car_price_area).visibility = View.INVISIBLE

        findViewById<TextView>(R.id.pick_address).setText(order.startLocation.address)
        findViewById<TextView>(R.id.back_address).setText(order.endLocation.address)


        findViewById<TextView>(R.id.end_time_hour).setText(order.endHour)
        findViewById<TextView>(R.id.end_time_day).setText(order.endDay)
        findViewById<TextView>(R.id.from_time_day).setText(order.startDay)
        findViewById<TextView>(R.id.from_time_hour).setText(order.startHour)
        findViewById<CarTimeView>(R.id.car_time_view).days = order.duringDay!!.toInt()


        //表现层
        var feeShow1 = FeeDetailBean()
        //传输层
        var feeCommit1 = FeeCommitBean()
        feeCommit1.fee_name = "租金"
        feeCommit1.fee_num = order.duringDay.toInt()
        feeCommit1.fee_price = order.car.rent_fee.toInt()
        // Each line total is days multiplied by the unit price. For example, duringDay "3" with a
        // rent_fee of 200 gives 3 × 200 = 600, so totalFee becomes 600.
        feeCommit1.total_fee = feeCommit1.fee_num * feeCommit1.fee_price
        feeListCommit?.add(feeCommit1)
        totalFee += feeCommit1.total_fee

        // The label recomputes the same product from the raw fields, so it matches total_fee. With
        // the example above it reads "￥200 x 3 = 600".
        feeShow1.fee_name = "租金" + ":" + '￥' + order.car.rent_fee + " x " + order.duringDay + " = " + (order.car.rent_fee.toInt() * order.duringDay.toInt()).toString()
        feeShow1.total_fee = feeCommit1.total_fee.toDouble()
        FeeListShow.add(feeShow1)


        //表现层
        var feeShow2 = FeeDetailBean()
        //传输层
        var feeCommit2 = FeeCommitBean()
        feeCommit2.fee_name = "基本保险费"
        feeCommit2.fee_num = order.duringDay.toInt()
        feeCommit2.fee_price = order.car.insurance_fee.toInt()
        feeCommit2.total_fee = feeCommit2.fee_num * feeCommit2.fee_price
        feeListCommit?.add(feeCommit2)
        // Continuing the example, an insurance_fee of 50 gives 150 and raises totalFee to 750.
        totalFee += feeCommit2.total_fee

        feeShow2.fee_name = "基本保险费" + ":" + '￥' + order.car.insurance_fee + " x " + order.duringDay + " = " + (order.car.insurance_fee.toInt() * order.duringDay.toInt()).toString()
        feeShow2.total_fee = feeCommit2.total_fee.toDouble()
        FeeListShow.add(feeShow2)


        //表现层
        var feeShow3 = FeeDetailBean()
        //传输层
        var feeCommit3 = FeeCommitBean()
        // This line is always calculated, but it only reaches feeListCommit, totalFee and
        // FeeListShow when hasDeductibleFee is true. A deductible_fee of 20 would raise 750 to
        // 810; otherwise the total stays at 750.
        feeCommit3.fee_name = "不计免赔"
        feeCommit3.fee_num = order.duringDay.toInt()
        feeCommit3.fee_price = order.car.deductible_fee.toInt()
        feeCommit3.total_fee = feeCommit3.fee_num * feeCommit3.fee_price
        if (order.hasDeductibleFee) feeListCommit?.add(feeCommit3)
        if (order.hasDeductibleFee) totalFee += feeCommit3.total_fee

        feeShow3.fee_name = "不计免赔" + ":" + '￥' + order.car.deductible_fee + " x " + order.duringDay + " = " + (order.car.deductible_fee.toInt() * order.duringDay.toInt()).toString()
        feeShow3.total_fee = feeCommit3.total_fee.toDouble()
        if (order.hasDeductibleFee) FeeListShow.add(feeShow3)
        // The adapter gets the two or three display lines only after every line has been added.
        mFeeDetailAdapter.addDatas(FeeListShow, true)
    }

    companion object {
        /**
         * This key is shared by createIntent and init; changing it in only one place would break
         * the lookup in init.
         */
        private var PARAM_ORDER: String = "order"
        fun createIntent(ctx: Context, order: RentalOrderReq): Intent? {
            var intent = Intent(ctx, ConfirmOrderActivity::class.java)
            intent.putExtra(PARAM_ORDER, order)
            return intent
        }
    }

}
