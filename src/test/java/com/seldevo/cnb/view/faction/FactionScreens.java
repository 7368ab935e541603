/*
 * Shared steps for the faction tests, built on the server test case: a start into main with a
 * logged-in session, taps that find the clickable ancestor, picking an action-sheet item, and the
 * open/return cycle for screens started for a result. Started screens are never launched
 * automatically here. nextFor takes the recorded start and opens it, and back delivers the result
 * by hand. Callers therefore peek the request intent before nextFor consumes it, and pass that
 * intent to back.
 */
package com.seldevo.cnb.view.faction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.activity.SplashActivity;

import net.elvinia.app.library.util.SpUtil;

/**
 * Helpers of the faction tests.
 */
abstract class FactionScreens extends ServerTestCase {

    /** The app's start with a stored session of the seed account: splash, then main. */
    static MainActivity startMain(String mobile) throws Exception {
        loginAs(mobile, "123456");
        clearMemory();
        SpUtil.putInt("guideVersion", 1);
        return (MainActivity) next(open(SplashActivity.class));
    }

    /** A tap on the view: it lands on the innermost clickable view that holds it. */
    static void tap(View view) {
        // The view itself is checked first; if no ancestor has a listener, the walk reaches a
        // parent that is not a View and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(300);
    }

    /** The screen the activity started last for the request code, opened. */
    static Activity nextFor(Activity from, int requestCode) throws Exception {
        // Idles first so that the start triggered by the preceding tap has been recorded.
        idle(300);
        // Takes the start off the shadow's queue, so a later peek or get sees the one after it.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return open(started.intent);
    }

    /** Taps the item of the shown action sheet (a list) whose text this is. */
    static void tapSheet(Activity activity, String text) throws Exception {
        View item = waitForText(activity, text);
        // Climbs to the list's direct child, because getPositionForView and performItemClick work
        // on the item view itself and not on a text inside it.
        while (!(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        idle(500);
    }

    /** Closes the screen with back and hands its result to the screen that opened it. */
    static void back(Activity screen, Activity to, Intent request) {
        screen.onBackPressed();
        idle(300);
        // Results are not passed between activities here, so the result code and data that the
        // back press left on the screen are delivered to the opener with the original request
        // intent.
        shadowOf(to).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(300);
    }
}
