/*
 * Checks the profile screen in both of its modes. For the signed-in user, each editable field is
 * walked through the screen or sheet it starts, results are passed back with giveBack, and the
 * user record in the store is read to see that every change reached the server. For another user,
 * the screen is opened straight from an intent built with that user's data, and the editing rows
 * must be hidden or inert.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.comn.activity.SelectCityActivity;
import com.seldevo.cnb.view.comn.activity.SimpleEditActivity;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.seldevo.cnb.widget.custom.Appbar;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The profile screen: the user's own profile is edited field by field, another user's is read-only.
 */
public class MineHomeTest extends MineTestCase {

    @Test
    public void ownProfileChangesPhotoNickSexAndCity() throws Exception {
        // Storage is marked mounted before the image selector starts, because the pick below needs
        // an item at position 0 of its grid.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picture("me.png");
        Activity main = mineTab("13800000001");
        tap(waitForText(main, "小明"));
        Activity home = next(main);
        // The seed mobile is shown with its middle four digits masked.
        waitForText(home, "138****0001");
        waitForText(home, "男");
        waitForText(home, "北京");

        // photo: the image selector → upload → user.setinfo.do
        tap(home.findViewById(R.id.img_photo));
        ShadowActivity.IntentForResult pick = startedForResult(home, ImageSelectorActivity.class, 101);
        Activity selector = open(pick.intent);
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        // Clicking the grid's first item chooses that picture; giveBack then waits for the
        // selector to finish and returns its result to the profile under request code 101.
        grid.performItemClick(null, 0, 0);
        giveBack(home, pick, selector);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The record is fetched before the lock, but its fields are read under it, and only after
        // the upload's success toast.
        Store.User me = server.store().users.get("U001");
        synchronized (server.store()) {
            // photoLink carries an image/ prefix, and the rest is the key of the uploaded picture,
            // so image/abc must find abc in the images map. The link itself is the failure
            // message.
            assertTrue(me.photoLink, server.store().images.containsKey(me.photoLink.substring("image/".length())));
        }

        // nickname: the simple edit screen, at most 10 characters
        tap(home.findViewById(R.id.group_nick));
        ShadowActivity.IntentForResult nick = startedForResult(home, SimpleEditActivity.class, 102);
        Activity edit = open(nick.intent);
        EditText text = (EditText) edit.findViewById(R.id.edit_simple);
        assertEquals("小明", text.getText().toString());
        // Twelve characters go in and the field keeps the first ten, which is the nickname limit.
        text.setText("一二三四五六七八九十多余");
        assertEquals("一二三四五六七八九十", text.getText().toString());
        text.setText("小明同学");
        ((Appbar) edit.findViewById(R.id.appbar)).getRightTextView().performClick();
        // The app bar's right text saves the edit and finishes the screen; its result, under
        // request code 102, carries the new nickname.
        giveBack(home, nick, edit);
        waitForText(home, "小明同学");

        // sex: the action sheet
        tap(home.findViewById(R.id.group_sex));
        // The sex sheet lists its choices as rows. Picking one updates the row in place, and no
        // screen is started.
        tapRow(home, "女");
        waitForText(home, "女");

        // city: province, then city
        tap(home.findViewById(R.id.group_city));
        ShadowActivity.IntentForResult city = startedForResult(home, SelectCityActivity.class, 103);
        Activity provinces = open(city.intent);
        tapRow(provinces, "广东省");
        // The province screen starts a second SelectCityActivity for the cities with request code
        // 101, while the profile started the first one with 103.
        ShadowActivity.IntentForResult level1 = startedForResult(provinces, SelectCityActivity.class, 101);
        Activity cities = open(level1.intent);
        tapRow(cities, "深圳市");
        // Results are handed back innermost first. The province screen can finish only after it
        // has received the chosen city, so its own giveBack to the profile has to come second.
        giveBack(provinces, level1, cities);
        giveBack(home, city, provinces);
        waitForText(home, "深圳市");
        synchronized (server.store()) {
            // Picking 女 stores sex 1, so the record reads: the new nickname, then 1, then the
            // chosen province and city.
            assertEquals("小明同学 1 广东省 深圳市", me.userNick + " " + me.userSex + " " + me.province + " " + me.city);
        }
    }

    @Test
    public void otherUsersProfileIsReadOnly() throws Exception {
        loginAs("13800000001", "123456");
        UserInfo other = new UserInfo();
        other.userUniq = "U003";
        other.userNick = "李律师";
        other.userSex = "1";
        other.city = "上海";
        // The screen is opened through the contract's intent builder with a bean for U003, not the
        // signed-in U001, and that is what makes it read-only.
        Activity home = open(MineHomeContract.newIntent(RuntimeEnvironment.getApplication(), other));
        waitForText(home, "李律师");
        assertEquals(View.GONE, home.findViewById(R.id.group_mobile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.img_nick).getVisibility());
        // Each of the four edit targets is tapped; none of them may start a screen.
        for (int id : new int[]{R.id.img_photo, R.id.group_nick, R.id.group_sex, R.id.group_city}) {
            tap(home.findViewById(id));
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        // No 男 on screen means the sex sheet did not open, and that sex 1 is not shown as male.
        assertNull(findText(home, "男"));
    }
}
