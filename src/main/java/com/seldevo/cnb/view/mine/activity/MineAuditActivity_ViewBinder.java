/*
 * Hooks MineAuditActivity into ButterKnife: bind creates a MineAuditBinding with the target,
 * finder and source and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditActivity_ViewBinder implements ViewBinder<MineAuditActivity> {
    @Override
    public Unbinder bind(Finder finder, final MineAuditActivity target, Object source) {
        return new MineAuditBinding<>(target, finder, source);
    }
}
