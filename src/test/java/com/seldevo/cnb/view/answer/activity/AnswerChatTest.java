/*
 * Tests the chat screen of question Q003 in the test server's store, from the side of the answerer
 * and of the asker. Chats are opened from the answer lists and built through a controller, so the
 * test can pause and destroy them. The other side's replies are written through the same api under
 * that side's ticket, and the chat's poll picks them up. The first test runs a full grab, a text
 * and picture exchange, the closing reminder and the evaluation. The second shows that a grab is
 * refused, and the chat closes, when the question has been grabbed by another user or closed.
 */
package com.seldevo.cnb.view.answer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.AnswerApi;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.answer.AnswerTestCase;
import com.seldevo.cnb.view.answer.contract.AnswerListContract;
import com.seldevo.cnb.widget.custom.ChatImageView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The chat on a question, between the asker and the answerer who grabbed it.
 */
public class AnswerChatTest extends AnswerTestCase {

    /**
     * The answerer's closing reminder; once it has been sent, the reminder button stays disabled,
     * even in a later chat on the same question.
     */
    static final String PROMPT = "满意的话，麻烦点击右上角的“关闭并评价”，并给五星好评，谢谢！";

    /** Opens the chat of a row of the list, as a tap on the row does. */
    static ActivityController<AnswerChatActivity> chatOf(Activity list, String title) throws Exception {
        // Taps the row, takes its intent from the for-result stack, and builds the chat through a
        // controller so the caller can later pause, stop and destroy it; the idle lets its first
        // load finish.
        tapRow(list, title);
        Intent intent = startedForResult(list);
        ActivityController<AnswerChatActivity> chat = Robolectric.buildActivity(AnswerChatActivity.class, intent).setup();
        idle(500);
        return chat;
    }

    static ActivityController<AnswerChatActivity> chatFromList(int type, String title) throws Exception {
        // Opens the answer list of the given type, then the chat on the row with this title.
        return chatOf(open(AnswerListContract.createIntent(RuntimeEnvironment.getApplication(), type)), title);
    }

    /** The other side writes, through the same api with its own ticket. */
    static void replyAs(String ticket, String text) throws Exception {
        // Swaps in the other side's ticket for a single reply to Q003 and then restores the
        // caller's ticket, so the app's session stays with the logged-in user.
        String own = SessionStore.getTicket();
        SessionStore.setTicket(ticket);
        RetrofitServiceFactory.createService(AnswerApi.class).replyAnswer("Q003", text, "").execute();
        SessionStore.setTicket(own);
    }

    /** Sends a text: it shows as a bubble and the input empties. */
    static void send(Activity chat, String text) throws Exception {
        EditText input = (EditText) chat.findViewById(R.id.edit_chat);
        input.setText(text);
        ((View) input.getParent()).findViewById(R.id.text_send).performClick();
        // An emptied input shows that the send went through; the bubble is then looked up by the
        // same text.
        waitFor(() -> input.getText().length() == 0);
        assertTrue(findText(chat, text) != null);
    }

