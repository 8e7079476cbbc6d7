/*
 * Robolectric tests of WeChat log-in. The stub's wechatAuthorise issues a code for an openid, and
 * WeChatApp.authAnswer builds the intent the WeChat app would send back. Starting that intent
 * hands the answer to the app, which trades the code with the server. A new WeChat user gets a
 * token at once and is sent to bind a phone, and a user already linked to a phone reaches main. A
 * cancelled, foreign or unknown answer leaves the rider anonymous.
 */
package com.tellavel.bjxing.user.account

import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.model.apibean.TYToken
import com.tellavel.bjxing.user.model.apibean.TYUser
import com.tellavel.bjxing.user.ui.activity.AddPhoneToUserActivity
import com.tellavel.bjxing.user.ui.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Log-in with WeChat; binding a phone to a WeChat account. */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun newWeChatUserBindsPhoneThenReachesMain() {
        host.start(LoginActivity::class.java)
        // The WeChat button is tapped before the answer arrives, so the app has made its request
        // first.
        host.click("wx_login")
        host.start(WeChatApp.authAnswer(Accounts.api(host).wechatAuthorise("openid-1")))
        assertEquals(AddPhoneToUserActivity::class.java, host.top.javaClass)
        // A token exists before the phone is bound; its user_id is the account the binding must
        // update.
        val userId = TYToken.load()!!.user_id
        host.type("edt_reg_phone", "13900000001").click("text_sms_cde")
        // The code is read from the stub's inbox for this phone; !! fails the test if no SMS was
        // sent.
        host.type("edt_reg_code", Accounts.api(host).inbox["13900000001"]!!).click("tv_commit")
        assertEquals(MainActivity::class.java, host.top.javaClass)
        // The phone is stored on the same user the token names, not on a new one.
        assertEquals("13900000001", host.server.store.users[userId]!!.phone)
    }

    @Test
    fun bindingRefusesWrongCodeAndBackSignsOut() {
        host.start(LoginActivity::class.java)
        host.start(WeChatApp.authAnswer(Accounts.api(host).wechatAuthorise("openid-4")))
        // "000000" is typed instead of the sent code, so the server refuses the binding.
        host.type("edt_reg_phone", "13900000003").click("text_sms_cde").type("edt_reg_code", "000000").click("tv_commit")
        assertEquals("短信验证码错误", host.toasts.last())
        assertEquals(AddPhoneToUserActivity::class.java, host.top.javaClass)
        // Back on the binding screen signs the rider out, so a WeChat user without a phone keeps
        // no session.
        host.top.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        assertEquals(true, TYUser.isAnonymous())
    }

    @Test
    fun weChatUserWithPhoneGoesStraightToMain() {
        val rider = Accounts.rider(host)
        // Linking the openid to an existing rider who has a phone makes the answer skip the
        // binding screen.
        Accounts.api(host).profile(rider.user_id).openid = "openid-2"
        host.start(LoginActivity::class.java)
        host.start(WeChatApp.authAnswer(Accounts.api(host).wechatAuthorise("openid-2")))
        assertEquals(MainActivity::class.java, host.top.javaClass)
        assertEquals(rider.user_id, TYToken.load()!!.user_id)
    }

    @Test
    fun cancelledOrForeignAnswerIsIgnored() {
        host.start(LoginActivity::class.java)
        val code = Accounts.api(host).wechatAuthorise("openid-3")
        // The answer is dropped when errCode is -2, and also when its state is not the one the app
        // sent.
        host.start(WeChatApp.authAnswer(code, errCode = -2))
        host.start(WeChatApp.authAnswer(code, state = "someone-else"))
        assertEquals(true, TYUser.isAnonymous())
        // The code is still among the stub's issued codes, so neither answer was traded with the
        // server.
        assertEquals(true, Accounts.api(host).wechatCodes.containsKey(code))
    }

    @Test
    fun refusedWeChatCodeShowsLoginFailed() {
        host.start(LoginActivity::class.java)
        // A code the stub never issued is refused by the server, and the app shows its failure
        // toast and stays on log-in.
        host.start(WeChatApp.authAnswer("code-the-server-never-issued"))
        assertEquals(LoginActivity::class.java, host.top.javaClass)
        assertEquals(true, host.toasts.last().startsWith("登录失败！"))
        assertEquals(true, TYUser.isAnonymous())
    }
}
