/*
 * Places orders straight into the server store and opens their detail screens: the charter-bus
 * detail for type "4" and the rental detail for type "2". Each test either reaches PayActivity,
 * checks its extras, closes it unpaid and cancels, or rates an arrived trip. Afterwards it reads
 * the status strings "cancel" and "evaluted" back from the store.
 */
package com.tellavel.bjxing.user.charter

import android.widget.RatingBar
import android.widget.TextView
import com.tellavel.bjxing.user.model.RentalOrderDetail
import com.tellavel.bjxing.user.ui.activity.takecar.TakeCarBetweenCities
import com.tellavel.bjxing.user.ui.activity.order.OrderBusLineCharterDetail
import com.tellavel.bjxing.user.ui.activity.order.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.Store

/** The charter-bus and the rental order's detail (pay, cancel, rate). */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsTest : SignedInRider() {
    @Test
    fun payOrCancelACharterBusOrderThenBookAgain() {
        // An unpaid order, so the bottom button leads to payment.
        val order = host.server.store.addBooking(me.user_id, "4", "unpay", "昆明", "玉溪", "2026-12-18 09:00:00", "600")
        host.start(OrderBusLineCharterDetail::class.java, mapOf("ORDER_ID" to order.id))
        host.click("rl_bottom_btn")
        assertEquals(listOf(order.id, "600", "4"), payExtras())
        // Back on the detail screen, the order is cancelled through the dialog's button2. The
        // bottom button then reads 再次下单 and leads to TakeCarBetweenCities.
        closeThePayScreen().click("tv_cancle_order").click("button2")
        assertEquals("cancel", order.status)
        assertEquals("再次下单", host.view<TextView>("tv_confirm_order").text.toString())
        host.click("rl_bottom_btn")
        assertEquals(TakeCarBetweenCities::class.java, host.top.javaClass)
    }

    @Test
    fun rateACharterBusTripOnceItHasArrived() {
        val order = host.server.store.addBooking(me.user_id, "4", "arrived", "昆明", "玉溪", "2026-12-18 09:00:00", "600")
        host.start(OrderBusLineCharterDetail::class.java, mapOf("ORDER_ID" to order.id))
        // The rating is set on the bar directly, not by touch.
        host.view<RatingBar>("rating_driver").rating = 4f
        host.type("edt_rating_driver", "准时，车很干净").click("tv_recommond_submit")
        val rated = host.server.store.orders.first { it.id == order.id } as Store.Booking
        // evaluate_stars holds the rating as text, so 4f is stored as "4.0".
        assertEquals(listOf("evaluted", "4.0", "准时，车很干净"), listOf(rated.status, rated.evaluate_stars, rated.evaluate_text))
        assertEquals("准时，车很干净", host.view<TextView>("tv_rating_driver").text.toString())
    }

    @Test
    fun payOrCancelARentalOrderWhoseDaysComeFromItsTwoDates() {
        val order = host.server.store.addBooking(me.user_id, "2", "unpay", "", "", "2026-12-18 09:00:00", "900")
        order.fetch_time = "2026-12-18 09:00:00"
        order.return_time = "2026-12-20 10:00:00"
        host.start(OrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), order.id))
        // The days come from the two dates: the 18th at 09:00 to the 20th at 10:00 is two days and
        // an hour, counted as "3".
        assertEquals("3", host.top.intent.getParcelableExtra<RentalOrderDetail>("intent_params_1")!!.days)
        host.click("text_pay_order")
        assertEquals(listOf(order.id, "900", "2"), payExtras())
        closeThePayScreen().click("text_cancel_order").click("button2")
        assertEquals("cancel", order.status)
        // Cancelling the rental also closes its detail screen, leaving no screen open.
        assertTrue(host.stack.isEmpty())
    }
}
