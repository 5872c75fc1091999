/*
 * Stand-in for the Alipay payment SDK (a payment service that is not rebuilt): it pays nothing and
 * answers every order as not paid (resultStatus 6001, cancelled by the user). Only a test's own call to
 * setNextResultStatus may make the next answer a paid one; then, as the payment service does, it
 * reports the paid order (out_trade_no) to the order string's notify_url.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    /**
     * The activity is ignored in this stub; Alipay's PayTask uses it to show its payment page.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus of the next answer ("9000" means paid). */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Returns at once and ignores showPayLoading, while Alipay's payV2 blocks until the user
     * finishes and must run off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus == null ? "6001" : nextResultStatus;
            nextResultStatus = null;
        }
        if ("9000".equals(status)) {
            notifyPaid(field(orderInfo, "notify_url"), "out_trade_no=" + field(orderInfo, "out_trade_no"));
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户取消");
        return result;
    }

    /** A quoted field of the order string: name="value". */
    static String field(String orderInfo, String name) {
        int start = orderInfo.indexOf(name + "=\"");
        if (start < 0) {
            return "";
        }
        start += name.length() + 2;
        return orderInfo.substring(start, orderInfo.indexOf('"', start));
    }

    /** Posts the paid report to the merchant's server; a report that can't be sent is dropped. */
    public static void notifyPaid(String address, String form) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes("UTF-8"));
            connection.getResponseCode();
            connection.disconnect();
        } catch (java.io.IOException e) {
            // the order stays unpaid on the server
        }
    }
}
