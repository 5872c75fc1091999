/*
 * Registers an IM SDK advice for chat-screen operations through the Pointcut it receives, with no
 * overrides. Alongside it sits a static flag that any code can set.
 */
package com.chat.helper;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 聊天界面操作的定制（由 CustomSampleHelper 登记）。
 */
public class ChattingOperationCustomSample extends BaseAdvice {
    /** 聊天界面是否显示“发送商品”，从商品详情进入时为 true */
    public static boolean isShowSendMerch = false;

    public ChattingOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
