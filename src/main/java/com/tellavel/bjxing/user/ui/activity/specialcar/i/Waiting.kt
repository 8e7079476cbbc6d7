/*
 * Drives the screen shown while an order waits to be taken. A one-second timer shows the elapsed
 * seconds in the view and, on some ticks, requests the order detail. Each reply refreshes the
 * view. Once the status is deal, the view moves to the waiting-for-driver page and polling stops.
 * handleIntent must run before startRefresh, because every query reads id.
 */
package com.tellavel.bjxing.user.ui.activity.specialcar.i

import android.content.Intent
import android.util.Log

import com.google.gson.Gson
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.SpecialOrderDetail
import com.tellavel.bjxing.user.ui.activity.base.BasePresenter
import com.tellavel.bjxing.user.ui.activity.base.IView

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.json.JSONObject

class Waiting {
    interface IWaitingView : IView {
        fun setViews(orderDetail: SpecialOrderDetail)
        fun setTime(time: String)
        fun changeToWaitingDriverPage()

    }

    class WaitingPresenter : BasePresenter<IWaitingView>() {
        /**
         * This counts ticks and also serves as the elapsed seconds shown to the user. Ticks 1, 5,
         * 10, 15 and so on also trigger a query. It is never reset, so a second startRefresh
         * resumes from the old count.
         */
        var time = 0
        lateinit var id: String
        /**
         * The observer's onSubscribe sets this. Disposing it in stopRefresh stops both the
         * displayed timer and the queries.
         */
        var disposable: Disposable? = null

        fun handleIntent(args: Intent) {
            id = args.getStringExtra("intent_params_1")
        }

        fun startRefresh() {
            Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                // show the elapsed seconds; query on the first tick, then every 5 seconds
                .filter {
                    time++
                    view.setTime(time.toString())
                    time % 5 == 0 || time == 1
                }
                .flatMap {
                    TuYueAPI.postRxForObj(
                        UrlUtils.apiSpecialOrderDetail,
                        mapOf(Pair("id", id))
                    ).doOnError { e -> Log.e("叫车错误！", e.toString()) }
                        .onErrorResumeNext(Observable.empty<JSONObject>())
                }.subscribe(mQueryOrderDetailSubscriber)

        }

        fun stopRefresh() {
            disposable?.dispose()
        }


        private val mQueryOrderDetailSubscriber = object : Observer<JSONObject> {

            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            // An error ends the subscription, so polling and the timer both stop. A failed single
            // request is logged and skipped before it reaches here. The error is only logged.
            override fun onError(e: Throwable) {
                Log.e("叫车错误！", e.toString())
            }

            override fun onComplete() {}

            override fun onNext(data: JSONObject) {
                val orderDetail =
                    Gson().fromJson(data.toString(), SpecialOrderDetail::class.java)

                view.setViews(orderDetail)

                // deal is the only status acted on here. Any other status just refreshes the view,
                // and polling goes on.
                if (orderDetail.status == "deal") {
                    Log.e("找啊找  我找", "========")
                    view.changeToWaitingDriverPage()
                    stopRefresh()
                }

            }

        }

        override fun detachView() {

        }
    }
}
