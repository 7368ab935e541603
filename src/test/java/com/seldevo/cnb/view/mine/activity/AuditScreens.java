/*
 * Helpers shared by the audit tests to walk screens that start each other for a result under
 * Robolectric. child opens what a screen started for a result and records which screen and intent
 * started it; done waits for the child to finish, delivers its result code and intent to that
 * parent and returns the parent; picked and select end an image selector the same way. A child not
 * closed with done keeps its entry in the static map until the next test clears it. The tap
 * helpers click the way a finger would, walking up the view tree, then call idle(300) so queued
 * work runs.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.data.menu.MineMenu;
import com.seldevo.cnb.widget.custom.Appbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * Helpers of the application (audit) tests: screens opened for a result and handed back.
 */
abstract class AuditScreens extends ServerTestCase {

    /**
     * Maps each screen opened by child to its starting screen and the intent it was started with;
     * static because the helpers are static, so it is cleared before every test.
     */
    private static final Map<Activity, Object[]> parents = new HashMap<>();

    /** The user lets the app read pictures (the image selector asks otherwise). */
    @Before
    public void grantPictures() {
        // Cleared here so screens of an earlier test never match in this one's lookups.
        parents.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    /** The audit entry as the mine grid's cell opens it, for a stored session of this seed account. */
    static Activity entry(String mobile) throws Exception {
        // Every seed account used here logs in with the same password.
        loginAs(mobile, "123456");
        // Opens the activity class the mine menu's AUDIT entry names, without going through the
        // menu.
        return open(new Intent(RuntimeEnvironment.getApplication(), MineMenu.AUDIT.getActivityClass()));
    }

    /** Taps the entry's button, goes through the notice (ticked) and opens the form that follows. */
    static Activity formAfterNotice(Activity entry, String button) throws Exception {
        touch(entry, button);
        Activity notice = child(entry);
        tap(notice, R.id.view_check);
        tap(notice, R.id.btn_next);
        return child(done(notice));
    }

    /** Waits until the screen starts another one for a result, and opens it. */
    static Activity child(Activity from) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The slot is filled inside the waitFor condition, since getNextStartedActivityForResult
        // removes the intent it returns and can't be asked twice.
        waitFor(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        Activity child = open(started[0].intent);
        // Kept so done can hand the result back with the same intent the parent started.
        parents.put(child, new Object[]{from, started[0].intent});
        return child;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static Activity done(Activity child) throws Exception {
        waitFor(child::isFinishing);
        // Removing the entry means done works once per child; a second call would fail on the null
        // entry.
        Object[] parent = parents.remove(child);
        // Delivers the child's result code and intent to the parent's onActivityResult.
        shadowOf((Activity) parent[0]).receiveResult((Intent) parent[1], shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(300);
        return (Activity) parent[0];
    }

    /** Hands the selector's result back as the system would, for the picked files. */
    static Activity picked(Activity selector, String... paths) throws Exception {
        // The paths go in the "outputList" extra as an ArrayList.
        selector.setResult(Activity.RESULT_OK, new Intent().putExtra("outputList", new ArrayList<>(java.util.Arrays.asList(paths))));
        selector.finish();
        return done(selector);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap on the view: it lands on the innermost view that has a click listener, or on a list's row. */
    static void tap(View view) {
        // Walks up from the view until one with a click listener is found, so tapping a label
        // inside a row clicks the row.
        while (!view.hasOnClickListeners()) {
            // Rows of an AdapterView have no click listener of their own, so a child of such a
            // list is clicked as an item at its position instead.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle(300);
                return;
            }
            view = (View) view.getParent();
        }
        // Fails when the view found is not clickable, such as a button locked until a step is
        // complete.
        assertTrue(view.isClickable());
        view.performClick();
        idle(300);
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps the shown text; where several show it, the last one (an open dialog's). */
    static void touch(Activity screen, String text) throws Exception {
        waitForText(screen, text);
        tap(last(screen.getWindow().getDecorView(), text));
    }

    private static TextView last(View view, String text) {
        // Depth-first over the tree; a later match replaces an earlier one, so the match found
        // last wins.
        TextView found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inner = last(((ViewGroup) view).getChildAt(i), text);
                found = inner == null ? found : inner;
            }
        }
        boolean match = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        // The view itself wins over a match among its children, and only shown views count, so
        // hidden copies of the text are skipped.
        return view.isShown() && match ? (TextView) view : found;
    }

    /** The appbar's right text ("提交"), which only a complete step lets the user tap. */
    static TextView submitView(Activity screen) {
        return ((Appbar) screen.findViewById(R.id.appbar)).getRightTextView();
    }

    static void submit(Activity screen) {
        TextView view = submitView(screen);
        assertNotNull(view);
        // Fails the test when the step's submit is still locked, rather than clicking it silently.
        assertTrue("submit not enabled", view.isClickable() && view.isEnabled());
        view.performClick();
        idle(300);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the file in the image selector's grid. */
    static void select(Activity selector, String path) throws Exception {
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        // Every item equal to the path is clicked, with its view built fresh from the adapter
        // rather than taken from the grid.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (path.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        // The selector is expected to close itself after a pick; done waits for that before
        // handing the result back.
        done(selector);
    }

    /** Sets the time picker's month and taps "确定". */
    static void pickMonth(int year, int month) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months count from zero, so month 3 becomes 2; the day is fixed at 1.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    static void tapLastCell(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Lets the RecyclerView lay out its cells before the last one is taken.
        idle(100);
        tap(list.getChildAt(list.getChildCount() - 1));
    }

    static View row(Activity screen, int group, int index) {
        idle(100);
        // The index counts the group's children in order, so 0 is the first row and an added row
        // sits after the stored ones.
        return ((ViewGroup) screen.findViewById(group)).getChildAt(index);
    }

    /** Deletes the first row, after the confirmation. */
    static void deleteRow(Activity screen, int group) throws Exception {
        // Taps the first row's delete icon, then the "删除" text of the confirmation that follows.
        tap(row(screen, group, 0).findViewById(R.id.img_delete));
        touch(screen, "删除");
    }
}
