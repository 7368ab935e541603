/*
 * Follows the splash screen to where it leads. A first start shows the guide, a start without a
 * session opens login, and a stored session opens main. When the server offers a newer version, an
 * upgrade dialog shows. guideVersion 1 in preferences marks the guide as seen, and tests that
 * leave it unset get the guide. The first test steps real time and the scheduler together, because
 * the splash measures its delay on the wall clock.
 */
package com.seldevo.cnb.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.login.activity.LoginActivity;
import com.seldevo.cnb.view.main.activity.GuideActivity;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.activity.SplashActivity;

import net.elvinia.app.library.util.SpUtil;

import org.junit.Test;

/**
 * The app's start, from the launcher screen.
 */
public class StartTest extends ServerTestCase {

    @Test
    public void firstStartShowsGuideThenLogin() throws Exception {
        // The splash counts its 2 s on the wall clock, so the app's clock is let run no faster.
        long start = System.currentTimeMillis();
        Activity splash = open(SplashActivity.class);
        Intent started = null;
        // Sleeping and idling in equal 10 ms steps keeps scheduler time from running ahead of wall
        // time. The 30 s cap ends the loop if nothing is started.
        while (started == null && System.currentTimeMillis() - start < 30000) {
            Thread.sleep(10);
            idle(10);
            started = shadowOf(splash).getNextStartedActivity();
        }
        // Proves the splash held for at least its 2 s.
        assertTrue(System.currentTimeMillis() - start >= 2000);

        Activity guide = open(started);
        assertTrue(guide instanceof GuideActivity);
        // The ViewPager is the first child of the guide's roll_pager_view.
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.roll_pager_view)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // The entry button is on the last of the three pages, at index 2.
        pages.setCurrentItem(2);
        idle(500);
        tapText(guide, "立即体验");

        assertTrue(next(guide) instanceof LoginActivity);
    }

    @Test
    public void laterStartWithoutSessionOpensLogin() throws Exception {
        SpUtil.putInt("guideVersion", 1);
        assertTrue(next(open(SplashActivity.class)) instanceof LoginActivity);
    }

    @Test
    public void storedTicketOpensMainWithHome() throws Exception {
        // Logs in through the server, then drops in-memory state, so the splash finds only the
        // stored session.
        loginAs("13800000001", "123456");
        clearMemory();
        SpUtil.putInt("guideVersion", 1);

        Activity main = next(open(SplashActivity.class));
        assertTrue(main instanceof MainActivity);
        TabHost tabs = (TabHost) main.findViewById(R.id.main_tabhost);
        // Five tabs, in order home, advisors, answers, factions and mine.
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // The home tab shows what user.home.do returns: the seed advisor among others.
        waitForText(main, "张明远");
    }

    @Test
    public void newerVersionOffersUpgradeAndLaterGoesOn() throws Exception {
        // The server now reports a version record whose notes the dialog shows.
        server.store().setVersion(9, "2.0", "修复问题");
        SpUtil.putInt("guideVersion", 1);
        Activity splash = open(SplashActivity.class);

        waitForText(splash, "修复问题");
        tapText(splash, "稍后再说");

        // Dismissing the offer continues the normal start, which ends at login because there is no
        // session.
        assertTrue(next(splash) instanceof LoginActivity);
    }
}
