/*
 * Hooks MineAuditContactActivity into ButterKnife: bind creates a MineAuditContactBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditContactActivity_ViewBinder implements ViewBinder<MineAuditContactActivity> {
    @Override
    public Unbinder bind(Finder finder, final MineAuditContactActivity target, Object source) {
        return new MineAuditContactBinding<>(target, finder, source);
    }
}
