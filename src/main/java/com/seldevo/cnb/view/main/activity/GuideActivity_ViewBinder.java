/*
 * Creates the ButterKnife Unbinder for a GuideActivity by passing the target, finder and source to
 * a new GuideActivityBinding.
 */
package com.seldevo.cnb.view.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {
    @Override
    public Unbinder bind(Finder finder, final GuideActivity target, Object source) {
        return new GuideActivityBinding<>(target, finder, source);
    }

}
