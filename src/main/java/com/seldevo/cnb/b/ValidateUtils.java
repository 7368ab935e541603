/*
 * Checks form input. The validate methods return the first failing message, testing for empty
 * before format, and the is methods return a boolean.
 */
package com.seldevo.cnb.b;

import android.text.TextUtils;

/**
 * 输入校验。validate* 返回错误提示，合法时返回 null。
 */
public class ValidateUtils {

    public static String validatePhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "请输入手机号";
        }
        // Eleven digits starting with 1.
        if (!mobile.matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        return null;
    }

    public static String validateSmsCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "请输入验证码";
        }
        if (!code.matches("\\d{4,6}")) {
            return "请输入正确的验证码";
        }
        return null;
    }

    public static String validatePasswordPresent(String password) {
        return TextUtils.isEmpty(password) ? "请输入密码" : null;
    }

    /**
     * 6 到 16 位字母、数字或符号
     */
    public static String validatePasswordFormat(String password) {
        if (TextUtils.isEmpty(password)) {
            return "请输入密码";
        }
        // Only printable ASCII from '!' to '~' is allowed, six to sixteen characters long, so
        // spaces and non-ASCII characters fail.
        if (!password.matches("[\\x21-\\x7e]{6,16}")) {
            return "密码应为6-16位字母、数字或符号";
        }
        return null;
    }

    public static String validatePasswordMatch(String password, String repeat) {
        // Two nulls count as a match.
        return TextUtils.equals(password, repeat) ? null : "两次输入的密码不一致";
    }

    /**
     * 2 到 15 个汉字（可含间隔号），或 2 到 30 个英文字母和空格
     */
    public static boolean isValidName(String name) {
        // The English form must start with a letter and be 2 to 30 characters in all.
        return name != null && (name.matches("[\\u4e00-\\u9fa5·]{2,15}") || name.matches("[A-Za-z][A-Za-z ]{1,29}"));
    }

    /**
     * 18 位身份证号（末位可为 X），校验码按 GB 11643 计算；或 15 位旧号码
     */
    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        // Fifteen digits pass with no checksum.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // Each of the first 17 digits is multiplied by its weight and the products are summed; the
        // sum mod 11 picks the expected last character. A sum of 200 gives 2, so the ID must end
        // in X or x.
        return checks.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
