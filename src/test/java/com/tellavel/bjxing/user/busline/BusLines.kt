package com.tellavel.bjxing.user.busline

import android.content.Intent
import android.os.Looper
import android.view.View
import cn.tellavel.lib_core.utils.ShareData
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import org.robolectric.Shadows.shadowOf
import stubserver.Store

/** A rider signed in, with one passenger kept on the server. */
fun AppHost.riderWithPassenger(name: String): Store.User {
    ShareData.sp.edit().clear().commit()
    val me = signIn()
    server.store.addLinkman(me.user_id, name, "13811112222", "身份证", "530102199001011234")
    return me
}

/** Picks the rider's first passenger on the passenger screen that the view with this id opens. */
fun AppHost.addPassenger(id: String): AppHost = click(id).click("cb_passager_select").click("rl_confirm_btn")

/** Clicks the view and waits for the screen that the app asks for next, which stays unopened (the order detail screens are other jobs'). */
fun AppHost.opens(id: String): Intent {
    view<View>(id).performClick()
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(top).nextStartedActivityForResult?.let { return it.intent }
        Thread.sleep(20)
    }
    throw AssertionError("no screen opened")
}

/** Closes the screens and stops the server. */
fun AppHost.closeAll() {
    stack.reversed().forEach { it.controller.pause().stop().destroy() }
    close()
}
