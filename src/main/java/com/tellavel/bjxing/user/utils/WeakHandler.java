/*
 * Wraps a Handler on the main Looper whose own callback reaches the caller's Handler.Callback only
 * through a WeakReference. Messages are handled on the main thread whichever thread sends them.
 * The caller must keep its own strong reference to the callback; one held nowhere else may be
 * collected, and its messages are then dropped silently.
 */
package com.tellavel.bjxing.user.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its callback weakly, so a pending message does not keep a
 * closed screen alive.
 */
public class WeakHandler {
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Handler.Callback cb = ref.get();
                // Once the callback is gone this returns false, and Handler falls back to its own
                // empty handleMessage, so the message is discarded.
                return cb != null && cb.handleMessage(msg);
            }
        });
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Still worth calling on close: the weak reference spares the callback, but queued messages
     * and the inner Handler remain until they come due.
     */
    public void removeMessages(int what) {
        handler.removeMessages(what);
    }
}
