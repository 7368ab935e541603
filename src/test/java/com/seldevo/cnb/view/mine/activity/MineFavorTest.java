/*
 * Drives the favourites and follows screens from the mine tab against the test server's store.
 * Favour rows are seeded into the store's favor list, the screens are opened through the menu, and
 * rows are tapped or long-pressed. The store is then read back to check what was removed. The
 * helpers hold the store object's lock around every read and write of its list, as the other tests
 * here do.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorHomeActicity;
import com.seldevo.cnb.view.answer.activity.AnswerDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import server.Store;

/**
 * Favoured answers and followed advisors: the lists, opening a row, removal by long press.
 */
public class MineFavorTest extends MineTestCase {

    /**
     * Adds one favour row. Type S marks an answer by its topic id and A marks an advisor by user
     * id, as the two tests below use them.
     */
    static void favor(String userUniq, String type, String relaid) {
        Store.Favor f = new Store.Favor();
        f.userUniq = userUniq;
        f.type = type;
        f.relaid = relaid;
        synchronized (server.store()) {
            server.store().favors.add(f);
        }
    }

    static int favors(String type) {
        synchronized (server.store()) {
            // Counts only the rows of U001, the account both tests sign in as, so rows added for
            // other users (U003 below) never count.
            return (int) server.store().favors.stream().filter(f -> f.userUniq.equals("U001") && f.type.equals(type)).count();
        }
    }

    @Test
    public void favouredAnswersOpenAndAreRemovedByLongPress() throws Exception {
        favor("U001", "S", "Q002");
        Activity collect = openMenu(mineTab("13800000001"), "我的收藏");
        tapRow(collect, "工作三年该不该跳槽？");
        // The tapped row must hand its answer to the detail screen as a serialized extra whose
        // topic id is the one seeded above.
        assertEquals("Q002", ((AnswerInfo) started(collect, AnswerDetailActivity.class).getSerializableExtra("EXTRA_ANSWER")).topicUniq);

        longPressRow(collect, "工作三年该不该跳槽？");
        tapRow(collect, "取消收藏");
        // The removal from the long-press menu is awaited before the store is read, since the row
        // goes only once the list reloads.
        waitFor(() -> findText(collect, "工作三年该不该跳槽？") == null);
        assertEquals(0, favors("S"));
    }

    @Test
    public void followedAdvisorsOpenFollowUpAndAreRemovedByLongPress() throws Exception {
        favor("U001", "A", "U004");
        Activity follow = openMenu(mineTab("13800000001"), "我的关注");
        assertEquals("1人关注", ((TextView) row(follow, "张明远").findViewById(R.id.text_follow)).getText().toString());

        // back from the advisor's home, still followed: the row takes the new count
        favor("U003", "A", "U002");
        tapRow(follow, "张明远");
        // A second follower of the same advisor was just added, so the server's count is now 2
        // while the list still shows 1. The list starts the advisor's home under request code 101,
        // and giveBack below delivers that screen's result so the row can show the new count.
        ShadowActivity.IntentForResult started = startedForResult(follow, AdvisorHomeActicity.class, 101);
        Activity home = open(started.intent);
        waitFor(() -> "2".contentEquals(((TextView) home.findViewById(R.id.text_followed)).getText()));
        home.onBackPressed();
        giveBack(follow, started, home);
        waitForText(follow, "2人关注");

        // unfollowed there: the list reloads without the advisor
        tapRow(follow, "张明远");
        started = startedForResult(follow, AdvisorHomeActicity.class, 101);
        Activity home2 = open(started.intent);
        tap(waitForText(home2, "已关注"));
        waitForText(home2, "+ 关注");
        home2.onBackPressed();
        giveBack(follow, started, home2);
        waitFor(() -> findText(follow, "张明远") == null);

        longPressRow(follow, "王芳");
        tapRow(follow, "取消关注");
        waitFor(() -> findText(follow, "王芳") == null);
        // Zero means every advisor U001 followed, whether seeded or added above, is gone from the
        // store.
        assertEquals(0, favors("A"));
    }
}
