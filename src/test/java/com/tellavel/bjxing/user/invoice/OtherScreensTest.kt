/*
 * Smoke tests for screens that only open and show fixed content or navigate elsewhere. These are
 * the invoice rules and the by-amount form, bank cards, the More menu, and common addresses. Each
 * test starts its screen through the signed-in host and checks row counts, texts or the class of
 * the activity on top.
 */
package com.tellavel.bjxing.user.invoice

import com.tellavel.bjxing.user.SignedIn
import android.support.v7.widget.RecyclerView
import com.tellavel.bjxing.user.ui.activity.BankCardActivity
import com.tellavel.bjxing.user.ui.activity.InvoiceActivity
import com.tellavel.bjxing.user.ui.activity.InvoiceTipsActivity
import com.tellavel.bjxing.user.ui.activity.LocationActivity
import com.tellavel.bjxing.user.ui.activity.MoreActivity
import com.tellavel.bjxing.user.ui.activity.bank.BankCardDetailActivity
import com.tellavel.bjxing.user.ui.activity.invoice.InvoiceOnMoneyActivity
import com.tellavel.bjxing.user.ui.activity.more.MoreAboutUsActivity
import com.tellavel.bjxing.user.ui.activity.more.MoreClauseActivity
import com.tellavel.bjxing.user.ui.activity.more.MoreFeedbackActivity
import com.tellavel.bjxing.user.ui.activity.more.MoreHelpActivity
import com.tellavel.bjxing.user.ui.activity.setting.SettingAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The invoice rules, invoices by amount and the other screens that open and show what their code shows. */
@RunWith(RobolectricTestRunner::class)
class OtherScreensTest : SignedIn() {
    @Test
    fun invoiceRulesAndTheByAmountForm() {
        host.start(InvoiceActivity::class.java).click("right")
        assertTrue(host.top is InvoiceTipsActivity)
        // The rules screen lists five rows, read through the RecyclerView's adapter and not
        // through the visible texts.
        assertEquals(5, host.view<RecyclerView>("list").adapter!!.itemCount)
        assertTrue(host.texts().containsAll(listOf("开票说明", "1", "发票类别为客运服务类")))
        // Checking the several-invoices box swaps the single amount field for a count and a
        // per-invoice amount.
        host.start(InvoiceOnMoneyActivity::class.java).click("cb_invoice_is_more_btn")
        assertTrue(host.texts().containsAll(listOf("张数", "每张金额")) && !host.texts().contains("发票金额"))
    }

    @Test
    fun bankCardsListTheirRowAndTheDetailItsButton() {
        host.start(BankCardActivity::class.java)
        assertTrue(host.texts().contains("绑定银行卡"))
        assertTrue(host.start(BankCardDetailActivity::class.java).texts().contains("提交"))
    }

    @Test
    fun moreMenuOpensEachOfItsScreens() {
        host.start(MoreActivity::class.java)
        // Each row is clicked in turn; the comment row opens MoreHelpActivity, the same screen as
        // the help row.
        for ((row, screen) in listOf("view_more_help" to MoreHelpActivity::class.java, "view_more_clause" to MoreClauseActivity::class.java,
                "view_more_comment" to MoreHelpActivity::class.java, "view_more_about_us" to MoreAboutUsActivity::class.java,
                "view_more_feedback" to MoreFeedbackActivity::class.java)) {
            host.click(row)
            assertTrue(screen.isInstance(host.top))
            // Going back returns to the menu, so the next row's view can be found.
            host.back()
        }
    }

    @Test
    fun commonAddressesShowTheirListAndAddOpensThePlacePicker() {
        host.start(SettingAddressActivity::class.java)
        // The rows are counted on the adapter of the pull-to-refresh wrapper's inner
        // refreshableView.
        assertEquals(6, host.view<com.handmark.pulltorefresh.library.PullToRefreshRecyclerView>("ptrrl_address_list").refreshableView.adapter!!.itemCount)
        host.click("right")
        assertTrue(host.top is LocationActivity)
    }
}
