package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @see SetOptionActivityBinding
 */
public final class SetOptionActivity_ViewBinder implements ViewBinder<SetOptionActivity> {
    /**
     * Builds the binding for the six row clicks.
     */
    @Override
    public Unbinder bind(Finder finder, SetOptionActivity target, Object source) {
        return new SetOptionActivityBinding<>(target, finder, source);
    }
}
