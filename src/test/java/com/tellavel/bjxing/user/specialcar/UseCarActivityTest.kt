/*
 * Runs one booking from the home grid through the whole ride, and checks that an unfinished order
 * redirects the rider. The first test searches for a destination, adds two passengers and picks
 * one, then books. It drives the order forward with SpecialCarApi take, start and end, waiting for
 * each matching screen. It ends by marking the order paid and rating the driver. The second test
 * stores an order already on its trip and expects the special car to open that trip.
 */
package com.tellavel.bjxing.user.specialcar

import android.widget.RatingBar
import android.widget.TextView
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.LocationActivity
import com.tellavel.bjxing.user.ui.activity.UseCarActivity
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialPreTripActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialTripActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialWaitingActivity
import com.tellavel.bjxing.user.ui.activity.takecar.ChooseEditPassagerAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.SpecialCarApi

/** Book a ride now, wait, the driver takes it, ride, arrive, rate. Native graphics measure text as a phone does, so a list that the layout cuts short shows it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UseCarActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = SpecialCars.done(host)

    private fun text(id: String) = host.view<TextView>(id).text.toString()

    @Test
    fun booksNowWaitsRidesAndRates() {
        // The defaults give a balance of 100 and a fix at Nanping, so the pick-up address reads
        // 南屏步行街.
        val rider = SpecialCars.openUseCar(host)
        assertEquals(UseCarActivity::class.java, host.top.javaClass)
        assertEquals("南屏步行街", text("pick_address"))

        host.click("car_back_area")
        assertEquals(LocationActivity::class.java, host.top.javaClass)
        host.click("search_area").type("edt_search", "海埂").waitForText("海埂公园").tap("海埂公园").click("tv_confirm")
        assertEquals("海埂公园", text("back_address"))

        host.click("ll_up_pos1")
        assertEquals(ChooseEditPassagerAct::class.java, host.top.javaClass)
        // Each passenger is added and waited for in the list before the next one is typed.
        for ((name, id, phone) in listOf(Triple("李四", "11010519491231002X", "13900000001"), Triple("王五", "530102199001011231", "13900000002"))) {
            host.type("edt_passenger_name", name).type("edt_passenger_id_num", id).type("edt_passenger_phone", phone).click("tv_confirm_add").waitForText(name)
        }
        // 王五 is tapped first and 李四 last, and 李四 is shown after confirm, so the later tap is the
        // one kept.
        host.tap("王五")
        host.tap("李四")
        host.click("rl_confirm_btn")
        assertEquals("李四", text("user_name"))

        host.click("bottom_btn").waitFor(SpecialWaitingActivity::class.java)
        val order = SpecialCarApi.newest(host.server.store, rider.user_id)!!
        assertEquals(listOf("normal", "李四", "13900000001", "海埂公园", "now"), listOf(order.status, order.linkman, order.linkphone, order.dest_place, order.order_type))

        SpecialCarApi.take(host.server.store, order.id)
        host.waitFor(SpecialPreTripActivity::class.java).waitForText("张师傅")
        assertEquals("张师傅", text("tv_driver_name"))
        SpecialCarApi.start(host.server.store, order.id)
        // The price arrives while riding, so the test waits until it ends in 元 rather than reading
        // it at once.
        host.waitFor(SpecialTripActivity::class.java).waitUntil { text("tv_price").endsWith("元") }
        assertTrue(text("tv_price"), text("tv_price").endsWith("元"))
        SpecialCarApi.end(host.server.store, order.id)
        host.waitFor(SpecialOrderDetailActivity::class.java)
        // Ending the ride sets the fare to 45.00, and the detail screen must show the name of
        // every fee line.
        assertEquals(listOf("arrived", "45.00"), listOf(order.status, order.total_fee))
        assertTrue(host.texts().containsAll(order.order_fee_details.map { it.fee_name }))
        // Paying is a billing stand-in that never completes: the order is marked paid here, as the payment's answer would.
        order.status = "charged"
        // RefreshOrder is posted on the default EventBus so the open screen reloads the order just
        // marked charged.
        org.greenrobot.eventbus.EventBus.getDefault().post(com.tellavel.bjxing.user.Receiver.RefreshOrder())
        host.waitForText("张师傅")

        host.view<RatingBar>("rating_driver").rating = 4f
        // The status "evaluted" is spelled as the store has it, and the stars come back as the
        // string 4.0.
        host.type("edt_rating_driver", "准时").click("text_rate_driver").waitUntil { order.status == "evaluted" }
        assertEquals(listOf("evaluted", "4.0", "准时"), listOf(order.status, order.evaluate.stars, order.evaluate.text))
    }

    @Test
    fun anUnfinishedOrderSendsTheRiderToIt() {
        val rider = host.signIn()
        // With status "trip", SpecialCars.order has the driver take and start the order before the
        // special car is opened.
        val order = SpecialCars.order(host, rider, "trip", "2026-12-18 09:00:00")
        SpecialCars.openUseCar(host)
        host.waitFor(SpecialTripActivity::class.java)
        // The redirect must be for this order, passed as intent_params_1.
        assertEquals(order.id, host.top.intent.getStringExtra("intent_params_1"))
    }
}
