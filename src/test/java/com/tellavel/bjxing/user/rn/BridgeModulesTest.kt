/*
 * Tests of the native modules that the city-bus React Native page calls. Each call goes through
 * AppHost.js, which passes `cb` as a Callback that records its arguments in `got`. The modules
 * tested return the rider's token and name and the stored debug flag. Others open a screen,
 * passenger picker or map picker, whose result screenReturns delivers back to the module. The last
 * opens the pay screen and closes the city-bus page.
 */
package com.tellavel.bjxing.user.rn

import android.app.Activity
import android.content.Intent
import cn.tellavel.app_rn_city_bus.CityBusActivity
import cn.tellavel.lib_core.models.City
import cn.tellavel.lib_core.models.Passenger
import cn.tellavel.lib_core.utils.ShareData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.LocationActivity
import com.tellavel.bjxing.user.ui.activity.order.PayActivity
import com.tellavel.bjxing.user.ui.activity.takecar.ChooseEditPassagerAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The native modules of the city-bus page, called as its JS would call them. */
@RunWith(RobolectricTestRunner::class)
class BridgeModulesTest {
    private val host = AppHost()
    /** What the JS callbacks got, one line a call. */
    private val got = ArrayList<String>()
    /**
     * Joins the callback's arguments with commas into one entry, so a single-argument callback
     * records just its value.
     */
    private val cb = Callback { args -> got.add(args.joinToString()) }

    @After
    fun tearDown() = host.close()

    /**
     * Starts the city-bus page, which hosts the modules that js calls.
     */
    private fun cityBus() = host.start(CityBusActivity::class.java)

    /** The screen that the module opened returns, as it sets its result. */
    private fun screenReturns(result: Intent) {
        // The result is set before finish so the opener receives it; settle then lets the module
        // pass it to the callback.
        host.top.setResult(Activity.RESULT_OK, result)
        host.top.finish()
        host.settle()
        assertEquals(CityBusActivity::class.java, host.top.javaClass)
    }

    @Test
    fun tokenAndNameOfTheRider() {
        // With nobody signed in the name is empty.
        cityBus().js("TokenModule.getUserInfo(cb)", cb)
        val rider = host.signIn()
        // The token is the store key whose value is the rider's user id.
        val token = host.server.store.tokens.entries.first { it.value == rider.user_id }.key
        host.js("TokenModule.getToken(cb)", cb).js("TokenModule.getUserInfo(cb)", cb)
        // First the signed-out name, then the token and the signed-in rider's name, in call order.
        assertEquals(listOf("""{"name":""}""", token, """{"name":"乘客"}"""), got)
    }

    @Test
    fun noTokenWithoutRider() {
        cityBus().js("TokenModule.getToken(cb)", cb)
        // Signed out, the token callback gets an empty string.
        assertEquals(listOf(""), got)
    }

    @Test
    fun environmentIsTheStoredFlag() {
        cityBus().js("EnvironmentModule.getEnvironment(cb)", cb)
        // The flag is stored under the key "is_dubug" as written; the second call must read it
        // back as true.
        ShareData.setShareBooleanData("is_dubug", true)
        host.js("EnvironmentModule.getEnvironment(cb)", cb)
        assertEquals(listOf("false", "true"), got)
    }

    @Test
    fun passengersPickedComeBack() {
        host.signIn()
        cityBus().js("ChooseEditPassagerModule.getPassengerInfo(cb)", cb)
        assertEquals(ChooseEditPassagerAct::class.java, host.top.javaClass)
        // Two passengers stand in for those picked on the picker screen before it returns.
        val picked = arrayListOf(Passenger(id = "1", name = "张三", phone = "13800000001"), Passenger(id = "2", name = "李四", phone = "13800000002"))
        screenReturns(Intent().putParcelableArrayListExtra(ChooseEditPassagerAct.INTENT_DATA, picked))
        // The "passengers" value is itself a JSON string, so the payload is JSON nested inside
        // JSON.
        assertEquals(listOf(Gson().toJson(mapOf("passengers" to Gson().toJson(picked)))), got)
    }

    @Test
    fun pointPickedOnTheMapComesBack() {
        host.signIn()
        // The city object is the first argument, with lat and lng as strings.
        cityBus().js("""SelectMapPointModule.selectPoint({"id": "530100", "name": "昆明", "lat": "25.04", "lng": "102.71"}, cb)""", cb)
        val picker = host.top as LocationActivity
        // The picker's @Autowired city is injected by the router.
        assertEquals("昆明", (LocationActivity::class.java.getDeclaredField("mRnCity").apply { isAccessible = true }.get(picker) as City).name)
        val poi = PoiInfo().apply { name = "翠湖公园"; location = LatLng(25.05, 102.70) }
        // The picker returns the PoiInfo under "data" and the district name under "parameter2".
        screenReturns(Intent().putExtra("data", poi).putExtra("parameter2", "五华区"))
        // As with passengers, "poiInfo" holds a JSON string, and the district name is a plain
        // field.
        assertEquals(listOf(Gson().toJson(mapOf("poiInfo" to Gson().toJson(poi), "districtName" to "五华区"))), got)
    }

    @Test
    fun payOpensThePayScreenForTheOrder() {
        host.signIn()
        // Called without a callback; order_point arrives as the string "2" and must reach the
        // intent as the double 2.0.
        cityBus().js("""WxPayModule.pay({"order_no": "88", "order_name": "城市公交", "order_account": "12.5", "order_type": "3", "order_point": "2"})""")
        assertEquals(PayActivity::class.java, host.top.javaClass)
        assertEquals("88", host.top.intent.getStringExtra("order_no"))
        assertEquals(2.0, host.top.intent.getDoubleExtra("order_point", 0.0), 0.0)
        // Opening the pay screen also closes the city-bus page.
        assertTrue(host.stack.none { it.controller.get() is CityBusActivity })
    }
}
