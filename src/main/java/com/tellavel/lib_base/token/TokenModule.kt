/*
 * Gives React Native JavaScript the stored login token and the current user's name, each through a
 * callback. getToken reads the JSON string saved under the "token" key, parses it with Gson into
 * RMToken, and returns the token text, or an empty string when none is present. getUserInfo
 * subscribes to UserService's user stream and sends back a map with a "name" entry.
 */
package com.tellavel.lib_base.token

import cn.tellavel.lib_core.api.service.interfaces.UserService
import cn.tellavel.lib_core.models.RMToken
import cn.tellavel.lib_core.models.RMUser
import cn.tellavel.lib_core.utils.ShareData
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import io.reactivex.functions.Consumer

/**
 * @des Token、用户信息传递给RN的Module
 */
class TokenModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        // JavaScript finds this module by this exact string, so changing it breaks every caller.
        return "TokenModule"
    }

    @ReactMethod
    fun getToken(errorCallback: Callback) {
        val shareStringData = ShareData.getShareStringData("token")
        val token = Gson().fromJson(shareStringData, RMToken::class.java)
        // The null-safe check covers both a null parse result and a missing token field.
        if (token?.token == null || token.token.isEmpty()) {
            errorCallback.invoke("")
            // A React Native callback may only be invoked once
            return
        }
        errorCallback.invoke(token.token)
    }

    @ReactMethod
    fun getUserInfo(cb: Callback) {
        UserService.get().user()
            .subscribe(Consumer<RMUser> {
                val map = Arguments.createMap()
                map.putString("name", it.username)
                cb.invoke(map)
            }, Consumer<Throwable> {
                // The error path sends the same one-key map with an empty name, so JavaScript
                // always receives the same map shape.
                val map = Arguments.createMap()
                map.putString("name", "")
                cb.invoke(map)
            })
    }

}
