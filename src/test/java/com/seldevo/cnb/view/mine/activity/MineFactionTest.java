/*
 * Covers the "我的帮" list for seed account 13800000002 after a long topic is written straight into
 * the server store. Cards are found by their header, the faction name followed by the issue time.
 * Each action is checked on screen and in the store: a like adds the user to FT002's likes, a
 * reply raises FT001's count, and a long press deletes FT001. Helpers such as row, tapRow and
 * startedForResult come from MineTestCase.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.comn.activity.ReplyListActivity;

import net.elvinia.app.library.widget.refresh.RefreshRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * My faction topics: the cards, expand, like, replies, share and delete.
 */
public class MineFactionTest extends MineTestCase {

    /**
     * The event card's header; the like below lands on FT002.
     */
    static final String EVENT = "北京创业帮 2024-03-12 09:00:00";
    /**
     * The plain topic card's header; it belongs to FT001, which is replied to and deleted below.
     */
    static final String TOPIC = "北京创业帮 2024-03-10 10:00:00";

    /** Scrolls the list to the card at this position. */
    static void scrollTo(Activity topics, int position) {
        ((RefreshRecyclerView) topics.findViewById(R.id.refresh_recycler)).getRecyclerView().scrollToPosition(position);
        // Lets the list lay out the card scrolled to before a lookup.
        idle(300);
    }

    @Test
    public void topicsExpandLikeReplyShareAndDelete() throws Exception {
        // Thirteen lines in all, the title plus twelve, more than the six a card shows before
        // "全文".
        StringBuilder lines = new StringBuilder("长话题");
        for (int i = 0; i < 12; i++) {
            lines.append("\n第").append(i).append("行");
        }
        // Written under the store's lock before the list opens, so the first load includes it.
        synchronized (server.store()) {
            Store.FTopic t = new Store.FTopic();
            t.topicUniq = "FT009";
            t.factionUniq = "F001";
            t.userUniq = "U002";
            t.topicType = "T";
            t.topicInfo = lines.toString();
            t.issueTime = "2024-03-13 09:00:00";
            server.store().factionTopics.put(t.topicUniq, t);
        }
        Activity topics = openMenu(mineTab("13800000002"), "我的帮");
        // The new card is waited for by its header, built from the faction name and its issue
        // time.
        waitForText(topics, "北京创业帮 2024-03-13 09:00:00");
        // an event card: title, time and place; the author is the session user
        scrollTo(topics, 1);
        View event = row(topics, EVENT);
        // The event card's content starts with its title, then its time on the next line.
        assertTrue(((TextView) event.findViewById(R.id.text_content)).getText().toString().startsWith("创业者周末沙龙\n活动时间：2030-06-01 14:00:00"));
        assertEquals("张明远", ((TextView) event.findViewById(R.id.text_name)).getText().toString());

        // a long text collapses to six lines and expands
        scrollTo(topics, 0);
        tap(waitForText(topics, "全文"));
        waitForText(topics, "收起");

        // like
        scrollTo(topics, 1);
        tap(row(topics, EVENT).findViewById(R.id.img_like));
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The card is looked up anew on each try rather than kept from before the like.
        waitFor(() -> "1".contentEquals(((TextView) row(topics, EVENT).findViewById(R.id.text_like)).getText()));
        synchronized (server.store()) {
            assertTrue(server.store().factionTopics.get("FT002").likes.contains("U002"));
        }

        // replies: the count follows what was replied there
        scrollTo(topics, 2);
        tap(row(topics, TOPIC).findViewById(R.id.img_reply));
        // The reply screen must have been started for a result with request code 101; it is opened
        // by hand from that intent.
        ShadowActivity.IntentForResult started = startedForResult(topics, ReplyListActivity.class, 101);
        Activity replies = open(started.intent);
        waitForText(replies, "找到靠谱的合伙人最难。");
        EditText input = (EditText) replies.findViewById(R.id.edit_reply);
        input.setText("融资最难");
        tap(replies.findViewById(R.id.text_send));
        // sent once the input clears (the input itself shows the text before that)
        waitFor(() -> input.getText().length() == 0);
        waitForText(replies, "融资最难");
        replies.onBackPressed();
        // giveBack returns the reply screen's result to the list, whose count then reads 2: the
        // seeded reply plus the one sent.
        giveBack(topics, started, replies);
        waitFor(() -> "2".contentEquals(((TextView) row(topics, TOPIC).findViewById(R.id.text_reply)).getText()));

        // share: WeChat is not installed here
        tap(row(topics, TOPIC).findViewById(R.id.img_share));
        tapRow(topics, "微信好友");
        // With no WeChat on the test device, choosing "微信好友" only shows a toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // delete by long press
        longPressRow(topics, TOPIC);
        tapRow(topics, "删除");
        // The card leaves the screen once the delete completes, and the store no longer holds
        // FT001.
        waitFor(() -> findText(topics, TOPIC) == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertFalse(server.store().factionTopics.containsKey("FT001"));
        }
    }
}
