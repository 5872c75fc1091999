/*
 * Application subclass that calls InitHelper.initYWSDK after the base setup and can close every
 * activity, optionally ending the process.
 */
package com.lanrolor.yishi.app;

import android.content.Context;

import com.chat.helper.InitHelper;
import com.lanrolor.base.app.MyActivityManager;
import com.lanrolor.base.app.MyApplication;

/**
 * 易食应用（清单中的 application）。
 */
public class yiShiApplication extends MyApplication {

    public static yiShiApplication getInstance() {
        // Casts the base singleton; this holds only while this class is the running application.
        return (yiShiApplication) MyApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InitHelper.initYWSDK(this);
    }

    /** 关闭全部界面退出应用；killProcess 为 true 时同时结束进程 */
    public void exitApp(Context context, boolean killProcess) {
        MyActivityManager.getMyActivityManager().finishAllActivity();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
