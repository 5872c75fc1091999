/*
 * Stand-in for the Alibaba mobile IM SDK (a sign-in and chat service that is not rebuilt). It keeps one
 * kit per user in memory: signing in succeeds for a non-empty user id and password, signing out always
 * succeeds, and the chat screens are plain placeholders. Callbacks arrive on the main looper.
 */
package com.alibaba.mobileim;

public class YWLoginParam {
    private final String userId;
    private final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
