/*
 * Robolectric tests of the Mine tab, hosted alone in a plain activity. Each test seeds a signed-in
 * rider through Accounts, may change the server-side profile, then clicks rows by view-id name and
 * checks which activity comes to the top. host.back() returns the host, so the next click chains
 * onto the screen underneath. Profile edits go through UserInfoActivity and are checked on the
 * fragment, on a reopened edit screen and in the stub server's store.
 */
package com.tellavel.bjxing.user.account

import android.widget.RadioButton
import android.widget.TextView
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.ui.activity.LoginActivity
import com.tellavel.bjxing.user.ui.activity.UserInfoActivity
import com.tellavel.bjxing.user.ui.activity.more.MoreAboutUsActivity
import com.tellavel.bjxing.user.ui.activity.setting.SettingActivity
import com.tellavel.bjxing.user.ui.fragment.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab; the profile. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun showsNameAndPointsAndOpensItsRows() {
        val rider = Accounts.signedIn(host)
        // The points are changed on the server before the fragment is hosted, so the 120 shown
        // must come from the profile loaded when the tab starts.
        Accounts.api(host).profile(rider.user_id).point = 120
        host.host(MineFragment())
        assertEquals("张三", host.view<TextView>("text_user_name").text.toString())
        assertEquals("120", host.view<TextView>("tv_point").text.toString())
        host.click("view_setting_area")
        assertEquals(SettingActivity::class.java, host.top.javaClass)
        host.back().click("rl_about_us")
        assertEquals(MoreAboutUsActivity::class.java, host.top.javaClass)
        host.back().click("rl_give_commit")
        // The rate row leaves the app. The test checks the market intent recorded in
        // host.external, and the next click still finds view_enter_port on the hosting screen.
        assertEquals("market://details?id=" + host.top.packageName, host.external.last().dataString)
        host.click("view_enter_port")
        assertEquals(cn.tellavel.app_rn_city_bus.CityBusActivity::class.java, host.top.javaClass)
    }

    @Test
    fun profileChangesShowOnMine() {
        Accounts.signedIn(host)
        host.host(MineFragment()).click("rl_head_img_parent")
        assertEquals(UserInfoActivity::class.java, host.top.javaClass)
        assertEquals("张三", host.view<TextView>("user_name").text.toString())
        assertEquals("13800000000", host.view<TextView>("tv_phone_number").text.toString())
        // The view with id right saves the form; the name and the woman button are changed first,
        // so both fields must reach the save.
        host.type("user_name", "王五").click("rb_woman").click("right")
        assertEquals("用户信息保存成功", host.toasts.last())
        assertEquals(android.support.v4.app.FragmentActivity::class.java, host.top.javaClass)
        // The new name shows on Mine without the fragment being hosted again, so the tab refreshes
        // after the edit screen closes.
        assertEquals("王五", host.view<TextView>("text_user_name").text.toString())
        host.click("rl_head_img_parent")
        assertEquals("王五", host.view<TextView>("user_name").text.toString())
        // Reopening the edit screen loads the saved gender, so it reached the profile, not only
        // the form that closed.
        assertEquals(true, host.view<RadioButton>("rb_woman").isChecked)
    }

    @Test
    fun profileWithoutNameIsNotSaved() {
        Accounts.signedIn(host)
        host.host(MineFragment()).click("rl_head_img_parent").type("user_name", "").click("right")
        assertEquals("请输出姓名", host.toasts.last())
        assertEquals(UserInfoActivity::class.java, host.top.javaClass)
        // The store keeps the old name, so the refused form saved nothing.
        assertEquals("张三", host.server.store.byPhone("13800000000").name)
    }

    @Test
    fun anonymousSettingOpensLogIn() {
        // No rider is signed in here, so the settings row sends the rider to log-in instead.
        host.host(MineFragment()).click("view_setting_area")
        assertEquals(LoginActivity::class.java, host.top.javaClass)
    }
}
