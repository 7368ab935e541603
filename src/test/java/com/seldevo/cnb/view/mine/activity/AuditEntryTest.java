/*
 * Opens the audit entry the way a user reaches it, from the splash screen through the main
 * screen's mine tab, and checks the button labels against the statuses the server now reports. The
 * in-review button starts nothing, and the approved one opens the detail screen with the stored
 * application's data.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabWidget;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.activity.SplashActivity;

import net.elvinia.app.library.util.SpUtil;

import org.junit.Test;

/**
 * The application entry, as the mine tab's cell opens it: buttons labelled by the user's status.
 */
public class AuditEntryTest extends AuditScreens {

    @Test
    public void mineTabCellShowsStatusesInReviewDoesNothingApprovedShowsDetail() throws Exception {
        loginAs("13800000002", "123456");
        // The statuses change on the server after the login, so the stored session still holds the
        // older ones.
        server.setAuditStatus("U002", "S", "A");
        clearMemory();
        // The guide version is stored before the splash opens, and next() is then expected to land
        // on MainActivity.
        SpUtil.putInt("guideVersion", 1);
        Activity main = next(open(SplashActivity.class));
        assertTrue(main instanceof MainActivity);
        // Tab 4 is the mine tab, whose grid holds the "导师认证" cell.
        tap(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(4));
        touch(main, "导师认证");
        Activity entry = next(main);
        assertTrue(entry instanceof MineAuditActivity);

        // the server's statuses replace the stored session's
        waitForText(entry, "答人认证审核中");
        tap(entry, R.id.btn_audit_answer);
        // Tapping the in-review button starts no screen.
        assertNull(shadowOf(entry).getNextStartedActivity());

        touch(entry, "已认证顾问，查看认证信息");
        Activity detail = next(entry);
        assertTrue(detail instanceof MineAuditDetailActivity);
        waitForText(detail, "顾问认证信息");
        waitForText(detail, "张明远");
        // Job and education rows show the dates, a line break, then the place and role.
        waitForText(detail, "2014-03至今\n某创投基金  合伙人");
        waitForText(detail, "2006-07\n北京大学  硕士");
        assertEquals("注册会计师", text(detail, R.id.text_credential));
        assertEquals("创业、融资", text(detail, R.id.text_field));
    }
}
