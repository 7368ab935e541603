/*
 * ButterKnife's binder for BookProgress. bind hands the target, finder and source to a new
 * BookProgress_ViewBinding, which is returned as the Unbinder.
 */
package com.seldevo.cnb.widget.custom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BookProgress_ViewBinder implements ViewBinder<BookProgress> {
	@Override public Unbinder bind(Finder finder, BookProgress target, Object source) {
		return new BookProgress_ViewBinding<>(target, finder, source);
	}
}
