/*
 * Opens the reply list twice through `ReplyListIntents`: once for advisor U002's evaluations and
 * once for the comments on answer Q001. Each time it checks that entries load from the server with
 * their author and time, and that the add-reply control is hidden. Closing it with back finishes
 * with `RESULT_OK`.
 */
package com.seldevo.cnb.view.comn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.comn.nav.ReplyListIntents;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The reply list for an advisor's evaluations (102) and an answer's comments (103): read only.
 */
public class ReplyListTest extends ServerTestCase {

    @Test
    public void advisorEvaluationsAndAnswerComments() throws Exception {
        loginAs("13800000001", "123456");
        Context context = RuntimeEnvironment.getApplication();
        // Only `userUniq` is filled in; it is all this test sets before building the intent.
        AdvisorInfo advisor = new AdvisorInfo();
        advisor.userUniq = "U002";
        Activity evaluations = open(ReplyListIntents.advisorReplyIntent(context, advisor));
        waitForText(evaluations, "非常专业，收获很大！");
        assertTrue(findText(evaluations, "小明") != null && findText(evaluations, "2024-03-06 09:00:00") != null);
        // `isShown` is false if the view or any of its ancestors is hidden. The comments screen
        // below instead checks the view's own visibility.
        assertFalse(evaluations.findViewById(R.id.group_add_reply).isShown());

        AnswerInfo answer = new AnswerInfo();
        answer.topicUniq = "Q001";
        Activity comments = open(ReplyListIntents.answerReplyIntent(context, answer));
        waitForText(comments, "学到了");
        assertTrue(findText(comments, "张明远") != null);
        assertEquals(View.GONE, comments.findViewById(R.id.group_add_reply).getVisibility());
        comments.onBackPressed();
        assertTrue(comments.isFinishing());
        // Back finishes the list with `RESULT_OK` rather than cancelling.
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());
    }
}
