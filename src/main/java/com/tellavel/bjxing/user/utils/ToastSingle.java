/*
 * Shows short, centered toasts through one shared Toast that is created lazily under
 * double-checked locking. Each call reuses that object and only swaps its text, instead of making
 * a new toast.
 */
package com.tellavel.bjxing.user.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

// Toast单例类
public class ToastSingle {
	private static Toast mToast;
	private final static Object SYNC_LOCK = new Object();// 线程锁

	/**
	 * 取得一个单例的Toast
	 * @param context
	 */
	private static void getInstance(Context context) {
		// Only the context from the first call is used; later contexts are ignored once the toast
		// exists.
		if (mToast == null) {
			synchronized (SYNC_LOCK) {
				if (mToast == null) {
					mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * 单例显示Toast
	 * @param msg
	 * @param context
	 */
	public static void showToast(String msg, Context context) {
		getInstance(context);

		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setText(msg);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	public static void showToast(int resId, Context context) {
		getInstance(context);

		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setText(resId);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
}
