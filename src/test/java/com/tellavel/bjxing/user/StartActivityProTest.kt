/*
 * Starts StartActivityPro through AppHost and answers the system permission dialog it raises.
 * Granting goes through the version check to MainActivity as the only screen, and denying closes
 * the splash, leaving no screen and a toast.
 */
package com.tellavel.bjxing.user

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The splash that asks for its permissions before it checks the version. */
@RunWith(RobolectricTestRunner::class)
class StartActivityProTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun grantedGoesOnToTheVersionCheckAndMain() {
        host.start(StartActivityPro::class.java)
        assertEquals(StartActivityPro::class.java, host.top.javaClass)
        host.answerPermissions(true)
        assertEquals(MainActivity::class.java, host.top.javaClass)
        // One screen in the stack means the splash has finished, not just been covered by
        // MainActivity.
        assertEquals(1, host.stack.size)
    }

    @Test
    fun deniedClosesTheSplash() {
        host.start(StartActivityPro::class.java)
        host.answerPermissions(false)
        // An empty stack shows that denying finishes the splash and opens nothing in its place.
        assertTrue(host.stack.isEmpty())
        assertTrue(host.toasts.contains("正常使用该程序需要您先赋予定位，写存储权限"))
    }
}
