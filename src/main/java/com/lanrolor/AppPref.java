/*
 * Writes one string into the private preferences file app_pref through the application context.
 * apply updates memory at once and saves to disk in the background.
 */
package com.lanrolor;

import android.content.Context;

import com.lanrolor.base.app.MyApplication;

/**
 * 聊天界面用到的商品信息（文件 "app_pref"）。
 */
public class AppPref {

    public static void putString(String key, String value) {
        MyApplication.getContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
