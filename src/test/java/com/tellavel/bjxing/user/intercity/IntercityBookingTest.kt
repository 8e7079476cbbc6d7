/*
 * Books intercity seats through the screens, from the line list through the departure picker, seat
 * map, passenger list and stop pickers, down to PayActivity. It then checks the stored order and
 * the sold seats. Other tests cover a seat already sold through the API helper, a car with four
 * seats, a departure less than an hour away and the older day-and-time picker. Some tests change a
 * line's seats or times in the store before opening a screen, and each test closes the host
 * afterwards.
 */
package com.tellavel.bjxing.user.intercity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.CityCarBatchLineBean
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.charter.CityCarBatchLineChooseActivity
import com.tellavel.bjxing.user.ui.activity.charter.CityCarChoosePassengerActivity
import com.tellavel.bjxing.user.ui.activity.charter.CityCarChooseSeatActivity
import com.tellavel.bjxing.user.ui.activity.charter.CityCarTimeChooseActivity
import com.tellavel.bjxing.user.ui.activity.charter.CityCarTimeChooseV2Activity
import com.tellavel.bjxing.user.ui.activity.order.PayActivity
import com.tellavel.bjxing.user.ui.activity.takecar.ChooseEditPassagerAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class IntercityBookingTest {
    private val host = AppHost()

    @After
    fun close() = host.close()

    @Test
    fun lineDepartureTwoSeatsTwoPassengersAndStopsReachThePayScreen() {
        // Both passengers are saved before the passenger list opens, and the loop below selects
        // every row of that list.
        val rider = host.signIn()
        host.server.store.addLinkman(rider.user_id, "张三", "13800000001", "护照", "E1234567")
        host.server.store.addLinkman(rider.user_id, "李四", "13800000002", "护照", "E7654321")
        val line = Intercity.line(host, "昆明", "大理")

        host.start(CityCarBatchLineChooseActivity::class.java)
        // Each intercity line once, none of the pick-ride lines.
        assertEquals(listOf("[ ] 昆明->大理", "[ ] 昆明->丽江", "[ ] 大理->昆明", "[ ] 昆明->曲靖"), host.texts().filter { "->" in it })
        host.tap("昆明->大理")
        assertTrue(host.top is CityCarTimeChooseV2Activity)
        // next_day keeps the departure in the future. 07:30 has to be the line's first time,
        // because Intercity.tomorrow(line), which keys the sold seats checked below, uses
        // times[0].
        host.click("next_day").tap("07:30发车")
        assertTrue(host.top is CityCarChooseSeatActivity)
        host.tap("前位").tap("中左").click("tv_commit")
        assertTrue(host.top is CityCarChoosePassengerActivity)
        host.click("add_passager")
        assertTrue(host.top is ChooseEditPassagerAct)
        val list = host.view<RecyclerView>("passager_list")
        // A RecyclerView row that is off screen has no view holder, so
        // findViewHolderForAdapterPosition would return null. Each row is scrolled to and settled
        // before its check box is clicked.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            host.settle()
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<CheckBox>(R.id.cb_passager_select).performClick()
        }
        host.click("rl_confirm_btn").click("car_pick_area").tap("昆明客运站").click("car_back_area").tap("大理古城")
        // With the pay assertion below, 210.0 = 2 × 100 + 2 × 5, so the line's price is 100.
        assertTrue(host.texts().containsAll(listOf("2人", "210.0")))
        host.click("tv_commit").click("btn_confirm")

        assertTrue(host.top is PayActivity)
        val order = host.server.store.orders.last()
        assertEquals(order.id, host.top.intent.getStringExtra(PayActivity.PARAM_NO))
        // Two seats at the line's price, and each passenger's insurance (5).
        assertEquals((2 * line.price + 10).toString(), host.top.intent.getStringExtra(PayActivity.PARAM_ACCOUNT))
        // Seats 2 and 3 (前位 and 中左) are sold to this order under tomorrow's batch key.
        assertEquals(mapOf(2 to order.id, 3 to order.id), host.server.store.soldSeats[Intercity.tomorrow(line)])
        assertEquals("大理古城", order.end_place)
    }

    @Test
    fun aSoldSeatCanNotBePickedNorSoldAgain() {
        val rider = host.signIn()
        val passenger = host.server.store.addLinkman(rider.user_id, "张三", "13800000001", "护照", "E1234567")
        val line = Intercity.line(host, "昆明", "大理")
        val batch = Intercity.tomorrow(line)
        // Code 0 means seat 2 was sold through the API before the seat screen opens.
        assertEquals(0, Intercity.book(host, line, batch, "2", listOf(passenger)).getInt("code"))

        host.start(Intent(RuntimeEnvironment.getApplication(), CityCarChooseSeatActivity::class.java).putExtra("parameter1", batch))
        assertTrue(host.texts().contains("无座位"))
        // performClick returns false when the view has no click listener to run, so the sold seat
        // takes no tap.
        assertFalse(host.view<View>("rl_seat3").performClick())
        host.click("tv_commit")
        assertEquals("请选择座位~", host.toasts.last())
        // A second booking of the same seat through the API is refused with a message as well.
        val again = Intercity.book(host, line, batch, "2", listOf(passenger))
        assertEquals("座位已被预订，请重新选座", again.getString("msg"))
    }

    @Test
    fun aCarWithoutAMiddleRowShowsItsBackRow() {
        host.signIn()
        val line = Intercity.line(host, "昆明", "大理")
        // With four seats the line has no middle row, so the seat map must show the front seat and
        // three back seats.
        line.seats = 4
        host.start(Intent(RuntimeEnvironment.getApplication(), CityCarChooseSeatActivity::class.java).putExtra("parameter1", Intercity.tomorrow(line)))
        assertTrue(host.texts().containsAll(listOf("前位", "后左", "后中", "后右")))
        assertFalse(host.texts().contains("中左"))
    }

    @Test
    fun aDepartureUnderAnHourAwayOffersAPhoneCall() {
        host.signIn()
        // Its departures, not those of the pick-ride line 昆明-大理.
        val line = Intercity.line(host, "大理", "昆明")
        // Half an hour from now, or the day's last minute when that falls past midnight.
        val now = LocalTime.now()
        // Before 23:29, now plus 30 minutes stays on today. At 23:29 or later, 23:59 is used,
        // still under an hour away (23:40 gives 23:59, 19 minutes). substring keeps HH:mm, since
        // LocalTime.toString can add seconds.
        val soon = (if (now.isBefore(LocalTime.of(23, 29))) now.plusMinutes(30) else LocalTime.of(23, 59)).toString().substring(0, 5)
        // This becomes the line's only departure, so it is the one tapped below.
        line.times = mutableListOf(soon)

        host.start(CityCarBatchLineChooseActivity::class.java).tap("大理->昆明").tap(soon + "发车")
        assertTrue(host.top is CityCarTimeChooseV2Activity)
        assertTrue(host.texts().contains("距离发车一小时以内，请联系客服进行电话购票！"))
        host.click("button1")
        // button1 confirms the call, and the dial intent has to be the last one sent outside the
        // app.
        assertEquals(Intent.ACTION_DIAL, host.external.last().action)
    }

    @Test
    fun theOlderPickerShowsTheLinesDaysAndOpensTheSeatsOfAPickedDeparture() {
        host.signIn()
        val line = Intercity.line(host, "昆明", "大理")
        // The extras are the line id and the two city names, which the screen shows as "昆明 -> 大理".
        host.start(CityCarTimeChooseActivity::class.java, mapOf("parameter1" to line.id.toString(), "parameter2" to "昆明", "parameter3" to "大理"))
        assertTrue(host.texts().contains("昆明 -> 大理"))
        // Tomorrow's first departure: no departure of today may have gone by then.
        host.tap(java.time.LocalDate.now().plusDays(1).dayOfMonth.toString()).tap(line.times[0]).click("tv_commit")
        assertTrue(host.top is CityCarChooseSeatActivity)
        // The seat screen gets the same key that Intercity.tomorrow builds: line id, date and time
        // joined by underscores.
        assertEquals(Intercity.tomorrow(line), host.top.intent.getStringExtra("parameter1"))
        host.tap("前位").tap("中左").click("tv_commit")
        // The two seats picked here are seats 2 and 3, as in the first test.
        assertTrue(host.top is CityCarChoosePassengerActivity)
        // The map screens open at the line's places, which the line request answered.
        assertEquals(line.line.start_area_id, host.top.intent.getParcelableExtra<CityCarBatchLineBean>("intent_params_1")!!.start_area_id)
    }
}
