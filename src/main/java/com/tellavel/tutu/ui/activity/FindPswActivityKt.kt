/*
 * Wraps createVerifyCode.getRandomCode in a private top-level helper.
 */
package com.tellavel.tutu.ui.activity

import com.tellavel.bjxing.user.ui.view.createVerifyCode

private fun getS(): String {
    return createVerifyCode.getRandomCode()
}
