/*
 * Runs one React Native page inside a plain activity. onCreate registers the activity with the
 * shared ScreenManager stack, builds the React instance from the subclass's packages, and mounts
 * the named page in a root view that becomes the content. Each later lifecycle callback forwards
 * to that one instance. onDestroy releases the instance and takes the activity off the stack.
 */
package cn.tellavel.app_rn_city_bus.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.tellavel.lib_core.utils.ScreenManager
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/**
 * The host of one React Native page: builds the React instance from [addReactPackages], starts the
 * page [initReactPage] with [addBundle] as its initial props, and hands the activity's life, back
 * key and results on to the instance (so the modules see them).
 */
abstract class BaseRnActivity : Activity(), DefaultHardwareBackBtnHandler {
    /**
     * Set in onCreate before any other callback reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reactInstanceManager: ReactInstanceManager

    abstract fun addReactPackages(): MutableList<ReactPackage>

    abstract fun addBundle(): Bundle?

    abstract fun initReactPage(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pushed first so that ScreenManager.closeActivity can find and finish this host by its
        // class; onDestroy pops it again.
        ScreenManager.getScreenManager().pushActivity(this)
        // The JS code is read from the bundled asset index.android.bundle, and addReactPackages is
        // called once here for this instance.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(application)
                .setBundleAssetName("index.android.bundle")
                .addPackages(addReactPackages())
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build()
        val rootView = ReactRootView(this)
        // The page name must be a component the bundle registers; a null from addBundle starts the
        // page with no initial props.
        rootView.startReactApplication(reactInstanceManager, initReactPage(), addBundle())
        setContentView(rootView)
    }

    override fun onResume() {
        super.onResume()
        reactInstanceManager.onHostResume(this, this)
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager.onHostPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        reactInstanceManager.onHostDestroy(this)
        // The host is detached first and then the whole instance is released; it is not used again
        // after this.
        reactInstanceManager.destroy()
        ScreenManager.getScreenManager().popActivity(this)
    }

    /**
     * Back goes to the JS side first; if JS does not handle it, React Native calls
     * invokeDefaultOnBackPressed, which runs the activity's normal back.
     */
    override fun onBackPressed() = reactInstanceManager.onBackPressed()

    override fun invokeDefaultOnBackPressed() = super.onBackPressed()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so that a native module that started an activity for a result receives the
        // result.
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data)
    }
}
