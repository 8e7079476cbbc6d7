/*
 * Holds payment app identifiers and a sandbox switch. IS_SAND_BOX is not cached: each read and
 * write goes through ShareData to a stored boolean that defaults to false.
 */
package com.tellavel.bjxing.user.utils

import cn.tellavel.lib_core.utils.ShareData

object PayUtils {

    val APP_ID = "YOUR_APP_ID"

    var IS_SAND_BOX: Boolean
        get() = ShareData.getShareBooleanData("is_dubug", false)
        set(isDebug) = ShareData.setShareBooleanData("is_dubug", isDebug)

    val APP_SECRET = "YOUR_APP_SECRET"
    //沙箱密钥
    val APP_TEST_SECRET = "YOUR_APP_TEST_SECRET"

    fun init(){
    }
}
