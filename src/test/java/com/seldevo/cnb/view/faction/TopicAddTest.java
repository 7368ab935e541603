/*
 * Walks the publish flow for an event. The post screen is opened for a result from a faction's
 * topic list, the event form is filled and the date is picked through the dialog. Two pictures are
 * then chosen in the image selector and the post is submitted. pickDate drives the date and time
 * pickers of the latest alert dialog. The test then checks the stored topic in the server store
 * and, once the list has the post screen's result, that the event is shown first.
 */
package com.seldevo.cnb.view.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.faction.activity.TopicAddActivity;
import com.seldevo.cnb.widget.custom.Appbar;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * Publishing an event with pictures from the topic list.
 */
@Config(qualifiers = "h2000dp")
public class TopicAddTest extends FactionScreens {

    /**
     * The class's 2000dp-tall screen lets the whole form and the picture grid lay out, so their
     * views can be found and are shown.
     */
    @Test
    public void publishEventWithPicturesAppearsOnTop() throws Exception {
        // Both pictures are added before the flow starts, and the selector below picks the first
        // two images it lists.
        picture("a.jpg");
        picture("b.jpg");
        loginAs("13800000001", "123456");
        Activity topics = TopicListTest.openTopics("F001");
        tap(waitForText(topics, "发帖"));
        // Kept so that the post screen's result can be handed back to the topic list at the end.
        Intent request = shadowOf(topics).peekNextStartedActivityForResult().intent;
        Activity add = nextFor(topics, 102);
        assertTrue(add instanceof TopicAddActivity);

        tap(add.findViewById(R.id.text_event));
        assertTrue(add.findViewById(R.id.group_event).isShown());
        ((TextView) add.findViewById(R.id.edit_title)).setText("读书会");
        ((TextView) add.findViewById(R.id.edit_place)).setText("上海 静安区");
        ((TextView) add.findViewById(R.id.edit_info)).setText("一起读一本书");
        TextView submit = ((Appbar) add.findViewById(R.id.appbar)).getRightTextView();
        // With title, place and info filled but no date picked, the submit text is not clickable.
        assertTrue(!submit.isClickable());

        // An event must start after now.
        Calendar past = Calendar.getInstance();
        // Five minutes in the past: the picker takes the date and enables submit, but submitting
        // is refused with a toast.
        past.add(Calendar.MINUTE, -5);
        pickDate(add, past);
        assertTrue(submit.isClickable());
        tap(submit);
        assertEquals("活动开始时间应晚于当前时间", ShadowToast.getTextOfLatestToast());

        // A date one year ahead at 09:30 must be written with the four-digit year first and ending
        // in " 09:30:00".
        Calendar next = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        next.set(Calendar.HOUR_OF_DAY, 9);
        next.set(Calendar.MINUTE, 30);
        pickDate(add, next);
        String date = ((TextView) add.findViewById(R.id.edit_date)).getText().toString();
        assertEquals(next.get(Calendar.YEAR) + "", date.substring(0, 4));
        assertTrue(date.endsWith(" 09:30:00"));

        // Two pictures through the image selector, then the add cell stays last.
        RecyclerView grid = (RecyclerView) add.findViewById(R.id.recycler_view);
        // With no pictures yet, the only cell is the add cell, and it opens the selector with
        // request code 101.
        tap(grid.getChildAt(0));
        Intent selectRequest = shadowOf(add).peekNextStartedActivityForResult().intent;
        Activity selector = nextFor(add, 101);
        GridView images = find(selector.getWindow().getDecorView(), GridView.class);
        // Selects the first two thumbnails by position, after which the done button reads 2 of 9.
        for (int i = 0; i < 2; i++) {
            images.performItemClick(images.getChildAt(i), i, i);
        }
        tap(waitForText(selector, "完成(2/9)"));
        // The selector's result is handed back by hand; the two pictures plus the trailing add
        // cell make 3 items.
        shadowOf(add).receiveResult(selectRequest, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle(300);
        assertEquals(3, grid.getAdapter().getItemCount());

        tap(submit);
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        Store.FTopic stored = null;
        // The stored topic is found by its title, because the server assigns its id.
        for (Store.FTopic t : server.store().factionTopics.values()) if ("读书会".equals(t.topicTitle)) stored = t;
        assertEquals("E", stored.topicType);
        assertEquals(date, stored.topicDate);
        assertEquals("上海 静安区", stored.topicPlace);
        assertEquals(2, stored.photoLinks.size());
        // Each photo link is "image/" plus a key that the store's images map holds, which shows
        // that both uploads reached the server.
        for (String photo : stored.photoLinks) assertTrue(server.store().images.containsKey(photo.substring("image/".length())));

        // Once it receives the post screen's result, the topic list loads again, and position 1,
        // the first row after the header, must be the new event.
        shadowOf(topics).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> {
            View first = TopicListTest.row(topics, 1);
            return ((TextView) first.findViewById(R.id.text_content)).getText().toString().startsWith("读书会\n活动时间：" + date);
        });
    }

    /**
     * Opens the dialog from the date field and sets both pickers from the calendar. Calendar
     * months are zero-based like DatePicker's, so they pass through unchanged. The positive button
     * confirms, and the test then reads the resulting text from the date field.
     */
    private static void pickDate(Activity add, Calendar when) {
        tap(add.findViewById(R.id.edit_date));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker datePicker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        timePicker.setHour(when.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(when.get(Calendar.MINUTE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }
}
