/*
 * Tests of WeChat payment. They open the pay screen for an order in the store, then start the
 * app's WXPayEntryActivity with the answer WeChat would send, built by payAnswer. Each answer must
 * toast, show a dialog, and after its button lead to the right screen. On success that screen
 * depends on the pay type: city bus, special car, airline, or home for type 6. Cancel returns to
 * the pay screen; failure leads home. Because pay results reach every screen still alive, closeAll
 * destroys the stack between cases and after each test.
 */
package com.tellavel.bjxing.user.pay

import android.app.AlertDialog
import android.content.Intent
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.account.WeChatApp
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.airline.AirLineOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.charter.RentCarDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.CityBusOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.PayActivity
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Store

/** Paying with WeChat: the pay screen, and WeChat's answer to WXPayEntryActivity. */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    private val host = AppHost()
    /**
     * The rider returned by sign-in; the orders below are added for its user_id.
     */
    private lateinit var me: Store.User

    @Before
    fun signedIn() {
        me = host.signIn()
    }

    /** Closes the screens, so that none stays subscribed to the pay result. */
    @After
    fun tearDown() {
        closeAll()
        host.close()
    }

    /**
     * Destroys the screens from the top down, then empties the stack so the next case starts with
     * no screen left to react to a pay answer.
     */
    private fun closeAll() {
        host.stack.reversed().forEach { it.controller.pause().stop().destroy() }
        host.stack.clear()
    }

    /**
     * Adds an order for the rider with a fixed route and time; the fee defaults to 50.
     */
    private fun order(type: String, status: String, fee: String = "50") =
            host.server.store.addOrder(me.user_id, type, status, "翠湖", "昆明长水机场", "2026-12-18 09:00", fee)

    /**
     * Opens PayActivity directly with the order id, a fixed name, the fee and the pay type.
     */
    private fun payScreen(id: String, type: String, fee: String = "50") =
            host.start(PayActivity.createIntent(RuntimeEnvironment.getApplication(), id, "订单", fee, type))

    /**
     * Reads the message of the dialog on screen, which must be an AlertDialog.
     */
    private fun dialogMessage() = shadowOf(host.dialog() as AlertDialog).message.toString()

    @Test
    fun unpaidOrderIsPricedByTheServerAndStaysUnpaidWithoutWeChat() {
        // An order of type "1" in the "arrived" state, priced 42.5 by the store; its detail screen
        // offers payment.
        val o = order("1", "arrived", "42.5")
        host.start(SpecialOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), o.id))
        host.click("text_pay_order")
        assertEquals(PayActivity::class.java, host.top.javaClass)
        assertTrue(host.texts().containsAll(listOf(o.id, "42.5")))
        host.click("text_charge_action")
        // Without WeChat installed the pay attempt fails at once, and the order keeps its state.
        assertEquals("支付失败！", host.toasts.last())
        assertEquals("arrived", o.status)
        assertEquals(PayActivity::class.java, host.top.javaClass)
    }

    @Test
    fun paidResultLeadsToTheDetailScreenOfTheOrderType() {
        // pay type, order type in the store, the screen, the extra that it reads the order from
        val cases = listOf(listOf("0", "3", CityBusOrderDetailActivity::class.java, "parameter1"),
                listOf("3", "3", CityBusOrderDetailActivity::class.java, "parameter1"),
                listOf("1", "1", SpecialOrderDetailActivity::class.java, "order"),
                listOf("8", "8", AirLineOrderDetailActivity::class.java, "intent_params_1"),
                listOf("6", "6", MainActivity::class.java, null))
        // Each case is a List of Any, so the destructured values are cast when used. Pay types "0"
        // and "3" both lead to the city-bus detail.
        for ((payType, type, screen, key) in cases) {
            val o = order(type as String, "unpay")
            payScreen(o.id, payType as String)
            // Answer 0 means paid.
            host.start(WeChatApp.payAnswer(0))
            assertEquals("支付成功！", host.toasts.last())
            assertEquals("您的订单已经支付完成！", dialogMessage())
            // "button1" is the dialog's positive button.
            host.click("button1")
            assertEquals(screen, host.top.javaClass)
            // Type 6 leads home, which carries no order id, so its key is null and skipped.
            if (key != null) assertEquals(o.id, host.top.intent.getStringExtra(key as String))
            // Clearing the screens keeps this case's pay screen from handling the next case's
            // answer.
            closeAll()
        }
    }

    @Test
    fun cancelledPayIsOfferedAgainAndAFailedOneLeadsHome() {
        val o = order("3", "unpay")
        payScreen(o.id, "3")
        // Answer -2 (cancelled): the dialog's button must leave the pay screen open for another
        // try.
        host.start(WeChatApp.payAnswer(-2))
        assertEquals("取消支付！", host.toasts.last())
        assertEquals("您取消了支付！", dialogMessage())
        host.click("button1")
        assertEquals(PayActivity::class.java, host.top.javaClass)
        // Answer -1 (failed) on the same screen, whose button leads home.
        host.start(WeChatApp.payAnswer(-1))
        assertEquals("支付失败！", host.toasts.last())
        assertEquals("支付遇到问题，请重试！", dialogMessage())
        host.click("button1")
        assertEquals(MainActivity::class.java, host.top.javaClass)
    }

    @Test
    fun backLeadsToTheOrderDetail() {
        for ((type, screen, key) in listOf(Triple("1", SpecialOrderDetailActivity::class.java, "order"),
                Triple("4", RentCarDetailActivity::class.java, "ORDER_ID"))) {
            // Pay type "4" is used on an order stored as type "6", and back from it opens the
            // rent-car detail.
            val o = order(if (type == "4") "6" else type, "unpay")
            // Back from a freshly opened pay screen, with no answer received, must open the
            // order's detail.
            payScreen(o.id, type).back()
            assertEquals(screen, host.top.javaClass)
            assertEquals(o.id, host.top.intent.getStringExtra(key))
            closeAll()
        }
    }
}

/** Plays the WeChat app after a pay request: its answer (0 paid, -1 failed, -2 cancelled) to the app's WXPayEntryActivity. */
fun WeChatApp.payAnswer(errCode: Int): Intent {
    // The errCode is written into the bundle by PayResp.toBundle, in the form WeChat's SDK reads
    // back in the entry activity.
    val resp = com.tencent.mm.opensdk.modelpay.PayResp()
    resp.errCode = errCode
    val bundle = android.os.Bundle()
    resp.toBundle(bundle)
    val app = RuntimeEnvironment.getApplication()
    // Starts from the intent that authAnswer builds, retargets it at the package's
    // wxapi.WXPayEntryActivity, and adds the pay response extras.
    return authAnswer("").setClassName(app, app.packageName + ".wxapi.WXPayEntryActivity").putExtras(bundle)
}
