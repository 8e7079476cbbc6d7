package com.tellavel.bjxing.user.rn

import cn.tellavel.app_rn_city_bus.base.BaseRnActivity
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.tellavel.bjxing.user.AppHost

/**
 * The page on screen calls a native module as its JS would: "Module.method(args)", the args as JSON
 * (an object is a map), `cb` standing for a JS function, which is [callback].
 */
fun AppHost.js(call: String, callback: Callback = Callback { }): AppHost {
    val target = call.substringBefore('(')
    val args = Gson().fromJson("[" + call.substringAfter('(', "").substringBeforeLast(')') + "]", List::class.java)
            .map { if (it == "cb") callback else it }
    (top as BaseRnActivity).reactInstanceManager.callFromJs(target.substringBefore('.'), target.substringAfter('.'), *args.toTypedArray())
    return settle()
}
