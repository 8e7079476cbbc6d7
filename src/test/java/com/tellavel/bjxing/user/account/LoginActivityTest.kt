/*
 * Robolectric tests that drive the phone-and-password log-in screen through an AppHost, which
 * starts activities, types into views and answers API calls from a stub server with its own store.
 * Each test gets a fresh host, which tearDown closes. Accounts helpers seed a rider and fill the
 * form. The assertions read the activity stack, the toasts, the token saved on the phone and the
 * server's store.
 */
package com.tellavel.bjxing.user.account

import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.model.apibean.TYToken
import com.tellavel.bjxing.user.ui.activity.LoginActivity
import com.tellavel.bjxing.user.utils.CommonUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Log-in by phone and password. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun passwordLogInSavesTokenAndOpensMain() {
        val rider = Accounts.rider(host)
        // The password travels in the request's body, not in its address.
        val tokenRoute = host.server.routeOf("common/user/token")
        val bodies = mutableListOf<String>()
        // The old handler is captured before the route is replaced, so the wrapper records each
        // raw body and still lets the stub answer; without handing on, the log-in would get no
        // token back.
        host.server.route("common/user/token") { bodies.add(String(it.body)); tokenRoute.handle(it) }
        host.start(LoginActivity::class.java)
        Accounts.logIn(host)
        // single() fails if the screen sent the token request more than once or never, so this
        // also checks one request per log-in.
        assertTrue(bodies.single().contains("password=" + CommonUtils.md5("secret1")))
        assertEquals(MainActivity::class.java, host.top.javaClass)
        // One entry means the log-in screen is finished when main opens, not left underneath it.
        assertEquals(1, host.stack.size)
        val token = TYToken.load()!!
        assertEquals(rider.user_id, token.user_id)
        // The saved token must be one the server actually issued to this rider, not only a
        // matching user_id.
        assertEquals(rider.user_id, host.server.store.tokens[token.token])
    }

    @Test
    fun wrongPasswordShowsServerMessageAndStays() {
        Accounts.rider(host)
        host.start(LoginActivity::class.java)
        Accounts.logIn(host, password = "wrong-one")
        assertEquals(LoginActivity::class.java, host.top.javaClass)
        assertEquals("手机号或密码错误", host.toasts.last())
        // The refused attempt leaves the app anonymous, so no partial session is kept.
        assertEquals(true, com.tellavel.bjxing.user.model.apibean.TYUser.isAnonymous())
    }
}
