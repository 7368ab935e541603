/*
 * Enumerates nine menu entries, each pairing a title string resource, an icon drawable resource
 * and the Activity class opened for it. The fields are set once in the constructor and exposed
 * only through getters, so each constant's mapping is fixed.
 */
package com.seldevo.cnb.data.menu;

import android.app.Activity;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.mine.activity.MineAnswerActivity;
import com.seldevo.cnb.view.mine.activity.MineAuditActivity;
import com.seldevo.cnb.view.mine.activity.MineCollectActivity;
import com.seldevo.cnb.view.mine.activity.MineContactActivity;
import com.seldevo.cnb.view.mine.activity.MineFactionActivity;
import com.seldevo.cnb.view.mine.activity.MineFollowActivity;
import com.seldevo.cnb.view.mine.activity.MineMessageActivity;
import com.seldevo.cnb.view.mine.activity.MineWalletActivity;
import com.seldevo.cnb.view.mine.activity.SetOptionActivity;

/**
 * values() follows declaration order: contact, follow, audit, collect, answer, faction, wallet,
 * message, setting. Moving a constant moves its entry in any menu built from values().
 */
public enum MineMenu {
	CONTACT(R.string.main_mine_contact, R.drawable.icon_main_mine_contact,
			MineContactActivity.class), FOLLOW(R.string.main_mine_follow,
					R.drawable.icon_main_mine_follow, MineFollowActivity.class), AUDIT(
							R.string.main_mine_audit,
							R.drawable.icon_main_mine_audit,
							MineAuditActivity.class),

	COLLECT(R.string.main_mine_collect, R.drawable.icon_main_mine_collect,
			MineCollectActivity.class), ANSWER(R.string.main_mine_answer,
					R.drawable.icon_main_mine_answer, MineAnswerActivity.class), FACTION(
							R.string.main_mine_faction,
							R.drawable.icon_main_mine_faction,
							MineFactionActivity.class),

	WALLET(R.string.main_mine_wallet, R.drawable.icon_main_mine_wallet,
			MineWalletActivity.class), MESSAGE(R.string.main_mine_message,
					R.drawable.icon_main_mine_message,
					MineMessageActivity.class), SETTING(
							R.string.main_mine_setting,
							R.drawable.icon_main_mine_setting,
							SetOptionActivity.class);

	private MineMenu(int titleRes, int iconRes,
			Class<? extends Activity> activityClass) {
		this.activityClass = activityClass;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
	}

	private Class<? extends Activity> activityClass;

	private int titleRes;

	private int iconRes;

	/**
	 * Returns an R.string id rather than text, so it must be resolved with a Context before
	 * display.
	 */
	public int getTitleRes() {
		return titleRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	/**
	 * Only the class is returned, and building the Intent and starting the Activity are up to the
	 * caller.
	 */
	public Class<? extends Activity> getActivityClass() {
		return activityClass;
	}
}
