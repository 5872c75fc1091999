/*
 * Stand-in for the Allinpay payment assistant SDK: the payment screen. It pays nothing; it returns
 * at once with the answer APPayAssistEx holds (not paid unless a test set it). A paid answer is
 * reported to the order's receiveUrl first, as the payment service does.
 */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            String payData = getIntent().getStringExtra("payData");
            JSONObject order = new JSONObject(payData == null ? "{}" : payData);
            final String payResult = APPayAssistEx.takePayResult();
            if ("allinpay_pay_success".equals(payResult)) {
                final String receiveUrl = order.optString("receiveUrl");
                final String form = "orderNo=" + order.optString("orderNo");
                Thread report = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        com.alipay.sdk.app.PayTask.notifyPaid(receiveUrl, form);
                    }
                });
                report.start();
                report.join();
            }
            result.put("allinpay_pay_res", payResult);
            result.put("payAmount", order.optString("orderAmount"));
            result.put("payTime", "");
            result.put("payOrderId", order.optString("orderNo"));
        } catch (JSONException | InterruptedException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
        finish();
    }
}
