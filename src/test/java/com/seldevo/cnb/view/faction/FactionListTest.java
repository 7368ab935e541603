/*
 * Drives the faction screens from a logged-in home: the more-factions list, then the my-factions
 * tab, whose header entries open the city, major and industry lists. No screen that a tap starts
 * opens by itself; the tests open it from the recorded intent and hand results back through the
 * shadows. So each step reads the request intent before it opens the next screen. The checks look
 * at both the views and the test server's store, so each join is tied to a member entry and to a
 * changed count.
 */
package com.seldevo.cnb.view.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.faction.activity.FactionListActivity;
import com.seldevo.cnb.view.faction.activity.TopicListActivity;
import com.seldevo.cnb.view.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The faction lists: "more" from home, my factions (the tab) and its city/major/industry lists.
 */
public class FactionListTest extends FactionScreens {

    @Test
    public void moreMyFactionsHeaderListsJoinAndTopicResult() throws Exception {
        MainActivity main = startMain("13800000001");
        waitForText(main, "北京创业帮");
        tap(main.findViewById(R.id.text_more_faction));
        Activity more = next(main);
        waitForText(more, "互联网帮");
        // The more list includes the major faction, which the my-factions tab does not show until
        // the join below.
        assertTrue(findText(more, "更多帮") != null && findText(more, "法律人帮") != null);

        // Tab index 3 is the fourth tab, and tapping its indicator switches the main screen to my
        // factions.
        tap(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3));
        waitForText(main, "北京创业帮");
        assertNull(findText(main, "法律人帮"));

        // Each header entry opens the list of its type.
        tap(findText(main, "城市帮"));
        // The type list must have been started for a result with request code 102, or nextFor
        // fails its assertion.
        Activity city = nextFor(main, 102);
        waitForText(city, "北京创业帮");
        assertNull(findText(city, "法律人帮"));

        // Joining from a row; back on the tab, my factions are loaded again.
        tap(findText(main, "专业帮"));
        // The intent is peeked, not taken, so nextFor can still consume the start; it is kept so
        // that back can deliver the result for this same request.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity major = nextFor(main, 102);
        waitForText(major, "法律人帮");
        assertNull(findText(major, "互联网帮"));
        tap(row(major, "法律人帮").findViewById(R.id.text_join));
        waitFor(() -> "已加入该帮".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().factions.get("F002").members.contains("U001"));
        // The faction had one member before the join, so its count now reads 2 and the row hides
        // its join button.
        assertEquals("2人", text(row(major, "法律人帮"), R.id.text_users));
        assertFalse(row(major, "法律人帮").findViewById(R.id.text_join).isShown());
        // Once the list's result arrives, the tab loads my factions again, and the list now
        // includes the joined faction.
        back(major, main, request);
        waitForText(main, "法律人帮");

        // A row opens its topic list; joining there is written back into the row.
        tap(findText(main, "行业帮"));
        Activity industry = nextFor(main, 102);
        assertTrue(industry instanceof FactionListActivity);
        tap(waitForText(industry, "互联网帮"));
        request = shadowOf(industry).peekNextStartedActivityForResult().intent;
        Activity topics = nextFor(industry, 101);
        assertTrue(topics instanceof TopicListActivity);
        // The topic list shows the faction's count before the join, and the join raises it by one.
        waitForText(topics, "2人");
        tap(topics.findViewById(R.id.text_join));
        waitFor(() -> topics.findViewById(R.id.img_add).isShown());
        back(topics, industry, request);
        // The topic list's result carries the join back to this row: the count goes from 2 to 3
        // and the join button hides.
        assertEquals("3人", text(row(industry, "互联网帮"), R.id.text_users));
        assertFalse(row(industry, "互联网帮").findViewById(R.id.text_join).isShown());
    }

    /**
     * Walks up from the name text to the enclosing group_faction view; a name that is not shown
     * makes findText return null and the loop throw a NullPointerException.
     */
    protected static View row(Activity activity, String name) {
        View view = findText(activity, name);
        while (view.getId() != R.id.group_faction) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
