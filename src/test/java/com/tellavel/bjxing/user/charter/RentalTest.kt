/*
 * Rents a self-drive car through RentalActivity, ChooseServiceActivity, ConfirmOrderActivity and
 * OrderDetailActivity, then checks the stored order against the fees the screens showed. A second
 * test calls the rental screen's two date listeners directly to check the day count across a
 * year's end. The "location.fix" property that the first test sets is cleared after every test.
 */
package com.tellavel.bjxing.user.charter

import android.view.MotionEvent
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.ChooseServiceActivity
import com.tellavel.bjxing.user.ui.activity.ConfirmOrderActivity
import com.tellavel.bjxing.user.ui.activity.RentalActivity
import com.tellavel.bjxing.user.ui.activity.order.OrderDetailActivity
import com.tellavel.bjxing.user.ui.dialog.BasePopupWindow
import com.tellavel.bjxing.user.ui.view.SlideButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Store

/** A self-drive car rented through its four steps, and the order's detail. */
@RunWith(RobolectricTestRunner::class)
class RentalTest : SignedInRider() {
    @After
    fun noFix() {
        System.clearProperty("location.fix")
    }

    @Test
    fun rentACarThroughTheFourStepsAndSeeTheOrder() {
        System.setProperty("location.fix", "25.0418,102.7135")
        host.start(MainActivity::class.java).start(RentalActivity::class.java)
        // Choosing a type and then a model moves on to the service choice.
        host.click("commmit").tap("经济型5座").tap("丰田 卡罗拉")
        assertTrue(host.top is ChooseServiceActivity)
        // The deductible waiver, switched on.
        host.view<SlideButton>("sb_need_mian_pei").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        host.click("bottom_btn")
        assertTrue(host.top is ConfirmOrderActivity)
        // Each fee row's amount is the one its text works out, the waiver's too.
        val waiver = host.texts().first { it.startsWith("不计免赔:￥30 x ") }
        // The waiver row ends in "= total". If it ends in "= 60", the screen must also show a row
        // reading "¥60.0".
        assertTrue(host.texts().contains("¥" + waiver.substringAfter("= ") + ".0"))
        host.click("bottom_btn_commit")
        assertTrue(host.top is OrderDetailActivity)
        // Confirming closes the screens in between, leaving only MainActivity under the detail.
        assertEquals(listOf(MainActivity::class.java, OrderDetailActivity::class.java), host.stack.map { it.controller.get().javaClass })

        // The server prices the days between the two times: rent 200, insurance 50 and the waiver 30 a day.
        val order = host.server.store.orders.last() as Store.Booking
        // Days are rounded up to whole days: 49 hours is about 2.04 days and counts as 3.
        val days = Math.ceil((java.sql.Timestamp.valueOf(order.return_time).time - java.sql.Timestamp.valueOf(order.fetch_time).time) / 86_400_000.0).toLong()
        // Each day costs 200 + 50 + 30 = 280, so 3 days give "840.0"; is_deductible "1" records
        // the switched-on waiver.
        assertEquals(listOf("2", "unpay", days.toString(), (280.0 * days).toString(), "1"), listOf(order.type, order.status, order.days, order.total_fee, order.is_deductible))
        assertTrue(host.texts().containsAll(listOf("待支付", "丰田 卡罗拉", order.fetch_place, "${days}天")))
    }

    @Test
    fun aRentalOverTheYearsEndCountsItsDays() {
        host.start(MainActivity::class.java).start(RentalActivity::class.java)
        // The two pickers' choices, the return first: back 01-02 10:00, then pick-up 12-30 10:00.
        for ((picker, day) in listOf("mListenerEnd" to "2027-01-02", "mListenerStart" to "2026-12-30")) {
            // The listeners are private fields of RentalActivity, reached by reflection.
            val field = RentalActivity::class.java.getDeclaredField(picker).apply { isAccessible = true }
            (field.get(host.top) as BasePopupWindow.ChooseResultListener).onSelected("10:00", day.substring(5), java.sql.Timestamp.valueOf("$day 10:00:00"))
        }
        // 30 December 10:00 to 2 January 10:00 is exactly 72 hours across the year boundary, so 3
        // days.
        assertTrue(host.texts().contains("3天"))
    }
}
