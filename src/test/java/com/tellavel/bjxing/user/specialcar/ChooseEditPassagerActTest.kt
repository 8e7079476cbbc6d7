/*
 * Tests the passenger list of the signed-in rider, starting with one linkman already in the store.
 * Adding a passenger without a name, or with an ID number the screen rejects, must only toast, and
 * the store keeps one linkman. Deleting removes that linkman.
 */
package com.tellavel.bjxing.user.specialcar

import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.takecar.ChooseEditPassagerAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rider's passengers: an empty name or a bad ID number is refused; one is deleted. */
@RunWith(RobolectricTestRunner::class)
class ChooseEditPassagerActTest {
    private val host = AppHost()

    @After
    fun tearDown() = SpecialCars.done(host)

    @Test
    fun refusesAnEmptyNameOrABadIdNumberAndDeletes() {
        val rider = host.signIn()
        // The one stored passenger, whose name the list must show before anything is typed.
        host.server.store.addLinkman(rider.user_id, "李四", "13900000001", "身份证", "11010519491231002X")
        // waitForText holds until the list has loaded the stored passenger.
        host.start(ChooseEditPassagerAct::class.java).waitForText("李四")

        // No name is typed, so the completeness toast is expected.
        host.type("edt_passenger_id_num", "530102199001011231").type("edt_passenger_phone", "13900000002").click("tv_confirm_add")
        assertEquals("请填写完整的乘客信息", host.toasts.last())
        // With the name filled in, the ID number check is what refuses this one.
        host.type("edt_passenger_name", "王五").type("edt_passenger_id_num", "530102199001011232").click("tv_confirm_add")
        assertEquals("请输入正确的身份证号", host.toasts.last())
        // Neither attempt was saved; only the first linkman remains.
        assertEquals(1, host.server.store.linkmen.size)

        // Deleting through the row's "删除" (delete) button removes the stored passenger.
        host.tap("删除")
        assertEquals(0, host.server.store.linkmen.size)
    }
}
