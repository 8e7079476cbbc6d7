/*
 * Builds a special-car order that a driver has already taken, opens the pre-trip screen on it over
 * the main screen, and cancels from there. The order's use time sets the free-cancel deadline. One
 * minute ago still cancels free with a reason and returns to the main screen. Ten minutes ago asks
 * through a dialog and opens the pay screen with a fee. A third test checks only the deadline text
 * for a morning ride tomorrow.
 */
package com.tellavel.bjxing.user.specialcar

import android.content.Intent
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.order.OrderCancelActivity
import com.tellavel.bjxing.user.ui.activity.order.PayActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialPreTripActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The driver is on the way; cancel is free before the deadline and costs a fee after. */
@RunWith(RobolectricTestRunner::class)
class OrderCancelActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = SpecialCars.done(host)

    /**
     * Formats a time m minutes before now in the order's format; m = 10 at 12:30:00 gives 12:20:00
     * today.
     */
    private fun minutesAgo(m: Int) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(System.currentTimeMillis() - m * 60_000L))

    private fun preTrip(useTime: String): stubserver.Store.SpecialOrder {
        // Status "deal" makes SpecialCars.order call take on the order, so a driver is assigned
        // but the trip has not started.
        val order = SpecialCars.order(host, host.signIn(), "deal", useTime)
        val app = RuntimeEnvironment.getApplication()
        host.start(Intent(app, MainActivity::class.java))
        host.start(Intent(app, SpecialPreTripActivity::class.java).putExtra("intent_params_1", order.id))
        host.waitForText("张师傅")
        return order
    }

    @Test
    fun cancelsFreeWithAReasonBeforeTheDeadline() {
        val order = preTrip(minutesAgo(1))
        host.click("btn_cancel").waitFor(OrderCancelActivity::class.java)
        host.tap(host.top.getString(com.tellavel.bjxing.user.R.string.cancel_reason_3))
        host.tap(host.top.getString(com.tellavel.bjxing.user.R.string.submit)).waitUntil { order.status == "cancel" }
        // A free cancel leaves total_fee empty, where the late path sets it to 10.00.
        assertEquals(listOf("cancel", host.top.getString(com.tellavel.bjxing.user.R.string.cancel_reason_3), ""),
                listOf(order.status, order.reason, order.total_fee))
        host.waitFor(MainActivity::class.java)
    }

    @Test
    fun aDeadlinePastTheHourCarriesIntoTheNext() {
        val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() + 86_400_000L))
        // The shown deadline is three minutes after the use time, so 09:58:00 gives 10:01:00 and
        // the minutes roll past 59 into the next hour.
        preTrip("$tomorrow 09:58:00")
        assertTrue(host.texts().any { it.endsWith("您可以在10:01:00之前免费取消") })
        // Closed, the screen stops asking for its driver.
        host.top.finish()
        host.settle()
    }

    @Test
    fun cancelAfterTheDeadlineCostsTheFeeAndOpensThePayScreen() {
        val order = preTrip(minutesAgo(10))
        // Past the deadline a dialog asks first, and tv_still_cancel goes ahead with the cancel.
        host.click("btn_cancel").waitUntil { host.dialog() != null }.click("tv_still_cancel")
        host.waitFor(PayActivity::class.java)
        assertEquals("10.00", host.top.intent.getStringExtra(PayActivity.PARAM_ACCOUNT))
        assertEquals(listOf("cancel", "10.00"), listOf(order.status, order.total_fee))
    }
}
