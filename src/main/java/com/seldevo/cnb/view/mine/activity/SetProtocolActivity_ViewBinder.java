package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @see SetProtocolActivityBinding
 */
public final class SetProtocolActivity_ViewBinder implements ViewBinder<SetProtocolActivity> {
    /**
     * Builds the binding for the title, content and agree button.
     */
    @Override
    public Unbinder bind(Finder finder, SetProtocolActivity target, Object source) {
        return new SetProtocolActivityBinding<>(target, finder, source);
    }
}
