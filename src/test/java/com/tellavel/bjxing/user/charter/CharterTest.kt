/*
 * Covers the two charter-car booking forms and their detail screens for a signed-in rider.
 * RentCarActivity is filled in field by field, the stored order is checked, and
 * RentCarDetailActivity is opened on its id. CharterOrderCommitActivity runs with the system
 * property "location.fix" set for that test only. A third test checks the form's refusals, and a
 * fourth reads the area picker's three option lists by reflection. Orders from both forms are
 * expected to be stored with type "6".
 */
package com.tellavel.bjxing.user.charter

import android.widget.TextView
import com.tellavel.bjxing.user.specialcar.waitForText
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.charter.CharterOrderCommitActivity
import com.tellavel.bjxing.user.ui.activity.charter.RentCarActivity
import com.tellavel.bjxing.user.ui.activity.charter.RentCarDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.OrderCharterDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Store

/** A charter car booked from its form, and its order's detail; the older form. */
@RunWith(RobolectricTestRunner::class)
class CharterTest : SignedInRider() {
    @Test
    fun bookACharterCarAndSeeItInItsDetail() {
        host.start(RentCarActivity::class.java)
        host.click("rl_car_type").tap("商务型7座")
        // Before committing, the car type page must show the chosen type, its seat count and its
        // starting price.
        assertTrue(host.texts().containsAll(listOf("商务型7座", "7", "500.0元起步")))
        host.click("rent_car_commit")
        // Committing the car type returns to the same form, with the choice filled in.
        assertEquals(RentCarActivity::class.java, host.top.javaClass)
        assertEquals("商务型7座", host.view<TextView>("tv_car_type").text.toString())
        host.type("tv_start", "昆明火车站").click("rl_dest").tap("确定")
        // Tapping 确定 without scrolling takes each level's first entry: 云南, then 昆明, then 五华, shown
        // as 昆明-五华 (the first items of the lists the last test checks).
        assertEquals("昆明-五华", host.view<TextView>("tv_dest").text.toString())
        host.type("tv_user_sum", "4").click("tv_time").tap("确定")
        host.type("tv_tel", "13900001111").type("tv_back_up", "带两个行李箱").click("tv_confirm_order")
        assertEquals("订单提交成功", host.toasts.last())
        // A successful submit ends with every screen closed.
        assertTrue(host.stack.isEmpty())

        val order = host.server.store.orders.last() as Store.Booking
        assertEquals(listOf(me.user_id, "6", "商务型7座", "昆明火车站", "昆明-五华", 4, "13900001111"),
                listOf(order.user_id, order.type, order.car_category_name, order.start_place, order.end_place, order.passenger_num, order.phone))
        host.start(RentCarDetailActivity::class.java, mapOf("ORDER_ID" to order.id))
        // use_time is set by the server, so the test reads it off the order.
        assertTrue(host.texts().containsAll(listOf("商务型7座", "昆明火车站", "昆明-五华", "4人", order.use_time, "13900001111", "带两个行李箱")))
    }

    @Test
    fun bookACharterCarOnTheOlderFormAndSeeItsDetail() {
        // A system property stays set for the whole JVM, so it is cleared in finally, even when an
        // assertion fails.
        System.setProperty("location.fix", "25.0418,102.7135")
        try {
            host.start(CharterOrderCommitActivity::class.java)
            // The place list may fill in after the click, hence waitForText before the tap.
            host.click("ll_up_pos").waitForText("翠湖公园").tap("翠湖公园").click("tv_confirm")
            host.click("ll_up_time").click("button1").click("ll_car_type").tap("商务型7座").tap("别克 GL8")
            // The car line joins type and model with two spaces, and the fee rules are numbered.
            assertTrue(host.texts().containsAll(listOf("商务型7座  别克 GL8", "1、500.0元含100公里", "2、含司机食宿、过路过桥费")))
            host.click("bt_submit_btn")
            assertEquals(OrderCharterDetailActivity::class.java, host.top.javaClass)
            val order = host.server.store.orders.last() as Store.Booking
            assertEquals(listOf(me.user_id, "6", "商务型7座", "翠湖公园"), listOf(order.user_id, order.type, order.car_category_name, order.start_place))
            assertTrue(host.texts().containsAll(listOf("翠湖公园", order.use_time)))
        } finally {
            System.clearProperty("location.fix")
        }
    }

    @Test
    fun aChoiceIsMissingOrRefused() {
        host.start(RentCarActivity::class.java)
        // Submitting an empty form is refused first for the missing car type.
        host.click("tv_confirm_order")
        assertEquals("请选择车型", host.toasts.last())
        host.click("rl_car_type").tap("经济型5座").click("rent_car_commit")
        host.type("tv_start", "昆明火车站").click("rl_dest").tap("确定").type("tv_user_sum", "6").click("tv_time").tap("确定")
        host.type("tv_tel", "13900001111").click("tv_confirm_order")
        // Six riders in a five-seat economy car are refused, and the form stays on top.
        assertEquals("乘车人数超过车型座位数", host.toasts.last())
        assertEquals(RentCarActivity::class.java, host.top.javaClass)
    }

    @Test
    fun theAreaPickersThreeLevelsFollowEachOther() {
        host.start(RentCarActivity::class.java)
        // Reads a private field of the activity on top by reflection, so renaming the field breaks
        // this test.
        fun field(name: String) = RentCarActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(host.top)
        assertEquals(listOf("云南", "四川"), field("options1Items"))
        assertEquals(listOf(listOf("昆明", "大理"), listOf("成都")), field("options2Items"))
        // Each level is indexed by the one above it: options2Items[i] are the cities of province
        // i, and options3Items[i][j] the districts of city j. For example, [0][1] is 大理, whose
        // only district is 大理市.
        assertEquals(listOf(listOf(listOf("五华", "盘龙", "官渡"), listOf("大理市")), listOf(listOf("锦江"))), field("options3Items"))
    }
}
