// Stand-in for Umeng's analytics (not served): it records nothing, so its callers keep running.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) { }
    public static void onPause(Context context) { }
    public static void onPageStart(String page) { }
    public static void onPageEnd(String page) { }
    public static void onProfileSignIn(String userId) { }
    public static void onProfileSignIn(String provider, String userId) { }
    public static void onProfileSignOff() { }
}
