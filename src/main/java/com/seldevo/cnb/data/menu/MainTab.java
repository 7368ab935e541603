/*
 * Enumerates the five main tabs, each pairing a title string resource, an icon drawable resource
 * and the Fragment class shown for it.
 */
package com.seldevo.cnb.data.menu;

import android.app.Fragment;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.advisor.fragment.AdvisorListFragment;
import com.seldevo.cnb.view.answer.fragment.AnswerListFragment;
import com.seldevo.cnb.view.faction.fragment.FactionListFragment;
import com.seldevo.cnb.view.main.fragment.HomeFragment;
import com.seldevo.cnb.view.main.fragment.MineFragment;

/**
 * Declaration order fixes values() and ordinal(), so reordering the constants reorders any tab
 * list built from values().
 */
public enum MainTab {
	HOME(R.string.main_tab_home_name, R.drawable.icon_main_tab_home,
			HomeFragment.class), TUTOR(R.string.main_tab_tutor_name,
					R.drawable.icon_main_tab_tutor, AdvisorListFragment.class), QUIZ(
							R.string.main_tab_quiz_name,
							R.drawable.icon_main_tab_quiz,
							AnswerListFragment.class),

	CROW(R.string.main_tab_crow_name, R.drawable.icon_main_tab_crow,
			FactionListFragment.class), MINE(R.string.main_tab_mine_name,
					R.drawable.icon_main_tab_mine, MineFragment.class);

	/**
	 * Resource ids are stored as ints and resolved by callers against their own resources.
	 */
	private MainTab(int titleRes, int iconRes,
			Class<? extends Fragment> fragmentClass) {
		this.fragmentClass = fragmentClass;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
	}

	private Class<? extends Fragment> fragmentClass;

	private int titleRes;

	private int iconRes;

	public int getTitleRes() {
		return titleRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	/**
	 * Only the class is returned, and creating the fragment instance is left to the caller.
	 */
	public Class<? extends Fragment> getFragmentClass() {
		return fragmentClass;
	}
}
