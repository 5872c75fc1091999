/*
 * Global switches for the chat SDK. It enables tribe @ features, auto login, the blacklist,
 * compressed contact heads, input status, message read status and conversation drafts, and sets
 * the profile re-update gap to 86400. One shared instance is built lazily through double-checked
 * locking.
 */
package com.chat.helper;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

public class YWSDKGlobalConfigSample extends YWSDKGlobalConfig {

    private YWSDKGlobalConfigSample(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * volatile makes sure that a thread seeing a non-null value in the unlocked check also sees a
     * fully constructed object.
     */
    public volatile static YWSDKGlobalConfigSample mInstance = null;

    public static YWSDKGlobalConfigSample getInstance() {
        if (mInstance == null) {
            synchronized (YWSDKGlobalConfigSample.class) {
                // The check is repeated under the lock so two threads that both saw null cannot
                // each create an instance.
                if (mInstance == null) {
                    // Built with a null pointcut, since the constructor is private and reached
                    // only from here.
                    mInstance = new YWSDKGlobalConfigSample(null);
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return true;
    }

    @Override
    public boolean enableAutoLogin() {
        return true;
    }

    @Override
    public boolean enableBlackList() {
        return true;
    }

    @Override
    public boolean enableCompressContactHead() {
        return true;
    }

    @Override
    public boolean enableInputStatus() {
        return true;
    }

    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }

    @Override
    public boolean enableConversationDraft() {
        return true;
    }

    @Override
    public long getReadyProfileReUpdateTimeGap() {
        return 86400L;
    }

}
