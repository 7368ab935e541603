/*
 * Binds MineTradeActivity's trade container as a ViewGroup and clears it on unbind; there are no
 * click handlers.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.ViewGroup;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineTradeActivityBinding<T extends MineTradeActivity>
		extends BaseActivityUnbinder<T> {
	public MineTradeActivityBinding(T target, Finder finder, Object source) {
		super(target, finder, source);

		target.mGroupTrades = finder.findRequiredViewAsType(source,
				R.id.group_trades, "field 'mGroupTrades'", ViewGroup.class);
	}

	@Override
	public void unbind() {
		// Local copy taken before super.unbind() so the field can still be cleared afterwards.
		MineTradeActivity target = this.target;
		super.unbind();
		target.mGroupTrades = null;
	}
}
