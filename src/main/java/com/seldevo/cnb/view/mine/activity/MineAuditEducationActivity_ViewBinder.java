/*
 * Performs ButterKnife binding for MineAuditEducationActivity by building a
 * MineAuditEducationBinding from target, finder and source, returned as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditEducationActivity_ViewBinder implements ViewBinder<MineAuditEducationActivity> {
    @Override
    public Unbinder bind(Finder finder, MineAuditEducationActivity target, Object source) {
        return new MineAuditEducationBinding<>(target, finder, source);
    }
}
