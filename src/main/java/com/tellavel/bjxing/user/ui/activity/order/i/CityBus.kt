/*
 * Loads and changes a city-bus order for a view that implements ICityBusView. handleArgs must run
 * first, because refresh sends orderId. refresh fetches the order detail, passes it to the view
 * and then calls initBatchInfo. initBatchInfo fetches the line record for the order's bus_line_id
 * and sets the up and down lock flags from the line's point_type. cancelOrder and editOrder each
 * show a confirm dialog and post to the server only when the left button is pressed. On success
 * both call refresh, so the view is redrawn from the server's data. orderData and
 * mBusLineTicketRep stay unset until their responses arrive.
 */
package com.tellavel.bjxing.user.ui.activity.order.i

import android.content.Context
import android.content.Intent
import android.util.Log

import com.baidu.mapapi.search.core.PoiInfo
import com.google.gson.Gson
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.apibean.BusLineTicketRep
import com.tellavel.bjxing.user.model.apibean.CityBusOrderDetail
import com.tellavel.bjxing.user.ui.activity.base.BasePresenter
import com.tellavel.bjxing.user.ui.activity.base.IView
import com.tellavel.bjxing.user.ui.dialog.BaseAlertDialog

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves only to group the presenter and its view interface.
 */
class CityBus{

    class CityBusPresenter : BasePresenter<ICityBusView>() {
        override fun detachView() {

        }

        /**
         * Limits the automatic repeat of refresh. The first refresh finds 0, raises it to 1 and
         * requests again; that second response finds 1 and stops. The count is never reset, so any
         * later refresh makes a single request.
         */
        var refreshConut = 0

        fun refresh() {
            // Sends only the order id. Each response replaces orderData before the view and the
            // line request use it.
            TuYueAPI.Factory.postRxForObj(UrlUtils.getPieceOrderDetail, mapOf(Pair("id", orderId))).subscribe { json ->
                orderData = Gson().fromJson(json.toString(), CityBusOrderDetail::class.java)
                getView().setViews(orderData)
                // Every refresh also re-fetches the line info, so the lock flags follow the
                // order's current bus line.
                initBatchInfo(orderData.bus_line_id.toString())

                if (refreshConut < 1) {
                    refreshConut++
                    refresh()
                }
            }
        }

        lateinit var orderData: CityBusOrderDetail
        lateinit var mBusLineTicketRep: BusLineTicketRep

        /**
         * These flags are only ever set to true in this class. A later line whose point_type is
         * different cannot clear them.
         */
        var isDownLock: Boolean = false
        var isUpLock: Boolean = false

        /**
         * Although the parameter is named batchId, refresh passes it the order's bus_line_id, and
         * it is sent under that key.
         */
        private fun initBatchInfo(batchId: String) {
            val parameters = HashMap<String, String>()
            parameters.put("bus_line_id", batchId)

            TuYueAPI.Factory.postJSONString(UrlUtils.detailPieceLinsInfo, parameters, object : TuYueAPI.TuYueCallBack {
                override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                    //请求成功使用Gson解析
                    mBusLineTicketRep = Gson().fromJson(t!!.toString(), BusLineTicketRep::class.java)

                    // point_type 1 locks both directions, 2 locks only up, and 3 locks only down.
                    // Any other value leaves both flags as they were.
                    when (mBusLineTicketRep.line.point_type) {
                        1 -> {
                            isDownLock = true
                            isUpLock = true
                        }
                        2 -> {
                            isUpLock = true
                        }
                        3 -> {
                            isDownLock = true
                        }

                    }
                }
                override fun failed(code: Int, msg: String) {
                    // On failure only a log entry is written; mBusLineTicketRep stays as it was,
                    // or unset.
                    Log.e("请求线路信息", msg)
                }
            })
        }


        /**
         * Set by handleArgs from the extra "parameter1". refresh reads it, so handleArgs has to
         * come first.
         */
        lateinit var orderId: String

