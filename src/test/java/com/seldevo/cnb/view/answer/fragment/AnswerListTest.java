/*
 * Exercises the question lists against the test server's store. It covers the answers tab with its
 * open-question counter, paging by 20 with load-more and refresh, and hot answers ordered by likes
 * with a long-press report. It also covers the user's own questions and the unfinished and
 * finished pages of `MineAnswerActivity`. Each test logs in first, then taps rows, and checks the
 * next started activity or the store records the server wrote. `rows` unwraps the RecyclerView
 * inside the refresh widget, so item counts and adapter positions can be read.
 */
package com.seldevo.cnb.view.answer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.answer.AnswerTestCase;
import com.seldevo.cnb.view.answer.activity.AnswerChatActivity;
import com.seldevo.cnb.view.answer.activity.AnswerDetailActivity;
import com.seldevo.cnb.view.answer.activity.AnswerListActivity;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.mine.activity.MineAnswerActivity;

import net.elvinia.app.library.widget.refresh.RefreshRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The question lists: the answers tab, hot answers from home, open questions, my questions.
 */
public class AnswerListTest extends AnswerTestCase {

    /**
     * Reads the RecyclerView wrapped by the activity's `refresh_recycler`. The activity must
     * contain that view.
     */
    static RecyclerView rows(Activity activity) {
        return ((RefreshRecyclerView) activity.findViewById(R.id.refresh_recycler)).getRecyclerView();
    }

    @Test
    public void answererSeesClosedAnswersAndGrabsFromOpenQuestions() throws Exception {
        // This account answers questions rather than asking the open one.
        loginAs("13800000003", "123456");
        Activity main = answersTab();
        waitForText(main, "劳动合同到期不续签有补偿吗？");
        // the header counts the open questions of others (Q003 of 13800000001)
        final TextView count = (TextView) main.findViewById(R.id.text_unanswer);
        // Only Q003 is open and asked by someone else, so the counter reads 1.
        waitFor(() -> "1".contentEquals(count.getText()));
        // a closed answer opens its detail
        tapRow(main, "工作三年该不该跳槽？");
        assertTrue(next(main) instanceof AnswerDetailActivity);

        main.findViewById(R.id.group_unanswer).performClick();
        Activity open = next(main);
        assertTrue(open instanceof AnswerListActivity);
        waitForText(open, "待抢答");
        tapRow(open, "小规模纳税人怎么开专票？");
        // An open question opens the chat, where it can be grabbed, rather than the detail.
        assertTrue(next(open) instanceof AnswerChatActivity);
    }

    @Test
    public void listsPageLoadMoreAndRefresh() throws Exception {
        synchronized (server.store()) {
            // Adds 25 closed questions whose issue times differ by one second each. This gives the
            // list a fixed order and more than one page.
            for (int i = 0; i < 25; i++) {
                Store.Question q = new Store.Question();
                q.topicUniq = "QX" + i;
                q.askerUniq = "U005";
                q.classifyUniq = "C3";
                q.title = "问题" + i;
                q.status = "C";
                q.issueTime = "2023-01-01 00:00:" + (10 + i);
                server.store().questions.put(q.topicUniq, q);
            }
        }
        loginAs("13800000001", "123456");
        Activity main = answersTab();
        final RecyclerView rows = rows(main);
        // 20 rows of the first page
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        // Scrolling to the last row of page one triggers load-more. 27 is the 25 seeded questions
        // plus the two closed questions already in the store.
        rows.scrollToPosition(19);
        // the rest: 27 closed questions in all
        waitFor(() -> rows.getAdapter().getItemCount() == 27);

        synchronized (server.store()) {
            // Q003 is closed behind the list's back. A refresh must then reload from page one, so
            // the count drops back to 20 instead of growing.
            server.store().questions.get("Q003").status = "C";
        }
        ((RefreshRecyclerView) main.findViewById(R.id.refresh_recycler)).onRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        rows.scrollToPosition(0);
        // Q003 must now be among the closed questions near the top of the list.
        waitForText(main, "小规模纳税人怎么开专票？");
    }

    @Test
    public void hotAnswersFromHomeAndLongPressReports() throws Exception {
        loginAs("13800000001", "123456");
        Activity main = open(MainActivity.class);
        waitForText(main, "张明远");
        main.findViewById(R.id.text_more_answer).performClick();
        Activity hot = next(main);
        waitForText(hot, "热门问答");
        // most liked first
        assertEquals(0, rows(hot).getChildAdapterPosition(row(hot, "劳动合同到期不续签有补偿吗？")));
        assertEquals(1, rows(hot).getChildAdapterPosition(row(hot, "工作三年该不该跳槽？")));
        // A long press offers "举报". The tipoff stored for it names the current user U001, type "S"
        // and Q002.
        longPressRow(hot, "工作三年该不该跳槽？");
        tapRow(hot, "举报");
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            Store.Tipoff t = server.store().tipoffs.get(0);
            assertEquals("U001 S Q002", t.userUniq + " " + t.type + " " + t.tipid);
        }
    }

    @Test
    public void myQuestionsOpenChatAndClosedOnesOpenDetail() throws Exception {
        loginAs("13800000001", "123456");
        // my questions from the answers tab: open and claimed ones open the chat
        Activity main = answersTab();
        // The `img_mine` button on the answers tab opens the user's own questions.
        main.findViewById(R.id.img_mine).performClick();
        Activity mine = next(main);
        waitForText(mine, "我的问答");
        tapRow(mine, "小规模纳税人怎么开专票？");
        assertTrue(next(mine) instanceof AnswerChatActivity);
        // The closed Q001 does not appear in this list, though it appears on the finished page
        // below.
        assertNull(findText(mine, "劳动合同到期不续签有补偿吗？"));
        // no report on my own questions
        longPressRow(mine, "小规模纳税人怎么开专票？");
        // Long-pressing one's own question offers no report option.
        assertNull(findText(mine, "举报"));

        // the two pages of my answers: unfinished (101) and finished (100)
        Activity pages = open(MineAnswerActivity.class);
        waitForText(pages, "小规模纳税人怎么开专票？");
        pages.findViewById(R.id.view_finished).performClick();
        tapRow(pages, "劳动合同到期不续签有补偿吗？");
        assertTrue(next(pages) instanceof AnswerDetailActivity);
    }
}
