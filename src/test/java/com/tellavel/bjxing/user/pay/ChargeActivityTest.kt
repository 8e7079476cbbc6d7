/*
 * Tests of topping up the balance by bank card. Each test signs in and opens the charge screen. A
 * 100 top-up must open the bank's page with the amount, record one recharge in the store, and show
 * the store's new balance once the user comes back. Starting without an amount must only show a
 * toast.
 */
package com.tellavel.bjxing.user.pay

import android.webkit.WebView
import android.widget.TextView
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.ChargeActivity
import com.tellavel.bjxing.user.ui.view.PubWebView
import com.tellavel.bjxing.user.utils.ProgressUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Topping up the balance, by bank card on the bank's page. */
@RunWith(RobolectricTestRunner::class)
class ChargeActivityTest {
    private val host = AppHost()

    @Before
    fun signedIn() {
        host.signIn()
        host.start(ChargeActivity::class.java)
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun bankCardTopUpOpensTheBankPageWithItsAmount() {
        host.click("rb_charge_100").click("view_pay_way_area").click("union_pay_area")
        assertEquals("银联支付", host.view<TextView>("text_charge_pay_way").text.toString())
        host.click("text_charge_action")
        assertEquals(PubWebView::class.java, host.top.javaClass)
        // The web view's last loaded URL comes from its Robolectric shadow, and the page is read
        // over HTTP to check the amount it shows.
        val page = URL(shadowOf(host.view<WebView>("web_view")).lastLoadedUrl).readText()
        assertTrue(page, page.contains("支付金额：¥100"))
        // Exactly one recharge is recorded, for the preset 100.
        assertEquals(listOf("100"), host.server.store.recharges.values.map { it.total_fee })
        // Paid on the bank's page: back on the top-up screen, the wait ends and the new balance shows.
        host.server.store.balances[host.server.store.byPhone("13800000000").user_id] = 100.0
        // Coming back from the bank page has to reload the balance set in the store just above and
        // close the progress dialog.
        host.back()
        assertEquals(ChargeActivity::class.java, host.top.javaClass)
        assertEquals("¥100.00", host.view<TextView>("text_charge_price").text.toString())
        assertFalse(ProgressUtil.isShow())
    }

    @Test
    fun topUpNeedsAnAmount() {
        host.click("text_charge_action")
        // No preset chosen and nothing typed: the toast asks for an amount and no recharge is
        // stored.
        assertEquals("请输入充值金额", host.toasts.last())
        assertEquals(ChargeActivity::class.java, host.top.javaClass)
        assertTrue(host.server.store.recharges.isEmpty())
    }
}
