/*
 * Robolectric tests of special lines, booked through the newer search screen and through the older
 * one. The newer flow picks the cities, sets tomorrow on a three-wheel date picker, lists the
 * departures and filters them by time through a popup. It then picks two stations and a passenger,
 * and checks the intent for the detail screen against the order in the stub store. The older flow
 * taps a hot line and lands on the pick-ride station picker with its own type and the same price.
 * The rider and one passenger are set up in @Before.
 */
package com.tellavel.bjxing.user.busline

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.order.CityBusOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.specialrailwayline.SpecialLineActiity
import com.tellavel.bjxing.user.ui.activity.specialrailwayline.SpecialLineActivityPro
import com.tellavel.bjxing.user.ui.activity.takecar.PickRidePosChooseActivity
import com.tellavel.bjxing.user.ui.activity.takecar.SpecialLinePosChooseActivity
import com.tellavel.bjxing.user.ui.adapter.SpecialLineAdapter
import com.tellavel.bjxing.user.ui.view.timepickerwheel.LocalDatePicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Store
import java.text.SimpleDateFormat
import java.util.Calendar

/** A special line: lines by cities, date and filter, its stations, the order. */
@RunWith(RobolectricTestRunner::class)
class SpecialLineTest {
    private val host = AppHost()
    /**
     * JUnit makes one instance per test, so tomorrow is fixed for the whole test, both for the
     * wheels and for the order date checked at the end.
     */
    private val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }

    @Before
    fun signedIn() {
        host.riderWithPassenger("王五")
    }

    @After
    fun tearDown() = host.closeAll()

    /** The departures that the list shows: their times, or 滚动发车 for a rolling line. */
    private fun listed() = (host.view<RecyclerView>("rcc").adapter as SpecialLineAdapter).datas
            .map { if (it.type == "3") "滚动发车" else it.start_time.substring(11, 16) }

    @Test
    fun aSpecialLineFilteredByTimeIsBookedAndShowsItsDetail() {
        host.start(SpecialLineActivityPro::class.java)
        host.click("start_city").tap("昆明市").click("dest_city").tap("玉溪市").click("start_time")
        // The picker's first three children are NumberPickers for year, month and day. The month
        // wheel counts from 1 and Calendar.MONTH from 0, hence the + 1.
        val wheels = host.view<LocalDatePicker>("txtLastPeriod") as ViewGroup
        (wheels.getChildAt(0) as NumberPicker).value = tomorrow.get(Calendar.YEAR)
        (wheels.getChildAt(1) as NumberPicker).value = tomorrow.get(Calendar.MONTH) + 1
        (wheels.getChildAt(2) as NumberPicker).value = tomorrow.get(Calendar.DAY_OF_MONTH)
        // button1 is the dialog's positive button, which confirms the date and runs the search.
        host.click("button1")
        // Three timed departures and one rolling line are found for the day.
        assertEquals(listOf("07:30", "12:00", "17:30", "滚动发车"), listed())
        host.click("filter_start_time")
        // The filter is a PopupWindow, reached as the latest one the application's shadow has
        // recorded.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        fun find(v: View): View? = if (v is TextView && v.text == "12:00") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row = find(popup)
        // The text itself may not take clicks, so the walk climbs to the nearest ancestor that has
        // a listener; row!! fails if none is found.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        // settle lets the filtered list reload before it is read.
        host.settle()
        // Filtering by 12:00 keeps only that departure and drops the rolling line.
        assertEquals(listOf("12:00"), listed())
        host.tap("购票")
        assertEquals(SpecialLinePosChooseActivity::class.java, host.top.javaClass)
        host.tap("呈贡大学城").tap("玉溪高铁站").click("tv_confirm_order").addPassenger("ll_add_user")
        val detail = host.opens("tv_confirm_order")
        val order = host.server.store.orders.single() as Store.LineOrder
        assertEquals(CityBusOrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(order.id, detail.getStringExtra("parameter1"))
        val day = SimpleDateFormat("yyyy-MM-dd").format(tomorrow.time)
        // The order starts at 12:30 at the chosen station for the 12:00 departure, and costs 30.0.
        assertEquals(listOf("3", "呈贡大学城", "玉溪高铁站", "$day 12:30:00", "30.0"), listOf(order.type, order.start_place, order.end_place, order.start_time, order.total_fee))
    }

    @Test
    fun theOlderSearchTakesAHotLineToItsStations() {
        host.start(SpecialLineActiity::class.java)
        // On the older screen the hot line is tapped by name, then the day number and the time, as
        // in the pick-ride search.
        host.tap("玉溪").tap(tomorrow.get(Calendar.DAY_OF_MONTH).toString()).tap("12:00").click("tv_confirm_order")
        assertEquals(PickRidePosChooseActivity::class.java, host.top.javaClass)
        // The station picker is the pick-ride one, handed intent_type "8" for a special line.
        assertEquals("8", host.top.intent.getStringExtra("intent_type"))
        host.tap("呈贡大学城").tap("玉溪高铁站")
        // The same pair of stations costs 30.0 here, as in the order made by the newer flow.
        assertEquals("¥30.0", host.view<TextView>("tv_money").text.toString())
    }
}
