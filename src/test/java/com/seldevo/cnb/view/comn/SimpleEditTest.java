/*
 * Opens the simple edit screen through its three intent builders. It checks the title, hint, and
 * initial text each one sets, and that input is cut to the given maximum length. It also checks
 * what each mode does on submit. Feedback (202) is sent to the server and finishes cancelled with
 * a toast. A comment with a reference (203) is added to Q001 and returned as `EXTRA_RESULT_TEXT`.
 * Plain text is returned at once with `RESULT_OK`.
 */
package com.seldevo.cnb.view.comn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.comn.nav.SimpleEditIntents;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The simple edit screen as its callers open it: feedback (202), a comment on an answer (203) and a
 * plain text such as the nickname, each within its length limit.
 */
public class SimpleEditTest extends ServerTestCase {

    @Test
    public void feedbackCommentAndPlainText() throws Exception {
        loginAs("13800000001", "123456");
        Context context = RuntimeEnvironment.getApplication();

        // 100 is the length limit and 202 the feedback type; the null stands in the argument
        // position between the hint and the limit.
        Activity feedback = open(SimpleEditIntents.editIntentFromRes(context, R.string.mine_set_feedback_title,
                R.string.text_submit, R.string.mine_set_feedback_hint, null, 100, 202));
        assertTrue(findText(feedback, "意见反馈") != null);
        EditText input = (EditText) feedback.findViewById(R.id.edit_simple);
        assertEquals("请输入您的意见或建议", input.getHint().toString());
        // Builds 150 copies of one character by replacing the NUL chars of an empty char array.
        // The 100 limit keeps only the first 100.
        input.setText(new String(new char[150]).replace('\0', '好'));
        assertEquals(100, input.getText().length());
        tapText(feedback, "提交");
        waitFor(() -> feedback.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Feedback finishes with `RESULT_CANCELED` even on success; the toast is the only
        // confirmation.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(feedback).getResultCode());
        List<Store.Feedback> feedbacks = server.store().feedbacks;
        assertEquals(100, feedbacks.get(0).info.length());
        assertEquals("U001", feedbacks.get(0).userUniq);

        // Type 203 with reference Q001 posts the text as a comment on that question, with a limit
        // of 200.
        Activity comment = open(SimpleEditIntents.editIntentWithRef(context, "评 论", "说点什么呢...", "", 200, 203, "Q001"));
        ((TextView) comment.findViewById(R.id.edit_simple)).setText("很有帮助");
        tapText(comment, "保存");
        waitFor(() -> comment.isFinishing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("很有帮助", shadowOf(comment).getResultIntent().getStringExtra("EXTRA_RESULT_TEXT"));
        List<Store.Evalu> evalus = server.store().questions.get("Q001").evalus;
        // The new comment is appended, so it is the last element.
        assertEquals("很有帮助", evalus.get(evalus.size() - 1).evaluInfo);

        Activity nick = open(SimpleEditIntents.editIntent(context, "修改昵称", "请输入昵称", "小明", 10));
        EditText nickInput = (EditText) nick.findViewById(R.id.edit_simple);
        assertEquals("小明", nickInput.getText().toString());
        // Twelve characters typed against a limit of 10, so the result keeps the first ten.
        nickInput.setText("一二三四五六七八九十十一");
        tapText(nick, "保存");
        // Checked right after the tap with no wait, because plain text returns without a server
        // round trip.
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        assertEquals("一二三四五六七八九十", shadowOf(nick).getResultIntent().getStringExtra("EXTRA_RESULT_TEXT"));
    }
}
