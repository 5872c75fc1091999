/*
 * Formats Calendars and counts of seconds into display text and parses dates, using Locale.CHINA
 * for every format. Seconds inputs pass through parseSeconds, so bad or negative text counts as
 * zero.
 */
package com.lanrolor.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间的格式化和换算。
 */
public class DateTimeUtils {

    public static String clanderToDateTime(Calendar calendar, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
    }

    /** 按格式解析，失败返回当前时间（日期选择器从今天开始） */
    public static Date strToDate(String format, String text) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /** 取日期时间文本的年月日部分，例如 "2016-06-07 12:30:00" 为 "2016-06-07" */
    public static String getYMDdate(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    /** 秒数转为 时:分:秒，例如 "3725" 为 "01:02:05" */
    public static String secToTime(String seconds) {
        long total = parseSeconds(seconds);
        // Hours are not capped at 24 and can grow past two digits, e.g. 360000 gives "100:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60);
    }

    /** 秒数转为 X天X时X分，例如 "90061" 为 "1天1时1分" */
    public static String formatDateTime(String seconds) {
        long total = parseSeconds(seconds);
        long days = total / 86400;
        long hours = total % 86400 / 3600;
        long minutes = total % 3600 / 60;
        // Seconds are dropped, and the days part is left out when it is zero, so "59" gives
        // "0时0分".
        return (days > 0 ? days + "天" : "") + hours + "时" + minutes + "分";
    }

    /** 小时数所在的时段，例如 "9" 为 "上午9点"，"15" 为 "下午3点" */
    public static String getTimeSlotByHour(String hour) {
        int h;
        try {
            // A null hour makes trim throw, which is caught here and gives an empty result.
            h = Integer.parseInt(hour.trim());
        } catch (Exception e) {
            return hour == null ? "" : hour;
        }
        // Ranges are 0–5 凌晨, 6–11 上午, 12 中午, 13–17 下午 and from 18 晚上, with afternoon and evening
        // hours shown in 12-hour form, e.g. 20 gives 晚上8点.
        if (h < 6) {
            return "凌晨" + h + "点";
        } else if (h < 12) {
            return "上午" + h + "点";
        } else if (h == 12) {
            return "中午12点";
        } else if (h < 18) {
            return "下午" + (h - 12) + "点";
        }
        return "晚上" + (h - 12) + "点";
    }

    private static long parseSeconds(String seconds) {
        try {
            // Negative values clamp to 0; null, blank or non-numeric text also gives 0.
            return Math.max(0, Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            return 0;
        }
    }
}
