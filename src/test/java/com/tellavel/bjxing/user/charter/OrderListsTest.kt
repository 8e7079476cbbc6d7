/*
 * Checks that each per-type order fragment lists only its own orders, and tests the charter
 * order's pay-later and rating path. order() adds a booking to 长水机场 with fee 800 for the signed-in
 * rider, and its start place is the marker a list must show. The pay-later button is expected only
 * when the store maps the rider to a company.
 */
package com.tellavel.bjxing.user.charter

import android.support.v4.app.Fragment
import android.view.View
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.order.OrderCharterDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.orderinfragment.OrderCharterFragment
import com.tellavel.bjxing.user.ui.activity.order.orderinfragment.OrderRentByOneCarFragment
import com.tellavel.bjxing.user.ui.activity.order.orderinfragment.OrderRentCarFragment
import com.tellavel.bjxing.user.ui.activity.order.orderinfragment.OrderSpecialCarFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The per-type order lists, and the charter order's detail that the charter list opens. */
@RunWith(RobolectricTestRunner::class)
class OrderListsTest : SignedInRider() {
    private fun order(type: String, status: String, from: String) =
            host.server.store.addBooking(me.user_id, type, status, from, "长水机场", "2026-12-18 09:00:00", "800")

    @Test
    fun eachPerTypeListShowsThatTypesOrders() {
        order("1", "normal", "翠湖")
        // This order's start place is empty and 滇池 is set as fetch_place, so 滇池 appears only if
        // the rental list shows fetch_place.
        order("2", "unpay", "").apply { fetch_place = "滇池" }
        order("4", "unpay", "金马坊")
        order("6", "normal", "石林")
        val all = listOf("翠湖", "滇池", "金马坊", "石林")
        // Types 1, 2, 4 and 6 pair with the special-car, rental, one-car and charter lists. Each
        // list must show its own marker and none of the other three.
        for ((list, shown) in listOf<Pair<Fragment, String>>(OrderSpecialCarFragment() to "翠湖", OrderRentCarFragment() to "滇池",
                OrderRentByOneCarFragment() to "金马坊", OrderCharterFragment() to "石林")) {
            host.host(list)
            // The fragment's class name is the assertion message, so a failure names the list.
            assertEquals(list.javaClass.simpleName, listOf(shown), host.texts().filter { it in all })
        }
    }

    @Test
    fun aCompanyRiderPaysACharterLaterThenRatesIt() {
        // Mapping the rider's id to a company id ("88") is what this test expects to show the
        // pay-later button.
        host.server.store.companies[me.user_id] = "88"
        val order = order("6", "confirm", "石林")
        host.host(OrderCharterFragment()).tap("石林")
        assertEquals(OrderCharterDetailActivity::class.java, host.top.javaClass)
        host.click("charter_text_pay_later")
        // Paying later marks the order paid without opening PayActivity.
        assertEquals(listOf("paid", "支付成功"), listOf(order.status, host.toasts.last()))
        host.view<android.widget.RatingBar>("rating_driver").rating = 5f
        host.type("edt_rating_driver", "司机很专业").click("text_rate_driver")
        assertEquals(listOf("evaluted", "5.0", "司机很专业"), listOf(order.status, order.evaluate_stars, order.evaluate_text))
    }

    @Test
    fun payLaterIsOnlyForACompanyAccount() {
        val order = order("6", "confirm", "石林")
        host.host(OrderCharterFragment()).tap("石林")
        // With no company entry the button is hidden, and the rider pays through the pay screen.
        assertEquals(View.GONE, host.view<View>("charter_text_pay_later").visibility)
        host.click("charter_text_pay_order")
        assertEquals(listOf(order.id, "800", "6"), payExtras())
    }
}
