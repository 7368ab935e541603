package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @see SetAboutActivityBinding
 */
public final class SetAboutActivity_ViewBinder implements ViewBinder<SetAboutActivity> {
    /**
     * Builds the binding for text_version and the group_service click.
     */
    @Override
    public Unbinder bind(Finder finder, SetAboutActivity target, Object source) {
        return new SetAboutActivityBinding<>(target, finder, source);
    }
}
