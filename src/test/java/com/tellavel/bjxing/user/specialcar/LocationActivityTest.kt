/*
 * Opens the place picker on Kunming with the rider's fix at Nanping, searches for the airport and
 * confirms it, which leaves a refusal toast and keeps the picker open. It then searches for a
 * park, confirms it, and checks the picker's result. Each step waits through the waitForText
 * helper, and tearDown clears the fix property and closes the host.
 */
package com.tellavel.bjxing.user.specialcar

import android.app.Activity
import android.content.Intent
import cn.tellavel.lib_core.models.City
import com.baidu.mapapi.search.core.PoiInfo
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.LocationActivity
import com.tellavel.bjxing.user.ui.activity.map.MapSearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A place picked on the map or found by search; one outside the city's service area is refused. */
@RunWith(RobolectricTestRunner::class)
class LocationActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = SpecialCars.done(host)

    @Test
    fun refusesAPlaceOutsideTheServiceAreaAndTakesOneInside() {
        host.signIn()
        // The fix is a "lat,lng" string, here Nanping; tearDown clears the property so it does not
        // carry into later tests.
        System.setProperty("location.fix", SpecialCars.NANPING)
        val kunming = City().apply { id = "530100"; name = "昆明市"; lat = "25.0418"; lng = "102.7135" }
        host.start(Intent(RuntimeEnvironment.getApplication(), LocationActivity::class.java).putExtra(City.CITY_DATE, kunming))
        host.waitForText("翠湖公园")

        host.click("search_area")
        assertEquals(MapSearchActivity::class.java, host.top.javaClass)
        host.type("edt_search", "机场").waitForText("昆明长水国际机场").tap("昆明长水国际机场")
        host.waitForText("昆明长水国际机场").tap("昆明长水国际机场").click("tv_confirm")
        assertEquals("该地点不在服务区内，请重新选择", host.toasts.last())
        assertFalse(host.top.isFinishing)

        // The picker is kept before the second search, because the result checked below is the
        // picker's, whatever screen is on top by then.
        val screen = host.top
        // A new list drops the refused row: confirm takes the place found.
        host.click("search_area").type("edt_search", "翠湖").waitForText("翠湖公园").tap("翠湖公园")
        host.waitForText("翠湖公园").click("tv_confirm")
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("翠湖公园", shadowOf(screen).resultIntent.getParcelableExtra<PoiInfo>("data")!!.name)
    }
}
