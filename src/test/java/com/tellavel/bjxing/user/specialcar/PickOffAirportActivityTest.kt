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

/** Job #25: a ride from the airport; too little balance offers the top-up, enough books it. */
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

        host.click("bottom_btn").waitForText("余额不足").click("button2")
        assertEquals(ChargeActivity::class.java, host.top.javaClass)
        host.back()

        host.server.store.balances[rider.user_id] = 200.0
        host.click("bottom_btn").waitFor(UseCarResultActivity::class.java)
        val order = SpecialCarApi.newest(host.server.store, rider.user_id)!!
        assertEquals(listOf("长水国际机场", "五华区翠湖南路67号", "flight_sent"), listOf(order.start_place, order.dest_place, order.order_type))
    }
}
