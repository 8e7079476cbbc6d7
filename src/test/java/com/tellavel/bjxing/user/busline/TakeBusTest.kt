/*
 * Drives the line-charter bus flow from TakeBusFragment to the order detail, and checks that the
 * date picker refuses yesterday. Before each test a rider with one saved passenger is signed in.
 * Both tests then go through toCommit, which picks the two cities and commits, leaving
 * TakeBusOrderCommitActivity on top. The first test picks a car, the passenger and two places,
 * submits, and compares the intent that opens with the one order the server store then holds. The
 * host is closed after every test.
 */
package com.tellavel.bjxing.user.busline

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.LocationActivity
import com.tellavel.bjxing.user.ui.activity.order.OrderBusLineCharterDetail
import com.tellavel.bjxing.user.ui.activity.takecar.TakeBusFragment
import com.tellavel.bjxing.user.ui.activity.takecar.TakeBusOrderCommitActivity
import com.tellavel.bjxing.user.ui.view.timepickerwheel.LocalDatePicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Store
import java.util.Calendar

/** Charter a bus on a line, then its order's detail. */
@RunWith(RobolectricTestRunner::class)
class TakeBusTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * AppHost.
     */
    private val host = AppHost()

    @Before
    fun signedIn() {
        host.riderWithPassenger("李四")
    }

    @After
    fun tearDown() = host.closeAll()

    /**
     * Shared start of both tests: Kunming as start city and the Dali prefecture as end, then
     * commit. The assertion stops the test at once if committing opened some other screen.
     */
    private fun toCommit() {
        host.host(TakeBusFragment())
        host.click("ll_start").tap("昆明市").click("send_end_city").tap("大理白族自治州").click("commit")
        assertEquals(TakeBusOrderCommitActivity::class.java, host.top.javaClass)
    }

    /** The place that the map screen hands back (the map stand-in shows no places to tap). */
    private fun pick(row: String, place: String) {
        host.click(row)
        // The row click must have opened LocationActivity, or this cast fails the test.
        val map = host.top as LocationActivity
        val poi = PoiInfo()
        poi.name = place
        poi.address = place
        poi.location = LatLng(25.0, 102.7)
        // The PoiInfo goes back as the activity result under "data"; settle runs after finish so
        // the result is handled before the next pick.
        map.setResult(Activity.RESULT_OK, Intent().putExtra("data", poi))
        map.finish()
        host.settle()
    }

    @Test
    fun aBusCharteredOnALineShowsItsOrderDetail() {
        toCommit()
        host.tap("19座中巴")
        // Choosing the 19-seat minibus must show 2600, the same amount later expected as the
        // order's total_fee.
        assertEquals("¥2600", host.view<TextView>("tv_car_price").text.toString())
        host.addPassenger("ll_add_passager_btn")
        pick("rl_start", "昆明火车站")
        pick("rl_end", "大理古城南门")
        // The Intent returned by opens is checked below for its target class and its ORDER_ID
        // extra.
        val detail = host.opens("tv_submit_btn")
        // single() also fails unless submitting created exactly one order, and the cast fails
        // unless that order is a LineOrder.
        val order = host.server.store.orders.single() as Store.LineOrder
        assertEquals(OrderBusLineCharterDetail::class.java.name, detail.component!!.className)
        assertEquals(order.id, detail.getStringExtra("ORDER_ID"))
        // Type "4" is also the type the charter-bus orders in OrderDetailsTest are stored with.
        assertEquals(listOf("4", "昆明火车站", "大理古城南门", "2600", "19座中巴", listOf("李四")),
                listOf(order.type, order.start_place, order.end_place, order.total_fee, order.car_name, order.order_bus_passengers.map { it.name }))
    }

    @Test
    fun aDateInThePastCantBePicked() {
        toCommit()
        // The time shown before the picker opens; it must be unchanged after the refused choice.
        val shown = host.view<TextView>("textTime").text.toString()
        host.click("rl_time_choose")
        val wheels = host.view<LocalDatePicker>("txtLastPeriod")
        // The picker's wheels are reached by child position; the first three take year, month and
        // day in the branch below.
        fun wheel(i: Int) = (wheels as ViewGroup).getChildAt(i) as NumberPicker
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        // Calendar.MONTH counts from 0, hence the +1 (March gives 2, and the wheel is set to 3).
        // When today is 1 January, yesterday falls in the year before the one the year wheel
        // shows, so the other branch sets the wheels at positions 3 and 4 to 0 and keeps the shown
        // date.
        if (yesterday.get(Calendar.YEAR) == wheel(0).value) {
            wheel(1).value = yesterday.get(Calendar.MONTH) + 1
            wheel(2).value = yesterday.get(Calendar.DAY_OF_MONTH)
        } else {
            wheel(3).value = 0
            wheel(4).value = 0
        }
        // button1 is the id Android gives a dialog's positive button.
        host.click("button1")
        assertEquals("不能选择过去时间", host.toasts.last())
        assertEquals(shown, host.view<TextView>("textTime").text.toString())
    }
}
