package com.tellavel.bjxing.user.invoice

import cn.tellavel.lib_core.utils.ShareData
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.pull
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.oil.GasolineCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Store

/** Job #64: the fuel card's top-up and its history. */
@RunWith(RobolectricTestRunner::class)
class FuelCardTest {
    private val host = AppHost()
    private lateinit var me: Store.User

    @Before
    fun signedIn() {
        ShareData.sp.edit().clear().commit()
        me = host.signIn()
    }

    @After
    fun tearDown() {
        host.close()
        ShareData.sp.edit().clear().commit()
    }

    @Test
    fun topUpByPresetOrTypedAmountShowsInTheHistory() {
        host.start(GasolineCardActivity::class.java)
        assertTrue(host.texts().contains(host.server.store.fuelCard(me.user_id)))
        host.click("rb_fuel_200").click("text_charge_action")
        host.type("edt_charge_price", "35")
        host.click("text_charge_action")
        assertEquals(listOf("200", "35"), host.server.store.fuelOrders.map { it.fee })
        host.click("sub_tab_2").pull("list", true)
        assertTrue(host.texts().containsAll(listOf("金额：200元", "金额：35元")))
    }

    @Test
    fun topUpWithoutAnAmountIsRefused() {
        host.start(GasolineCardActivity::class.java).click("text_charge_action")
        assertEquals("请输入充值金额", host.toasts.last())
        assertTrue(host.server.store.fuelOrders.isEmpty())
    }
}
