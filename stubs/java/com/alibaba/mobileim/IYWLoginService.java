/*
 * Stand-in for the Alibaba mobile IM SDK (a sign-in and chat service that is not rebuilt). It keeps one
 * kit per user in memory: signing in succeeds for a non-empty user id and password, signing out always
 * succeeds, and the chat screens are plain placeholders. Callbacks arrive on the main looper.
 */
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loggedIn;

    public void login(final YWLoginParam param, final IWxCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
                    callback.onError(-1, "用户名或密码为空");
                } else {
                    loggedIn = true;
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final IWxCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loggedIn = false;
                callback.onSuccess();
            }
        });
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
