/*
 * An advice with no overrides for the IM SDK notification setup, plus an init hook whose body is
 * empty.
 */
package com.chat.helper;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 消息通知的定制（由 CustomSampleHelper 登记）。
 */
public class NotificationInitSampleHelper extends BaseAdvice {
    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /** 登录聊天前初始化新消息通知（替代的即时通讯服务不发通知，无需设置） */
    public static void init() {
    }
}
