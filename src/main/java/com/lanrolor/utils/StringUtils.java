/*
 * Static checks for blank text, digit-only strings, phone and password formats, plus masking of an
 * 11-digit phone number.
 */
package com.lanrolor.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文本检查。
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty: "  " trims to length 0 and returns true.
        return text == null || text.trim().length() == 0;
    }

    /** 文本框内容去掉首尾空白后为空 */
    public static boolean isEmpty(TextView view) {
        // A null view is treated as empty.
        return view == null || isEmpty(view.getText().toString());
    }

    /** 只由数字组成（至少一位） */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    /** 11 位手机号，以 1 开头 */
    public static boolean isPhone(String text) {
        // matches requires the whole string to fit, so a 12-digit number starting with 1 fails.
        return text != null && text.matches("1\\d{10}");
    }

    /** 密码为 6 到 16 位字母或数字 */
    public static boolean IsPwd(String text) {
        return text != null && text.matches("[A-Za-z0-9]{6,16}");
    }

    /** 隐去手机号中间四位，例如 "13812345678" 为 "138****5678"；不是 11 位时原样返回 */
    public static String jiaMIPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
