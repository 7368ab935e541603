/*
 * Shared steps for the personal-area tests. mineTab starts the app the way a user does, from the
 * splash with a stored login, and then switches to the mine tab. The other helpers tap views, pick
 * up the intent a screen started, and hand a finished screen's result back to its parent. Intents
 * come from each activity's shadow queue, so every started or startedForResult call consumes one
 * entry, in start order.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.activity.SplashActivity;

import net.elvinia.app.library.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The personal area as the app opens it: a start with a stored session, the mine tab, its menu.
 */
public abstract class MineTestCase extends ServerTestCase {

    /** The main screen of the last mineTab, to pause and resume it as a return to it does. */
    public static ActivityController<MainActivity> mainScreen;

    /** The app's start with a stored session of this seed account, then a tap on the mine tab. */
    public static MainActivity mineTab(String mobile) throws Exception {
        // Every seed account is signed in with this same password.
        loginAs(mobile, "123456");
        clearMemory();
        // Set before the splash opens; the next line requires that the splash then starts
        // MainActivity.
        SpUtil.putInt("guideVersion", 1);
        Intent start = started(nextScreen(open(SplashActivity.class)), MainActivity.class);
        // The main screen is built from the splash's own intent and kept in mainScreen, so tests
        // can pause and resume it later.
        mainScreen = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity main = mainScreen.get();
        ((TabHost) main.findViewById(R.id.main_tabhost)).getTabWidget().getChildTabViewAt(4).performClick();
        // The wait after clicking tab index 4, the fifth tab, lets the mine tab load before the
        // caller looks for its menu.
        idle(500);
        return main;
    }

    /** Waits until the screen starts another one. */
    static Activity nextScreen(final Activity from) throws Exception {
        // peek leaves the intent in the queue, so a later started or next call can still read it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return from;
    }

    /** Taps the mine tab's menu cell with this title and opens the screen it starts. */
    public static Activity openMenu(Activity main, String title) throws Exception {
        tap(waitForText(main, title));
        return next(main);
    }

    /** A tap lands on the innermost clickable view that holds the view. */
    public static void tap(View view) {
        // Climbs from the given view, often a text, to the nearest ancestor that has a click
        // listener. The view or one of its parents must have one, because the climb has no other
        // stop.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Each tap is followed by idle(500), so the click's work can run before the next check.
        idle(500);
    }

    /** The screen last started for a result, checked to be of this class and request code. */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type, int requestCode) {
        // Takes the next result-starting intent off the queue. Its class and request code must
        // both match, so a test fails at the first unexpected screen.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** The screen last started, checked to be of this class. */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is the failure message, so a wrong or missing screen shows what was started
        // instead.
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Waits until the screen finishes, then hands its result to the screen that started it. */
    public static void giveBack(Activity parent, ShadowActivity.IntentForResult started, final Activity child) throws Exception {
        // The child must finish by itself first. Its result code and data are then delivered to
        // the parent under the request code it was started with.
        waitFor(child::isFinishing);
        shadowOf(parent).callOnActivityResult(started.requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(500);
    }
}
