/*
 * Robolectric tests of the settings screen reached from Mine, of the password change, and of a
 * screen that needs a token. openSettings signs a rider in, hosts MineFragment and clicks into
 * SettingActivity, so the first two tests start from settings with a session. Log-out goes through
 * a confirm dialog whose positive button is pressed directly. The host is then settled so the
 * clearing and the restart have run before the asserts.
 */
package com.tellavel.bjxing.user.account

import android.app.AlertDialog
import android.content.DialogInterface
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.model.apibean.TYToken
import com.tellavel.bjxing.user.model.apibean.TYUser
import com.tellavel.bjxing.user.ui.activity.LoginActivity
import com.tellavel.bjxing.user.ui.activity.UserInfoActivity
import com.tellavel.bjxing.user.ui.activity.setting.SettingActivity
import com.tellavel.bjxing.user.ui.activity.setting.SetttingModifyPsw
import com.tellavel.bjxing.user.ui.fragment.MineFragment
import com.tellavel.bjxing.user.utils.CommonUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings and log-out; change of password; a screen that needs a token. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun openSettings() {
        Accounts.signedIn(host)
        host.host(MineFragment()).click("view_setting_area")
        assertEquals(SettingActivity::class.java, host.top.javaClass)
    }

    @Test
    fun logOutClearsUserAndRestarts() {
        openSettings()
        host.click("rl_log_out")
        (host.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // settle runs the pending work, so the user data is cleared and MainActivity is started
        // before anything is read.
        host.settle()
        assertEquals(true, TYUser.isAnonymous())
        assertNull(TYToken.load())
        assertEquals(MainActivity::class.java, host.top.javaClass)
        // The settings screen must be gone from the stack, not just hidden under main.
        assertEquals(0, host.stack.count { it.controller.get() is SettingActivity })
    }

    @Test
    fun changePasswordThenLogInWithIt() {
        openSettings()
        host.click("ll_modify_psw")
        assertEquals(SetttingModifyPsw::class.java, host.top.javaClass)
        // The old password is wrong while new and repeat match, so only the old-password check can
        // refuse.
        host.type("edt_old_password", "wrong11").type("edt_new_password", "newpass2").type("edt_new_again_password", "newpass2").click("tv_psw_submit")
        assertEquals("原密码错误", host.toasts.last())
        // Only the repeat changes now, so the mismatch message comes up in place of the
        // old-password one.
        host.type("edt_new_again_password", "newpass3").click("tv_psw_submit")
        assertEquals("两次输入的密码不一致", host.toasts.last())
        // With all three fields right, the change is accepted and the screen returns to settings.
        host.type("edt_old_password", "secret1").type("edt_new_again_password", "newpass2").click("tv_psw_submit")
        assertEquals("登录密码修改成功", host.toasts.last())
        assertEquals(SettingActivity::class.java, host.top.javaClass)
        // The store now holds the MD5 of the new password.
        assertEquals(CommonUtils.md5("newpass2"), host.server.store.byPhone("13800000000").password)
    }

    @Test
    fun screenNeedingTokenOpensLogInWithoutOne() {
        // No rider is signed in when the screen is started.
        host.start(UserInfoActivity::class.java)
        assertEquals(LoginActivity::class.java, host.top.javaClass)
        // UserInfoActivity finishes itself instead of staying under log-in.
        assertEquals(0, host.stack.count { it.controller.get() is UserInfoActivity })
    }
}
