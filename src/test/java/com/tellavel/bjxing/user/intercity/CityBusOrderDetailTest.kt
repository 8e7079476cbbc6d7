/*
 * Tests CityBusOrderDetailActivity on intercity orders booked through the API helper rather than
 * through the screens. booked signs a rider in, saves two passengers and books seats 2 and 3 on
 * tomorrow's first departure from Kunming. open starts the detail screen through its createIntent.
 * The tests check the details shown and the way to payment, cancelling before and after payment,
 * and changing the drop-off stop to a place handed back by the map screen.
 */
package com.tellavel.bjxing.user.intercity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.model.basicbean.OrderStatus
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.LocationActivity
import com.tellavel.bjxing.user.ui.activity.order.CityBusOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.PayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class CityBusOrderDetailTest {
    private val host = AppHost()

    @After
    fun close() = host.close()

    /** Two seats booked tomorrow on the line from Kunming to [to]; the order's id. */
    private fun booked(to: String = "大理"): Pair<Store.PieceLine, String> {
        // The rider is signed in here, so each test's booking belongs to a rider whose id the
        // passengers are saved under.
        val rider = host.signIn()
        val line = Intercity.line(host, "昆明", to)
        val passengers = listOf(host.server.store.addLinkman(rider.user_id, "张三", "13800000001", "护照", "E1234567"),
                host.server.store.addLinkman(rider.user_id, "李四", "13800000002", "护照", "E7654321"))
        // The reply's "result" field holds the new order's id.
        return line to Intercity.book(host, line, Intercity.tomorrow(line), "2,3", passengers).getString("result")
    }

    private fun open(id: String) = host.start(CityBusOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id))

    @Test
    fun createIntentOpensTheOrderItNamesWithItsSeatsPassengersAndPay() {
        val (_, id) = booked()
        open(id)
        // Seats 2 and 3 are shown as 前位 and 中左, and 210.0 is expected for two seats plus insurance
        // of 5 for each of the two passengers.
        assertTrue(host.texts().containsAll(listOf("订单号：$id", OrderStatus.getStatusName("unpay"), "前位", "中左", "张三", "李四", "2人", "210.0元")))
        host.click("btn_right")
        assertTrue(host.top is PayActivity)
        assertEquals(id, host.top.intent.getStringExtra(PayActivity.PARAM_NO))
        assertEquals("210.0", host.top.intent.getStringExtra(PayActivity.PARAM_ACCOUNT))
    }

    @Test
    fun cancellingFreesTheSeats() {
        val (line, id) = booked()
        open(id).click("btn_left").click("button2")
        assertEquals("cancel", host.server.store.orders.first { it.id == id }.status)
        // Cancelling an unpaid order frees its seats, so tomorrow's departure must have no sold
        // seats left.
        assertTrue(host.server.store.soldSeats[Intercity.tomorrow(line)]!!.isEmpty())
        assertTrue(host.texts().contains(OrderStatus.getStatusName("cancel")))
    }

    @Test
    fun aPaidOrderCancelledCanBeBookedAgain() {
        val (_, id) = booked()
        // The status is set to paid in the store directly; cancelling then gives
        // "cancelWithRefund" rather than "cancel".
        host.server.store.orders.first { it.id == id }.status = "paid"
        open(id).click("btn_left").click("button2")
        assertEquals("cancelWithRefund", host.server.store.orders.first { it.id == id }.status)
        assertEquals(listOf(View.VISIBLE, "再次下单"), host.view<TextView>("btn_right").run { listOf(visibility, text.toString()) })
    }

    @Test
    fun theDropOffStopChangesToThePlacePickedOnTheMap() {
        // The server's line to Lijiang takes its stops from the map.
        val (_, id) = booked("丽江")
        // tv_edit_end must open the map screen.
        open(id).click("tv_edit_end")
        assertTrue(host.top is LocationActivity)
        // The place the rider picks on the map screen comes back as its result.
        val place = PoiInfo()
        place.name = "大理三月街"
        place.address = "大理市三月街"
        place.location = LatLng(25.69, 100.15)
        // The place goes back under "data" as the activity result; settle then lets it be handled,
        // and button2 answers the dialog that follows.
        host.top.setResult(Activity.RESULT_OK, Intent().putExtra("data", place))
        host.top.finish()
        host.settle().click("button2")
        assertEquals("大理三月街", host.server.store.orders.first { it.id == id }.end_place)
        assertTrue(host.texts().contains("大理三月街"))
    }
}
