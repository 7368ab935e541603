/*
 * Shared helpers for the advisor and meet tests, built on the server-backed test case. They seed
 * meets straight into the in-process store, read them back, open screens as the app opens them and
 * simulate taps. Every read or write of the store holds its lock, because the app's requests use
 * the same store. The screen qualifier makes the screen tall, so rows far down a list are laid out
 * and can be found by their text.
 */
package com.seldevo.cnb.view.advisor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.view.advisor.screen.AdvisorHomeLauncher;
import com.seldevo.cnb.view.mine.audit.MineContactContract;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Store;

/**
 * Helpers of the advisor and meet tests. A tall screen, so that list rows are laid out.
 */
@Config(qualifiers = "w360dp-h1800dp")
public abstract class AdvisorScreens extends ServerTestCase {

    /**
     * A meet of the plain seed user (小明) with the seed advisor 张明远 on his first topic, kept by the
     * server in this status with the times that status has passed; a later one sorts first.
     */
    protected static String addMeet(String status) {
        // The key and the update minute both come from the current meet count, so the lock is held
        // until the meet is in the map.
        synchronized (server.store()) {
            Store.Meet m = new Store.Meet();
            // With one meet already stored, the next keys are MT1 and then MT2; this relies on
            // meets only ever being added.
            m.meetUniq = "MT" + server.store().meets.size();
            m.advisorUniq = "U002";
            m.userUniq = "U001";
            m.topicUniq = "T001";
            m.topicTitle = "创业融资咨询";
            m.topicMoney = 19900;
            m.userName = "小明";
            m.userMobile = "13800000001";
            m.userPrief = "在校创业者";
            m.question = "怎么写商业计划书？";
            m.status = status;
            m.orderTime = "2024-05-01 10:00:00";
            // The minute is the count, so each later meet has a later update time and sorts first;
            // with one meet stored it is 2024-05-01 10:01:00.
            m.updateTime = "2024-05-01 10:0" + server.store().meets.size() + ":00";
            // Every status except N has been past the advisor's confirmation, so it gets a confirm
            // time.
            if (!"N".equals(status)) m.confirmTime = "2024-05-01 12:00:00";
            // P, M and C are past payment and get a pay key, pay mode Z and a payment time; M and
            // C also get a contact mode and time, and C also gets an evaluation.
            if ("P".equals(status) || "M".equals(status) || "C".equals(status)) {
                m.payUniq = "PAY" + m.meetUniq;
                m.payMode = m.paymentMode = "Z";
                m.paymentTime = "2024-05-02 09:00:00";
            }
            if ("M".equals(status) || "C".equals(status)) {
                m.contactMode = "I";
                m.contactTime = "2024-05-03 19:00";
            }
            if ("C".equals(status)) {
                m.evalueScore = 4;
                m.evalueInfo = "讲得很透彻" + m.meetUniq;
                m.evalueTime = "2024-05-04 09:00:00";
            }
            server.store().meets.put(m.meetUniq, m);
            return m.meetUniq;
        }
    }

    protected static Store.Meet stored(String meetUniq) {
        synchronized (server.store()) {
            // Returns the stored object itself, so callers that poll it inside waitFor see later
            // server changes.
            return server.store().meets.get(meetUniq);
        }
    }

    /** "My meets" as the app opens it, with its first rows shown. */
    protected static Activity openMyMeets(String firstText) throws Exception {
        Activity meets = open(MineContactContract.newIntent(RuntimeEnvironment.getApplication()));
        // Waiting for a row's text makes sure the list has loaded before callers tap on it.
        waitForText(meets, firstText);
        return meets;
    }

    /** A tap on the view: it lands on the innermost clickable view or list item that holds it. */
    protected static void tap(View view) {
        // Climbs the parents until one has a click listener; a list row has none of its own, so
        // when the parent is an AdapterView the click goes to the list as an item click at that
        // row's position.
        while (!view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle(300);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        // Idles 300 ms so the click handlers, and any screen they start, run before the caller
        // checks.
        idle(300);
    }

    protected static void tap(Activity activity, String text) throws Exception {
        // Waits for the text to appear, then taps the view that shows it.
        tap(waitForText(activity, text));
    }

    /** 张明远's home, opened as a list row opens it. */
    protected static Activity openAdvisorHome() throws Exception {
        AdvisorInfo advisor = new AdvisorInfo();
        advisor.userUniq = "U002";
        advisor.realName = "张明远";
        // Only the key and the real name are set, as a list row passes them.
        return open(AdvisorHomeLauncher.newIntent(RuntimeEnvironment.getApplication(), advisor));
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order, so the first match in layout order wins; returns null when
        // no view has the type.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen the activity (or one of its fragments) started last, of this class. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent is consumed, so a later call sees a different one; on a mismatch the
        // assert message prints the intent, or null.
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
