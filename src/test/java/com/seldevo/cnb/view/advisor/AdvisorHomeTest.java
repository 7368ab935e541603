/*
 * Checks an advisor's home screen in three flows: opened from the main screen's card, opened from
 * a search result, and opened by the advisor from their own main screen, where a new photo is
 * picked and uploaded. Server data is changed under the store's lock before screens open. Results
 * are checked both on screen and in the server's store.
 */
package com.seldevo.cnb.view.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.advisor.activity.AdvisorHomeActicity;
import com.seldevo.cnb.view.comn.activity.ReplyListActivity;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.contract.SearchContract;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An advisor's home: the detail, follow, share, and the owner's photo.
 */
public class AdvisorHomeTest extends AdvisorScreens {

    @Test
    public void homeCardOpensDetailWithTopicsReviewsAndIntro() throws Exception {
        addMeet("C");
        addMeet("C");
        synchronized (server.store()) {
            // Seven lines of profile make the intro long enough for the 查看更多 toggle that turns
            // into 收起.
            server.store().users.get("U002").profile = "十年创业投资经验。\n二\n三\n四\n五\n六\n七";
        }
        loginAs("13800000001", "123456");
        Activity main = open(MainActivity.class);
        tap(main, "张明远");
        // The card starts the home screen for a result, so its intent is read from that record.
        Activity home = open(shadowOf(main).getNextStartedActivityForResult().intent);

        waitForText(home, "让创业少走弯路");
        assertEquals("3", text(home, R.id.text_contacted));
        assertEquals("1", text(home, R.id.text_followed));
        assertEquals("北京 海淀区中关村", text(home, R.id.text_contact_place));
        waitForText(home, "公司股权设计");
        waitForText(home, "¥299.00");
        // The home screen shows two reviews inline; the full list opens from 查看更多评价.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.group_reply_items)).getChildCount());
        waitForText(home, "讲得很透彻MT2");

        tap(home, "查看更多");
        waitForText(home, "收起");
        tap(home, "查看更多评价");
        Activity replies = next(home);
        assertTrue(replies instanceof ReplyListActivity);
        waitForText(replies, "非常专业，收获很大！");
    }

    @Test
    public void followUnfollowAndShare() throws Exception {
        loginAs("13800000003", "123456");
        Activity search = open(SearchContract.searchIntent(RuntimeEnvironment.getApplication()));
        EditText key = (EditText) search.findViewById(R.id.edit_key);
        key.setText("张明远");
        // Triggers the search as the keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(search, "注册会计师");
        Activity home = next(search);
        waitForText(home, "让创业少走弯路");
        tap(home, "+ 关注");
        waitForText(home, "已关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follower count goes from 1 to 2 after following.
        assertEquals("2", text(home, R.id.text_followed));
        tap(home, "已关注");
        waitForText(home, "+ 关注");
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            // After unfollowing, only one favor is left in the store.
            assertEquals(1, server.store().favors.size());
        }

        tap(home.findViewById(R.id.img_right2));
        tap(home, "微信好友");
        // No WeChat is installed under Robolectric, so sharing to a WeChat friend only shows a
        // toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerChangesPhotoThroughTheSelector() throws Exception {
        // Put in the public Pictures folder so the selector's grid has it to pick.
        picture("me.png");
        loginAs("13800000002", "123456");
        Activity main = open(MainActivity.class);
        ((TabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(4);
        idle(500);
        tap(main.findViewById(R.id.group_head));
        Activity home = next(main);
        assertTrue(home instanceof AdvisorHomeActicity);
        waitForText(home, "让创业少走弯路");

        tap(home.findViewById(R.id.img_head));
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity selector = open(request);
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(selector.isFinishing());
        // The selector's result is handed back by hand, as Robolectric does not route results
        // between activities.
        shadowOf(home).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            String photo = server.store().users.get("U002").photoLink;
            // The stored link must name a newly uploaded image rather than the seed one.
            assertTrue(photo, photo.startsWith("image/") && !photo.equals("image/seed-photo"));
            // substring(6) drops the six-character "image/" prefix to get the image key.
            assertTrue(server.store().images.containsKey(photo.substring(6)));
        }
    }

    /**
     * Returns the text of the TextView with this id; it throws if the id is missing or is not a
     * TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
