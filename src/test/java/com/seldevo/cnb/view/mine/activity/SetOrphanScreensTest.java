package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.cnb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The feedback and terms screens that nothing opens yet: declared, they open and show.
 */
public class SetOrphanScreensTest extends MineTestCase {

    @Test
    public void feedbackAndTermsScreensOpen() throws Exception {
        loginAs("13800000001", "123456");
        Activity feedback = open(SetFeedbackActivity.class);
        assertEquals("请输入您的意见或建议", String.valueOf(((EditText) feedback.findViewById(R.id.edit_feedback)).getHint()));

        Activity terms = open(new Intent(RuntimeEnvironment.getApplication(), SetProtocolActivity.class).putExtra("EXTRA_HAS_AGREE", true));
        waitForText(terms, "用户协议");
        View agree = terms.findViewById(R.id.btn_agree);
        waitFor(() -> agree.getVisibility() == View.VISIBLE);
        assertTrue(String.valueOf(((TextView) terms.findViewById(R.id.text_content)).getText()).contains("请妥善保管您的账号和密码。"));
        tap(agree);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertTrue(terms.isFinishing());
    }
}
