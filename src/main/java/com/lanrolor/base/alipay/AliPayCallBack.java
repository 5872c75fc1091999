/*
 * Receives the end of an Alipay payment: true only when it was paid.
 */
package com.lanrolor.base.alipay;

/**
 * 支付宝支付结束后回调，ispay 为是否已付款。
 */
public interface AliPayCallBack {

    void AliCallback(boolean ispay);
}
