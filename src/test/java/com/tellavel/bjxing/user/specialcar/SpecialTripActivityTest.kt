/*
 * Stores an order for car category 5 directly and has the driver take and start it. It then opens
 * the trip screen on that order and waits until the price field shows the meter notice in place of
 * a fee.
 */
package com.tellavel.bjxing.user.specialcar

import android.content.Intent
import android.widget.TextView
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialTripActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A taxi ride shows no fee but says to go by the meter. */
@RunWith(RobolectricTestRunner::class)
class SpecialTripActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = SpecialCars.done(host)

    @Test
    fun aTaxiSaysToUseTheMeter() {
        val order = host.server.store.addSpecialOrder(host.signIn().user_id)
        // Category 5 is the taxi here, whereas category 1, used in the other tests, shows a price
        // ending in 元.
        order.area_id = "530100"; order.car_category_id = 5; order.use_time = "2026-12-18 09:00:00"
        order.start_lat = 25.0418; order.start_lng = 102.7135; order.dest_lat = 25.0497; order.dest_lng = 102.7068
        // Calling take and then start is what SpecialCars.order does for status "trip".
        stubserver.SpecialCarApi.take(host.server.store, order.id)
        stubserver.SpecialCarApi.start(host.server.store, order.id)
        host.start(Intent(RuntimeEnvironment.getApplication(), SpecialTripActivity::class.java).putExtra("intent_params_1", order.id))
        host.waitForText("请以计价器金额为准")
        assertEquals("请以计价器金额为准", host.view<TextView>("tv_price").text.toString())
    }
}
