/*
 * Robolectric tests of registration, which is reached from the log-in screen's register link.
 * fillForm fills the fields in the order the screen needs. It reads the picture code from the
 * stub's lastCaptcha before the SMS button is clicked, then reads the SMS code from the stub's
 * inbox for that phone. Each test then clicks register and checks the toasts, the top activity and
 * whether the store gained a user. A successful registration is followed by a real log-in with the
 * same password.
 */
package com.tellavel.bjxing.user.account

import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.ui.activity.LoginActivity
import com.tellavel.bjxing.user.ui.activity.RegisterActivity
import com.tellavel.bjxing.user.ui.view.PubWebView
import com.tellavel.bjxing.user.utils.CommonUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Registration (picture code, SMS code, privacy box, two passwords). */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * again defaults to password, so a mismatch needs an explicit second value; agree = false
     * leaves the privacy box unticked for the caller to handle.
     */
    private fun fillForm(phone: String = "13700000007", password: String = "secret7", again: String = password, agree: Boolean = true) {
        host.start(LoginActivity::class.java).click("text_login_register")
        assertEquals(RegisterActivity::class.java, host.top.javaClass)
        host.type("edt_reg_name", "李四").type("edt_reg_phone", phone)
                .type("edt_verify_code", Accounts.api(host).lastCaptcha).click("text_sms_code")
        // If no SMS reached the inbox, the form gets "000000", so any failure shows up at register
        // time rather than here.
        val sms = Accounts.api(host).inbox[phone] ?: "000000"
        host.type("edt_reg_phone_code", sms).type("edt_reg_psw", password).type("edt_reg_psw_re", again)
        // The box is a toggle: a test that passed agree = false ticks it later with one more
        // click.
        if (agree) host.click("cb_privicy_confirm")
    }

    @Test
    fun newRiderRegistersThenLogsIn() {
        fillForm()
        host.click("register")
        assertEquals(LoginActivity::class.java, host.top.javaClass)
        val user = host.server.store.byPhone("13700000007")
        assertEquals("李四", user.name)
        // The store holds the MD5 of the password, the same form that log-in sends.
        assertEquals(CommonUtils.md5("secret7"), user.password)
        Accounts.logIn(host, "13700000007", "secret7")
        assertEquals(MainActivity::class.java, host.top.javaClass)
    }

    @Test
    fun refusedWithoutPrivacyBoxOrWithTwoPasswords() {
        fillForm(agree = false)
        host.click("register")
        assertEquals("请阅读并同意用户协议", host.toasts.last())
        // The first refusal left the form filled, so ticking the box and retyping only the repeat
        // isolates the two-password rule.
        host.click("cb_privicy_confirm").type("edt_reg_psw_re", "secret8").click("register")
        assertEquals("两次输入的密码不一致", host.toasts.last())
        assertEquals(RegisterActivity::class.java, host.top.javaClass)
        // Neither refusal created a user for the phone.
        assertNull(host.server.store.byPhone("13700000007"))
    }

    @Test
    fun wrongPictureCodeSendsNoSms() {
        host.start(RegisterActivity::class.java)
        // "zzzz" does not match the stub's picture code, so the SMS request must be stopped.
        host.type("edt_reg_phone", "13700000007").type("edt_verify_code", "zzzz").click("text_sms_code")
        assertEquals("图形验证码错误", host.toasts.last())
        assertNull(Accounts.api(host).inbox["13700000007"])
        // The button stays free, so the right code sends at once.
        host.type("edt_verify_code", Accounts.api(host).lastCaptcha).click("text_sms_code")
        assertNotNull(Accounts.api(host).inbox["13700000007"])
    }

    @Test
    fun serverRefusesWrongSmsCode() {
        fillForm()
        // Only the SMS field is overwritten, so every check on the screen passes and the refusal
        // comes back from the server.
        host.type("edt_reg_phone_code", "999999").click("register")
        assertEquals("短信验证码错误", host.toasts.last())
        assertNull(host.server.store.byPhone("13700000007"))
    }

    @Test
    fun privacyLinkOpensThePage() {
        host.start(RegisterActivity::class.java).click("tv_user_privicy")
        assertEquals(PubWebView::class.java, host.top.javaClass)
        // The agreement address is handed to PubWebView as the param_url extra.
        assertEquals("http://app.example/agreement/index.html", host.top.intent.getStringExtra("param_url"))
    }
}
