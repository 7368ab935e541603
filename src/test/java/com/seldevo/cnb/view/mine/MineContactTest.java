/*
 * Tests the my-meets screen from both sides of a meet. addMeet adds meets in given states and
 * returns the key that stored() reads back, and the screen is opened for the user or for the
 * advisor. Row buttons go to the pay, evaluate and confirm screens or change the meet's status on
 * the server. The two tabs switch the pager.
 */
package com.seldevo.cnb.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.advisor.AdvisorScreens;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetAffimActivity;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetEvaluaActivity;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetPayActivity;

import org.junit.Test;

/**
 * My meets: the unfinished and finished tabs, and each row's actions for the user and for the
 * advisor.
 */
public class MineContactTest extends AdvisorScreens {

    @Test
    public void userRowsCancelPayAndEvaluateAndTabsSwitch() throws Exception {
        addMeet("M");
        addMeet("A");
        // Only this meet awaits confirmation, so it is the row that cancel acts on.
        String fresh = addMeet("N");
        loginAs("13800000001", "123456");
        Activity meets = openMyMeets("待确认");
        assertTrue(meets.findViewById(R.id.view_unfinished).isSelected());
        tap(meets, "去付款");
        started(meets, AdvisorMeetPayActivity.class);
        tap(meets, "确认已评价");
        started(meets, AdvisorMeetEvaluaActivity.class);

        // The row's button and the dialog's confirm differ by a space in their text.
        tap(meets, "撤 销");
        tap(meets, "撤销");
        waitFor(() -> findText(meets, "待确认") == null);
        // A cancelled meet is stored with status F.
        assertEquals("F", stored(fresh).status);

        tap(meets, "已完成");
        // The finished tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) meets.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(meets.findViewById(R.id.view_finished).isSelected());
        waitForText(meets, "已评价");
    }

    @Test
    public void advisorRowsAgreeRefuseAndArrange() throws Exception {
        String first = addMeet("N");
        String second = addMeet("N");
        addMeet("P");
        loginAs("13800000002", "123456");
        Activity meets = openMyMeets("待确认");
        // The advisor's rows have no cancel button.
        assertNull(findText(meets, "撤 销"));
        tap(meets, "确认已约见");
        started(meets, AdvisorMeetAffimActivity.class);

        // Agreeing needs the dialog's acknowledgement, and the meet added second is the one
        // agreed.
        tap(meets, "同意约见");
        tap(meets, "我知道了");
        waitForText(meets, "待付款");
        assertEquals("A", stored(second).status);
        tap(meets, "不同意");
        // Refusing asks for a reason, which is stored with the meet along with status X.
        tap(meets, "通讯条件不足");
        waitFor(() -> "X".equals(stored(first).status));
        assertEquals("通讯条件不足", stored(first).refuseReason);
        waitFor(() -> findText(meets, "待确认") == null);
    }
}
