/*
 * Binds the fragment's appbar after the base binder's bindings and clears it again on unbind;
 * findRequiredViewAsType throws if source has no view with id R.id.appbar.
 */
package com.seldevo.cnb.view.faction.fragment;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.fragment.BaseRefreshFragment_Unbinder;
import com.seldevo.cnb.widget.custom.Appbar;

public class FactionListFragmentBinder<T extends FactionListFragment> extends BaseRefreshFragment_Unbinder<T> {
	public FactionListFragmentBinder(final T target, Finder finder, Object source) {
		super(target, finder, source);

		target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", Appbar.class);
	}

	@Override
	public void unbind() {
		final T target = this.target;

		super.unbind();

		target.mAppbar = null;
	}
}