    /** Whether a picture bubble of the chat shows its picture. */
    static boolean pictureShown(Activity chat) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is taken to have an img_picture view; the check passes on the first bubble
            // whose picture is shown and has a drawable.
            ChatImageView picture = (ChatImageView) list.getChildAt(i).findViewById(R.id.img_picture);
            if (picture.isShown() && picture.getDrawable() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored object itself, so repeated calls inside waitFor see the server's later
     * changes.
     */
    static Store.Question q003() {
        synchronized (server.store()) {
            return server.store().questions.get("Q003");
        }
    }

    static int replies() {
        synchronized (server.store()) {
            return q003().replies.size();
        }
    }

    @Test
    public void answererGrabsBothSidesChatAndAskerClosesWithEvaluation() throws Exception {
        // Each login returns a ticket, and both are kept for replyAs; the second login leaves the
        // answerer as the current session.
        String asker = loginAs("13800000001", "123456").ticket;
        String answerer = loginAs("13800000003", "123456").ticket;
        ActivityController<AnswerChatActivity> c = chatFromList(104, "小规模纳税人怎么开专票？");
        AnswerChatActivity chat = c.get();
        waitForText(chat, "小规模纳税人怎么开专票？");
        // once the question has loaded, an answerer gets the grab button instead of the input row
        waitFor(() -> chat.findViewById(R.id.btn_answer).isShown());
        assertEquals(View.GONE, chat.findViewById(R.id.group_chat).getVisibility());
        chat.findViewById(R.id.btn_answer).performClick();
        waitFor(() -> chat.findViewById(R.id.group_chat).isShown());
        assertEquals("抢答成功", ShadowToast.getTextOfLatestToast());
        // The grab stores status S and the answerer's key U003.
        assertEquals("S U003", q003().status + " " + q003().answerUniq);

        send(chat, "可以向税务局申请代开");
        // The sent text is the question's first reply.
        assertEquals(1, replies());
        // (the input row's, as the bubbles have an img_picture too)
        ((View) chat.findViewById(R.id.edit_chat).getParent()).findViewById(R.id.img_picture).performClick();
        Intent pick = startedForResult(chat);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("p.png"));
        // The selector's result is simulated with one picture; the chat uploads it and sends it as
        // the second reply.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("outputList", chosen));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(q003().replies.get(1).photoLink.startsWith("image/"));
        waitFor(() -> pictureShown(chat));

        // the asker's reply comes in by the poll
        replyAs(asker, "好的，谢谢");
        // Idles three seconds before waiting, giving the chat's poll time to run and fetch the
        // asker's reply.
        idle(3000);
        waitForText(chat, "好的，谢谢");
        // the answerer's closing reminder
        tapText(chat, "结束提醒");
        tapText(chat, "发送");
        // Text, picture, the asker's reply and this reminder make four replies, so the reminder
        // sits at index 3.
        waitFor(() -> replies() == 4);
        assertEquals(PROMPT, q003().replies.get(3).answerInfo);
        TextView remind = (TextView) chat.findViewById(R.id.appbar_right);
        waitFor(() -> !remind.isEnabled());
        // The first chat is torn down before the same question is opened again from a list.
        c.pause().stop().destroy();
        // sent once: greyed again when the chat is opened again
        ActivityController<AnswerChatActivity> again = chatFromList(102, "小规模纳税人怎么开专票？");
        waitForText(again.get(), PROMPT);
        assertFalse(again.get().findViewById(R.id.appbar_right).isEnabled());
        again.pause().stop().destroy();

        // the asker's side
        loginAs("13800000001", "123456");
        AnswerChatActivity mine = chatFromList(102, "小规模纳税人怎么开专票？").get();
        waitForText(mine, "可以向税务局申请代开");
        send(mine, "还有一个问题");
        // The asker's message makes five replies.
        waitFor(() -> replies() == 5);
        replyAs(answerer, "请讲");
        idle(3000);
        waitForText(mine, "请讲");

        tapText(mine, "关闭并评价");
        // Close-and-evaluate starts the evaluation screen for a result, which is opened from that
        // intent.
        Intent close = startedForResult(mine);
        Activity evalua = open(close);
        TextView submit = (TextView) evalua.findViewById(R.id.appbar_right);
        // score and text are both required
        ((EditText) evalua.findViewById(R.id.edit_evalua)).setText("很专业");
        assertFalse(submit.isClickable());
        evalua.findViewById(R.id.img_star4).performClick();
        assertTrue(submit.isClickable());
        ((EditText) evalua.findViewById(R.id.edit_evalua)).setText("");
        assertFalse(submit.isClickable());
        ((EditText) evalua.findViewById(R.id.edit_evalua)).setText("很专业");
        submit.performClick();
        waitFor(evalua::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The evaluation stores status C, the fourth star as a score of 4, and the text.
        assertEquals("C 4 很专业", q003().status + " " + q003().evaluScore + " " + q003().evaluInfo);

        // Handing the evaluation's result back makes the chat open the question detail and finish.
        shadowOf(mine).receiveResult(close, shadowOf(evalua).getResultCode(), shadowOf(evalua).getResultIntent());
        assertTrue(next(mine) instanceof AnswerDetailActivity);
        assertTrue(mine.isFinishing());
    }

    @Test
    public void claimedOrClosedQuestionIsRefused() throws Exception {
        // Logs in as a user who has not grabbed the question.
        loginAs("13800000004", "123456");
        Activity list = open(AnswerListContract.createIntent(RuntimeEnvironment.getApplication(), 104));
        // another answerer grabs it while the chat is open: the grab is refused
        ActivityController<AnswerChatActivity> c = chatOf(list, "小规模纳税人怎么开专票？");
        // The question is marked as grabbed by U003 directly in the store, so the server refuses
        // this user's grab.
        synchronized (server.store()) {
            q003().status = "S";
            q003().answerUniq = "U003";
        }
        c.get().findViewById(R.id.btn_answer).performClick();
        waitFor(() -> "该问题已被抢答".equals(ShadowToast.getTextOfLatestToast()));
        // the poll sees it too ("该问题已被抢答。"), and the chat closes; the refused grab leaves it open
        idle(3000);
        waitFor(() -> c.get().isFinishing());
        c.pause().stop().destroy();
        // the chat of a question claimed by another closes at once
        AnswerChatActivity claimed = chatOf(list, "小规模纳税人怎么开专票？").get();
        waitFor(claimed::isFinishing);

        // the asker's chat: closed while open (the poll), and closed before opening
        loginAs("13800000001", "123456");
        Activity mine = open(AnswerListContract.createIntent(RuntimeEnvironment.getApplication(), 102));
        AnswerChatActivity open = chatOf(mine, "小规模纳税人怎么开专票？").get();
        // Closes Q003 in the store while the asker's chat is open; on its next poll the chat shows
        // a notice whose confirm opens the detail.
        synchronized (server.store()) {
            q003().status = "C";
        }
        idle(3000);
        tapText(open, "我知道了");
        assertTrue(next(open) instanceof AnswerDetailActivity);
        assertTrue(open.isFinishing());
        // Opened after the close, the chat goes straight to the detail and finishes.
        AnswerChatActivity closed = chatOf(mine, "小规模纳税人怎么开专票？").get();
        assertTrue(next(closed) instanceof AnswerDetailActivity);
        assertTrue(closed.isFinishing());
    }
}
