/*
 * Robolectric tests of pick-ride booking between cities: a search from Kunming to Dali for a day
 * and time, the station picker with its price, the order-edit screen with a passenger, and the
 * order detail. In @Before, riderWithPassenger signs in and stores one passenger; in @After,
 * closeAll closes every screen before the server stops. The confirm click does not open the detail
 * screen itself. opens() returns the intent the app asked for, the test checks it against the
 * order in the stub store, then starts it itself to check the detail and its cancel.
 */
package com.tellavel.bjxing.user.busline

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.order.CityBusOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.takecar.PickRideActivity
import com.tellavel.bjxing.user.ui.activity.takecar.PickRideOrderDetailEditActivity
import com.tellavel.bjxing.user.ui.activity.takecar.PickRidePosChooseActivity
import com.tellavel.bjxing.user.ui.activity.takecar.TakeCarBetweenCities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Store
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** A pick-ride line between two cities for a day (the page of the intercity screen, and the screen of its own), its stations, the order. */
@RunWith(RobolectricTestRunner::class)
class PickRideTest {
    private val host = AppHost()

    @Before
    fun signedIn() {
        host.riderWithPassenger("张三")
    }

    @After
    fun tearDown() = host.closeAll()

    /** Kunming to Dali on the pick-ride page, tomorrow's first departure, up to the station picker. */
    private fun toStations() {
        host.start(TakeCarBetweenCities::class.java).tap("城际拼车")
        host.click("rl_start").tap("昆明市").click("rl_end").tap("大理白族自治州")
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // The day is tapped by its number, taken from a calendar moved one day ahead; the
        // departure is tapped by its time text.
        host.tap(tomorrow.get(Calendar.DAY_OF_MONTH).toString()).tap("07:30").click("tv_confirm_order")
        assertEquals(PickRidePosChooseActivity::class.java, host.top.javaClass)
    }

    private fun money() = host.view<TextView>("tv_money").text.toString()

    @Test
    fun aLineSearchedForADayIsBookedWithAPassengerAndShowsItsDetail() {
        toStations()
        host.tap("昆明西客运站").tap("大理古城").click("tv_confirm_order")
        assertEquals(PickRideOrderDetailEditActivity::class.java, host.top.javaClass)
        host.addPassenger("ll_add_user")
        // The passenger list numbers each passenger it shows.
        assertTrue(host.texts().contains("1.  张三"))
        val detail = host.opens("tv_confirm_order")
        // single() also checks that exactly one order was made.
        val order = host.server.store.orders.single() as Store.LineOrder
        assertEquals(CityBusOrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(order.id, detail.getStringExtra("parameter1"))
        // Tomorrow is now plus 86,400,000 ms, which is 24 hours. The stored start time is 07:50 at
        // Kunming West, not the 07:30 departure that was tapped.
        val day = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + 86_400_000))
        assertEquals(listOf("3", "昆明西客运站", "大理古城", "$day 07:50:00", "110.0", listOf("张三")),
                listOf(order.type, order.start_place, order.end_place, order.start_time, order.total_fee, order.order_bus_passengers.map { it.name }))
        // The intercity detail shows the order with its passenger.
        assertTrue(host.start(detail).texts().containsAll(listOf("昆明西客运站", "大理古城", "1人")))
        // Its 取消订单 cancels it.
        host.click("btn_left").click("button2")
        // The order's status in the store becomes cancel, so the cancel reached the server.
        assertEquals("cancel", order.status)
    }

    @Test
    fun thePriceFollowsTheChosenStations() {
        toStations()
        // The price follows the pair of stations: 110.0 from South to Dali, 100.0 once West is
        // picked, and 50.0 once Chuxiong is the end.
        host.tap("昆明南客运站").tap("大理客运站")
        assertEquals("¥110.0", money())
        host.tap("昆明西客运站")
        assertEquals("¥100.0", money())
        host.tap("楚雄客运站")
        assertEquals("¥50.0", money())
    }

    @Test
    fun aDepartureAlreadyGoneCantBePicked() {
        host.start(PickRideActivity::class.java)
        host.click("rl_start").tap("昆明市").click("rl_end").tap("大理白族自治州")
        // Each child of the slot root is a LinearLayout whose first child is the CheckBox for one
        // departure time.
        val slots = host.view<LinearLayout>("ll_timePickerRoot")
        val now = SimpleDateFormat("HH:mm").format(Date())
        for (i in 0 until slots.childCount) {
            val box = (slots.getChildAt(i) as LinearLayout).getChildAt(0) as CheckBox
            // Times are compared as zero-padded HH:mm strings, which sort like times, so only
            // slots later than now are enabled and a slot equal to now is not. The slot's text
            // serves as the failure message.
            assertEquals(box.text.toString(), box.text.toString() > now, box.isEnabled)
        }
    }
}
