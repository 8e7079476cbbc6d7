/*
 * Hosts the Flutter UI: plugins are registered on the engine, and the activity is pushed to
 * ScreenManager when created and popped when destroyed, so the two calls stay paired.
 */
package com.tellavel.bjxing.user

import android.os.Bundle
import cn.tellavel.lib_core.utils.ScreenManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
    }

    /** The home screen: the others close down to it (ScreenManager.closeUntilThisActicity("MainActivity")). */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenManager.getScreenManager().pushActivity(this)
    }

    override fun onDestroy() {
        // Popped before the superclass teardown, mirroring the push made after super.onCreate.
        ScreenManager.getScreenManager().popActivity(this)
        super.onDestroy()
    }
}
