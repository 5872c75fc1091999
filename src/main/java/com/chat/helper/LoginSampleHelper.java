/*
 * Holds the IM kit for the chat account in a lazily created singleton and relays login state to
 * the login screen over a local broadcast. initSDK_Sample registers the application with the
 * channel. initIMKit then creates the kit for a user id and app key. getIMKit returns that kit,
 * and returns null until initIMKit has run.
 */
package com.chat.helper;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.lanrolor.base.activity.account.LoginActivity;

/**
 * 即时通讯的初始化与登录状态。
 */
public class LoginSampleHelper {
    /** 应用在即时通讯服务中的 AppKey */
    public static final String APP_KEY = "yishi";
    /** 当前的聊天账号 */
    public static String userid;

    private static LoginSampleHelper instance;
    private YWIMKit mIMKit;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized LoginSampleHelper getInstance() {
        if (instance == null) {
            instance = new LoginSampleHelper();
        }
        return instance;
    }

    /** 向即时通讯服务登记应用 */
    public void initSDK_Sample(Application app) {
        YWChannel.prepare(app);
    }

    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    /** 把登录状态广播给登录界面 */
    public void setAutoLoginState(YWLoginState state) {
        // Without an application there is no context for the broadcast manager, so the state is
        // dropped without notice.
        if (YWChannel.getApplication() != null) {
            // The enum is sent as its ordinal, so a receiver turns it back with
            // YWLoginState.values(), and both sides rely on the same enum order. A local broadcast
            // never leaves this process.
            LocalBroadcastManager.getInstance(YWChannel.getApplication()).sendBroadcast(
                    new Intent(LoginActivity.AUTO_LOGIN_STATE_ACTION).putExtra("state", state.ordinal()));
        }
    }
}
