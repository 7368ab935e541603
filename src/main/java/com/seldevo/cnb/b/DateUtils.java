/*
 * Formats and parses the server's date strings and compares them with a "now" shifted by the last
 * known server clock offset. setServerTime has to run before comparisons against now if they are
 * to follow the server's clock.
 */
package com.seldevo.cnb.b;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。"现在" 按服务器时间校正（setServerTime）。
 */
public class DateUtils {

    /**
     * 与服务器时间相同的格式，可按字符串比较先后
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Server time minus device time, in milliseconds. It is zero until setServerTime runs, so
     * until then now() is simply the device clock.
     */
    private static long serverOffset;

    public static void setServerTime(Date serverTime) {
        if (serverTime != null) {
            // If the server is 5000 ms ahead, the offset is 5000 and now() adds it to every device
            // reading.
            serverOffset = serverTime.getTime() - System.currentTimeMillis();
        }
    }

    private static Date now() {
        return new Date(System.currentTimeMillis() + serverOffset);
    }

    public static String currentDateTime() {
        return format(now());
    }

    public static String format(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made per call, since that class is not thread-safe and must
        // not be shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析失败返回 null
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parseAny(String text) {
        // Patterns run from most to least precise. A date without a time fails the first two
        // patterns and matches "yyyy-MM-dd".
        String[] patterns = {DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};
        for (String pattern : patterns) {
            Date date = parse(text, pattern);
            if (date != null) {
                return date;
            }
        }
        // Only when no pattern matched are ten or more digits taken as epoch milliseconds.
        if (text != null && text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        return null;
    }

    /**
     * 服务器日期按 pattern 输出；无法解析的值（如 "至今"）原样返回
     */
    public static String formatTimestamp(String value, String pattern) {
        Date date = parseAny(value);
        return date == null ? value : format(date, pattern);
    }

    public static boolean isBefore(String first, String second) {
        Date a = parseAny(first);
        Date b = parseAny(second);
        return a != null && b != null && a.before(b);
    }

    public static boolean isBeforeNow(Date date) {
        return date != null && date.before(now());
    }

    public static boolean isBeforeNow(String text) {
        return isBeforeNow(parseAny(text));
    }

    public static boolean isAfterNow(String text) {
        Date date = parseAny(text);
        return date != null && date.after(now());
    }

    public static boolean isSameMonth(Date date) {
        return date != null && monthDifference(date) == 0;
    }

    /**
     * 从 date 所在月到当前月的整月数
     */
    public static int monthDifference(Date date) {
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar to = Calendar.getInstance();
        to.setTime(now());
        // Calendar months count from zero, so November to the next February gives 12 + 1 - 10 = 3;
        // a date in a later month gives a negative value.
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }
}
