/*
 * Supplies ButterKnife's binder for MineAuditAccountActivity: bind constructs a
 * MineAuditAccountBinding for the target, finder and source and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditAccountActivity_ViewBinder implements ViewBinder<MineAuditAccountActivity> {
    @Override
    public Unbinder bind(Finder finder, final MineAuditAccountActivity target, Object source) {
        return new MineAuditAccountBinding<>(target, finder, source);
    }
}
