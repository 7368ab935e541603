/*
 * Creates the ButterKnife Unbinder for a MainActivity by passing the target, finder and source to
 * a new MainActivityBinding.
 */
package com.seldevo.cnb.view.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
    @Override
    public Unbinder bind(Finder finder, final MainActivity target, Object source) {
        return new MainActivityBinding<>(target, finder, source);
    }

}
