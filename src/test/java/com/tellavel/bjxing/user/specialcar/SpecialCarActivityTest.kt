/*
 * Signs a rider in with one saved contact and opens the special-car screen over the main screen
 * and its home fragment. It chooses to book for later, then picks a destination and that contact.
 * Booking leads to the result screen. The test then checks the stored order's type and contact,
 * and the route, distance, time and price shown.
 */
package com.tellavel.bjxing.user.specialcar

import android.content.Intent
import android.widget.TextView
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.SpecialCarActivity
import com.tellavel.bjxing.user.ui.activity.UseCarActivity
import com.tellavel.bjxing.user.ui.activity.UseCarResultActivity
import com.tellavel.bjxing.user.ui.fragment.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.SpecialCarApi

/** A ride booked for later shows its route, distance, time and price. */
@RunWith(RobolectricTestRunner::class)
class SpecialCarActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = SpecialCars.done(host)

    private fun text(id: String) = host.view<TextView>(id).text.toString()

    @Test
    fun aRideBookedForLaterShowsItsRouteAndPrice() {
        val rider = host.signIn()
        // This saved contact is the one that shows in the passenger list and is picked below.
        host.server.store.addLinkman(rider.user_id, "李四", "13900000001", "身份证", "11010519491231002X")
        System.setProperty("location.fix", SpecialCars.NANPING)
        host.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        host.host(MainFragment())
        host.start(SpecialCarActivity::class.java)
        host.click("later_area")
        assertEquals(UseCarActivity::class.java, host.top.javaClass)
        host.click("car_back_area").waitForText("翠湖公园").tap("翠湖公园").click("tv_confirm")
        host.click("ll_up_pos1").waitForText("李四").tap("李四")
        // rl_confirm_btn closes the contact list with 李四 chosen, and bottom_btn then books.
        host.click("rl_confirm_btn").waitForText("李四").click("bottom_btn")

        host.waitFor(UseCarResultActivity::class.java).waitForText("南屏步行街")
        val order = SpecialCarApi.newest(host.server.store, rider.user_id)!!
        // The order type is "ordered" for a ride booked for later, against "now" for a ride booked
        // at once in UseCarActivityTest.
        assertEquals(listOf("ordered", "李四"), listOf(order.order_type, order.linkman))
        // 1440 m by road in 173 s: the base price 10 and 2.9 minutes at 0.5.
        assertEquals(listOf("南屏步行街", "翠湖公园", "1公里", "2分钟", "11"),
                listOf(text("result_addr_start"), text("result_addr_end"), text("result_distance"), text("result_time"), text("about_price")))
    }
}
