package com.tellavel.bjxing.user.charter

import com.tellavel.bjxing.user.SignedIn
import com.tellavel.bjxing.user.ui.activity.order.PayActivity

/** A rider signed in, as each test of this package begins, and the pay screen that its bookings reach. */
abstract class SignedInRider : SignedIn() {
    /** What the pay screen on top was asked for: the order, the amount and the order's type. */
    protected fun payExtras() = listOf(PayActivity.PARAM_NO, PayActivity.PARAM_ACCOUNT, PayActivity.PARAM_TYPE).map { host.top.intent.getStringExtra(it) }

    /** The pay screen closes unpaid. */
    protected fun closeThePayScreen() = host.apply { top.finish(); settle() }
}
