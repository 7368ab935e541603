/*
 * Base for app tests that share one local HTTP server for the whole run, started by the first test
 * class and pointed at by the app's settings. Before each test it empties the in-memory session
 * and replaces the default EventBus, as a new process would have them. After each test it drains
 * pending replies and reseeds the server. The helpers advance Robolectric's main looper in small
 * clock steps while polling a condition, open screens from the intents an activity recorded, and
 * find views by their shown text.
 */
package com.seldevo.cnb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.UserAuthApi;
import com.seldevo.cnb.data.bean.LoginInfo;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, which the app's server settings
 * (system properties) point at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    /**
     * Static so every subclass in the run uses the same server; ResultCallbackTest replaces it
     * after a restart.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Port 0 lets the system pick a free port; later classes skip this because the field
            // is already set.
            server = StandInServer.start(0);
            server.pointAppHere();
        }
    }

    @Before
    public void freshProcess() throws Exception {
        clearMemory();
        // The screens of earlier tests are never destroyed; a fresh event bus keeps their
        // presenters from answering this test's events, as a new process would.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, EventBus.getDefault builds a new bus with no subscribers on
        // its next call.
        bus.set(null, null);
    }

    /**
     * The server gets its seed back after each test, not before, because the app's start (before
     * each test) already registers this device with the push service; requests still on their way
     * are answered first.
     */
    @After
    public void resetServer() throws Exception {
        // Answers still on their way run now, in this test, and not in the next one's main looper.
        for (int i = 0; i < 3; i++) {
            // Three rounds let a reply that sends a follow-up request have that one answered and
            // handled as well.
            server.awaitQuiet(300, 5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs last, once nothing is pending, so a late request cannot undo the reseed.
        server.reset();
    }

    /**
     * What a restart of the process drops: the session kept in memory.
     */
    protected static void clearMemory() throws Exception {
        // Only these static fields of SessionStore are nulled by reflection; whatever it saved
        // outside them stays.
        for (String name : new String[]{"userInfo", "ticket", "advisorAuditInfo"}) {
            Field field = SessionStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Lets the app's clock and main looper run until the condition holds (network answers arrive
     * on other threads).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round advances the looper clock 50 ms and then sleeps 20 ms of real time so network
        // threads can deliver; after 30 s of real time the test fails.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle(50);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /**
     * Lets the app's clock run for the given time.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens a screen as the system would for this intent.
     */
    protected static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component, since Robolectric only records a started
        // activity and does not launch it.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Waits until the screen starts another one, and opens it.
     */
    protected static Activity next(final Activity from) throws Exception {
        // A one-slot array carries the intent out of the anonymous callable.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the polled intent is
                // opened exactly once.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return open(started[0]);
    }

    /**
     * The shown view (not an input) whose text is exactly this, or null.
     */
    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static TextView findText(View view, String text) {
        // A hidden view hides its whole subtree, so nothing below it can match.
        if (!view.isShown()) {
            return null;
        }
        // What the user typed into an input is not what the screen shows back.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Children are searched depth-first in order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the text shows.
     */
    protected static TextView waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(activity, text) != null;
            }
        });
        // Searched again because the callable cannot hand back the view it found.
        return findText(activity, text);
    }

    /**
     * Waits until the text shows, then taps it.
     */
    protected static void tapText(Activity activity, String text) throws Exception {
        waitForText(activity, text).performClick();
        // Half a second of app clock lets the work the tap posted run.
        idle(500);
    }

    /**
     * A session as a login stores it: the ticket and user of a seed account.
     */
    protected static LoginInfo loginAs(String mobile, String password) throws Exception {
        // A blocking call on the test thread; the reply's reqData holds the session.
        LoginInfo login = RetrofitServiceFactory.createService(UserAuthApi.class).loginWithPassword(mobile, password).execute().body().reqData;
        // Stored the way a login stores it, so screens opened next see a signed-in user.
        SessionStore.setUserInfo(login);
        SessionStore.setTicket(login.ticket);
        return login;
    }

    /**
     * The first view of this type in the tree, or null.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        // Depth-first like findText, and the starting view itself can match; visibility is not
        // checked.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A small real image in the public Pictures folder, where the image selector looks; its path.
     */
    protected static String picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the folder if needed; a repeated name overwrites the earlier file.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 solid red bitmap, written as PNG.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The row of a list, or item of an action sheet, that shows the text.
     */
    protected static View row(Activity activity, String text) throws Exception {
        View view = waitForText(activity, text);
        // Climbs from the text view to the child held directly by a RecyclerView or AdapterView,
        // so the text must sit inside one.
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    protected static void tapRow(Activity activity, String text) throws Exception {
        View row = row(activity, text);
        // AdapterView rows need performItemClick so the list's item listener fires; a RecyclerView
        // row handles its own click.
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        idle(500);
    }

    protected static void longPressRow(Activity activity, String text) throws Exception {
        row(activity, text).performLongClick();
        idle(500);
    }
}
