/*
 * Stand-in for the Alibaba mobile IM SDK (a sign-in and chat service that is not rebuilt). It keeps one
 * kit per user in memory: signing in succeeds for a non-empty user id and password, signing out always
 * succeeds, and the chat screens are plain placeholders. Callbacks arrive on the main looper.
 */
package com.alibaba.mobileim;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.ui.WxChattingActivity;
import com.alibaba.mobileim.ui.WxConversationFragment;

public class YWIMKit {
    private final String userId;
    private final String appKey;
    private final IYWLoginService loginService = new IYWLoginService();

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    /** The chat with one contact (a placeholder screen here). */
    public Intent getChattingActivityIntent(String targetUserId, String targetAppKey) {
        return new Intent(YWChannel.getApplication(), WxChattingActivity.class)
                .putExtra(WxChattingActivity.EXTRA_USER_ID, userId)
                .putExtra(WxChattingActivity.EXTRA_TARGET_ID, targetUserId);
    }

    /** The list of conversations (a placeholder fragment here). */
    public Fragment getConversationFragment() {
        return WxConversationFragment.newInstance(userId);
    }
}
