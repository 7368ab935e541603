/*
 * Walks an approved advisor through the application editor reached from the advisor's own home.
 * Each part is opened as a child screen, changed and saved back, and the editor's final submit
 * sends it all to the server. The changes are then read three ways: on the reloaded home, in a
 * reopened editor, and in the server store. Submit is clickable only when the application is
 * complete, and the second test checks this with an incomplete seed user.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * An approved advisor edits the public part of the application from the advisor home.
 */
public class AdvisorEditTest extends AuditScreens {

    @Test
    public void approvedAdvisorEditsContactTopicsProfileAndPortrait() throws Exception {
        // The store check below shows this login is U002, an approved advisor.
        loginAs("13800000002", "123456");
        Activity home = open(MineHomeContract.newSelfIntent(RuntimeEnvironment.getApplication()));
        tap(home, R.id.img_right);
        Activity edit = child(home);
        assertTrue(edit instanceof MineAdvisorEditActivity);
        // The seed holds every part, so submit is enabled from the start.
        assertEquals("已填", text(edit, R.id.text_contact));
        // the seed holds all an approved application holds, its photo and portrait too
        assertTrue(submitView(edit).isClickable());

        tap(edit, R.id.view_contact);
        Activity contact = child(edit);
        assertEquals("北京", text(contact, R.id.edit_city));
        type(contact, R.id.edit_place, "朝阳区 望京");
        // The city is prefilled and only the place is typed. The server joins them with a space,
        // so "北京" + " " + "朝阳区 望京" gives the stored address.
        submit(contact);
        done(contact);

        tap(edit, R.id.view_topic);
        Activity topic = child(edit);
        // One topic row is removed, which leaves T002 as the only topic.
        deleteRow(topic, R.id.group_topic);
        submit(topic);
        done(topic);

        tap(edit, R.id.view_info);
        Activity profile = child(edit);
        type(profile, R.id.edit_simple, "专注早期项目");
        submit(profile);
        done(profile);
        tap(edit, R.id.view_proclaim);
        Activity proclaim = child(edit);
        type(proclaim, R.id.edit_simple, "陪你走过第一步");
        submit(proclaim);
        done(proclaim);
        tap(edit, R.id.img_portrait);
        // The portrait comes through the picker screen, and the store then holds an image/ link
        // for it.
        picked(child(edit), picture("portrait.png"));

        submit(edit);
        // Submit finishes the editor once the server has accepted it.
        waitFor(edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // the home reloads what was stored
        waitForText(done(edit), "专注早期项目");
        waitForText(home, "陪你走过第一步");
        tap(home, R.id.img_right);
        // A new editor is opened to show that the saved values load back.
        Activity again = child(home);
        tap(again, R.id.view_proclaim);
        assertEquals("陪你走过第一步", text(child(again), R.id.edit_simple));
        tap(again, R.id.view_contact);
        assertEquals("朝阳区 望京", text(child(again), R.id.edit_place));
        synchronized (server.store()) {
            Store.User u = server.store().users.get("U002");
            assertEquals("北京 朝阳区 望京", u.contactAddr);
            assertEquals("专注早期项目", u.profile);
            assertEquals("陪你走过第一步", u.manifesto);
            assertTrue(u.userImage.startsWith("image/"));
            assertEquals(1, u.topics.size());
            assertEquals("T002", u.topics.get(0).topicUniq);
            // The edit keeps the user an advisor.
            assertEquals("Y", u.advisor);
        }
    }

    @Test
    public void advisorWithAnIncompleteApplicationCannotSubmit() throws Exception {
        // the seed's 13800000004 holds no payout account, work history or credential
        loginAs("13800000004", "123456");
        Activity home = open(MineHomeContract.newSelfIntent(RuntimeEnvironment.getApplication()));
        tap(home, R.id.img_right);
        // Submit stays unclickable while any required part is missing.
        assertFalse(submitView(child(home)).isClickable());
    }
}
