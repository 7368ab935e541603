/*
 * Drives the home tab against the test server. After startMain logs in the seed user, each test
 * waits for the server's home data, taps cards and "more" links, and checks the intent each one
 * started. started consumes the next started intent, so taps and checks must alternate one to one.
 * Results of child screens are handed back with receiveResult, because Robolectric does not return
 * from a child to its parent by itself. The row helper finds a card in a group by its name text
 * and reads one field of it.
 */
package com.seldevo.cnb.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorHomeActicity;
import com.seldevo.cnb.view.advisor.activity.AdvisorListActivity;
import com.seldevo.cnb.view.answer.activity.AnswerDetailActivity;
import com.seldevo.cnb.view.answer.activity.AnswerListActivity;
import com.seldevo.cnb.view.comn.activity.WebPageActivity;
import com.seldevo.cnb.view.faction.activity.FactionListActivity;
import com.seldevo.cnb.view.faction.activity.TopicListActivity;
import com.seldevo.cnb.view.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home tab: what user.home.do returns, and where each part of it leads.
 */
public class HomeTest extends MainScreens {

    @Test
    public void homeShowsServerDataAndOpensBannersAndLists() throws Exception {
        MainActivity main = startMain();
        waitForText(main, "张明远");
        waitForText(main, "工作三年该不该跳槽？");
        // The member count is read from the faction card whose name matches, so the check does not
        // depend on the card's position in the group.
        assertEquals("2人", row(main, R.id.group_faction, "北京创业帮", R.id.text_user_total));

        tap(findText(main, "创业导师张明远"));
        // The advisor home gets the advisor as a serialized AdvisorInfo under EXTRA_USER_INFO, and
        // U002 is the key the banner leads to.
        assertEquals("U002", ((AdvisorInfo) started(main, AdvisorHomeActicity.class).getSerializableExtra("EXTRA_USER_INFO")).userUniq);
        tap(findText(main, "热门问答"));
        assertEquals("Q001", ((AnswerInfo) started(main, AnswerDetailActivity.class).getSerializableExtra("EXTRA_ANSWER")).topicUniq);
        tap(findText(main, "平台公告"));
        assertEquals("http://www.example.com/notice.html", started(main, WebPageActivity.class).getStringExtra("EXTRA_URL"));

        tap(main.findViewById(R.id.text_more_advisor));
        // Each "more" link opens its list screen with an EXTRA_TYPE code. The default 0 only makes
        // the check fail when the extra is missing.
        assertEquals(101, started(main, AdvisorListActivity.class).getIntExtra("EXTRA_TYPE", 0));
        tap(main.findViewById(R.id.img_more_answer));
        assertEquals(106, started(main, AnswerListActivity.class).getIntExtra("EXTRA_TYPE", 0));
        tap(main.findViewById(R.id.text_more_faction));
        assertEquals(105, started(main, FactionListActivity.class).getIntExtra("EXTRA_TYPE", 0));

        // Pull to refresh shows what the server stores now.
        synchronized (server.store()) {
            // The test server reads the same store from its own thread, so the change is made
            // under the store's lock. F001 goes from two members to three.
            server.store().factions.get("F001").members.add("U003");
        }
        // The registered listener is taken from the layout's private field and called directly,
        // the call a pull gesture ends in, since no touch gesture is played here.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The spinner is already on right after the call, before the reload has come back.
        assertTrue(swipe.isRefreshing());
        waitForText(main, "3人");
        assertEquals("3人", row(main, R.id.group_faction, "北京创业帮", R.id.text_user_total));
        // Once the new count is shown, the spinner has been turned off again.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void cardsOpenTheirScreensAndResultsAreWrittenBack() throws Exception {
        MainActivity main = startMain();
        waitForText(main, "张明远");
        assertEquals("1人关注", row(main, R.id.group_advisor, "张明远", R.id.text_follows));

        // The seed user follows 张明远; the advisor's home takes that back.
        tap(findText(main, "张明远"));
        // The intent is kept so the advisor home can be opened from it and its result matched back
        // to this request.
        Intent request = started(main, AdvisorHomeActicity.class);
        Activity advisor = open(request);
        final TextView followers = (TextView) advisor.findViewById(R.id.text_followed);
        // The follower count is loaded after the screen opens, so it is polled rather than read at
        // once.
        waitFor(() -> "1".contentEquals(followers.getText()));
        tap(advisor.findViewById(R.id.text_follow));
        waitFor(() -> "0".contentEquals(followers.getText()));
        advisor.onBackPressed();
        // Back sets the advisor screen's result, and handing it to main stands in for the return
        // that Robolectric does not perform.
        shadowOf(main).receiveResult(request, shadowOf(advisor).getResultCode(), shadowOf(advisor).getResultIntent());
        assertEquals("0人关注", row(main, R.id.group_advisor, "张明远", R.id.text_follows));

        // Joining 法律人帮 from its topic list.
        tap(findText(main, "法律人帮"));
        request = started(main, TopicListActivity.class);
        Activity topics = open(request);
        tap(topics.findViewById(R.id.text_join));
        // The join button hides once the server accepts the join.
        waitFor(() -> topics.findViewById(R.id.text_join).getVisibility() == View.GONE);
        topics.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        // The card shows two members only if main applied the topic list's result.
        assertEquals("2人", row(main, R.id.group_faction, "法律人帮", R.id.text_user_total));

        tap(findText(main, "工作三年该不该跳槽？"));
        // The question opens for a result with request code 102, and the started intent itself is
        // not checked.
        assertEquals(102, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    /** The text of one view in the row of the group that shows this name. */
    private static String row(Activity main, int group, String name, int id) {
        ViewGroup rows = (ViewGroup) main.findViewById(group);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every child of the group must hold a text_name view, or the lookup throws.
            if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.text_name)).getText())) {
                return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString();
            }
        }
        // No matching card gives null, so the caller's assertEquals fails on null instead of
        // throwing.
        return null;
    }
}
