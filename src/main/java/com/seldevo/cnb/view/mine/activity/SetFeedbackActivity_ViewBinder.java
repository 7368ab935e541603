package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @see SetFeedbackActivityBinding
 */
public final class SetFeedbackActivity_ViewBinder implements ViewBinder<SetFeedbackActivity> {
    /**
     * Builds the binding for mEditFeedback.
     */
    @Override
    public Unbinder bind(Finder finder, SetFeedbackActivity target, Object source) {
        // A new SetFeedbackActivityBinding is built on each call, so binding the same activity
        // twice gives two independent Unbinder objects.
        return new SetFeedbackActivityBinding<>(target, finder, source);
    }
}
