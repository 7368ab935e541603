/*
 * Helpers shared by the question-and-answer tests, on the server-backed test case: they open the
 * main screen on its answers tab and take the intent that a screen started for a result.
 */
package com.seldevo.cnb.view.answer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.main.activity.MainActivity;

/**
 * Helpers of the question-and-answer tests: the answers tab, and taps as a finger does them, on the
 * list row or sheet item that holds a text.
 */
public abstract class AnswerTestCase extends ServerTestCase {

    /** The main screen on its answers tab. */
    protected static Activity answersTab() throws Exception {
        // The tab view at index 2 is clicked as a finger would click it, rather than set directly,
        // so that the tab widget's own click handling runs.
        Activity main = open(MainActivity.class);
        ((TabHost) main.findViewById(R.id.main_tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        idle(500);
        return main;
    }

    /**
     * The intent the screen last started for a result. Robolectric keeps started intents in two
     * stacks; both are popped, so that next() sees only later ones.
     */
    protected static Intent startedForResult(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        // This is the entry that callers open or answer through receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

}
