/*
 * Starts four special-car screens directly, each in its own test, and checks what each hands back
 * or shows. These are the passenger form's result extras, the flight-number prompt, the assign
 * screen's confirmed cancel, and the driver card with its call button. Only the assign test needs
 * a signed-in rider and a stored order.
 */
package com.tellavel.bjxing.user.specialcar

import android.app.Activity
import android.content.Intent
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.order.OrderAssignActivity
import com.tellavel.bjxing.user.ui.activity.order.SpecialCarOrderSuccessActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.AddPassagerActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.InputAirportNoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The special-car screens that the start command opens by name. */
@RunWith(RobolectricTestRunner::class)
class SpecialCarScreensTest {
    private val host = AppHost()

    @After
    fun tearDown() = SpecialCars.done(host)

    @Test
    fun addPassagerHandsBackTheNamePhoneAndMessage() {
        host.start(AddPassagerActivity::class.java)
        val screen = host.top
        host.type("edt_user_name", "李四").type("edt_user_tel", "13900000001").type("edt_msg", "东门等").click("right")
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals(listOf("李四", "13900000001", "东门等"), listOf(result.getStringExtra("name"), result.getStringExtra("tel"), result.getStringExtra("msg")))
    }

    @Test
    fun inputAirportNoAsksForTheFlightNumber() {
        host.start(InputAirportNoActivity::class.java)
        assertTrue(host.texts().contains("[请输入航班号]"))
    }

    @Test
    fun orderAssignCancelsTheOrderOnlyOnceConfirmed() {
        val order = SpecialCars.order(host, host.signIn(), "normal", "2026-12-18 09:00:00")
        host.start(OrderAssignActivity.createIntent(RuntimeEnvironment.getApplication(), order.id))
        // Back only raises the confirm dialog, so the order stays normal until button2 confirms
        // it.
        host.back()
        assertEquals("normal", order.status)
        // Both waits poll, because the server's answer takes time and the screen finishes only
        // after the cancel, which empties the stack.
        host.click("button2").waitUntil { order.status == "cancel" }.waitUntil { host.stack.isEmpty() }
        assertEquals("cancel", order.status)
        assertTrue(host.stack.isEmpty())
    }

    @Test
    fun orderSuccessShowsTheDriverAndCallsThem() {
        // The screen is started with only car_type 0, and its call button sends a tel: intent that
        // the host records among its external intents.
        host.start(Intent(RuntimeEnvironment.getApplication(), SpecialCarOrderSuccessActivity::class.java).putExtra("car_type", 0))
        assertTrue(host.texts().containsAll(listOf("宇宙一哥", "云A**105 大众帕萨特")))
        host.click("call")
        assertEquals("tel:13000000000", host.external.last().dataString)
    }
}
