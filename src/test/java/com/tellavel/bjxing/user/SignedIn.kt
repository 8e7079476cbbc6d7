package com.tellavel.bjxing.user

import cn.tellavel.lib_core.utils.ShareData
import org.junit.After
import org.junit.Before
import stubserver.Store

/** A test with a rider signed in on a fresh app and stub server. */
abstract class SignedIn {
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
}
