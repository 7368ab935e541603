/*
 * Tests the meet detail screen from both sides, each time opened from a my-meets row through
 * openDetail. The advisor agrees to one new meet and refuses another with a listed reason, and the
 * user withdraws a new meet. The user also evaluates a met meet on the evaluation screen, and the
 * text then shows on the detail and on the advisor's home. Finally, a payment made through the api
 * records an income row, from which the advisor opens the same detail and reaches the affirm
 * screen with the meet info passed along. Each server-side change is read back through stored().
 */
package com.seldevo.cnb.view.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetAffimActivity;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetDetailActivity;
import com.seldevo.cnb.view.mine.audit.MineTradeDetailContract;

import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * A meet's detail, from my meets and from an income row: the advisor agrees or refuses, the user
 * cancels or evaluates.
 */
public class AdvisorMeetDetailTest extends AdvisorScreens {

    @Test
    public void advisorAgreesToOneMeetAndRefusesAnotherWithAReason() throws Exception {
        // Both meets are new; the one added later sorts first, so the first open reaches it, and
        // once it is agreed the next pending row is the earlier one.
        String first = addMeet("N");
        String second = addMeet("N");
        loginAs("13800000002", "123456");
        Activity detail = openDetail("待确认");
        tap(detail, "同意约见");
        tap(detail, "我知道了");
        // Agreeing moves the stored status from N to A and sets a confirm time, which the detail
        // then shows.
        waitFor(() -> "A".equals(stored(second).status));
        waitForText(detail, "导师确认时间: " + stored(second).confirmTime);

        detail = openDetail("待确认");
        tap(detail, "不同意");
        // The reason is picked from a list; a refusal stores status X together with that reason.
        tap(detail, "近期预约已满");
        waitForText(detail, "取消原因: 近期预约已满");
        assertEquals("X", stored(first).status);
        assertEquals("近期预约已满", stored(first).refuseReason);
    }

    @Test
    public void userCancelsANewMeet() throws Exception {
        String id = addMeet("N");
        loginAs("13800000001", "123456");
        Activity detail = openDetail("待确认");
        // The first label, with a space in it, is the detail's button; the second, without one, is
        // the confirm in the dialog it opens.
        tap(detail, "撤 销");
        tap(detail, "撤销");
        // A withdrawn meet is stored with status F, and the detail shows its update time as the
        // cancel time.
        waitFor(() -> "F".equals(stored(id).status));
        waitForText(detail, "取消时间: " + stored(id).updateTime);
    }

    @Test
    public void userEvaluatesAMetMeetAndTheAdvisorHomeListsIt() throws Exception {
        String id = addMeet("M");
        loginAs("13800000001", "123456");
        Activity detail = openDetail("已约见");
        tap(detail, "确认已评价");
        Activity evalua = next(detail);
        View submit = evalua.findViewById(R.id.appbar).findViewById(R.id.appbar_right);
        EditText comment = (EditText) evalua.findViewById(R.id.edit_evalua);
        comment.setText("答疑很细致");
        // Text alone leaves submit off; a star is needed too, and clearing the text turns it off
        // again even with a star chosen.
        assertFalse(submit.isClickable());
        tap(evalua.findViewById(R.id.img_star4));
        comment.setText("");
        assertFalse(submit.isClickable());
        comment.setText("答疑很细致");
        assertTrue(submit.isClickable());
        tap(submit);
        waitFor(evalua::isFinishing);
        // The evaluation moves the meet from M to C, and the fourth star gives a score of 4.
        assertEquals("C", stored(id).status);
        assertEquals(4, stored(id).evalueScore);
        waitForText(detail, "答疑很细致");

        // The advisor's home then lists the same evaluation text.
        waitForText(openAdvisorHome(), "答疑很细致");
    }

    @Test
    public void incomeRowOpensThePaidMeetForTheAdvisor() throws Exception {
        // The user pays as the pay screen does, which records the advisor's income.
        String id = addMeet("A");
        loginAs("13800000001", "123456");
        AdvisorApi api = RetrofitServiceFactory.createService(AdvisorApi.class);
        // prepayMeet returns a pay key; confirming with that key returns error code 0 and records
        // the payment time that the detail later shows.
        String payUniq = api.prepayMeet(id, "Z").execute().body().reqData.payUniq;
        assertEquals(0, api.confirmPayment(id, payUniq, "").execute().body().errCode);
        String paid = stored(id).paymentTime;
        loginAs("13800000002", "123456");
        // The trade list for the current month, with type I; its row for this meet opens the meet
        // detail.
        Activity trades = open(MineTradeDetailContract.newIntent(RuntimeEnvironment.getApplication(),
                DateUtils.format(new Date(), "yyyy-MM"), "I"));
        tap(trades, "话题");
        Activity detail = next(trades);
        assertTrue(detail instanceof AdvisorMeetDetailActivity);
        waitForText(detail, "付款时间: " + paid);
        tap(detail, "确认已约见");
        Intent affirm = started(detail, AdvisorMeetAffimActivity.class);
        // The affirm screen gets the whole meet info as a serializable extra, and it carries the
        // same payment time the detail showed.
        assertEquals(paid, ((AdvisorMeetInfo) affirm.getSerializableExtra("EXTRA_MEET_INFO")).paymentTime);
    }

    /** My meets, then the row with this status. */
    static Activity openDetail(String status) throws Exception {
        // The status text is waited for and then tapped, which lands on the clickable row that
        // holds it.
        Activity meets = openMyMeets(status);
        tap(meets, status);
        Activity detail = next(meets);
        assertTrue(detail instanceof AdvisorMeetDetailActivity);
        return detail;
    }
}
