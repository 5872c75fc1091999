/*
 * Shows a toast, skipping null contexts and empty messages.
 */
package com.lanrolor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    /** duration 为 Toast.LENGTH_LONG 时长显示，其它（含毫秒数）短显示 */
    public static void showToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Toast takes only its two length constants, so anything else is mapped to short.
        Toast.makeText(context, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
