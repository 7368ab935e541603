/*
 * Opens SetFeedbackActivity straight from its class after signing in and checks its input's hint,
 * so a missing declaration or a broken layout fails here.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.seldevo.cnb.R;

import org.junit.Test;

/**
 * The feedback screen that nothing opens yet: declared, it opens and shows (the terms screen is
 * opened from the registration screen, see LoginTest).
 */
public class SetOrphanScreensTest extends MineTestCase {

    @Test
    public void feedbackScreenOpens() throws Exception {
        loginAs("13800000001", "123456");
        Activity feedback = open(SetFeedbackActivity.class);
        assertEquals("请输入您的意见或建议", String.valueOf(((EditText) feedback.findViewById(R.id.edit_feedback)).getHint()));
    }
}
