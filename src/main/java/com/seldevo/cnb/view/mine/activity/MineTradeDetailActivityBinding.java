/*
 * Adds MineTradeDetailActivity's in and out group views to what RefreshActivityUnbinder binds, and
 * clears them in unbind after the parent's own unbinding.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.RefreshActivityUnbinder;

public class MineTradeDetailActivityBinding<T extends MineTradeDetailActivity>
		extends RefreshActivityUnbinder<T> {
	public MineTradeDetailActivityBinding(T target, Finder finder,
			Object source) {
		super(target, finder, source);

		// Both groups are stored as plain views, with no cast and no listener.
		target.mGroupIn = finder.findRequiredView(source, R.id.group_in,
				"field 'mGroupIn'");
		target.mGroupOut = finder.findRequiredView(source, R.id.group_out,
				"field 'mGroupOut'");
	}

	@Override
	public void unbind() {
		MineTradeDetailActivity target = this.target;
		super.unbind();
		target.mGroupIn = null;
		target.mGroupOut = null;
	}
}
