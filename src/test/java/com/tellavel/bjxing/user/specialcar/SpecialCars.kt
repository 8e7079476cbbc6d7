package com.tellavel.bjxing.user.specialcar

import android.content.Intent
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.fragment.MainFragment
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import stubserver.SpecialCarApi
import stubserver.Store

/** Test helpers for the special car: the rider at a place in Kunming, on the home grid's special car. */
object SpecialCars {
    /** Nanping Street, inside Kunming's service area. */
    const val NANPING = "25.0418,102.7135"

    /** A signed-in rider with money in the account, standing at [at], on the special-car screen opened from the home grid. */
    fun openUseCar(host: AppHost, at: String = NANPING, balance: Double = 100.0): Store.User {
        val rider = host.signIn()
        host.server.store.balances[rider.user_id] = balance
        System.setProperty("location.fix", at)
        host.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        host.host(MainFragment())
        host.tap("专车")
        return rider
    }

    /** The rider's special-car order of the given status, put straight into the server, booked at useTime: the driver takes, starts and ends it as far as its status says (a cancelled one none took). */
    fun order(host: AppHost, rider: Store.User, status: String, useTime: String): Store.SpecialOrder {
        val o = host.server.store.addSpecialOrder(rider.user_id)
        o.linkman = "张三"; o.linkphone = rider.phone; o.area_id = "530100"; o.car_category_id = 1; o.use_time = useTime
        o.start_place = "南屏步行街"; o.start_lat = 25.0418; o.start_lng = 102.7135
        o.dest_place = "翠湖公园"; o.dest_lat = 25.0497; o.dest_lng = 102.7068
        val steps = listOf("normal", "deal", "trip", "arrived").indexOf(status).let { if (it < 0 && status != "cancel") 3 else it }
        if (steps >= 1) SpecialCarApi.take(host.server.store, o.id)
        if (steps >= 2) SpecialCarApi.start(host.server.store, o.id)
        if (steps >= 3) SpecialCarApi.end(host.server.store, o.id)
        o.status = status
        return o
    }

    fun done(host: AppHost) {
        System.clearProperty("location.fix")
        host.close()
    }
}

/** Lets the app run (its screens ask the server every few seconds, answers take a while) until done() holds. */
fun AppHost.waitUntil(seconds: Int = 20, done: () -> Boolean): AppHost {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) settle(300, 1000)
    return this
}

/** Until the top screen is of this class. */
fun AppHost.waitFor(cls: Class<*>): AppHost = waitUntil { top.javaClass == cls }.also { assertEquals(cls, top.javaClass) }

/** Until the screen shows the text. */
fun AppHost.waitForText(text: String): AppHost = waitUntil { text in texts() }
