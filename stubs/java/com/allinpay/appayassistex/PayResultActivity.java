/*
 * Stand-in for the Allinpay payment assistant SDK: the payment screen. It pays nothing; it returns
 * at once with the answer APPayAssistEx holds (not paid unless a test set it).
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
            result.put("allinpay_pay_res", APPayAssistEx.takePayResult());
            result.put("payAmount", order.optString("orderAmount"));
            result.put("payTime", "");
            result.put("payOrderId", order.optString("orderNo"));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
        finish();
    }
}
