/*
 * Drives the faction detail opened from the topic list of F003 for request 101. The first test
 * joins, becomes admin, and returns with `back`, handing the detail's result to the topic list
 * with the peeked request. It then reopens to set the photo through the image selector and quits,
 * checking the store and the refreshed topic list at each step. The second test adds ten members
 * to show the member preview's cut-off and the full member list, where follow and unfollow change
 * the favour records. The tall-screen qualifier lets more rows lay out at once.
 */
package com.seldevo.cnb.view.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.faction.activity.FactionDetailActivity;
import com.seldevo.cnb.view.faction.activity.FactionUserActivity;
import com.seldevo.cnb.widget.custom.Appbar;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The faction detail from the topic list: members, join, admin, photo, quit.
 */
@Config(qualifiers = "h2000dp")
public class FactionDetailTest extends FactionScreens {

    @Test
    public void joinBecomeAdminSetPhotoAndQuit() throws Exception {
        // This account is U003 in the store.
        loginAs("13800000003", "123456");
        Activity topics = TopicListTest.openTopics("F003");
        // F003 starts with two members.
        waitForText(topics, "2人");
        tap(topics.findViewById(R.id.img_right2));
        // The request is peeked before `nextFor` consumes it, because `back` needs it to return
        // the detail's result.
        Intent request = shadowOf(topics).peekNextStartedActivityForResult().intent;
        Activity detail = nextFor(topics, 101);
        assertTrue(detail instanceof FactionDetailActivity);
        waitForText(detail, "王芳");
        assertTrue(findText(detail, "张明远") != null);

        // Joining must come first; the admin request follows membership.
        tap(waitForText(detail, "加入该帮"));
        waitFor(() -> "已加入该帮".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().factions.get("F003").members.contains("U003"));
        tap(waitForText(detail, "申请成为管理员"));
        waitFor(() -> "已成为该帮管理员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("U003", server.store().factions.get("F003").admin);

        // The admin sets the faction photo (image selector, upload, fact.setimg.do).
        back(detail, topics, request);
        tap(topics.findViewById(R.id.img_right2));
        request = shadowOf(topics).peekNextStartedActivityForResult().intent;
        Activity again = nextFor(topics, 101);
        tap(waitForText(again, "帮图片"));
        // The selector request is kept so its result can be handed back by hand; it asks for
        // `SelectMode` 2.
        Intent selectRequest = shadowOf(again).peekNextStartedActivityForResult().intent;
        assertEquals(2, selectRequest.getIntExtra("SelectMode", 0));
        nextFor(again, 101);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("face.jpg"));
        // The selector's result is faked with one local picture in `outputList`. This triggers the
        // upload and the photo call.
        shadowOf(again).receiveResult(selectRequest, Activity.RESULT_OK, new Intent().putExtra("outputList", chosen));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored photo link is the uploaded image's path, which starts with "image/I".
        assertTrue(server.store().factions.get("F003").photoLink.startsWith("image/I"));

        // Quit, and the topic list gets the faction back.
        tap(((Appbar) again.findViewById(R.id.appbar)).getRightTextView());
        waitFor(() -> "已退出该帮".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().factions.get("F003").members.contains("U003"));
        // Quitting also removes the admin role.
        assertNull(server.store().factions.get("F003").admin);
        back(again, topics, request);
        // After the result is handed back, the topic list shows the join control again and the
        // member count is back to 2.
        assertTrue(topics.findViewById(R.id.text_join).isShown());
        assertEquals("2人", ((TextView) topics.findViewById(R.id.text_users)).getText().toString());
    }

    @Test
    public void moreMembersFollowAndUnfollow() throws Exception {
        synchronized (server.store()) {
            // Adds ten users UX1 to UX10 as members, taking F003 from 2 to 12.
            for (int i = 1; i <= 10; i++) {
                Store.User u = new Store.User();
                u.userUniq = "UX" + i;
                u.userNick = "成员" + i;
                server.store().users.put(u.userUniq, u);
                server.store().factions.get("F003").members.add(u.userUniq);
            }
        }
        loginAs("13800000001", "123456");
        Activity topics = TopicListTest.openTopics("F003");
        waitForText(topics, "12人");
        tap(topics.findViewById(R.id.img_right2));
        Activity detail = nextFor(topics, 101);
        // The detail's preview shows the ninth added member but not the tenth; "更多" opens the full
        // list.
        waitForText(detail, "成员9");
        assertNull(findText(detail, "成员10"));
        tap(findText(detail, "更多"));
        Activity members = next(detail);
        assertTrue(members instanceof FactionUserActivity);
        waitForText(members, "成员10");

        // The seed user follows 张明远 (U002) but not 王芳 (U004).
        tap(row(members, "王芳").findViewById(R.id.text_follow));
        waitFor(() -> row(members, "王芳").findViewById(R.id.text_cancel_follow).isShown());
        assertTrue(server.store().favors.stream().anyMatch(f -> f.userUniq.equals("U001") && f.relaid.equals("U004")));
        tap(row(members, "张明远").findViewById(R.id.text_cancel_follow));
        waitFor(() -> row(members, "张明远").findViewById(R.id.text_follow).isShown());
        assertFalse(server.store().favors.stream().anyMatch(f -> f.userUniq.equals("U001") && f.relaid.equals("U002")));
        // The added members show no follow button.
        assertFalse(row(members, "成员1").findViewById(R.id.text_follow).isShown());
    }

    /**
     * Climbs from the name's text to its `group_user` row. If the name is not found, `findText`
     * yields null and this fails.
     */
    protected static View row(Activity activity, String name) {
        View view = findText(activity, name);
        while (view.getId() != R.id.group_user) {
            view = (View) view.getParent();
        }
        return view;
    }
}
