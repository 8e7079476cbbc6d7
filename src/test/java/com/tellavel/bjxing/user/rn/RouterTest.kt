/*
 * Tests of the ARouter routes and the React Native pages they open. These are the complaint page
 * from a special-car order's detail, the people's city-bus page by its route path, and the preload
 * screen. The preload screen asks for the overlay permission and goes on to the city-bus page even
 * when that request is refused.
 */
package com.tellavel.bjxing.user.rn

import android.app.Activity
import android.provider.Settings
import android.support.v4.app.Fragment
import cn.tellavel.app_rn_city_bus.CityBusActivity
import cn.tellavel.app_rn_city_bus.ComplaintActivity
import cn.tellavel.app_rn_city_bus.PeopleCityBusActivity
import cn.tellavel.app_rn_city_bus.PreLoadActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import com.tellavel.bjxing.user.ui.fragment.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The router and the React Native pages that it opens. */
@RunWith(RobolectricTestRunner::class)
class RouterTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun complaintPageOfASpecialCarOrder() {
        val me = host.signIn()
        val order = host.server.store.addOrder(me.user_id, "1", "charged", "滇池", "昆明长水机场", "2026-12-18 09:00", "50")
        // The order id is passed under the "order" extra, which the detail screen reads before the
        // complaint link is clicked.
        host.start(SpecialOrderDetailActivity::class.java, mapOf("order" to order.id)).click("tv_complaint")
        assertEquals(ComplaintActivity::class.java, host.top.javaClass)
        // The page's only text names the route and carries the order id.
        assertEquals(listOf("complaint\norderID: ${order.id}"), host.texts())
    }

    @Test
    fun peopleCityBusPage() {
        // Hosting an empty fragment puts an activity on top, which the navigation below needs as
        // its context.
        host.host(Fragment())
        ARouter.getInstance().build("/rn/citybus/index").navigation(host.top)
        host.settle()
        assertEquals(PeopleCityBusActivity::class.java, host.top.javaClass)
        assertEquals(listOf("city_bus_people"), host.texts())
    }

    @Test
    fun preLoadAsksForOverlaysThenOpensTheCityBus() {
        host.signIn()
        host.host(MineFragment()).click("view_suggest_area")
        assertEquals(PreLoadActivity::class.java, host.top.javaClass)
        // The overlay-permission request goes out to the system settings, so it is the last intent
        // the host recorded as external.
        val ask = host.external.last()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.action)
        // Delivering RESULT_CANCELED for that request must still let the preload screen open the
        // city bus once the host settles.
        shadowOf(host.top).receiveResult(ask, Activity.RESULT_CANCELED, null)
        host.settle()
        assertEquals(CityBusActivity::class.java, host.top.javaClass)
    }
}
