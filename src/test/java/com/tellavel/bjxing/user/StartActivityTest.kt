/*
 * Launches the app through its launcher and checks that the splash ends on MainActivity as the
 * only screen. It does so both with the stub server's default answer to the version check and with
 * the server stopped, where it also shows a network toast.
 */
package com.tellavel.bjxing.user

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The splash checks the version and goes on. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun goesToMainWhenNoNewerVersion() {
        host.launch()
        assertEquals(MainActivity::class.java, host.top.javaClass)
        assertEquals(1, host.stack.size)
    }

    @Test
    fun stillReachesMainWithToastWhenServerUnreachable() {
        // The server is stopped before launch, so the version request fails rather than answering.
        host.server.stop()
        host.launch()
        assertEquals(MainActivity::class.java, host.top.javaClass)
        assertTrue(host.toasts.contains("当前网络出问题了，请稍后再试~"))
    }
}
