/*
 * Tests asking a question from the answers tab. The add screen's publish button needs both a
 * category and text. Pictures are added through the image selector and can be removed or replaced
 * from a long-press sheet. Publishing opens my questions and stores the question together with its
 * uploaded picture. Test pictures come from picture() in the base test case, and findGrid locates
 * the selector's grid in its window.
 */
package com.seldevo.cnb.view.answer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.answer.AnswerTestCase;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * Asking a question, from the answers tab.
 */
public class AnswerAddTest extends AnswerTestCase {

    @Test
    public void askWithCategoryTextAndPictures() throws Exception {
        // Two pictures are placed on the device, so the selector has two tiles to pick.
        picture("a.png");
        picture("b.png");
        loginAs("13800000001", "123456");
        Activity main = answersTab();
        main.findViewById(R.id.img_add).performClick();
        Activity add = next(main);
        TextView publish = (TextView) add.findViewById(R.id.appbar_right);

        // both category and text are required
        ((EditText) add.findViewById(R.id.edit_qustion)).setText("公司注册需要多少钱？");
        assertFalse(publish.isClickable());
        // Opens the category sheet; tapRow then taps the row that holds the category text.
        add.findViewById(R.id.group_classify).performClick();
        tapRow(add, "创业");
        assertEquals("创业", ((TextView) add.findViewById(R.id.text_classify)).getText().toString());
        assertTrue(publish.isClickable());
        ((EditText) add.findViewById(R.id.edit_qustion)).setText("");
        assertFalse(publish.isClickable());
        ((EditText) add.findViewById(R.id.edit_qustion)).setText("公司注册需要多少钱？");

        // the "+" tile opens the image selector for up to 3 pictures; two are picked
        RecyclerView grid = (RecyclerView) add.findViewById(R.id.recycler_view);
        // With no pictures yet, the grid's only child is the add tile.
        grid.getChildAt(0).performClick();
        Intent pick = startedForResult(add);
        assertEquals(3, pick.getIntExtra("MaxSelectNum", 0));
        // the user has let the app read pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        Activity selector = open(pick);
        GridView images = findGrid(selector.getWindow().getDecorView());
        idle(100);
        // Item clicks at positions 0 and 1 select two pictures, so the done label counts 2 of the
        // maximum 3.
        images.performItemClick(images.getChildAt(0), 0, 0);
        images.performItemClick(images.getChildAt(1), 1, 1);
        tapText(selector, "完成(2/3)");
        // The selector's own result code and intent are handed to the add screen, as the system
        // would do.
        shadowOf(add).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle(300);
        // Two pictures plus the add tile make three children, because fewer than the maximum are
        // chosen.
        assertEquals(3, grid.getChildCount());

        // long press: remove one, change the other through the selector in single mode
        grid.getChildAt(0).performLongClick();
        tapRow(add, "删除");
        // After the removal, one picture and the add tile remain.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performLongClick();
        tapRow(add, "更换");
        Intent change = startedForResult(add);
        // The change request carries SelectMode 2, unlike the first request, which carried a
        // maximum of 3.
        assertEquals(2, change.getIntExtra("SelectMode", 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("c.png"));
        // The replacement comes back as a one-item list under outputList; the picture is replaced
        // in place, so the count stays at two.
        shadowOf(add).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("outputList", chosen));
        idle(300);
        assertEquals(2, grid.getChildCount());

        publish.performClick();
        // Publishing starts my questions and finishes the add screen.
        Activity mine = next(add);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // the question appears in "my questions"
        waitForText(mine, "我的问答");
        waitForText(mine, "公司注册需要多少钱？");
        synchronized (server.store()) {
            Store.Question q = null;
            // The question is found by its title, because its key is assigned by the server.
            for (Store.Question x : server.store().questions.values()) if (x.title.equals("公司注册需要多少钱？")) q = x;
            // Asker U001 is the logged-in user, C3 the key of the picked category, status N, and
            // one photo because the other was removed.
            assertEquals("U001 C3 N 1", q.askerUniq + " " + q.classifyUniq + " " + q.status + " " + q.photoLinks.size());
            // the uploaded picture is compressed: a JPEG
            Store.Image image = server.store().images.get(q.photoLinks.get(0).substring("image/".length()));
            assertEquals((byte) 0xFF, image.data[0]);
            assertEquals((byte) 0xD8, image.data[1]);
        }
    }

    /**
     * Depth-first search that returns the first GridView it meets, or null when there is none.
     */
    static GridView findGrid(android.view.View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
