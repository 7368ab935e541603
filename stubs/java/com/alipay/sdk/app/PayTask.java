/*
 * Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask), which is not served.
 * It takes no payment: pay() answers "cancelled by the user" (resultStatus 6001) unless a test has
 * called setPaidForTest(true), in which case it answers paid (resultStatus 9000) carrying the order
 * info. Nothing else (no setting, property or default) makes it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidForTest;

    /**
     * The activity is kept here but never used, while the SDK opens its payment page from it.
     */
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: true makes every later pay() answer paid, false restores the unpaid answer.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Answers at once, in the SDK's "resultStatus={..};memo={..};result={..}" form. Callers run it
     * off the main thread; showLoading is accepted and ignored.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + (orderInfo == null ? "" : orderInfo) + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
