/*
 * Parses the payment SDK's result string into status and result text; a null or empty string
 * leaves both null.
 */
package com.seldevo.cnb.data.bean;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 "resultStatus={9000};result={...};memo={...}"。
 * resultStatus 9000 表示成功，8000 表示处理中。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        // For "resultStatus={9000};result={abc};memo={}", status becomes "9000" and result "abc",
        // while memo is ignored. Parts without '=' are skipped.
        for (String part : raw.split(";")) {
            // Only the first '=' splits, so a value may itself contain '='.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
