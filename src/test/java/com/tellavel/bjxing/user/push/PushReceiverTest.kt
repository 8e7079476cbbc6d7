/*
 * Tests of the app's reaction to push messages about the rider's orders. Each test launches the
 * app and sends a push as the push service's broadcast through AppHost.push. orderPush builds the
 * JSON, with busi_type as the order type and operate_type as the event. The tests check which
 * screen ends up on top and with what order id extra, the toasts, the system notifications and the
 * events posted on EventBus. Unknown push types and order types must change none of these.
 */
package com.tellavel.bjxing.user.push

import android.app.NotificationManager
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.Receiver.RefreshOrder
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.order.CityBusOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.OrderBusLineCharterDetail
import com.tellavel.bjxing.user.ui.activity.order.OrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialWaitingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pushes about the rider's orders. */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        // Destroys the screens from the top down before closing the host, so none outlives the
        // test.
        host.stack.reversed().forEach { it.controller.pause().stop().destroy() }
        host.close()
    }

    /**
     * Signs in through host.signIn on each call, adds an order for the user it returns and gives
     * back the order's id.
     */
    private fun order(type: String, status: String) =
            host.server.store.addOrder(host.signIn().user_id, type, status, "翠湖", "昆明长水机场", "2026-12-18 09:00", "50").id

    /**
     * Reads the text extra of every notification posted to the system NotificationManager, through
     * its shadow.
     */
    private fun notifications() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            .allNotifications.map { it.extras.getCharSequence("android.text").toString() }

    @Test
    fun aDriverTakingTheSpecialCarOrderOpensItsDetail() {
        val id = order("1", "normal")
        // A "deal" push on a special-car order opens its detail and toasts the message.
        host.launch().push(orderPush("1", "deal", id, "司机已接单"))
        assertEquals(SpecialOrderDetailActivity::class.java, host.top.javaClass)
        assertEquals(id, host.top.intent.getStringExtra(SpecialOrderDetailActivity.PARAM_ORDER))
        assertEquals("司机已接单", host.toasts.last())
    }

    @Test
    fun eachOrderTypeOpensItsOwnDetailWithTheOrderId() {
        host.launch()
        // Order types 2, 3 and 4 each map to their own detail screen and extra key; type 2 is sent
        // with an empty operate_type.
        for ((type, operate, screen, key) in listOf(listOf("2", "", OrderDetailActivity::class.java, OrderDetailActivity.PARAM_ORDER),
                listOf("3", "assigned", CityBusOrderDetailActivity::class.java, "parameter1"),
                listOf("4", "assigned", OrderBusLineCharterDetail::class.java, "ORDER_ID"))) {
            val id = order(type as String, "normal")
            host.push(orderPush(type, operate as String, id, "已派车"))
            assertEquals(screen, host.top.javaClass)
            assertEquals(id, host.top.intent.getStringExtra(key as String))
            // The screens that a former push opened are closed, down to the home screen.
            assertEquals(listOf(MainActivity::class.java, screen), host.stack.map { it.controller.get().javaClass })
        }
    }

    @Test
    fun aDriversCancelGoesHomeWithTheMessage() {
        val id = order("1", "normal")
        host.launch().push(orderPush("1", "deal", id, "司机已接单"))
        // A "cancel" push after "deal" closes the opened detail and leaves only the home screen.
        host.push(orderPush("1", "cancel", id, "司机取消了订单"))
        assertEquals(listOf(MainActivity::class.java), host.stack.map { it.controller.get().javaClass })
        assertEquals("司机取消了订单", host.toasts.last())
    }

    @Test
    fun notificationsShowAndACancelMessageReopensTheWaitingScreen() {
        host.launch().push("""{"type":"push_notification","msg":"春节期间照常运营"}""")
        assertEquals(listOf("春节期间照常运营"), notifications())
        val id = order("1", "normal")
        // With type "push_msg" the cancel is posted as a notification, and the app also reopens
        // the waiting screen for the order.
        host.push(orderPush("1", "cancel", id, "司机取消了订单，正在为您重新派车", type = "push_msg"))
        // Sorting, then reversing, makes the comparison independent of the order in which the
        // manager lists the notifications.
        assertEquals(listOf("春节期间照常运营", "司机取消了订单，正在为您重新派车"), notifications().sorted().reversed())
        assertEquals(SpecialWaitingActivity::class.java, host.top.javaClass)
        assertEquals(id, host.top.intent.getStringExtra("intent_params_1"))
    }

    /**
     * Counts the RefreshOrder events posted on the default EventBus while it is registered.
     */
    class Refreshes {
        var count = 0

        @Subscribe
        fun on(event: RefreshOrder) {
            count++
        }
    }

    @Test
    fun aFareChangeAsksTheOrderScreensToReload() {
        val refreshes = Refreshes()
        EventBus.getDefault().register(refreshes)
        // Unregistering in finally keeps the counter off the shared default bus for later tests,
        // even if the push throws.
        try {
            host.launch().push(orderPush("1", "taxi_price", order("1", "trip"), "司机修改了费用", type = "push_msg"))
        } finally {
            EventBus.getDefault().unregister(refreshes)
        }
        // A fare change ("taxi_price") posts exactly one refresh event.
        assertEquals(1, refreshes.count)
    }

    @Test
    fun unknownPushesChangeNothing() {
        host.launch()
        // The toast count is taken after launch, so only toasts from the pushes below would change
        // it.
        val toasts = host.toasts.size
        // An "ad" type and an "assigned" push for order type 6 must both be ignored.
        host.push("""{"type":"ad","msg":"新年好"}""").push(orderPush("6", "assigned", order("6", "normal"), "已派车"))
        assertEquals(listOf(MainActivity::class.java), host.stack.map { it.controller.get().javaClass })
        assertEquals(toasts, host.toasts.size)
        assertEquals(emptyList<String>(), notifications())
    }
}
