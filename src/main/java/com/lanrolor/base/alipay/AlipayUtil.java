/*
 * Keeps one shared payment helper that is configured with an activity and a callback. pay runs the
 * blocking Alipay request on a new thread, then brings the outcome back to the main thread for a
 * toast and the callback. initlize must be called before pay.
 */
package com.lanrolor.base.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在后台调起支付，结果（resultStatus 为 9000 时为已付款）在主线程提示并回调。
 */
public class AlipayUtil {
    private static final String PAY_SUCCESS = "9000";
    private static AlipayUtil instance;
    private Activity mActivity;
    private AliPayCallBack mCallBack;

    public static synchronized AlipayUtil getInstance() {
        if (instance == null) {
            instance = new AlipayUtil();
        }
        return instance;
    }

    public void initlize(Activity activity) {
        initlize(activity, null);
    }

    public void initlize(Activity activity, AliPayCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    /** orderInfo 为服务器签好名的订单串 */
    public void pay(final String orderInfo) {
        // Read into locals before the thread starts, so a later initlize call cannot redirect this
        // payment's toast or callback.
        final Activity activity = mActivity;
        final AliPayCallBack callBack = mCallBack;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Any status other than the success constant, including a missing one, counts as
                // unpaid.
                final boolean paid = PAY_SUCCESS.equals(result.get("resultStatus"));
                // The toast and the callback must run on the main thread, so the result is posted
                // to a main-looper handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
                        if (callBack != null) {
                            callBack.AliCallback(paid);
                        }
                    }
                });
            }
        }).start();
    }
}
