/*
 * Stand-in for the Allinpay payment assistant SDK (a payment service that is not rebuilt): startPay
 * opens the stand-in screen PayResultActivity for request 1356, which pays nothing and answers
 * "not paid" (allinpay_pay_res = allinpay_pay_fail). Only a test's own call to setNextPayResult may
 * make the next answer a paid one.
 */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;

public class APPayAssistEx {
    public static final int REQUESTCODE = 1356;
    private static String nextPayResult;

    /** For tests only: the allinpay_pay_res of the next answer ("allinpay_pay_success" means paid). */
    public static synchronized void setNextPayResult(String payResult) {
        nextPayResult = payResult;
    }

    static synchronized String takePayResult() {
        String res = nextPayResult == null ? "allinpay_pay_fail" : nextPayResult;
        nextPayResult = null;
        return res;
    }

    /**
     * serverMode is ignored in this stub, while the real assistant uses it to pick the server.
     */
    public static void startPay(Activity activity, String payData, String serverMode) {
        activity.startActivityForResult(new Intent(activity, PayResultActivity.class)
                .putExtra("payData", payData), REQUESTCODE);
    }
}
