/*
 * Tests the two search screens against the test server. The combined search caps each result group
 * at three rows and adds a "more" entry that opens the range search for that group with the same
 * keyword. A range search shows one kind of result in a paged RecyclerView with pull to refresh.
 * Seed data goes into the store before the main screen starts, and the search helper types a
 * keyword and fires the keyboard's search action. A range screen's result is handed back by hand,
 * which shows that its cancel closes the combined search too.
 */
package com.seldevo.cnb.view.main;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorHomeActicity;
import com.seldevo.cnb.view.answer.activity.AnswerDetailActivity;
import com.seldevo.cnb.view.faction.activity.TopicListActivity;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.activity.SearchActivity;
import com.seldevo.cnb.view.main.activity.SearchRangeActivity;
import com.seldevo.cnb.view.main.contract.SearchRangeContract;

import net.elvinia.app.library.widget.refresh.RefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * Combined search (home.search.do) and search in one range (advisor/answer/fact.search.do).
 */
public class SearchTest extends MainScreens {

    @Test
    public void keywordShowsThreePerGroupWithMoreAndNothingFoundToasts() throws Exception {
        // Four factions match the keyword, one more than a group shows.
        addFactions(4, "职场帮");
        synchronized (server.store()) {
            // The three added questions, together with the seed question the search also finds,
            // give the answers group more than three matches as well.
            for (int i = 1; i <= 3; i++) {
                Store.Question q = new Store.Question();
                q.topicUniq = "QX" + i;
                q.askerUniq = "U005";
                q.answerUniq = "U004";
                q.classifyUniq = "C4";
                q.title = q.info = "职场问答" + i;
                q.status = "C";
                server.store().questions.put(q.topicUniq, q);
            }
        }
        MainActivity main = startMain();
        tap(main.findViewById(R.id.edit_key));
        // Tapping the search box on main starts the combined search screen.
        Activity search = next(main);
        assertTrue(search instanceof SearchActivity);

        search(search, "没有的内容");
        waitFor(() -> "没有搜索到相关内容".equals(ShadowToast.getTextOfLatestToast()));
        // When nothing is found a toast shows and the faction group stays hidden.
        assertFalse(search.findViewById(R.id.group_faction).isShown());

        search(search, "职场");
        waitForText(search, "查看更多帮");
        // A single match later gives two children, so the group has one fixed child plus one per
        // row. The five here are that child, three rows and the more entry.
        assertEquals(5, ((ViewGroup) search.findViewById(R.id.group_faction)).getChildCount());
        // The spinner is off once the results are shown.
        assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.refresh_view)).isRefreshing());
        tap(findText(search, "王芳"));
        started(search, AdvisorHomeActicity.class);
        tap(findText(search, "工作三年该不该跳槽？"));
        started(search, AnswerDetailActivity.class);
        tap(findText(search, "职场帮2"));
        started(search, TopicListActivity.class);

        tap(findText(search, "查看更多问答"));
        // The answers' "more" passes EXTRA_TYPE 104, and the factions' one below passes 103.
        assertEquals(104, started(search, SearchRangeActivity.class).getIntExtra("EXTRA_TYPE", 0));
        // A later search with three or fewer has no "more", and the group itself opens nothing.
        search(search, "职场帮1");
        waitFor(() -> ((ViewGroup) search.findViewById(R.id.group_faction)).getChildCount() == 2);
        // Clicking the group container itself must not start a screen.
        search.findViewById(R.id.group_faction).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        // The broad keyword is searched again so the factions' "more" entry is back before it is
        // used.
        search(search, "职场");
        waitForText(search, "查看更多帮");

        // "More" searches the same keyword in the factions range; its cancel closes search too.
        tap(findText(search, "查看更多帮"));
        Intent request = started(search, SearchRangeActivity.class);
        assertEquals(103, request.getIntExtra("EXTRA_TYPE", 0));
        Activity range = open(request);
        // The range screen shows the fourth faction, which the capped group did not.
        waitForText(range, "职场帮4");
        tap(range.findViewById(R.id.text_cancel));
        assertTrue(range.isFinishing());
        // Cancel leaves a result on the range screen, and handing it back makes the combined
        // search finish as well.
        shadowOf(search).receiveResult(request, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        assertTrue(search.isFinishing());
    }

    @Test
    public void rangeSearchIgnoresEmptyKeywordAndOpensAdvisors() throws Exception {
        MainActivity main = startMain();
        // Tab 1 is the advisor list, whose own search box opens the range search for advisors.
        tap(((TabHost) main.findViewById(R.id.main_tabhost)).getTabWidget().getChildTabViewAt(1));
        tap(main.getFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.edit_key));
        Activity range = next(main);
        assertTrue(range instanceof SearchRangeActivity);
        RecyclerView list = ((RefreshRecyclerView) range.findViewById(R.id.refresh_recycler)).getRecyclerView();

        // An empty keyword asks the server nothing (it would answer every advisor).
        search(range, "");
        // A second of scheduler time leaves room for any request to return, and the list still
        // holds nothing.
        idle(1000);
        assertEquals(0, list.getAdapter().getItemCount());

        search(range, "王");
        waitForText(range, "王芳");
        assertEquals(2, list.getAdapter().getItemCount());
        tap(findText(range, "王芳"));
        // The advisor home is started for a result with request code 101.
        ShadowActivity.IntentForResult advisor = shadowOf(range).getNextStartedActivityForResult();
        assertEquals(101, advisor.requestCode);
        assertEquals(AdvisorHomeActicity.class.getName(), advisor.intent.getComponent().getClassName());
        tap(range.findViewById(R.id.text_cancel));
        // Cancel leaves RESULT_OK as the range screen's result.
        assertEquals(RESULT_OK, shadowOf(range).getResultCode());
    }

    @Test
    public void rangeSearchPagesRefreshesAndOpensItems() throws Exception {
        addFactions(22, "职场帮");
        // Only the stored session is needed, because the range screen is opened directly by
        // intent.
        startMain();
        Activity range = open(SearchRangeContract.rangeIntent(RuntimeEnvironment.getApplication(), 103, "职场"));
        RefreshRecyclerView refresh = (RefreshRecyclerView) range.findViewById(R.id.refresh_recycler);
        final RecyclerView list = refresh.getRecyclerView();
        // The first page holds 20 of the 22 factions, and the adapter counts one item more than
        // the rows.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 20);

        // Scrolling to the end loads the next page; pulling reloads the first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Reaching the last item loads the next page with the remaining 2 factions, so there are
        // 20 + 2 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 22);
        // The spinner is set by hand, as a pull gesture would, so its clearing marks the end of
        // the reload.
        refresh.getSwipeRefreshLayout().setRefreshing(true);
        refresh.onRefresh();
        waitFor(() -> !refresh.getSwipeRefreshLayout().isRefreshing());
        // A refresh starts again at page one, so the count drops back to 20 rows plus one.
        assertEquals(1 + 20, count(list));

        list.scrollToPosition(0);
        // Scrolling back lets the first row be bound before its text is looked up.
        idle(300);
        tap(findText(range, "职场帮1"));
        // The topic list gets the faction as a serialized FactionInfo, and FX1 is the first one
        // addFactions made.
        assertEquals("FX1", ((FactionInfo) started(range, TopicListActivity.class).getSerializableExtra("EXTRA_FACTION_INFO")).factionUniq);
        tap(range.findViewById(R.id.img_back));
        assertTrue(range.isFinishing());
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(Activity screen, String key) {
        EditText edit = (EditText) screen.findViewById(R.id.edit_key);
        edit.setText(key);
        // Runs the field's editor-action path, as the keyboard's search key does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(100);
    }

    /** Rows of the list, without the load-more footer. */
    private static int count(RecyclerView list) {
        // Lets pending adapter updates land before counting.
        idle(300);
        return list.getAdapter().getItemCount();
    }
}
