/*
 * Stand-in for the Alibaba mobile IM SDK (a sign-in and chat service that is not rebuilt). It keeps one
 * kit per user in memory: signing in succeeds for a non-empty user id and password, signing out always
 * succeeds, and the chat screens are plain placeholders. Callbacks arrive on the main looper.
 */
package com.alibaba.mobileim;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();
    private static boolean logOutput;

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = userId + "@" + appKey;
        YWIMKit kit = KITS.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(key, kit);
        }
        return kit;
    }

    public static void enableSDKLogOutput(boolean enable) {
        logOutput = enable;
    }

    static boolean isLogOutput() {
        return logOutput;
    }
}
