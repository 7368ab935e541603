/*
 * Performs ButterKnife binding for MineAuditFieldActivity by building a MineAuditFieldBinding from
 * target, finder and source, returned as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditFieldActivity_ViewBinder implements ViewBinder<MineAuditFieldActivity> {
    @Override
    public Unbinder bind(Finder finder, MineAuditFieldActivity target, Object source) {
        return new MineAuditFieldBinding<>(target, finder, source);
    }
}
