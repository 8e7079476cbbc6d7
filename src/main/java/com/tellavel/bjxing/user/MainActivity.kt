package com.tellavel.bjxing.user

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Super is not called, so plugins must be registered here explicitly.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
    }
}
