/*
 * Lets ButterKnife bind a MineTradeDetailActivity by passing finder, target and source to a new
 * MineTradeDetailActivityBinding, which is returned as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @see MineTradeDetailActivityBinding
 */
public final class MineTradeDetailActivity_ViewBinder
        implements ViewBinder<MineTradeDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, MineTradeDetailActivity target, Object source) {
        return new MineTradeDetailActivityBinding<>(target, finder, source);
    }
}
