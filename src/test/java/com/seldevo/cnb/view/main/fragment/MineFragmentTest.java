/*
 * Checks the mine tab for the seed user U001. The header shows the stored name and photo, each
 * menu cell starts its own screen, and the stored mineMsg flag badges only the messages cell. The
 * photo link is set in the store and the flag in preferences before the tab opens, so both are
 * read on first display. started consumes one intent per tap, so the titles and screens arrays
 * must stay in the same order.
 */
package com.seldevo.cnb.view.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.mine.activity.MineAnswerActivity;
import com.seldevo.cnb.view.mine.activity.MineAuditActivity;
import com.seldevo.cnb.view.mine.activity.MineCollectActivity;
import com.seldevo.cnb.view.mine.activity.MineContactActivity;
import com.seldevo.cnb.view.mine.activity.MineFactionActivity;
import com.seldevo.cnb.view.mine.activity.MineFollowActivity;
import com.seldevo.cnb.view.mine.activity.MineHomeActicity;
import com.seldevo.cnb.view.mine.activity.MineMessageActivity;
import com.seldevo.cnb.view.mine.activity.MineTestCase;
import com.seldevo.cnb.view.mine.activity.MineWalletActivity;
import com.seldevo.cnb.view.mine.activity.SetOptionActivity;

import net.elvinia.app.library.util.SpUtil;

import org.junit.Test;

/**
 * The mine tab: the session user, the menu and its message badge.
 */
public class MineFragmentTest extends MineTestCase {

    @Test
    public void showsUserOpensEachMenuCellAndBadgesMessages() throws Exception {
        synchronized (server.store()) {
            // A relative link, which the app prefixes, as the URL check below shows.
            server.store().users.get("U001").photoLink = "image/I7";
        }
        SpUtil.put("mineMsg", true);
        MainActivity main = mineTab("13800000001");
        waitForText(main, "小明");
        String photo = String.valueOf(((SimpleDraweeView) main.findViewById(R.id.img_photo)).getController());
        // The image controller's text holds the request URL: the server's base URL, then
        // "remote/", then the stored link image/I7.
        assertTrue(photo, photo.contains(server.baseUrl() + "remote/image/I7"));

        String[] titles = {"我的约见", "我的关注", "导师认证", "我的收藏", "我的问答", "我的帮", "我的钱包", "消息", "设置"};
        Class<?>[] screens = {MineContactActivity.class, MineFollowActivity.class, MineAuditActivity.class,
                MineCollectActivity.class, MineAnswerActivity.class, MineFactionActivity.class,
                MineWalletActivity.class, MineMessageActivity.class, SetOptionActivity.class};
        // Each cell is tapped and the next started screen checked, one per pass.
        for (int i = 0; i < titles.length; i++) {
            tap(findText(main, titles[i]));
            started(main, screens[i]);
        }
        // The badge is on the messages cell only.
        assertEquals(View.VISIBLE, row(main, "消息").findViewById(R.id.tab_msg_tag).getVisibility());
        assertEquals(View.GONE, row(main, "设置").findViewById(R.id.tab_msg_tag).getVisibility());

        // The header opens the user's own profile.
        tap(findText(main, "小明"));
        UserInfo user = (UserInfo) started(main, MineHomeActicity.class).getSerializableExtra("EXTRA_USER_INFO");
        // U001 is the user this tab was opened for.
        assertEquals("U001", user.userUniq);
    }
}
