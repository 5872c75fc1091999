/*
 * Defines fixed string codes for four payment methods, one of which marks offline payment.
 */
package com.lanrolor.base.allinpay;

public class Pay {

    public static final String pay_alipay="alipay";
    public static final String pay_tonglian="allinpay";
    public static final String pay_baitiao="lous";

    public static final String pay_XianXia="offline";//线下支付
}
