/*
 * Seeds two notifications for the signed-in user and sets the three unread flags. The test then
 * checks three things: the mine tab's message badge shows, the messages screen puts each title in
 * its category's row, and opening that screen clears the flags, so the badge hides once the main
 * screen resumes.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.seldevo.cnb.R;

import net.elvinia.app.library.util.SpUtil;

import org.junit.Test;

import server.Store;

/**
 * Messages: the notifications list, and opening it clears the badges.
 */
public class MineMessageTest extends MineTestCase {

    static void message(int category, String title) {
        Store.Message m = new Store.Message();
        // The id is built from the category alone, so two messages of one category would share an
        // id.
        m.notiUniq = "N" + category;
        m.userUniq = "U001";
        m.category = category;
        m.title = title;
        m.notiTime = "2024-03-01 10:00:00";
        synchronized (server.store()) {
            server.store().messages.add(m);
        }
    }

    @Test
    public void listsNotificationsAndClearsBadges() throws Exception {
        message(1000001, "系统维护通知");
        message(1000105, "约见已付款");
        SpUtil.put("advisorMsg", true);
        SpUtil.put("answerMsg", true);
        Activity main = mineTab("13800000001");
        View badge = row(main, "消息").findViewById(R.id.tab_msg_tag);
        assertEquals(View.VISIBLE, badge.getVisibility());

        Activity messages = openMenu(main, "消息");
        // Comparing rows checks that each title sits inside the row of its category heading:
        // category 1000001 goes under the system notices, and 1000105 under the reminders.
        assertEquals(row(messages, "系统维护通知"), row(messages, "系统通知"));
        assertEquals(row(messages, "约见已付款"), row(messages, "消息提醒"));
        assertFalse(SpUtil.getBoolean("advisorMsg") || SpUtil.getBoolean("answerMsg") || SpUtil.getBoolean("mineMsg"));

        // back on the mine tab
        mainScreen.pause().resume();
        // The badge view found earlier is checked again. The main screen was paused and resumed
        // just above, as returning to it would do, so that it reads the cleared flags.
        assertEquals(View.GONE, badge.getVisibility());
    }
}
