/*
 * Stand-in for the Alibaba mobile IM SDK (a sign-in and chat service that is not rebuilt). It keeps one
 * kit per user in memory: signing in succeeds for a non-empty user id and password, signing out always
 * succeeds, and the chat screens are plain placeholders. Callbacks arrive on the main looper.
 */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

/** Remembers which customisation class is bound to each pointcut. */
public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointcut, Class<?> advice) {
        ADVICES.put(pointcut, advice);
    }

    public static synchronized Class<?> getAdvice(PointCutEnum pointcut) {
        return ADVICES.get(pointcut);
    }
}
