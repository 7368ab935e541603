/*
 * Opens "我的问答" from the mine tab of account 13800000001 and checks that its two tab views switch
 * the list. The unfinished tab is selected at first and shows an open question; tapping the
 * finished tab moves the selection and shows a closed one.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.seldevo.cnb.R;

import org.junit.Test;

/**
 * My questions: the unfinished and finished tabs of my answer lists.
 */
public class MineAnswerTest extends MineTestCase {

    @Test
    public void twoTabsListOpenAndClosedQuestions() throws Exception {
        Activity mine = openMenu(mineTab("13800000001"), "我的问答");
        View unfinished = mine.findViewById(R.id.view_unfinished);
        View finished = mine.findViewById(R.id.view_finished);
        assertTrue(unfinished.isSelected());
        waitForText(mine, "小规模纳税人怎么开专票？");

        // tap walks up to the tab's click listener, the way a finger tap lands.
        tap(finished);
        assertTrue(finished.isSelected());
        assertFalse(unfinished.isSelected());
        waitForText(mine, "劳动合同到期不续签有补偿吗？");
    }
}
