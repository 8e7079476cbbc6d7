/*
 * Runs MainFragment, the home grid of service modules, inside an AppHost that talks to a stub
 * server, and reads the result back as on-screen text. Each test changes the server's store or the
 * API host first, then hosts a fresh fragment and compares the module labels it shows. The stored
 * settings are wiped before and after each test, so one test's cached modules or sign-in never
 * reach the next. The cache test relies on that order: a first load with the real server stores
 * the list, and a second load with an unreachable host shows it.
 */
package com.tellavel.bjxing.user

import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.apibean.TYToken
import com.tellavel.bjxing.user.ui.activity.UseCarActivity
import com.tellavel.bjxing.user.ui.activity.airline.AirLineIndexActivity
import com.tellavel.bjxing.user.ui.activity.charter.CityCarBatchLineChooseActivity
import com.tellavel.bjxing.user.ui.activity.charter.RentCarActivity
import com.tellavel.bjxing.user.ui.fragment.MainFragment
import com.tellavel.bjxing.user.utils.PayUtils
import cn.tellavel.lib_core.utils.ShareData
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home grid of service modules. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own AppHost.
     */
    private val host = AppHost()

    /** The app's stored settings outlive a test (ShareData keeps its first SharedPreferences): start from none. */
    @Before
    fun forgetStored() {
        // commit() writes at once, unlike apply(), so the settings are already empty when the
        // fragment is hosted.
        ShareData.sp.edit().clear().commit()
    }

    @After
    fun tearDown() {
        // Closing comes first, so anything the app stores while it closes is wiped by the clear
        // that follows.
        host.close()
        forgetStored()
    }

    /**
     * Filtering keeps the order of host.texts(), so the result is the grid's order; 网约车 is
     * included so that an unknown module, if shown, makes the hiding test fail.
     */
    private fun grid() = host.texts().filter { it in listOf("包车", "城际快客", "机场专线", "专车", "网约车") }

    @Test
    fun showsTheModulesAndEachOpensItsScreen() {
        host.signIn()
        host.host(MainFragment())
        // The default store yields four modules; 网约车 is not among them.
        assertEquals(listOf("包车", "城际快客", "机场专线", "专车"), grid())
        // The block's result is expected to be an empty list of Throwable, so an error raised
        // while a screen opens fails the test even when the right screen is on top.
        val crashes = unhandledRxErrors {
            for ((name, screen) in listOf("包车" to RentCarActivity::class.java, "城际快客" to CityCarBatchLineChooseActivity::class.java,
                    "机场专线" to AirLineIndexActivity::class.java, "专车" to UseCarActivity::class.java)) {
                host.tap(name)
                assertEquals(screen, host.top.javaClass)
                // Only these two screens are checked for the "name" extra, which carries the
                // tapped label.
                if (name == "包车" || name == "专车") assertEquals(name, host.top.intent.getStringExtra("name"))
                if (name == "专车") assertTrue(host.top.intent.getBooleanExtra(UseCarActivity.IS_RIGHT_NOW, false))
                // The opened screen is finished and the host settled, so the home grid is on top
                // again before the next label is tapped.
                host.top.finish()
                host.settle()
            }
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun hidesModulesNotOpenAndOnesItDoesNotKnow() {
        // With status "0", module 3 of area 530100 drops out; the assertion below shows that
        // module is 机场专线.
        host.server.store.modules.first { it.area_id == "530100" && it.id == 3 }.status = "0"
        // Module 5 is open (status "1") but unknown to the grid, so it must not appear.
        host.server.store.addModule("530100", 5, "网约车", "1")
        host.host(MainFragment())
        assertEquals(listOf("包车", "城际快客", "专车"), grid())
    }

    @Test
    fun showsTheCachedModulesWhenTheServerCannotBeReached() {
        // Nothing listens on port 1 of localhost, so every request fails to connect.
        System.setProperty("api.host", "http://127.0.0.1:1")
        host.host(MainFragment())
        // Nothing is cached yet (cleared in forgetStored), so the grid stays empty and only the
        // toast appears.
        assertEquals(emptyList<String>(), grid())
        assertEquals("暂时无法提供服务，请稍后再试", host.toasts.last())

        // One load from the reachable server stores the modules that the next, unreachable load
        // falls back on.
        System.setProperty("api.host", host.server.host())
        host.host(MainFragment())
        System.setProperty("api.host", "http://127.0.0.1:1")
        host.host(MainFragment())
        assertEquals(listOf("包车", "城际快客", "机场专线", "专车"), grid())
    }

    @Test
    fun tenTapsOnTheLogoSwitchToTheTestApiAndSignOut() {
        host.signIn()
        host.host(MainFragment())
        val home = host.top
        repeat(7) { host.click("logo") }
        // Seven taps out of ten leave three, which the toast counts down.
        assertEquals("再点3次，切换为测试版", host.toasts.last())
        repeat(3) { host.click("logo") }
        // The tenth tap finishes the home screen, turns on the pay sandbox, drops the stored token
        // and points the home-page URL at the test path.
        assertTrue(home.isFinishing)
        assertTrue(PayUtils.IS_SAND_BOX)
        assertNull(TYToken.load())
        assertTrue(UrlUtils.homePageCustom.contains("/bjcx-test/common/user/model"))
    }
}