        fun handleArgs(intent: Intent) {
            orderId = intent.getStringExtra("parameter1")
        }

        /**
         * Both getters read lateinit fields. They throw until the matching response has been
         * parsed.
         */
        val cityBusOrderDetail: CityBusOrderDetail
            get() = orderData

        val busLineTicketRep: BusLineTicketRep
            get() = mBusLineTicketRep
        fun getIsDownLock(): Boolean {
            return isDownLock
        }
        fun getIsUpLock(): Boolean {
            return isUpLock
        }

        /**
         * The left button confirms the cancel. It uses orderData.id, so the order must have loaded
         * by then.
         */
        fun cancelOrder(ctx: Context) {
            object : BaseAlertDialog(ctx, R.string.confirm_cancel_order) {
                override fun onLeftClicked(data: Any?) {
                    super.onLeftClicked(data)
                    //给服务器发送取消订单的命令
                    val parameters = HashMap<String, String>()
                    parameters.put("id", orderData.id)
                    TuYueAPI.Factory.postJSONString(UrlUtils.cancelPickRideOrder, parameters, object : TuYueAPI.TuYueCallBack {
                        override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                            // After a successful cancel the order is fetched again, so the view
                            // shows the order as the server now has it.
                            refresh()
                        }
                        override fun failed(code: Int, msg: String) {
                            APP.getInstance().showToast(msg)
                        }
                    })
                }
            }.show(null)
        }
        /**
         * Each endpoint whose PoiInfo has a null name keeps the stored place. For example, a new
         * end with a name and a start without one sends the old start_place and coordinates with
         * the new end's name and location.
         */
        fun editOrder(ctx: Context, start: PoiInfo, end: PoiInfo) {
            object : BaseAlertDialog(ctx, "是否要修改订单？") {
                override fun onLeftClicked(data: Any?) {
                    super.onLeftClicked(data)
                        //给服务器发送修改订单的命令
                        val parameters = HashMap<String, String>()
                        parameters.put("id", orderData.id)
                        // The batch is sent unchanged; this edit only changes the places.
                        parameters.put("bus_line_batch_id", orderData.bus_line_batch_id.toString())
                        if (start.name != null) {
                            parameters.put("start_place", start.name)
                            // Coordinates are sent as strings, longitude and latitude separately,
                            // taken from the picked point's location.
                            parameters.put("start_lng", start.location.longitude.toString())
                            parameters.put("start_lat", start.location.latitude.toString())
                        } else {
                            parameters.put("start_place", orderData.start_place)
                            parameters.put("start_lng", orderData.start_lng.toString())
                            parameters.put("start_lat", orderData.start_lat.toString())
                        }

                        if (end.name != null) {
                            parameters.put("end_place", end.name)
                            parameters.put("end_lng", end.location.longitude.toString())
                            parameters.put("end_lat", end.location.latitude.toString())
                        } else {
                            parameters.put("end_place", orderData.end_place)
                            parameters.put("end_lng", orderData.end_lng.toString())
                            parameters.put("end_lat", orderData.end_lat.toString())
                        }


                        TuYueAPI.Factory.postJSONString(UrlUtils.updateOrder, parameters, object : TuYueAPI.TuYueCallBack {
                            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                                // Reloads the order first so the view shows the edited places,
                                // then confirms to the user.
                                refresh()
                                APP.getInstance().showToast("修改成功！")
                            }
                            override fun failed(code: Int, msg: String) {
                                APP.getInstance().showToast(msg)
                            }
                        })

                }
            }.show(null)
        }
    }


    /**
     * Contract the presenter uses to push loaded order details into the screen.
     */
    interface ICityBusView : IView {
        /**
         * Called after every successful refresh with the newly parsed order.
         */
        fun setViews(data: CityBusOrderDetail)
        fun showConfirmDialog()
    }
}
