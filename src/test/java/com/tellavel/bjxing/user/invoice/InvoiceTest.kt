/*
 * Tests of invoicing finished trips and of the saved default invoice details, all against the stub
 * server's store. The first test builds orders in several states plus another rider's order. It
 * checks which orders the by-trip list offers and their sum, submits an invoice, and reads the
 * history. The second test saves and edits the default details. It checks that they prefill the
 * invoice request and that the request sends the typed title, not the saved one.
 */
package com.tellavel.bjxing.user.invoice

import com.tellavel.bjxing.user.SignedIn
import com.tellavel.bjxing.user.tick
import com.tellavel.bjxing.user.ui.activity.InvoiceActivity
import com.tellavel.bjxing.user.ui.activity.invoice.InvoceiHistoryActivity
import com.tellavel.bjxing.user.ui.activity.invoice.InvoceiOnRouteActivity
import com.tellavel.bjxing.user.ui.activity.invoice.InvoiceInfomSetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Invoices for finished trips, their history and the default invoice details. */
@RunWith(RobolectricTestRunner::class)
class InvoiceTest : SignedIn() {
    /**
     * Adds an order of type "1" for the signed-in rider, with a fixed destination and time, and
     * returns the store's order.
     */
    private fun order(status: String, from: String, fee: String) =
            host.server.store.addOrder(me.user_id, "1", status, from, "昆明长水机场", "2026-12-18 09:00", fee)

    @Test
    fun invoiceForTwoFinishedTripsIsTheirSumAndShowsInTheHistory() {
        // Only the "evaluted" and "charged" orders should be offered: 50 + 30.5 = 80.5. The "trip"
        // one is excluded, the "complete" one already has an invoice, and the last belongs to
        // another user.
        order("evaluted", "翠湖", "50")
        order("charged", "滇池", "30.5")
        order("trip", "金马坊", "20")
        host.server.store.addInvoice(me.user_id, listOf(order("complete", "官渡", "10").id), "10")
        host.server.store.addOrder(host.server.store.addUser("13900000000", "别人", "").user_id, "1", "evaluted", "别人的", "", "", "9")
        host.start(InvoiceActivity::class.java).click("view_invoice_distance")
        assertTrue(host.top is InvoceiOnRouteActivity)
        val listed = host.texts()
        assertTrue(listed.containsAll(listOf("翠湖", "滇池", "￥ 80.5")))
        assertFalse(listed.any { it in listOf("金马坊", "官渡", "别人的") })

        // Ticking both offered trips keeps the total at their sum, 80.5.
        host.tick("翠湖").tick("滇池")
        assertTrue(host.texts().contains("￥ 80.5"))
        // After submitting, the app returns to the by-trip list, which no longer offers the two
        // invoiced trips.
        host.click("tv_next_step").click("tv_invoice_submit")
        assertTrue(host.top is InvoceiOnRouteActivity)
        assertFalse(host.texts().any { it == "翠湖" || it == "滇池" })
        assertEquals("80.5", host.server.store.invoices.last().total_fee)

        // The history shows the new request as in progress next to the earlier 10 invoice added
        // straight to the store.
        host.back().click("view_invioce_history")
        assertTrue(host.top is InvoceiHistoryActivity)
        assertTrue(host.texts().containsAll(listOf("受理中", "￥80.5", "￥10")))
    }

    @Test
    fun defaultInvoiceDetailsAreSavedAndShownAgain() {
        // The "right" button opens the details for editing before they are typed in and saved.
        host.start(InvoiceInfomSetActivity::class.java).click("right")
                .type("et_invoice_title", "滇池科技有限公司").type("ed_invoice_receiver", "张三")
                .type("ed_invoice_telephone", "13800000000").type("ed_invoice_street", "昆明市五华区")
                .click("tv_invoice_info_save")
        assertTrue(host.top is InvoiceInfomSetActivity)
        assertTrue(host.texts().containsAll(listOf("滇池科技有限公司", "张三", "13800000000", "昆明市五华区")))

        // Editing only the street must keep the saved title.
        host.click("right").type("ed_invoice_street", "昆明市盘龙区").click("tv_invoice_info_save")
        assertTrue(host.texts().containsAll(listOf("滇池科技有限公司", "昆明市盘龙区")))
        order("evaluted", "翠湖", "50")
        host.start(InvoiceActivity::class.java).click("view_invoice_distance")
        host.tick("翠湖").click("tv_next_step")
        // The invoice request form is prefilled from the saved details, including the edited
        // street.
        assertEquals(listOf("滇池科技有限公司", "张三", "13800000000", "昆明市盘龙区"),
                listOf("et_invoice_title", "ed_invoice_receiver", "ed_invoice_telephone", "ed_invoice_street").map { host.view<android.widget.TextView>(it).text.toString() })
        // Two saves leave one record, so editing updates the existing details instead of adding a
        // second set.
        assertEquals(1, host.server.store.invoiceInfos.size)
        // The request sends what is typed on it.
        host.type("et_invoice_title", "翠湖科技有限公司").click("tv_invoice_submit")
        assertEquals("翠湖科技有限公司", host.server.store.invoices.last().invoice_title)
    }
}
