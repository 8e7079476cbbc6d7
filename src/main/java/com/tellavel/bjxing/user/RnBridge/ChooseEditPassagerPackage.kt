/*
 * Registers ChooseEditPassagerModule with React Native: each time the bridge asks this package for
 * native modules, it builds one module bound to the given context.
 */
package com.tellavel.bjxing.user.RnBridge

import cn.tellavel.app_rn_city_bus.module.ChooseEditPassagerModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ChooseEditPassagerPackage:ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule>? {
        val modules = mutableListOf<NativeModule>(ChooseEditPassagerModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>>? {
        // An empty list means this package adds no native UI components.
        return arrayListOf()
    }
}
