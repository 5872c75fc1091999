/*
 * Keeps one shared wrapper over the private "lanrolor" preferences file for storing and reading
 * strings by key.
 */
package com.lanrolor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置（文件 "lanrolor"）中的文本值。
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        // The application context keeps the singleton from holding the first caller's activity.
        preferences = context.getApplicationContext().getSharedPreferences("lanrolor", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        // commit writes synchronously, so the value is stored when put returns.
        preferences.edit().putString(key, value).commit();
    }

    /** 没有保存过时返回 "" */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
