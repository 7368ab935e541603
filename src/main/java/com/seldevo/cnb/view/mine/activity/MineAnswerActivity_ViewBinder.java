/*
 * Lets ButterKnife bind MineAnswerActivity: bind wraps the target, finder and source in a
 * MineAnswerActivityBinder and hands it back as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAnswerActivity_ViewBinder implements ViewBinder<MineAnswerActivity> {
    @Override
    public Unbinder bind(Finder finder, final MineAnswerActivity target, Object source) {
        return new MineAnswerActivityBinder<>(target, finder, source);
    }
}
