/*
 * Drives a shuttle booking screen in one of two directions, set by the "type" argument that
 * newInstance stores. Choices flow in a fixed chain: initDatas loads the lines and builds the line
 * picker, and picking a line clears the place, batch and pickers and then requests that line's
 * stops and tickets. That response builds the place picker, and picking a place sets the shown
 * price and builds the batch picker from the tickets. Submit checks batch, line and place, posts
 * the order with the first stop of the other list as the far end, and opens the payment screen. A
 * RESULT_OK result then finishes the host activity.
 */
package com.tellavel.bjxing.user.ui.activity.airline

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.apibean.AirLineBatch
import com.tellavel.bjxing.user.model.apibean.AirlineBatchInfoRep
import com.tellavel.bjxing.user.model.apibean.AirlineBatchRep
import com.tellavel.bjxing.user.model.apibean.Batch
import com.tellavel.bjxing.user.model.apibean.Place
import com.tellavel.bjxing.user.ui.activity.order.PayActivity
import com.tellavel.bjxing.user.ui.fragment.BaseFragment
import com.tellavel.bjxing.user.utils.ToastSingle

class AirlineContentFragment : BaseFragment() {

    companion object Factory {
        // 前往机场
        const val TYPE_TO_AIRPORT = 1
        // 前往市区
        const val TYPE_TO_CITY = 2

        /**
         * Stores the direction under the "type" key, which initViews reads back into the type
         * field.
         */
        fun newInstance(type: Int): AirlineContentFragment {
            val contentFragment = AirlineContentFragment()
            val params = Bundle()
            params.putInt("type", type)
            contentFragment.arguments = params
            return contentFragment
        }
    }

    // 接口返回数据
    public var apiData: AirlineBatchRep? = null
    /**
     * Stops and tickets of the line whose request came back last. Entries from up are sent as
     * start_place and entries from down as end_place. It is not cleared on a line change, but
     * paramsPlace is, so submit cannot pair a stale copy with the new line.
     */
    public var apiInfoData: AirlineBatchInfoRep? = null

    // 线路选择
    public var linePicker: AlertDialog? = null
    // 地点选择
    public var placePicker: AlertDialog? = null
    // 时间选择
    public var timePicker: AlertDialog? = null
    // 人数选择器
    public var personCountPicker: AlertDialog? = null
    // 提交数据
    // 线路
    private var paramsLine: AirLineBatch? = null
    // 上下车地址
    private var paramsPlace: Place? = null
    // 班次
    private var paramsBatch: Batch? = null
    // 上车人数
    private var paramsPersonCount = 1
    // 当前选择日期
    private var currentDate: String = ""

    /**
     * Holds the airport direction until initViews overwrites it from the arguments, which happens
     * before any picker is built.
     */
    public var type = TYPE_TO_AIRPORT

    override fun setContentView(): Int {
        return R.layout.content_airline_index
    }

