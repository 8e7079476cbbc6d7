/*
 * Drives the screen shown during a trip: the presenter polls the order detail endpoint and then
 * the order fee endpoint, and each fee reply updates both the map and the price in the ITripView.
 * handleIntent must run before startRefresh, because every poll reads orderId. Polling stops when
 * the status becomes arrived or when stopRefresh disposes the stored subscription. The chain has
 * no retry, so any error from either request ends polling and sends the view to the order detail
 * page.
 */
package com.tellavel.bjxing.user.ui.activity.specialcar.i

import android.content.Intent

import com.google.gson.Gson
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.apibean.OrderFeeRep
import com.tellavel.bjxing.user.model.apibean.RMLocation
import com.tellavel.bjxing.user.model.apibean.SpecialOrderDetail
import com.tellavel.bjxing.user.ui.activity.base.BasePresenter
import com.tellavel.bjxing.user.ui.activity.base.IView
import com.tellavel.bjxing.user.utils.APPConstantUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.json.JSONObject

class Trip {
    interface ITripView : IView {
        fun setViews(orderDetail: SpecialOrderDetail)

        fun changeToOrderDetail(id: String)

        fun updatePrice(fee: Double, isTaxi: Boolean)
        fun updateMap(driverLocation: RMLocation, toLocation: RMLocation)
    }

    class TripPresenter : BasePresenter<ITripView>() {
        lateinit var orderId: String
        lateinit var orderDetail: SpecialOrderDetail
        /**
         * This tick counter drives the filter. Ticks 1, 5, 10, 15 and so on pass, so a query goes
         * out after about one second and then every five seconds. The counter is never reset
         * between calls to startRefresh.
         */
        var time = 0

        var disposable: Disposable? = null
        lateinit var positionAndFee: OrderFeeRep

        fun handleIntent(args: Intent) {
            orderId = args.getStringExtra("intent_params_1")
        }

        fun startRefresh() {
            Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                // query on the first tick, then every 5 seconds
                .filter {
                    time++
                    time % 5 == 0 || time == 1
                }
                .flatMap {
                    TuYueAPI
                        .postRxForObj(
                            UrlUtils.apiSpecialOrderDetail,
                            mapOf(Pair("id", orderId)),
                            false
                        )
                }
                .flatMap {
                    // This is assigned before the fee request is issued, so onNext can read the
                    // destination and car category from it.
                    orderDetail = Gson().fromJson(it.toString(), SpecialOrderDetail::class.java)
                    view.setViews(orderDetail)
                    // Arrival ends the trip screen: the view moves to the order detail, and
                    // disposing the subscription stops later ticks.
                    if (orderDetail.status == "arrived") {
                        view.changeToOrderDetail(orderId)
                        stopRefresh()
                    }

                    TuYueAPI
                        .postRxForObj(
                            UrlUtils.specialOrderFee,
                            mapOf(Pair("order_id", orderId)),
                            false
                        )
                }
                .subscribe(mQueryOrderDetailSubscriber)
        }

        fun stopRefresh() {
            disposable?.dispose()
        }

        private val mQueryOrderDetailSubscriber = object : Observer<JSONObject> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onError(e: Throwable) {
                view.changeToOrderDetail(orderId)
            }

            override fun onComplete() {
                TODO("not implemented")
            }

            override fun onNext(data: JSONObject) {
                // Besides the fee, the reply carries the staff position, which is shown on the map
                // against the order's destination.
                positionAndFee =
                        Gson().fromJson<OrderFeeRep>(data.toString(), OrderFeeRep::class.java)

                view.updateMap(
                    RMLocation(positionAndFee.staff_position.lat, positionAndFee.staff_position.lng),
                    RMLocation(orderDetail.dest_lat, orderDetail.dest_lng)
                )
                // The taxi flag comes from the car category in the latest order detail and is
                // passed along with the fee.
                view.updatePrice(positionAndFee.fee, APPConstantUtils.isTaxi(orderDetail.car.car_category_id))
            }

        }

        override fun detachView() {

        }
    }
}
