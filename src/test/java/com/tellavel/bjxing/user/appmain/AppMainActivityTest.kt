/*
 * Robolectric tests of AppMainActivity: its tabs, its drawer and the map on the special-car tab.
 * The drawer animates, so each open or close is followed by slide(), which idles the host for a
 * second before the drawer state is read. The second test passes a location fix through a system
 * property while the screen starts. It then checks that every MapView in the window, including
 * those on tab pages made later, is centred on that fix.
 */
package com.tellavel.bjxing.user.appmain

import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.view.View
import android.view.ViewGroup
import com.baidu.mapapi.map.MapView
import com.example.app_main.AppMainActivity
import com.example.app_special_car.SpecialCarMainActivity
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The modular main screen, its drawer and its special-car tab. */
@RunWith(RobolectricTestRunner::class)
class AppMainActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun drawersOrderItemShowsTheOrdersAndTheOthersOnlyClose() {
        host.start(AppMainActivity::class.java)
        val drawer = host.view<DrawerLayout>("drawer_layout")
        // All four tab titles show from the start.
        assertTrue(host.texts().containsAll(listOf("专车", "城际客运", "机场专线", "包车")))
        host.click("app_main_menu")
        slide()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // A drawer item other than the orders one only closes the drawer and leaves the tabs in
        // place.
        host.tap("设置")
        slide()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertTrue(host.texts().contains("城际客运"))

        host.click("app_main_menu")
        slide()
        host.tap("我的订单")
        slide()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // The orders item replaces the tab content with the order list, empty for this host, and
        // the tab titles are gone.
        assertTrue(host.texts().contains("暂无订单"))
        assertFalse(host.texts().contains("城际客运"))
        // Back from the order list brings the tabs back.
        host.back()
        assertTrue(host.texts().contains("城际客运"))
        // The tab's page is shown again, not left in the pager that went away.
        assertTrue(host.view<MapView>("app_sp_car_mmap").isShown)
    }

    /** The drawer slides for a while. */
    private fun slide() = host.idleFor(1000)

    @Test
    fun aTabShowsYourPositionAndOpensTheSpecialCarScreen() {
        // The property is cleared in finally, so a failed start does not leave the fix set for
        // later tests in the same process.
        System.setProperty("location.fix", "25.0418,102.7135")
        try {
            host.start(AppMainActivity::class.java)
        } finally {
            System.clearProperty("location.fix")
        }
        // After start, the map's target is the fix given, for example 25.0418, 102.7135.
        val you = host.view<MapView>("app_sp_car_mmap").map.mapStatus.target
        assertEquals(listOf(25.0418, 102.7135), listOf(you.latitude, you.longitude))
        host.click("app_sp_car_tv_dest")
        assertEquals(SpecialCarMainActivity::class.java, host.top.javaClass)
        // A page made when its tab is tapped is centred on the fix that it is handed, as are the others.
        host.back().tap("城际客运")
        // maps walks the view tree depth first and collects each MapView it meets.
        fun maps(v: View): List<MapView> = if (v is MapView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { maps(g.getChildAt(it)) } } ?: emptyList()
        // distinct() leaves a single entry only if every map has the same target; the expected
        // list has exactly one, so a window with no map also fails.
        assertEquals(listOf(listOf(25.0418, 102.7135)), maps(host.top.window.decorView).map { it.map.mapStatus.target.run { listOf(latitude, longitude) } }.distinct())
    }
}
