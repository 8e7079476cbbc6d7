/*
 * Tops up the fuel card once with a preset amount and once with a typed one. It then checks the
 * store's orders and the history tab, after marking one order cancelled directly in the store.
 */
package com.tellavel.bjxing.user.invoice

import com.tellavel.bjxing.user.SignedIn
import com.tellavel.bjxing.user.pull
import com.tellavel.bjxing.user.ui.activity.oil.GasolineCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fuel card's top-up and its history. */
@RunWith(RobolectricTestRunner::class)
class FuelCardTest : SignedIn() {
    @Test
    fun topUpByPresetOrTypedAmountShowsInTheHistory() {
        host.start(GasolineCardActivity::class.java)
        // The screen must show the card number the store holds for the rider.
        assertTrue(host.texts().contains(host.server.store.fuelCard(me.user_id)))
        host.click("rb_fuel_200").click("text_charge_action")
        host.type("edt_charge_price", "35")
        host.click("text_charge_action")
        // The orders are kept in submit order, so index 1 below is the typed 35 top-up.
        assertEquals(listOf("200", "35"), host.server.store.fuelOrders.map { it.fee })
        host.server.store.fuelOrders[1].status = "cancel"
        // The pull refreshes the history list, so it reloads the status changed just above.
        host.click("sub_tab_2").pull("list", true)
        assertTrue(host.texts().containsAll(listOf("金额：200元", "金额：35元", "未支付", "已取消")))
    }
}
