package com.tellavel.bjxing.user.charter

import cn.tellavel.lib_core.utils.ShareData
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.signIn
import com.tellavel.bjxing.user.ui.activity.order.PayActivity
import org.junit.After
import org.junit.Before
import stubserver.Store

/** The app and the stub server, with a rider signed in, as each test of this package begins. */
abstract class SignedInRider {
    protected val host = AppHost()
    protected lateinit var me: Store.User

    @Before
    fun signedIn() {
        ShareData.sp.edit().clear().commit()
        me = host.signIn()
    }

    @After
    fun tearDown() {
        host.close()
        ShareData.sp.edit().clear().commit()
    }

    /** What the pay screen on top was asked for: the order, the amount and the order's type. */
    protected fun payExtras() = listOf(PayActivity.PARAM_NO, PayActivity.PARAM_ACCOUNT, PayActivity.PARAM_TYPE).map { host.top.intent.getStringExtra(it) }

    /** The pay screen (issue 8's) closes unpaid. */
    protected fun closeThePayScreen() = host.apply { top.finish(); settle() }
}
