/*
 * Checks the main screen's tab bar. Badges on three tabs follow stored flags and are re-read when
 * a NotifyInfo is posted on the default EventBus. Each tab tap swaps the fragment in main_content,
 * and back warns once before a second press may exit. badges turns the three badge views into a
 * string such as "_VV" for compact checks.
 */
package com.seldevo.cnb.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TabWidget;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.NotifyInfo;
import com.seldevo.cnb.view.advisor.fragment.AdvisorListFragment;
import com.seldevo.cnb.view.answer.fragment.AnswerListFragment;
import com.seldevo.cnb.view.faction.fragment.FactionListFragment;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.fragment.HomeFragment;
import com.seldevo.cnb.view.main.fragment.MineFragment;

import net.elvinia.app.library.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen: tabs, their badges and the double back to exit.
 */
public class MainTest extends MainScreens {

    @Test
    public void tabsSwitchBadgesFollowFlagsAndBackAsksTwice() throws Exception {
        // The flag is stored before the main screen starts, so the first badge state comes from
        // it.
        SpUtil.put("answerMsg", true);
        MainActivity main = startMain();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Tabs 1, 2 and 4 in that order: the first badge is hidden and the other two are shown.
        assertEquals("_VV", badges(tabs));

        // A push sets a flag and posts NotifyInfo.
        SpUtil.put("answerMsg", false);
        SpUtil.put("advisorMsg", true);
        EventBus.getDefault().post(new NotifyInfo());
        // Only the event makes the screen read the new flags, and the string now shows tab 1 on
        // and tab 2 off.
        assertEquals("V_V", badges(tabs));

        Class<?>[] fragments = {AdvisorListFragment.class, AnswerListFragment.class,
                FactionListFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < 5; i++) {
            // (i + 1) % 5 taps tabs 1, 2, 3, 4 and then 0, so fragments lists the home fragment
            // last and the loop ends back on the home tab.
            tap(tabs.getChildTabViewAt((i + 1) % 5));
            assertTrue(fragments[i].isInstance(main.getFragmentManager().findFragmentById(R.id.main_content)));
        }

        // The first back only warns; a second one within 2 s would exit (BaseApplication.exitApp).
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The back helper's state is reachable only by reflection.
        Object exit = ReflectionHelpers.getField(main, "backPressHelper");
        assertTrue((Boolean) ReflectionHelpers.getField(exit, "firstPressed"));
        // 2100 ms is past the 2 s window, so the first press is forgotten and the activity stays
        // open.
        idle(2100);
        assertFalse((Boolean) ReflectionHelpers.getField(exit, "firstPressed"));
        assertFalse(main.isFinishing());
    }

    /** The badges of the tutor, quiz and mine tabs: V shown, _ hidden. */
    private static String badges(TabWidget tabs) {
        StringBuilder s = new StringBuilder();
        for (int i : new int[]{1, 2, 4}) {
            s.append(tabs.getChildTabViewAt(i).findViewById(R.id.tab_msg_tag).getVisibility() == View.VISIBLE ? 'V' : '_');
        }
        return s.toString();
    }
}
