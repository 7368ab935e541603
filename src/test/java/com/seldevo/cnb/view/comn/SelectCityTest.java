/*
 * Checks the city picker for three callers. `pick` opens the first level, taps one name per level,
 * and starts the next level for request 101 until the last name. It then walks back up, handing
 * each level's result to its parent, and returns the top level's result intent. The final text
 * combines the chosen names, or leaves out the province when the caller passes a list. Separate
 * PROVINCE, CITY and DISTRICT extras carry each part.
 */
package com.seldevo.cnb.view.comn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.comn.nav.SelectCityIntents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The city picker at the levels its callers ask for: the profile (to the city), the contact address
 * (to the city, without the province in the text) and the meet place (to the district).
 */
public class SelectCityTest extends ServerTestCase {

    @Test
    public void picksToTheLevelEachCallerAsks() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Two levels: the result text joins province and city, and each part also has its own
        // extra.
        Intent profile = pick(SelectCityIntents.cityIntent(context), "广东省", "深圳市");
        assertEquals("广东省深圳市", profile.getStringExtra("EXTRA_RESULT"));
        assertEquals("广东省", profile.getStringExtra("PROVINCE"));
        assertEquals("深圳市", profile.getStringExtra("CITY"));

        // With a list passed, the text omits the province, but the PROVINCE extra is still set.
        Intent address = pick(SelectCityIntents.cityIntentWithList(context, new ArrayList<>(Arrays.asList(0))), "浙江省", "宁波市");
        assertEquals("宁波市", address.getStringExtra("EXTRA_RESULT"));
        assertEquals("浙江省", address.getStringExtra("PROVINCE"));

        // At level 2 there are three taps and three screens, ending at the district.
        Intent meet = pick(SelectCityIntents.cityIntentAtLevel(context, 2), "北京市", "北京市", "海淀区");
        assertEquals("北京市海淀区", meet.getStringExtra("EXTRA_RESULT"));
        assertEquals("海淀区", meet.getStringExtra("DISTRICT"));
    }

    /** Taps the names level by level; each level but the last shows arrows and opens the next. */
    private static Intent pick(Intent intent, String... names) throws Exception {
        // `levels[i]` is the screen where `names[i]` was tapped. `requests[i]` is the intent that
        // screen started, so the parent of `levels[i+1]` is matched with `requests[i]`.
        List<Activity> levels = new ArrayList<>();
        List<Intent> requests = new ArrayList<>();
        Activity level = open(intent);
        for (int i = 0; i < names.length; i++) {
            View row = rowOf(waitForText(level, names[i]));
            // The arrow shows on every level but the last, since only those open another level.
            assertEquals(i < names.length - 1, row.findViewById(R.id.img_arrow).isShown());
            row.performClick();
            idle(300);
            levels.add(level);
            if (i < names.length - 1) {
                // The intent is peeked before being consumed, so it is kept for the result
                // hand-back. `getNext...` then removes it and checks request code 101.
                requests.add(shadowOf(level).peekNextStartedActivityForResult().intent);
                assertEquals(101, shadowOf(level).getNextStartedActivityForResult().requestCode);
                level = open(requests.get(i));
            }
        }
        // Results flow from the deepest level up. For three names, the result of level 2 is given
        // to level 1 with `requests[1]`, then level 1's result goes to level 0 with `requests[0]`.
        // Each receiving level then finishes.
        for (int i = levels.size() - 1; i > 0; i--) {
            Activity child = levels.get(i);
            assertTrue(child.isFinishing());
            shadowOf(levels.get(i - 1)).receiveResult(requests.get(i - 1), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            idle(100);
        }
        // Only the top level's result matters to the caller, and it must be `RESULT_OK`.
        assertTrue(levels.get(0).isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(levels.get(0)).getResultCode());
        return shadowOf(levels.get(0)).getResultIntent();
    }

    /**
     * Climbs from the matched text to the first ancestor with a click listener, which is the
     * tappable row. If no ancestor has one, the cast of a non-View parent fails.
     */
    private static View rowOf(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
