/*
 * Shared steps of the main-screen tests on top of ServerTestCase. startMain brings up a logged-in
 * main screen the way a cold start does, and tap clicks through the nearest clickable ancestor and
 * lets posted work run. started checks the next launched intent, and addFactions seeds the server
 * store directly.
 */
package com.seldevo.cnb.view.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.activity.SplashActivity;

import net.elvinia.app.library.util.SpUtil;

import server.Store;

/**
 * Helpers of the main, home and search tests.
 */
abstract class MainScreens extends ServerTestCase {

    /** The app's start with a stored session of the plain seed user: splash, then main. */
    static MainActivity startMain() throws Exception {
        // The session is made through the server and then memory is cleared, so the splash has to
        // restore it from storage, and guideVersion 1 skips the guide.
        loginAs("13800000001", "123456");
        clearMemory();
        SpUtil.putInt("guideVersion", 1);
        Activity main = next(open(SplashActivity.class));
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** A tap on the view: it lands on the innermost clickable view that holds it. */
    static void tap(View view) {
        // Walks up through the parents; a view with no clickable ancestor fails at the root with a
        // cast error or null.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the click's posted work and any quick server reply 300 ms of scheduler time.
        idle(300);
    }

    /** The screen the activity (or one of its fragments) started last, and its class. */
    static Intent started(Activity from, Class<?> type) {
        // Each call consumes one started intent, so successive calls read launches in the order
        // they happened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Factions named name + number, which no app screen creates. */
    static void addFactions(int count, String name) {
        synchronized (server.store()) {
            for (int i = 1; i <= count; i++) {
                Store.Faction f = new Store.Faction();
                // Keys run from FX1 to FX plus count, so a second call with the same count
                // replaces the same factions.
                f.factionUniq = "FX" + i;
                f.factionName = name + i;
                f.type = "I";
                f.photoLink = "";
                server.store().factions.put(f.factionUniq, f);
            }
        }
    }
}
