/*
 * Hosts OrderShowAllFragment, whose child OrderListFragments each list the signed-in rider's
 * orders for one status tab, fed by the stub server. order adds an order for the rider, and listed
 * reads a tab's adapter data as start places, newest first. Posting RefreshOrder on the default
 * EventBus reloads the lists, and every test that changes the store later relies on it. Lists stay
 * registered with the bus until their screens are destroyed, which is why tearDown destroys every
 * screen before closing the host. The tests check how statuses map to tabs, paging of five, and
 * which detail screen each order type and status opens.
 */
package com.tellavel.bjxing.user

import android.content.Intent
import cn.tellavel.lib_core.utils.ShareData
import com.tellavel.bjxing.user.Receiver.RefreshOrder
import com.tellavel.bjxing.user.ui.activity.airline.AirLineOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.charter.RentCarDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.CityBusOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.OrderBusLineCharterDetail
import com.tellavel.bjxing.user.ui.activity.order.OrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.orderinfragment.OrderListFragment
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialPreTripActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialTripActivity
import com.tellavel.bjxing.user.ui.fragment.OrderShowAllFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Store

/** The rider's orders by status tab. */
@RunWith(RobolectricTestRunner::class)
class OrderShowAllFragmentTest {
    private val host = AppHost()
    /**
     * The same fragment is hosted and then queried through its childFragmentManager in listed.
     */
    private val screen = OrderShowAllFragment()
    private lateinit var me: Store.User

    @Before
    fun signedIn() {
        // Clearing comes before signIn, so the sign-in that follows is the only one stored.
        ShareData.sp.edit().clear().commit()
        me = host.signIn()
    }

    /** Closes the screens, so that their lists stop listening for RefreshOrder. */
    @After
    fun tearDown() {
        // Screens are taken from the top of the stack down, each through pause, stop and destroy,
        // before the host closes.
        host.stack.reversed().forEach { it.controller.pause().stop().destroy() }
        host.close()
        ShareData.sp.edit().clear().commit()
    }

    /**
     * Every order shares one destination and time; the fee defaults to "50", shown as ¥50元.
     */
    private fun order(type: String, status: String, from: String, fee: String = "50") =
            host.server.store.addOrder(me.user_id, type, status, from, "昆明长水机场", "2026-12-18 09:00", fee)

    /** The start places of the orders that the tab's list holds, top to bottom. */
    private fun listed(tab: String) = screen.childFragmentManager.fragments.filterIsInstance<OrderListFragment>()
            .first { it.order_status == tab }.mAdapter.datas.map { it.start_place }

    @Test
    fun eachTabListsTheOrdersOfItsStatus() {
        // The tab checks below show the mapping: normal and trip go to processing, complete and
        // evaluted to complete, cancel to cancel.
        order("1", "normal", "翠湖")
        order("3", "complete", "滇池")
        order("6", "cancel", "石林")
        order("1", "trip", "金马坊")
        order("8", "evaluted", "官渡")
        // This order belongs to another rider, so it must appear on no tab.
        host.server.store.addOrder(host.server.store.addUser("13900000000", "别人", "").user_id, "1", "normal", "别人的", "", "", "")
        host.host(screen)
        // The all tab lists every one of the rider's orders, newest first: the reverse of the
        // order they were added.
        assertEquals(listOf("官渡", "金马坊", "石林", "滇池", "翠湖"), listed("all"))
        assertTrue(host.texts().containsAll(listOf("全部订单", "进行中", "已完成", "已取消", "官渡", "¥50元")))
        for ((title, tab, shown) in listOf(Triple("进行中", "processing", listOf("金马坊", "翠湖")),
                Triple("已完成", "complete", listOf("官渡", "滇池")), Triple("已取消", "cancel", listOf("石林")))) {
            // Tapping a tab title shows that tab, and the tab's own list is then read.
            host.tap(title)
            assertEquals(shown, listed(tab))
        }
    }

    @Test
    fun refreshOrderReloadsTheList() {
        val first = order("3", "normal", "翠湖")
        host.host(screen)
        assertEquals(listOf("翠湖"), listed("all"))
        order("1", "normal", "滇池")
        // The fee changes on the server after the first load, so 80 shows only if the reload
        // fetches afresh.
        first.total_fee = "80"
        EventBus.getDefault().post(RefreshOrder())
        host.settle()
        assertEquals(listOf("滇池", "翠湖"), listed("all"))
        // The processing tab is reloaded by the same event even though it is not the tab on
        // screen.
        assertEquals(listOf("滇池", "翠湖"), listed("processing"))
        assertTrue(host.texts().contains("¥80元"))
    }

    @Test
    fun aPagePastTheEndAddsNothing() {
        // Seven orders with pages of five: the first page is 站7 to 站3, and the second adds 站2 and
        // 站1.
        for (i in 1..7) order("3", "normal", "站$i")
        host.host(screen)
        assertEquals((7 downTo 3).map { "站$it" }, listed("all"))
        host.pull("list", down = false)
        assertEquals((7 downTo 1).map { "站$it" }, listed("all"))
        // A third page is empty and leaves the list as it was, with no duplicates.
        host.pull("list", down = false)
        assertEquals((7 downTo 1).map { "站$it" }, listed("all"))
        // Pulling down reloads the first page only.
        host.pull("list", down = true)
        assertEquals((7 downTo 3).map { "站$it" }, listed("all"))
    }

    @Test
    fun tappingAnOrderOpensTheDetailOfItsType() {
        host.host(screen)
        val crashes = unhandledRxErrors {
            for ((type, status, detail) in listOf(Triple("1", "deal", SpecialPreTripActivity::class.java),
                    Triple("1", "trip", SpecialTripActivity::class.java), Triple("1", "charged", SpecialOrderDetailActivity::class.java),
                    Triple("2", "normal", OrderDetailActivity::class.java), Triple("3", "normal", CityBusOrderDetailActivity::class.java),
                    Triple("4", "normal", OrderBusLineCharterDetail::class.java), Triple("6", "normal", RentCarDetailActivity::class.java),
                    Triple("8", "normal", AirLineOrderDetailActivity::class.java))) {
                // The store is emptied each round and RefreshOrder is posted, so the list holds
                // just this round's order.
                host.server.store.orders.clear()
                // The start place combines type and status, so tap finds exactly this row.
                val o = order(type, status, "起点$type$status")
                EventBus.getDefault().post(RefreshOrder())
                host.settle()
                host.tap("起点$type$status")
                val shown = host.top
                assertEquals(detail, shown.javaClass)
                assertEquals(o.id, idOf(shown.intent))
                shown.finish()
                host.settle()
            }
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /**
     * Detail screens pass the order id under different extra keys; each key is tried in turn, and
     * null comes back when none is set.
     */
    private fun idOf(intent: Intent): String? = intent.getStringExtra("intent_params_1") ?: intent.getStringExtra("ORDER_ID") ?: intent.getStringExtra("order")
}
