// Stand-in for Flutter's engine (not served here, and it needs native libraries that no JVM here
// loads). It holds no Dart code: the app's Dart UI is not part of this project.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {
    public FlutterEngine(Context context) {
    }
}
