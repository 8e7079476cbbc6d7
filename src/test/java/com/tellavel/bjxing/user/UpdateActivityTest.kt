/*
 * openUpdate makes the stub server report version 3.5.0 with release notes and an enforce flag,
 * then launches the app, so the splash's version check ends on UpdateActivity. The tests then
 * check the shown notes, that cancel leads on to MainActivity, that cancel is hidden when the
 * update is enforced, and that confirming the dialog opens the APK address outside the app.
 */
package com.tellavel.bjxing.user

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tellavel.bjxing.user.ui.activity.UpdateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The update screen. */
@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun openUpdate(enforce: Boolean) {
        host.server.latestVersion = "3.5.0"
        host.server.enforceUpdate = enforce
        host.server.releaseNotes = "新增实时公交"
        host.launch()
        assertEquals(UpdateActivity::class.java, host.top.javaClass)
    }

    @Test
    fun showsNotesAndCancelGoesOnToMain() {
        openUpdate(enforce = false)
        assertEquals("新增实时公交", host.view<TextView>("tv_update_detail").text.toString())
        host.click("tv_cancle")
        assertEquals(MainActivity::class.java, host.top.javaClass)
        // Cancel finishes the update screen, leaving MainActivity alone in the stack.
        assertEquals(1, host.stack.size)
    }

    @Test
    fun enforcedUpdateHidesCancel() {
        openUpdate(enforce = true)
        assertEquals(View.GONE, host.view<View>("tv_cancle").visibility)
    }

    @Test
    fun updateOpensDownloadAddressAfterAskingOffWifi() {
        openUpdate(enforce = false)
        host.click("tv_update")
        // Tapping update raises an AlertDialog first; its positive button is pressed to go on.
        val dialog = host.dialog() as android.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.settle()
        // single() requires exactly one intent to have left the app.
        val opened = host.external.single()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The download address is built from the server's host and the reported version.
        assertEquals(host.server.host() + "/download/app-3.5.0.apk", opened.dataString)
    }
}
