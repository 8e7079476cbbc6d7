/*
 * Drives the screen shown before a trip starts: the presenter polls the order detail endpoint,
 * then the staff position endpoint, and passes both results to the IPreTripView. handleIntent must
 * run first, because both polling and cancel read orderId. Polling runs from startRefresh until
 * stopRefresh disposes the subscription that the observer stored in onSubscribe. The chain also
 * stops itself once the order status becomes trip or normal. cancel is a separate one-shot
 * request, and its reply decides between showCancelDirect and showCancel.
 */
package com.tellavel.bjxing.user.ui.activity.specialcar.i

import android.content.Intent
import android.util.Log

import com.google.gson.Gson
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.CancelBean
import com.tellavel.bjxing.user.model.apibean.RMLocation
import com.tellavel.bjxing.user.model.apibean.SpecialOrderDetail
import com.tellavel.bjxing.user.ui.activity.base.BasePresenter
import com.tellavel.bjxing.user.ui.activity.base.IView

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.json.JSONObject

class PreTrip {
    interface IPreTripView : IView {
        fun setViews(orderDetail: SpecialOrderDetail)

        fun changeToWaitingPage()
        fun changeToTripPage()
        fun changeToDetailPage()

        fun showCancel(cancelBean: CancelBean)
        fun showCancelDirect()

        fun updateMap(driverLocation: RMLocation, toLocation: RMLocation)
    }

    class PreTripPresenter : BasePresenter<IPreTripView>() {
        lateinit var orderId: String
        lateinit var orderDetail: SpecialOrderDetail
        /**
         * The filter below shares this tick counter. It is never reset, so a second startRefresh,
         * or a resubscription through retry, carries on from the old count and never hits the time
         * == 1 query again.
         */
        var time = 0

        /**
         * The observer's onSubscribe sets this, and stopRefresh disposes it to end polling.
         */
        var disposable: Disposable? = null
        lateinit var driverLocation: RMLocation

        fun handleIntent(args: Intent) {
            orderId = args.getStringExtra("intent_params_1")
        }

        fun cancel(reason: String) {
            TuYueAPI
                .postRxForObj(
                    UrlUtils.cancelable,
                    mutableMapOf(
                        Pair("id", orderId),
                        Pair("reason", reason))
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        val bean = Gson().fromJson(it.toString(), CancelBean::class.java)
                        // The reply's is_cancel flag picks the view path. Any request or parse
                        // error sends the user to the detail page instead.
                        if (bean.isIs_cancel) {
                            view.showCancelDirect()
                        } else {
                            view.showCancel(bean)
                        }
                    },{
                        view.changeToDetailPage()
                    }
                )
        }

        fun cancelable() {
            //未使用,取消  使用   cancel
        }

        fun startRefresh() {
            Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                // query on the first tick, then every 5 seconds
                .filter {
                    // This runs on the main thread because of observeOn. With time starting at 0,
                    // ticks 1, 5, 10 and 15 pass, so the first query goes out after about one
                    // second and later ones every five seconds.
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
                    // orderDetail is assigned here, before the position request is made, so onNext
                    // can safely read its start coordinates.
                    orderDetail = Gson().fromJson(it.toString(), SpecialOrderDetail::class.java)
                    view.setViews(orderDetail)
                    // Either status ends this screen: the view switches page, and disposing the
                    // subscription stops further ticks.
                    if (orderDetail.status == "trip") {
                        view.changeToTripPage()
                        stopRefresh()
                    }
                    if (orderDetail.status == "normal") {
                        view.changeToWaitingPage()
                        stopRefresh()
                    }

                    TuYueAPI
                        .postRxForObj(
                            UrlUtils.specialOrderStaffPosition,
                            mapOf(Pair("id", orderId)),
                            false
                        )
                }
                .retry()
                .subscribe(mQueryOrderDetailSubscriber)
        }

        fun stopRefresh() {
            disposable?.dispose()
        }

        private val mQueryOrderDetailSubscriber = object : Observer<JSONObject> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            // Failed requests are resubscribed upstream, so polling continues. An error that still
            // reaches here is only logged.
            override fun onError(e: Throwable) {
                Log.e("======", "叫车出错了！！$e")
            }

            override fun onComplete() {
            }

            override fun onNext(data: JSONObject) {
                // The staff position reply is parsed as a location and shown on the map against
                // the order's start point.
                driverLocation =
                        Gson().fromJson<RMLocation>(data.toString(), RMLocation::class.java)
                Log.e("======", "跟踪师傅在哪！！！$data")
                view.updateMap(
                    driverLocation,
                    RMLocation(orderDetail.start_lat, orderDetail.start_lng)
                )
            }

        }

        override fun detachView() {

        }
    }
}
