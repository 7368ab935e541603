/*
 * Gives ButterKnife the binder for MineAdvisorEditActivity: bind builds a
 * MineAdvisorEditActivityBinder over the target, finder and source and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAdvisorEditActivity_ViewBinder implements ViewBinder<MineAdvisorEditActivity> {
    @Override
    public Unbinder bind(Finder finder, final MineAdvisorEditActivity target, Object source) {
        return new MineAdvisorEditActivityBinder<>(target, finder, source);
    }
}
