/*
 * Static helpers built on the application instance's context, for unit conversion, inflation,
 * resources, date formatting, toasts, screen size and lenient parsing. Every parse method goes
 * through parseDouble, which yields the default on null, empty or unparseable input, and the int,
 * float and long forms narrow its result. The display is looked up once and then cached.
 */
package com.tellavel.bjxing.user.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tellavel.bjxing.user.APP;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilTool {
	// dip转为px
	public static int dip2px(float dipValue) {
		float scale = APP.instance.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results to the nearest int, e.g. 3dip at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}

	// dip转为px
	public static int dip2px(Double dipValue) {
		float scale = APP.instance.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	// px转为dip
	public static int px2dip(float pxValue) {
		float scale = APP.instance.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	// 填充一个布局
	public static View inflate(int layoutId) {
		return LayoutInflater.from(
				APP.instance.getApplicationContext()).inflate(layoutId, null);
	}

	// 获取string.xml内的配置字符串
	public static String getStrValue(int resid) {
		// Stays empty if the lookup throws, e.g. for an unknown id.
		String str = "";
		try {
			str = APP.instance.getApplicationContext()
					.getString(resid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	// 获取colors.xml内的颜色值
	public static int getColorValue(int resid) {
		// Stays 0 if the lookup fails, which as a color value is fully transparent.
		int str = 0;
		try {
			str = APP.instance.getBaseContext()
					.getResources().getColor(resid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	// 日期转换(yyyy-MM-dd HH:mm:ss)
	public static String dateFormat(long time, String formatStr) {
		// A null or empty pattern falls back to the default; time is in milliseconds, as Date
		// expects.
		if (TextUtils.isEmpty(formatStr)) {
			formatStr = "yyyy-MM-dd HH:mm:ss";
		}

		Date date = new Date(time * 1);
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		return sdf.format(date);
	}

	public static void alert(final String message, Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(APP.instance.getApplicationContext(),
						message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static boolean checkSDCard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	public static String concat(Object... objs) {
		// Null elements are skipped and a null array yields an empty string.
		String str = new String();
		if (objs != null) {
			for (Object obj : objs) {
				if (obj == null) {
					continue;
				}

				try {
					str = str.concat(obj.toString());
				} catch (Exception e) {
				}
			}
		}

		return str;
	}

	public static int parseInt(String str, int defVal) {
		// The value is parsed as a double and then cast, so "3.9" gives 3.
		return (int) parseDouble(str, defVal);
	}

	public static float parseFloat(String str, float defVal) {
		return (float) parseDouble(str, defVal);
	}

	public static long parseLong(String str, long defVal) {
		return (long) parseDouble(str, defVal);
	}

	public static double parseDouble(String str, double defVal) {
		double d = defVal;
		try {
			if (str != null && str.length() > 0) {
				d = Double.parseDouble(str);
			}
		} catch (Exception e) {
		}

		return d;
	}

	public static int getInt(Object object, int defVal) {
		// A null object becomes an empty string, so the default is returned.
		return parseInt(object != null ? object.toString() : "", defVal);
	}

	public static long getLong(Object object, long defVal) {
		return parseLong(object != null ? object.toString() : "", defVal);
	}

	public static Display display;

	public static Display getDisplay() {
		// Cached in the static field after the first call; later calls return it without a new
		// lookup.
		if (display == null) {
			display = ((WindowManager) APP.instance
					.getBaseContext().getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
		}

		return display;
	}

	public static int getScreenWidth() {
		return getDisplay().getWidth();
	}

	public static int getScreenHeight() {
		return getDisplay().getHeight();
	}
}
