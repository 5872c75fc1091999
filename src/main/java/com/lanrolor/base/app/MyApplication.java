/*
 * Stores the application object statically at startup and initializes the app configuration.
 */
package com.lanrolor.base.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局 Context，启动时初始化应用设置。
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Valid only after onCreate has run, because instance is null before then.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.getInstance().init(this);
    }
}
