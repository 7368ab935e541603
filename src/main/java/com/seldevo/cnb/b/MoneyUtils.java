/*
 * Turns amounts in fen into yuan text with two decimals, with a "¥" prefix or a "元" suffix.
 */
package com.seldevo.cnb.b;

import java.util.Locale;

/**
 * 金额显示，金额单位为分
 */
public class MoneyUtils {

    public static String formatYuan(int fen) {
        return formatYuan((long) fen);
    }

    public static String formatYuan(long fen) {
        return "¥" + toYuan(fen);
    }

    public static String formatPerUse(int fen) {
        return toYuan(fen) + "元/次";
    }

    public static String formatYuanText(int fen) {
        return toYuan(fen) + "元";
    }

    private static String toYuan(long fen) {
        // 12345 fen gives "123.45"; Locale.CHINA keeps the decimal separator a dot.
        return String.format(Locale.CHINA, "%.2f", fen / 100.0);
    }
}
