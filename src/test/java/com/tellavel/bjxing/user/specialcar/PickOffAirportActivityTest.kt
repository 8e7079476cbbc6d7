package com.tellavel.bjxing.user.specialcar

import android.content.Intent
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.ChargeActivity
import com.tellavel.bjxing.user.ui.activity.PickOffAirportActivity
import com.tellavel.bjxing.user.ui.activity.UseCarResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.SpecialCarApi

/** A ride from the airport; too little balance offers the top-up, enough books it; a ride to it. */
@RunWith(RobolectricTestRunner::class)
class PickOffAirportActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = SpecialCars.done(host)

    @Test
    fun tooLittleBalanceOffersTheTopUpAndEnoughBooks() {
        val rider = host.signIn()
        System.setProperty("location.fix", SpecialCars.NANPING)
        host.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        host.start(PickOffAirportActivity::class.java).waitForText("舒适型")
        host.click("car_back_area").waitForText("翠湖公园").tap("翠湖公园").click("tv_confirm")
        // The screen opens on 接机, which asks for the flight.
        host.click("bottom_btn")
        assertEquals("请输入航班号", host.toasts.last())
        host.type("edt_flight_no", "MU5701")

        host.click("bottom_btn").waitForText("余额不足").click("button2")
        assertEquals(ChargeActivity::class.java, host.top.javaClass)
        host.back()

        host.server.store.balances[rider.user_id] = 200.0
        host.click("bottom_btn").waitFor(UseCarResultActivity::class.java)
        val order = SpecialCarApi.newest(host.server.store, rider.user_id)!!
        assertEquals(listOf("长水国际机场", "五华区翠湖南路67号", "flight_pick", "MU5701"), listOf(order.start_place, order.dest_place, order.order_type, order.flight_number))

        // 接机 then 送机: the two are one choice, so the ride to the airport goes as a drop-off.
        order.status = "cancel" // a rider has one open order at a time
        host.start(PickOffAirportActivity::class.java).waitForText("舒适型").click("radio_tab1").click("radio_tab2")
        host.click("car_pick_area").waitForText("翠湖公园").tap("翠湖公园").click("tv_confirm")
        host.click("bottom_btn").waitFor(UseCarResultActivity::class.java)
        val dropOff = SpecialCarApi.newest(host.server.store, rider.user_id)!!
        assertEquals(listOf("五华区翠湖南路67号", "长水国际机场", "flight_sent"), listOf(dropOff.start_place, dropOff.dest_place, dropOff.order_type))
    }
}
