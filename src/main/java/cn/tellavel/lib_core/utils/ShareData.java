package cn.tellavel.lib_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.Nullable;

/**
 * 用于项目传参.
 */
public class ShareData {

  /**
   * All values live in one private preferences file with this name. Renaming it leaves previously
   * stored values behind in the old file.
   */
  private static final String SP_NAME = "TuYue";
  public static Context context;
  public static SharedPreferences sp;
  public static final String KEY_ACCESS_TOKEN = "access_token";
  public static final String KEY_IS_DEBUG = "is_dubug";

  /**
   * Only the first call takes effect, and later calls keep the first context. The application
   * context is stored so the static field does not hold on to an activity.
   */
  public static void init(Context tempContext) {
    if(sp == null) {
      context = tempContext.getApplicationContext();
      sp = context.getSharedPreferences(SP_NAME,
          Context.MODE_PRIVATE);
    }
  }


  /**
   * Every getter and setter dereferences sp, so init must run first. This reports whether it has.
   */
  public static boolean isNull() {
    return sp == null;
  }

  /**
   * 获取int值
   *
   * @param FIELD 键
   */
  public static int getShareIntData(String FIELD) {
    return sp.getInt(FIELD, 0);
  }

  /**
   * 获取int值
   *
   * @param FIELD 键
   */
  public static int getShareIntDataAlpha(String FIELD) {
    // Same as getShareIntData, but a missing key yields 50 instead of 0.
    return sp.getInt(FIELD, 50);
  }

  /**
   * 设置int值
   *
   * @param FIELD 键
   * @param value 值
   */
  public static void setShareIntData(String FIELD, int value) {
    // commit() writes synchronously, so the calling thread waits until the value is saved.
    sp.edit().putInt(FIELD, value).commit();
  }

  /**
   * 获取String值
   *
   * @param FIELD 键
   */
  public static String getShareStringData(String FIELD) {
    // A missing key yields an empty string. Use getShareStringDataCouldBeNull to tell a missing
    // key from an empty value.
    return sp.getString(FIELD, "");
  }

  // 获取String值，不存在时返回null
  public static String getShareStringDataCouldBeNull(String FIELD) {
    return sp.getString(FIELD, null);
  }

  /**
   * 设置String值
   *
   * @param FIELD 键
   * @param data 值
   */
  public static void setShareStringData(String FIELD, String data) {
    sp.edit().putString(FIELD, data).commit();
  }

  /**
   * 获取boolean值
   *
   * @param FIELD 键
   */
  public static boolean getShareBooleanData(String FIELD) {
    return sp.getBoolean(FIELD, false);
  }

  /**
   * 获取boolean值
   *
   * @param FIELD 键
   */
  public static boolean getShareBooleanData(String FIELD, boolean choose) {
    return sp.getBoolean(FIELD, choose);
  }

  /**
   * 设置boolean值
   *
   * @param FIELD 键
   * @param data 值
   */
  public static void setShareBooleanData(String FIELD, boolean data) {
    sp.edit().putBoolean(FIELD, data).commit();
  }

  /**
   * 获取float值
   *
   * @param FIELD 键
   */
  public static float getShareFloatData(String FIELD) {
    return sp.getFloat(FIELD, 0f);
  }

  /**
   * 设置float值
   *
   * @param FIELD 键
   * @param value 值
   */
  public static void setShareFloatData(String FIELD, float value) {
    sp.edit().putFloat(FIELD, value).commit();
  }

  public static long getShareLongData(String FIELD) {
    return sp.getLong(FIELD, 0L);
  }

  /**
   * 设置long值
   *
   * @param FIELD 键
   * @param value 值
   */
  public static void setShareLongData(String FIELD, long value) {
    sp.edit().putLong(FIELD, value).commit();
  }

  public static final String CAR_SCHOOL_NAME = "car_school_name";
  public static final String CAR_SCHOOL_ID_NUMBER = "car_school_id_number";
  public static final String CAR_SCHOOL_PHONE = "car_school_phone";
  public static final String CAR_SCHOOL_SCHOOL_NAME = "car_school_school_name";

  public static final String PASSWORD = "password";
  public static final String USER = "user";



  @Nullable
  public static final String PHONE = "phone";
  @Nullable
  public static final String TOKEN = "token";

  /**
   * 清除token
   */
  public static void clearToken() {
    // Only the TOKEN key is removed. KEY_ACCESS_TOKEN is a separate key and stays in place.
    sp.edit().remove(TOKEN).commit();
  }
}
