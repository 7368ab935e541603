/*
 * Binds SetProtocolActivity's agree button and its title and content text views, and routes agree
 * clicks to the activity's onClick. The button view is stored both on the activity and privately,
 * so unbind can still detach the listener after nulling mBtnAgree.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class SetProtocolActivityBinding<T extends SetProtocolActivity>
        extends BaseActivityUnbinder<T> {
    private View agreeView;

    public SetProtocolActivityBinding(final T target,
                                      Finder finder, Object source) {
        super(target, finder, source);

        View view;
        view = finder.findRequiredView(source, R.id.btn_agree,
                "field 'mBtnAgree' and method 'onClick'");
        // There is no castView here; the raw View is assigned as found.
        target.mBtnAgree = view;
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTextTitle = finder.findRequiredViewAsType(source,
                R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextContent = finder.findRequiredViewAsType(source,
                R.id.text_content, "field 'mTextContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() so the three activity fields can still be nulled afterwards.
        SetProtocolActivity target = this.target;
        super.unbind();
        target.mBtnAgree = null;
        target.mTextTitle = null;
        target.mTextContent = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
