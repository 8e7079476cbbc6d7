/*
 * Drives the forgotten-password screen opened from LoginActivity against the stub account API.
 * requestCode types the phone and the captcha the stub issued last, then asks for an SMS code. The
 * reset test reads that code from the stub's inbox, sets a new password, and then shows the old
 * password failing and the new one signing in; an unregistered phone gets a toast and no code.
 */
package com.tellavel.bjxing.user.account

import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.ui.activity.LoginActivity
import com.tellavel.tutu.ui.activity.FindPswActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The forgotten password. */
@RunWith(RobolectricTestRunner::class)
class FindPswActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun requestCode(phone: String) {
        host.start(LoginActivity::class.java).click("text_find_psw")
        assertEquals(FindPswActivity::class.java, host.top.javaClass)
        // The captcha is read from the stub after the screen opens, so it is the one this screen
        // was given.
        host.type("edt_reg_phone", phone).type("edt_verify_code", Accounts.api(host).lastCaptcha).click("text_sms_code")
    }

    @Test
    fun resetPasswordThenLogInWithIt() {
        Accounts.rider(host)
        requestCode("13800000000")
        // The stub's inbox holds the SMS code sent to that phone; !! fails the test if none was
        // sent.
        host.type("edt_reg_phone_code", Accounts.api(host).inbox["13800000000"]!!)
                .type("edt_reg_psw", "newpass1").type("edt_reg_psw_re", "newpass1").click("register")
        assertEquals(LoginActivity::class.java, host.top.javaClass)
        Accounts.logIn(host, password = "secret1")
        // The old password is rejected after the reset.
        assertEquals("手机号或密码错误", host.toasts.last())
        Accounts.logIn(host, password = "newpass1")
        assertEquals(MainActivity::class.java, host.top.javaClass)
    }

    @Test
    fun unknownPhoneGetsNoCode() {
        // No rider was added in this test, so this phone is unknown to the server.
        requestCode("13500000005")
        assertEquals("该手机号未注册", host.toasts.last())
    }
}
