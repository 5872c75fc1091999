/*
 * Subclasses implement onFailed as well as the callbacks of StringCallback.
 */
package com.lanrolor.base.net;

import com.zhy.http.okhttp.callback.StringCallback;

/**
 * NetUtil 的回调：成功时收到整段回复，服务器返回失败时收到其 message。
 */
public abstract class NetCallback extends StringCallback {

    public abstract void onFailed(String msg);
}
