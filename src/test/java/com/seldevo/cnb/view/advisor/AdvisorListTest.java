package com.seldevo.cnb.view.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.advisor.activity.AdvisorHomeActicity;
import com.seldevo.cnb.view.main.activity.MainActivity;

import org.junit.Test;

/**
 * The advisor list: the main tab and the page opened from the home card's "more".
 */
public class AdvisorListTest extends ServerTestCase {

    static void dump(View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " shown=" + v.isShown() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void tabListsAdvisorsAndOpensOne() throws Exception {
        loginAs("13800000001", "123456");
        Activity main = open(MainActivity.class);
        ((TabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(1);
        idle(3000);
        dump(main.getWindow().getDecorView(), "");
        waitForText(main, "王芳");
        tapText(main, "张明远");
        Intent home = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AdvisorHomeActicity.class.getName(), home.getComponent().getClassName());
    }
}
