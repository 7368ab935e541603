/*
 * Drives the advisor list through its screens against the test server: the list on the main
 * screen's tab at index 1, and the standalone list page that the home screen's more link opens.
 * The first test checks that the tab shows no back control and that its search box starts the
 * range search. It then checks that a follow change made on an advisor's home comes back into the
 * tapped row through the activity result. The second test seeds extra advisors so the list has
 * more than one page, then checks paging, a refresh that reloads only the first page, and the
 * page's back control.
 */
package com.seldevo.cnb.view.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.advisor.activity.AdvisorListActivity;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.activity.SearchRangeActivity;

import net.elvinia.app.library.widget.refresh.RefreshRecyclerView;

import org.junit.Test;

import server.Store;

/**
 * The advisor list: the main tab, and the page that the home screen's "more" opens.
 */
public class AdvisorListTest extends AdvisorScreens {

    @Test
    public void tabListsAdvisorsOpensSearchAndHome() throws Exception {
        loginAs("13800000001", "123456");
        Activity main = open(MainActivity.class);
        ((TabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(1);
        // The tab was switched to index 1 just above; its fragment is then found by its tag, so
        // the search box inside the tab's own view can be reached.
        View tab = main.getFragmentManager().findFragmentByTag("导师").getView();
        waitForText(main, "王芳");
        // Inside the tab the list shows no back control; the standalone page in the next test has
        // one and taps it.
        assertNull(findText(main, "返回"));

        tap(tab.findViewById(R.id.edit_key));
        started(main, SearchRangeActivity.class);

        // A row opens the advisor's home; what changed there comes back into the row.
        tap(main, "张明远");
        // The row starts the home for a result, so the intent is taken from the for-result stack
        // and opened as its own activity; the same request object is later passed to receiveResult
        // so the main screen can match it.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity home = open(request);
        tap(home, "已关注");
        waitForText(home, "+ 关注");
        home.onBackPressed();
        // The home's result intent is handed back to the main screen as the system would, and the
        // row is rebuilt from it.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(home).getResultIntent());
        waitForText(main, "0人关注");
    }

    @Test
    public void pageFromHomeLoadsMoreAndRefreshes() throws Exception {
        synchronized (server.store()) {
            // Indexes 10 to 30 add 21 advisors with distinct keys, all marked as advisors; once
            // both pages load the list holds 23 rows, as the wait below shows.
            for (int i = 10; i < 31; i++) {
                Store.User u = new Store.User();
                u.userUniq = "UA" + i;
                u.realName = "导师" + i;
                u.advisor = "Y";
                server.store().users.put(u.userUniq, u);
            }
        }
        loginAs("13800000001", "123456");
        Activity main = open(MainActivity.class);
        tap(main.findViewById(R.id.text_more_advisor));
        Activity page = next(main);
        assertTrue(page instanceof AdvisorListActivity);
        waitForText(page, "张明远");
        assertNull(findText(page, "我的约见"));

        RefreshRecyclerView list = (RefreshRecyclerView) page.findViewById(R.id.refresh_recycler);
        final RecyclerView rows = list.getRecyclerView();
        // One page holds 20 rows; scrolling to the last of them, position 19, makes the list load
        // the next page, which brings the count to 23.
        assertEquals(20, rows.getAdapter().getItemCount());
        rows.scrollToPosition(19);
        waitFor(() -> rows.getAdapter().getItemCount() == 23);

        synchronized (server.store()) {
            server.store().users.get("U002").realName = "张明远博士";
        }
        // A refresh reloads from the first page, so the renamed advisor shows and the count drops
        // back to one page of 20 instead of keeping the 23 already loaded.
        list.onRefresh();
        rows.scrollToPosition(0);
        waitForText(page, "张明远博士");
        assertEquals(20, rows.getAdapter().getItemCount());

        tap(page, "返回");
        // The back control finishes the page itself.
        assertTrue(page.isFinishing());
    }
}
