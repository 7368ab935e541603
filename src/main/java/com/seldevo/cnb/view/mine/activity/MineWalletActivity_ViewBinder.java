/*
 * Lets ButterKnife bind a MineWalletActivity by passing finder, target and source to a new
 * MineWalletActivityBinding, returned as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @see MineWalletActivityBinding
 */
public final class MineWalletActivity_ViewBinder implements ViewBinder<MineWalletActivity> {
    @Override
    public Unbinder bind(Finder finder, MineWalletActivity target, Object source) {
        return new MineWalletActivityBinding<>(target, finder, source);
    }
}
