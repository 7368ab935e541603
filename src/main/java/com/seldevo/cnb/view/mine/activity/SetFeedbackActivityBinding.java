/*
 * Binds SetFeedbackActivity's feedback EditText and clears it on unbind; nothing here handles
 * clicks.
 */
package com.seldevo.cnb.view.mine.activity;

import android.widget.EditText;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class SetFeedbackActivityBinding<T extends SetFeedbackActivity>
        extends BaseActivityUnbinder<T> {
    public SetFeedbackActivityBinding(T target, Finder finder,
                                      Object source) {
        super(target, finder, source);

        // findRequiredViewAsType both requires edit_feedback in source and checks that it is an
        // EditText, so a layout without it fails at bind time rather than at first use.
        target.mEditFeedback = finder.findRequiredViewAsType(source,
                R.id.edit_feedback, "field 'mEditFeedback'", EditText.class);
    }

    @Override
    public void unbind() {
        SetFeedbackActivity target = this.target;
        super.unbind();
        target.mEditFeedback = null;
    }
}
