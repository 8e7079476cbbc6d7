/*
 * Tests the airport-shuttle flow for the rider that SignedInRider signs in. One test makes the
 * four choices on AirLineIndexActivity and checks both the stored order and the extras that
 * PayActivity receives. The other adds an order straight to the store, opens
 * AirLineOrderDetailActivity on it, then pays, cancels and books again. Order type "8" and fee
 * "50.0" link the stored order to the pay screen's extras.
 */
package com.tellavel.bjxing.user.charter

import android.content.Intent
import com.tellavel.bjxing.user.choose
import com.tellavel.bjxing.user.ui.activity.airline.AirLineIndexActivity
import com.tellavel.bjxing.user.ui.activity.airline.AirLineOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.PayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.Store
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** An airport shuttle seat booked to the pay screen, and the airport order's detail. */
@RunWith(RobolectricTestRunner::class)
class AirLineTest : SignedInRider() {
    @Test
    fun bookASeatToTheAirportAndReachThePayScreen() {
        // Tomorrow keeps the departure in the future, and the batch label chosen below is built
        // from this date.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.time)
        host.start(AirLineIndexActivity::class.java)
        host.click("ll_line_area").choose("市区-长水机场")
        host.click("ll_start_place").choose("东风广场")
        host.click("ll_batch").choose("$date 10:30")
        host.click("ll_person_count").choose("2")
        host.click("btn_submit")

        val order = host.server.store.orders.last() as Store.Booking
        // The stored start_time carries seconds that the chosen label lacks. passenger_num is
        // compared as an Int and total_fee as a String.
        assertEquals(listOf(me.user_id, "8", "unpay", "东风广场", "长水机场", "$date 10:30:00", 2, "50.0"),
                listOf(order.user_id, order.type, order.status, order.start_place, order.end_place, order.start_time, order.passenger_num, order.total_fee))
        assertEquals(PayActivity::class.java, host.top.javaClass)
        assertEquals(listOf(order.id, "50.0", "8"), payExtras())
    }

    @Test
    fun payOrCancelAnAirportOrderThenBookAgain() {
        // passenger_num is set after addBooking, and the detail screen is then expected to show
        // "2人".
        val order = host.server.store.addBooking(me.user_id, "8", "unpay", "东风广场", "长水机场", "2026-12-18 10:30:00", "50.0")
        order.passenger_num = 2
        host.start(Intent(RuntimeEnvironment.getApplication(), AirLineOrderDetailActivity::class.java).putExtra("intent_params_1", order.id))
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("东风广场", "长水机场", "2026-12-18 10:30:00", "50.0元", "2人")))
        host.click("btn_right")
        assertEquals(listOf(order.id, "50.0", "8"), payExtras())
        closeThePayScreen()
        assertEquals(AirLineOrderDetailActivity::class.java, host.top.javaClass)
        // button2 is the id Android gives a dialog's negative button; after it the store's order
        // must read "cancel".
        host.click("btn_left").click("button2")
        assertEquals("cancel", order.status)
        assertTrue(host.texts().contains("再次下单"))
        // After cancelling, btn_right offers to book again and leads back to the index screen.
        host.click("btn_right")
        assertEquals(AirLineIndexActivity::class.java, host.top.javaClass)
    }
}
