package com.tellavel.bjxing.user.ui.activity.airline.i

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.apibean.AirLineOrderDetailBean
import com.tellavel.bjxing.user.ui.activity.base.BasePresenter
import com.tellavel.bjxing.user.ui.activity.base.IView
import com.tellavel.bjxing.user.ui.dialog.BaseAlertDialog

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class AirLineOrderDetail {
    class OrderDeatilPresenter: BasePresenter<IOrderDetailView>() {
        /**
         * Each parsed detail is pushed to every current listener. A listener that subscribes after
         * a refresh has finished does not get that result.
         */
        private val orderDataPublisher: PublishSubject<AirLineOrderDetailBean> = PublishSubject.create()

        lateinit var orderId: String

        override fun detachView() {

        }

        fun refresh() {
            // handleArgs must run first, since reading the lateinit orderId before then throws.
            // The detail arrives on the main thread after the caller has gone on, so a listener
            // added right after refresh() gets it. The subject gets each detail, but neither the
            // request's error nor its completion, so a later refresh still reaches the listeners.
            // A request error goes to the view instead.
            TuYueAPI.Factory.postRxForObj(UrlUtils.apiAirPortInfo, mapOf(Pair("id", orderId)))
                .map {
                    // The response object is turned back into a string and parsed into the detail
                    // bean.
                    Gson().fromJson(it.toString(), AirLineOrderDetailBean::class.java)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orderDataPublisher.onNext(it) }, view::showLoadError)
        }

        fun getOrderDataPublisher() = orderDataPublisher

        fun listenOrderData(subscriber: Observer<AirLineOrderDetailBean>) {
            orderDataPublisher.subscribe(subscriber)
        }

        fun handleArgs(intent: Intent) {
            // The key must match the extra name used by whoever starts this screen.
            orderId = intent.getStringExtra("intent_params_1")
        }

        fun cancelOrder(ctx: Context) {
            // The cancel request is sent only from the dialog's left button.
            object : BaseAlertDialog(ctx, R.string.confirm_cancel_order) {
                override fun onLeftClicked(data: Any?) {
                    super.onLeftClicked(data)
                    TuYueAPI.Factory.postRxForObj(
                        UrlUtils.apiAirPortCancel,
                        mapOf(
                            Pair("id", orderId)
                        ))
                        .subscribe(
                            Consumer {
                                // After a successful cancel, the detail is reloaded so listeners
                                // see the new order state.
                                refresh()
                            },
                            Consumer {
                                // A fixed message is used when the error has none.
                                view.showToast(it.message ?: "取消订单失败")
                            }
                        )
                }
            }.show(null)
        }
    }

    interface IOrderDetailView: IView {
        fun showToast(msg: String)
        fun showLoadError(e: Throwable)
    }
}
