package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @see MineTradeDetailActivityBinding
 */
public final class MineTradeDetailActivity_ViewBinder
        implements ViewBinder<MineTradeDetailActivity> {
    public Unbinder bindTarget(Finder finder, MineTradeDetailActivity target, Object source) {
        return new MineTradeDetailActivityBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, MineTradeDetailActivity target, Object source) {
        return bindTarget(finder, target, source);
    }
}
