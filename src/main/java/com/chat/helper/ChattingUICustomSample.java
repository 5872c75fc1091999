/*
 * A chat-screen UI advice that only hands its Pointcut to BaseAdvice and overrides nothing, so
 * inherited behaviour applies.
 */
package com.chat.helper;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 即时通讯界面的定制（由 CustomSampleHelper 登记），沿用默认样式。
 */
public class ChattingUICustomSample extends BaseAdvice {

    public ChattingUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
