/*
 * Performs ButterKnife binding for MineAuditDetailActivity by building a MineAuditDetailBinding
 * from target, finder and source, returned as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditDetailActivity_ViewBinder implements ViewBinder<MineAuditDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, MineAuditDetailActivity target, Object source) {
        return new MineAuditDetailBinding<>(target, finder, source);
    }
}
