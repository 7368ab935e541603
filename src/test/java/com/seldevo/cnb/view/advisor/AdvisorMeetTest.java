/*
 * Tests booking a meet on a topic: from the advisor's home through the topic detail to the booking
 * form, whose four fields decide whether submit is clickable, and then into my meets, where the
 * new meet shows as pending. A second test opens the form directly through its launcher and checks
 * that a name with a digit and a short mobile are each refused with a toast, without a meet being
 * created. fill() sets all four fields at once.
 */
package com.seldevo.cnb.view.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetActivity;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetLauncher;
import com.seldevo.cnb.view.mine.activity.MineContactActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * A topic's detail and booking a meet on it.
 */
public class AdvisorMeetTest extends AdvisorScreens {

    @Test
    public void topicDetailBooksAMeetThatShowsInMyMeets() throws Exception {
        loginAs("13800000001", "123456");
        Activity home = openAdvisorHome();
        tap(home, "公司股权设计");
        Activity topic = next(home);
        waitForText(topic, "合伙人股权分配与期权池设计");
        tap(topic, "约见");
        Activity book = next(topic);
        assertTrue(book instanceof AdvisorMeetActivity);
        // Opening the form finishes the topic detail, so going back from the form does not return
        // to it.
        assertTrue(topic.isFinishing());
        waitForText(book, "公司股权设计");

        View submit = book.findViewById(R.id.btn_next);
        fill(book, "王小明", "13912345678", "在校创业者", "");
        // An empty question keeps submit off; all four fields must be filled.
        assertFalse(submit.isClickable());
        fill(book, "王小明", "13912345678", "在校创业者", "期权池留多少？");
        assertTrue(submit.isClickable());
        tap(submit);
        // After submit a prompt offers to view the meet, and its button opens my meets.
        tap(book, "查看");
        Activity meets = next(book);
        assertTrue(meets instanceof MineContactActivity);
        waitForText(meets, "待确认");
        synchronized (server.store()) {
            // The store held one meet before, so the booking makes two; the new one is picked out
            // by the key of the tapped topic, since map order does not tell which is new.
            assertEquals(2, server.store().meets.size());
            Store.Meet meet = null;
            for (Store.Meet m : server.store().meets.values()) if ("T002".equals(m.topicUniq)) meet = m;
            // A fresh booking is stored in status N.
            assertEquals("N", meet.status);
            assertEquals("王小明 13912345678 在校创业者 期权池留多少？",
                    meet.userName + " " + meet.userMobile + " " + meet.userPrief + " " + meet.question);
        }
    }

    @Test
    public void bookingRejectsMalformedNameAndMobile() throws Exception {
        loginAs("13800000001", "123456");
        AdvisorTopicInfo topic = new AdvisorTopicInfo();
        topic.topicUniq = "T001";
        topic.topicName = "创业融资咨询";
        Activity book = open(AdvisorMeetLauncher.newIntent(RuntimeEnvironment.getApplication(), topic));
        View submit = book.findViewById(R.id.btn_next);

        // W1 contains a digit and fails the name check; the next fill corrects the name but gives
        // a seven-digit mobile, which fails the mobile check.
        fill(book, "W1", "13912345678", "在校创业者", "怎么融资？");
        tap(submit);
        assertEquals("请输入有效的姓名", ShadowToast.getTextOfLatestToast());
        fill(book, "王小明", "1391234", "在校创业者", "怎么融资？");
        tap(submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(book.isFinishing());
        synchronized (server.store()) {
            // Still only the one earlier meet, so neither refused submit created a meet.
            assertEquals(1, server.store().meets.size());
        }
    }

    static void fill(Activity book, String name, String mobile, String intro, String question) {
        ((EditText) book.findViewById(R.id.edit_name)).setText(name);
        ((EditText) book.findViewById(R.id.edit_mobile)).setText(mobile);
        ((EditText) book.findViewById(R.id.edit_info)).setText(intro);
        ((EditText) book.findViewById(R.id.edit_desc)).setText(question);
    }
}
