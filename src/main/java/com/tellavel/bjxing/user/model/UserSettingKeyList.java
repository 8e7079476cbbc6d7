package com.tellavel.bjxing.user.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellavel.bjxing.user.APP;

/**
 * 存放各种用户配置的各种键(key)
 * 作用于user_setting 的SharedPreferences
 */

public class UserSettingKeyList {
    public static final String USER_SETTING = "user_setting";//相应的sharedPreferences名字
    public static final String HEAD_ICON = "headIcon";

    /**
     * 这个方法用来进行写入user_setting 的SharedPreferences的操作
     * @param key user_setting的键
     * @param value user_setting的值
     */
    public static void SetInUserSettingSp(String key,String value){
        // Needs APP.instance set before the first call.
        SharedPreferences.Editor editor = APP.instance.getBaseContext().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).edit();
        editor.putString(key,value);
        // commit blocks the calling thread until the value is on disk.
        editor.commit();
    }

    /**
     * 根据user_setting 的key 来获取value
     * @param key user_setting的key
     * @return key 对应的value ,如果没有此key，则返回 “” 空字符串
     */
    public static String getInUserSettingSp(String key){
        SharedPreferences sp = APP.instance.getBaseContext().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        // Missing keys return "", so an unset value and a stored empty string look the same.
        return sp.getString(key,"");
    }
}
