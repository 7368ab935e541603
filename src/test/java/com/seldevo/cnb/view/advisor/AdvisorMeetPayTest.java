/*
 * Tests the pay screen for a meet in status A, opened from the meet detail and from its row in my
 * meets. With the payment SDK's test switch off, an Alipay attempt fails and the meet stays
 * unpaid. With the switch on it pays, the server stores status P, and the screen shows the
 * advisor's phone and a link to my meets. The WeChat path goes through the WeChat entry activity,
 * which finishes at once and sends a new intent back to the pay screen.
 */
package com.seldevo.cnb.view.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.seldevo.cnb.R;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetPayActivity;
import com.seldevo.cnb.view.mine.activity.MineContactActivity;
import com.seldevo.cnb.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying for a confirmed meet, from its detail and from its row in my meets.
 */
public class AdvisorMeetPayTest extends AdvisorScreens {

    @Test
    public void alipayFailsUnpaidThenPaysAndShowsTheResult() throws Exception {
        String id = addMeet("A");
        loginAs("13800000001", "123456");
        Activity detail = AdvisorMeetDetailTest.openDetail("待付款");
        tap(detail, "去付款");
        Activity pay = next(detail);
        // The amount comes from the seeded topic money of 19900 in hundredths, shown as 199.00.
        tap(pay, "确认支付¥199.00");
        waitFor(() -> ShadowToast.showedToast("支付失败"));
        assertEquals("A", stored(id).status);

        // The switch is reset in finally, so a failing wait cannot leave later tests paying.
        PayTask.setPaidForTest(true);
        try {
            tap(pay, "确认支付¥199.00");
            waitFor(() -> "P".equals(stored(id).status));
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertTrue(ShadowToast.showedToast("支付成功"));
        waitForText(pay, "请联系导师约定见面时间和地点");
        waitForText(detail, "付款时间: " + stored(id).paymentTime);
        idle(2000);
        tap(pay, "13800000002");
        tap(pay, "确定");
        // Confirming the phone dialog starts a tel: intent for the advisor's number.
        assertEquals("tel:13800000002", shadowOf(pay).getNextStartedActivity().getDataString());
        tap(pay, "我的约见");
        started(pay, MineContactActivity.class);
    }

    @Test
    public void wechatPayComesBackNotInstalled() throws Exception {
        String id = addMeet("A");
        loginAs("13800000001", "123456");
        Activity meets = openMyMeets("待付款");
        tap(meets, "去付款");
        ActivityController<AdvisorMeetPayActivity> controller =
                Robolectric.buildActivity(AdvisorMeetPayActivity.class, shadowOf(meets).getNextStartedActivity()).setup();
        Activity pay = controller.get();
        tap(pay, "微信支付");
        assertTrue(pay.findViewById(R.id.group_wechat).isSelected());
        tap(pay, "确认支付¥199.00");
        Activity wechat = next(pay);
        assertTrue(wechat instanceof WXPayEntryActivity);
        assertTrue(wechat.isFinishing());
        Intent back = shadowOf(wechat).getNextStartedActivity();
        assertEquals(AdvisorMeetPayActivity.class.getName(), back.getComponent().getClassName());
        // Delivering the intent back to the live pay screen makes it show the not-installed toast,
        // and the stored status stays A.
        controller.newIntent(back);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("A", stored(id).status);
    }
}
