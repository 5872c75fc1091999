/*
 * Formats money values to two decimals with half-up rounding, and shortens amounts of 10,000 or
 * more to units of 万.
 */
package com.lanrolor.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额格式化。
 */
public class DataUtils {

    /** 保留两位小数（四舍五入）；无穷或非数字（如 0/0 的单均）为 0.00 */
    public static String getDecimal(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "0.00";
        }
        // Going through Float.toString rounds the digits the float prints, so 2.675f gives 2.68
        // rather than following the binary value's digits.
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 文本金额保留两位小数；不是数字时原样返回 */
    public static String getDecimal(String value) {
        // Null or empty text gives "0.00".
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // Non-numeric text comes back unchanged and untrimmed.
            return value;
        }
    }

    /** 金额达到一万时以“万”为单位显示，例如 "123456" 为 "12.35万"，其余保留两位小数 */
    public static String getMoneyByMi(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        try {
            BigDecimal money = new BigDecimal(value.trim());
            // abs() makes negative amounts switch too, e.g. "-20000" gives "-2.00万".
            if (money.abs().compareTo(new BigDecimal(10000)) >= 0) {
                return money.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).toPlainString() + "万";
            }
            return money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
