/*
 * Registers a push alias and a tag with JPush and retries a registration that times out. Public
 * calls only post messages to a shared static Handler. The handler makes the actual JPush call,
 * and its callbacks post the same message again after one minute when the result is a timeout and
 * the app is connected. Registrations therefore always run on the handler's thread and use the
 * application context from APP.instance, which must already be set.
 */
package com.tellavel.bjxing.user.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tellavel.bjxing.user.APP;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JGUtils {
    /**
     * Message codes that tell the handler whether msg.obj holds an alias String or a tag Set.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    private static final int SUCCESS_CODE = 0;
    /**
     * JPush reports a timeout with 6002. It is the only failure code that triggers a retry.
     */
    private static final int TIMEOOUT_CODE = 6002;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class. That
     * thread must have a Looper, normally the main thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Each path sets only one half, passing null for the other, so alias and tags
                    // are registered in separate calls.
                    JPushInterface.setAliasAndTags(APP.instance.getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(APP.instance.getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * On a timeout the alias is posted again after 60,000 ms, but only while connected. A timeout
     * while offline is dropped and never retried. Other failure codes are ignored.
     */
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case SUCCESS_CODE:
                    break;
                case TIMEOOUT_CODE:
                    if (APP.instance.isConnected(APP.instance.getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Same retry rule as the alias callback, except that it re-sends the tag set the callback
     * reports.
     */
    private static final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case SUCCESS_CODE:
                    break;
                case TIMEOOUT_CODE:
                    if (APP.instance.isConnected(APP.instance.getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Null or empty arguments are skipped, so each of alias and tag can be set on its own. Both
     * are posted immediately and handled in order on the handler thread.
     */
    public static void setAliasAndTag(String alias, String tag) {
        if (!TextUtils.isEmpty(alias)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
        }
        if (!TextUtils.isEmpty(tag)) {
            // the handler expects a tag set
            Set<String> tags = new HashSet<>(Collections.singletonList(tag));
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tags));
        }
    }
}