    override fun initViews() {

        type = getParams().getInt("type")

        // Only one place row is visible. In the city direction the user picks where to get off,
        // otherwise where to board, and both rows open the same placePicker.
        if (type == TYPE_TO_CITY) {
            view!!.findViewById<LinearLayout>(R.id.ll_start_place).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_dest_place).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_start_place).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_dest_place).visibility = View.GONE
        }

        // 上车人数
        initPersonCountPicker()

        // 线路选择
        view!!.findViewById<LinearLayout>(R.id.ll_line_area).setOnClickListener {
            // Null until the initDatas response arrives, so taps before then do nothing.
            linePicker?.show()
        }

        // 上车地点
        view!!.findViewById<LinearLayout>(R.id.ll_start_place).setOnClickListener {
            placePicker?.show()
        }

        // 下车地点
        view!!.findViewById<LinearLayout>(R.id.ll_dest_place).setOnClickListener {
            placePicker?.show()
        }

        // 时间选择
        view!!.findViewById<LinearLayout>(R.id.ll_batch).setOnClickListener {
            // timePicker is null before a place is chosen, while a new line's stops are loading,
            // and when no date has batches, so this toast covers all of those cases.
            if (timePicker != null) {
                timePicker?.show()
            } else {
                ToastSingle.showToast("当前线路无排班", context)
            }
        }

        // 人数选择
        view!!.findViewById<LinearLayout>(R.id.ll_person_count).setOnClickListener {
            personCountPicker?.show()
        }

        // 提交按钮
        view!!.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // checkParams shows its own toast on failure. A non-null paramsPlace implies
            // apiInfoData belongs to the current line, because a line change nulls paramsPlace and
            // a place can only be picked from the picker built from the new response.
            if (checkParams()) {
                val params = mapOf<String, Any>(
                        Pair("bus_line_batch_id", paramsBatch!!.bus_line_batch_id),
                        Pair("bus_line_id", paramsLine!!.id),
                        Pair("passenger_num", paramsPersonCount)
                )

                // The chosen place fills the user's end of the trip, and the other end is always
                // the first entry of the opposite list, so that list must not be empty here.
                val finalParams = if (type == TYPE_TO_CITY) {
                    params.plus(
                            mapOf<String, Any>(
                                    Pair("end_place", paramsPlace!!.place),
                                    Pair("start_place", apiInfoData!!.up[0].place)
                            )
                    )
                } else {
                    params.plus(
                            mapOf<String, Any>(
                                    Pair("end_place", apiInfoData!!.down[0].place),
                                    Pair("start_place", paramsPlace!!.place)
                            )
                    )
                }
                TuYueAPI.Factory.postRxForObj(UrlUtils.apiAirPortCreate, finalParams).subscribe({
                    // The order number comes back under "result".
                    val orderNo = it.optString("result")
                    // 跳转到支付页面
                    val intent = Intent(APP.instance.baseContext, PayActivity::class.java)
                    intent.putExtra(PayActivity.PARAM_NO, orderNo)
                    intent.putExtra(PayActivity.PARAM_NAME, "机场专线")
                    // The amount is the displayed price text times the passenger count. For
                    // example, "25.0" with 3 passengers gives "75.0".
                    intent.putExtra(PayActivity.PARAM_ACCOUNT, (view!!.findViewById<TextView>(R.id.tv_price).text.toString().toDouble() * paramsPersonCount).toString())
                    intent.putExtra(PayActivity.PARAM_TYPE, "8")
                    // onActivityResult finishes the host activity when this screen returns
                    // RESULT_OK.
                    startActivityForResult(intent, PayActivity.PAY_REQUEST_CODE)
                }, {
                    ToastSingle.showToast("提交订单失败，请重试", context)
                })

            }
        }


    }

    override fun initDatas() {
        // Sends no query parameters, and the line picker exists only after this request succeeds.
        TuYueAPI.Factory.getRxForObj(UrlUtils.apiBusLineBatch, mapOf<String, Any>()).subscribe {
            // Only the "data" object is parsed; it carries separate toCity and toAirport line
            // lists.
            apiData = Gson().fromJson(it.optJSONObject("data").toString(), AirlineBatchRep::class.java)
            initLinePicker()
        }
    }

    private fun initPersonCountPicker() {
        val tv_person_count = view!!.findViewById<TextView>(R.id.tv_person_count)
        tv_person_count.text = "1"
        // 可选人数 1 到 16
        val operases: Array<String> = Array(16) { (it + 1).toString() }
        personCountPicker = AlertDialog.Builder(context)
                .setTitle("地点选择")
                .setItems(operases, { _, which ->
                    paramsPersonCount = which + 1
                    view!!.findViewById<TextView>(R.id.tv_person_count).text = paramsPersonCount.toString()
                }).create()
    }

    /**
     * 检查参数
     */
    private fun checkParams(): Boolean {
        // Checks batch first, then line, then place, so only the first missing value is reported.
        if (paramsBatch != null) {
            if (paramsLine != null) {
                if (paramsPlace != null) {
                    return true
                } else {
                    var tip = ""
                    if (type == TYPE_TO_CITY) {
                        tip = "请选择上车地"
                    } else {
                        tip = "请选择下车地"
                    }
                    ToastSingle.showToast(tip, context)
                    return false
                }
            } else {
                ToastSingle.showToast("请选择线路", context)
                return false
            }
        } else {
            ToastSingle.showToast("请选择班次", context)
            return false
        }
    }

    /**
     * 初始化线路选择器
     */
    public fun initLinePicker() {
        if (apiData == null) return
        // For types 1 and 2 the click handler indexes the same list that built lineArr, so which
        // lines up with the shown names.
        val lineArr = if (type == TYPE_TO_CITY) {
            apiData!!.toCity.map {
                it.name
            }.toTypedArray()
        } else {
            apiData!!.toAirport.map {
                it.name
            }.toTypedArray()
        }
        linePicker = AlertDialog.Builder(context)
                .setTitle("线路选择")
                .setItems(lineArr, { _, which ->
                    paramsLine = if (type == TYPE_TO_AIRPORT) {
                        apiData!!.toAirport[which]
                    } else {
                        apiData!!.toCity[which]
                    }
                    view!!.findViewById<TextView>(R.id.tv_line_content).text = paramsLine!!.name
                    // Choosing a line fetches its stops asynchronously. Until that returns,
                    // placePicker and timePicker are null.
                    placePicker = null
                    timePicker = null
                    // The old batch and place belong to the previous line, so both are cleared and
                    // their labels reset to the hint strings. checkParams then blocks submit until
                    // new ones are picked.
                    paramsBatch = null
                    view!!.findViewById<TextView>(R.id.tv_batch).text = getString(R.string.air_line_batch_tip)
                    fetchBatchInfo()
                    // 重置地址数据
                    view!!.findViewById<TextView>(R.id.tv_start_place).text = getString(R.string.air_line_start_place_tip)
                    view!!.findViewById<TextView>(R.id.tv_dest_place).text = getString(R.string.air_line_dest_place_tip)
                    paramsPlace = null
                }).create()
    }

    /**
     * 获取线路信息和站点
     */
    private fun fetchBatchInfo() {
        // Captures the line before the request so that a reply for an earlier line can be
        // recognised.
        val line = paramsLine
        TuYueAPI.Factory.postRxForObj(UrlUtils.apiBusLineBatchInfo, mapOf(
                Pair("bus_line_id", paramsLine!!.id)
        )).subscribe {
            // The identity check drops the reply if the user picked another line while it was in
            // flight. Without it, an older reply could overwrite apiInfoData and the place picker
            // for the newer line.
            if (line !== paramsLine) return@subscribe
            apiInfoData = Gson().fromJson(it.toString(), AirlineBatchInfoRep::class.java)
            initPlacePicker()
        }
    }

    /**
     * 初始化站点选择器
     */
    public fun initPlacePicker() {
        if (apiInfoData == null) return
        // The city direction lists down entries and the airport direction lists up entries,
        // matching how submit assigns end_place and start_place.
        val placeArr = if (type == TYPE_TO_CITY) {
            apiInfoData!!.down.map {
                it.place
            }.toTypedArray()
        } else {
            apiInfoData!!.up.map {
                it.place
            }.toTypedArray()
        }
        placePicker = AlertDialog.Builder(context)
                .setTitle("地点选择")
                .setItems(placeArr, { _, which ->
                    paramsPlace = if (type == TYPE_TO_AIRPORT) {
                        apiInfoData!!.up[which]
                    } else {
                        apiInfoData!!.down[which]
                    }
                    // Both labels get the place, since only the row for the current direction is
                    // visible.
                    val tv_start_place = view!!.findViewById<TextView>(R.id.tv_start_place)
                    tv_start_place.text = paramsPlace!!.place
                    val tv_dest_place = view!!.findViewById<TextView>(R.id.tv_dest_place)
                    tv_dest_place.text = paramsPlace!!.place
                    // 设置价格
                    if (paramsPlace!!.price == 0.0) {
                        view!!.findViewById<TextView>(R.id.tv_price).text = "10"
                    } else {
                        view!!.findViewById<TextView>(R.id.tv_price).text = paramsPlace!!.price.toString()
                    }
                    // 重设时间线路
                    initBatchPicker()
                    view!!.findViewById<TextView>(R.id.tv_batch).text = getString(R.string.air_line_batch_tip)
                    paramsBatch = null
                }).create()
    }

    /**
     * 初始化线路时间排班选择器
     */
    private fun initBatchPicker() {
        if (apiInfoData == null) return
        timePicker = null
        var timeArr: Array<String>? = null
        // Each date with batches overwrites timeArr and currentDate, so the picker lists only the
        // last such date in ticket order. For example, dates A (2 batches), B (none) and C (3
        // batches) give three entries labelled with C.
        apiInfoData!!.ticket.forEach {
            if (it.batchs.isNotEmpty()) {
                currentDate = it.date
                timeArr = it.batchs.map {
                    currentDate + " " + it.time
                }.toTypedArray()
            }
        }
        // When no date has batches, the picker stays unset.
        if (timeArr == null) return
        if (timeArr!!.isEmpty()) return
        timePicker = AlertDialog.Builder(context)
                .setTitle("班线选择")
                .setItems(timeArr, { _, which ->
                    apiInfoData!!.ticket.forEach batchSelect@{
                        if (which < it.batchs.size) {
                            paramsBatch = it.batchs[which]
                        }
                    }
                    val tv_batch = view!!.findViewById<TextView>(R.id.tv_batch)
                    // The label reuses currentDate from the last time the picker was built.
                    tv_batch.text = currentDate + " " + paramsBatch!!.time
                }).create()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK finishes the activity, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }
}
