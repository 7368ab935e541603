package com.seldevo.cnb.view.answer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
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
        Activity main = open(MainActivity.class);
        ((TabHost) main.findViewById(R.id.main_tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        idle(500);
        return main;
    }

    /** The row of a RecyclerView, or item of a list (action sheets), that shows the text. */
    protected static View row(Activity activity, String text) throws Exception {
        View view = waitForText(activity, text);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The intent the screen last started for a result. Robolectric keeps started intents in two
     * stacks; both are popped, so that next() sees only later ones.
     */
    protected static Intent startedForResult(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    protected static void tapRow(Activity activity, String text) throws Exception {
        View row = row(activity, text);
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
