/*
 * Hooks MineAuditCredentialActivity into ButterKnife: bind builds a MineAuditCredentialBinding
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditCredentialActivity_ViewBinder implements ViewBinder<MineAuditCredentialActivity> {
    @Override
    public Unbinder bind(Finder finder, final MineAuditCredentialActivity target, Object source) {
        return new MineAuditCredentialBinding<>(target, finder, source);
    }
}
