/*
 * Registers TokenModule with React Native as a package that adds one native module and no views.
 * The package must be in the React host's package list before JavaScript can reach the module.
 */
package com.tellavel.lib_base.token

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * @des RN扩展包
 */
class TokenPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // Each call builds a new TokenModule tied to the given React context.
        return listOf<NativeModule>(TokenModule(reactContext)).toMutableList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext?): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        // The list is empty because this package supplies no native UI components.
        return ArrayList<ViewManager<View, ReactShadowNode<*>>>()
    }
}
