// Stand-in for utilcode's ToastUtils: the served utilcode is built on AndroidX, which can't sit beside
// the support library here. It shows the formatted text in a toast of the running application.
package com.blankj.utilcode.util;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {

    public static void showShort(String format, Object... args) {
        show(format, args, Toast.LENGTH_SHORT);
    }

    public static void showLong(String format, Object... args) {
        show(format, args, Toast.LENGTH_LONG);
    }

    private static void show(String format, Object[] args, int duration) {
        String text = args == null || args.length == 0 ? format : String.format(format, args);
        Toast.makeText(application(), text, duration).show();
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
