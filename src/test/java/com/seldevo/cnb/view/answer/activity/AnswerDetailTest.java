/*
 * Drives the detail screen of closed question Q001 against the test server's in-memory store. It
 * seeds two extra comments, logs in, and opens the question from the answers tab. It then checks,
 * in order, that the replies, the rating and the newest comments render; that like and collect
 * change the store; and that a comment written on the simple edit screen reaches both the store
 * and the list. It also checks that "more" opens the full reply list and that sharing reports the
 * missing app. All store access runs while holding the lock on the `server.store()` object.
 */
package com.seldevo.cnb.view.answer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.answer.AnswerTestCase;
import com.seldevo.cnb.view.comn.activity.ReplyListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * A closed question's detail, opened from the answers tab.
 */
public class AnswerDetailTest extends AnswerTestCase {

    /**
     * Appends one comment to Q001, so the order of calls sets the list order. Callers hold the
     * store lock. Q001 must start with one comment for the comment added later in the test to land
     * at index 3.
     */
    static void comment(String id, String user, String text) {
        Store.Evalu e = new Store.Evalu();
        e.evaluUniq = id;
        e.evaluUser = user;
        e.evaluInfo = text;
        e.evaluTime = "2024-02-03 10:00:00";
        server.store().questions.get("Q001").evalus.add(e);
    }

    @Test
    public void detailShowsRepliesRatingAndTakesLikeCollectCommentShare() throws Exception {
        // The store is locked while it is seeded, so these additions don't interleave with other
        // code synchronizing on the same store.
        synchronized (server.store()) {
            comment("V901", "U003", "第二条评论");
            comment("V902", "U005", "第三条评论");
        }
        // This account is stored as U004, as the like assertion below shows.
        loginAs("13800000004", "123456");
        Activity main = answersTab();
        tapRow(main, "劳动合同到期不续签有补偿吗？");
        Activity detail = next(main);

        // the replies as bubbles, then the asker's rating and the latest comments
        waitForText(detail, "公司不续签的，一般需要支付经济补偿。");
        waitForText(detail, "明白了，谢谢！");
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // The rating and comment rows sit at the end of the list, and a RecyclerView binds only
        // visible positions. Scrolling to the last item, then idling, lets those rows exist before
        // they are searched.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
        waitForText(detail, "回答很清楚，谢谢！");
        waitForText(detail, "第三条评论");
        waitForText(detail, "第二条评论");
        // The oldest comment is absent while the two seeded ones show, so the detail shows only
        // the newest comments.
        assertEquals(null, findText(detail, "学到了"));

        // like: the count goes up by one
        TextView likes = (TextView) detail.findViewById(R.id.text_like);
        // Q001 starts with one like. The count is polled afterwards because the click goes through
        // the server before the text changes.
        assertEquals("1", likes.getText().toString());
        detail.findViewById(R.id.group_like).performClick();
        waitFor(() -> "2".contentEquals(likes.getText()));
        synchronized (server.store()) {
            assertTrue(server.store().questions.get("Q001").likes.contains("U004"));
        }

        // collect, then uncollect
        detail.findViewById(R.id.group_collect).performClick();
        // Collect toggles, and each state is confirmed by its own toast. `favors()` counts 1 after
        // the first click and 0 after the second.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, favors());
        detail.findViewById(R.id.group_collect).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, favors());

        // a comment through the simple edit screen
        detail.findViewById(R.id.group_add_reply).performClick();
        // The click only records an intent. It is caught here so it can be opened by hand and its
        // result fed back later.
        Intent write = startedForResult(detail);
        // 203 is the edit type used for a comment on an answer.
        assertEquals(203, write.getIntExtra("EXTRA_TYPE", 0));
        Activity edit = open(write);
        ((EditText) edit.findViewById(R.id.edit_simple)).setText("很有帮助");
        edit.findViewById(R.id.appbar_right).performClick();
        // The edit screen finishes only once the comment is saved, so the store is read after this
        // wait.
        waitFor(edit::isFinishing);
        synchronized (server.store()) {
            // One seeded comment plus the two added at the start take indexes 0 to 2, so the new
            // comment is at index 3.
            Store.Evalu e = server.store().questions.get("Q001").evalus.get(3);
            assertEquals("U004 很有帮助", e.evaluUser + " " + e.evaluInfo);
        }
        // The edit screen's result is handed back to the detail by hand. Without it, the detail is
        // not shown the new comment.
        shadowOf(detail).receiveResult(write, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The list grew by one row, so it is scrolled to the new end again.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText(detail, "很有帮助");

        // "more" opens every comment in the reply list
        detail.findViewById(R.id.text_more_reply).performClick();
        Activity all = next(detail);
        assertTrue(all instanceof ReplyListActivity);
        // The full list shows the oldest comment that the detail left out.
        waitForText(all, "学到了");

        // share: WeChat is not installed here
        ViewGroup appbar = (ViewGroup) detail.findViewById(R.id.appbar);
        // Every ImageView child of the appbar is clicked, so any other image button added to the
        // appbar would be clicked too.
        for (int i = 0; i < appbar.getChildCount(); i++) {
            if (appbar.getChildAt(i) instanceof ImageView) appbar.getChildAt(i).performClick();
        }
        tapRow(detail, "微信好友");
        // The test environment has no WeChat installed, so choosing it yields this toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts favour records of type "S" pointing at Q001 while holding the store lock. It returns
     * 0 when there are none.
     */
    static int favors() {
        int n = 0;
        synchronized (server.store()) {
            for (Store.Favor f : server.store().favors) if ("S".equals(f.type) && "Q001".equals(f.relaid)) n++;
        }
        return n;
    }
}
