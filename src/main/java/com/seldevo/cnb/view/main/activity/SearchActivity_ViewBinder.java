/*
 * Creates the ButterKnife Unbinder for a SearchActivity by passing the target activity, finder and
 * source to a new SearchActivityBinding.
 */
package com.seldevo.cnb.view.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
    @Override
    public Unbinder bind(Finder finder, final SearchActivity target, Object source) {
        return new SearchActivityBinding<>(target, finder, source);
    }

}
