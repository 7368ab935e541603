/*
 * Wires the two buttons of MineAuditActivity. The constructor finds each button, stores it on the
 * activity and in this binding, and sets a debouncing click listener that forwards to the
 * activity's single onClick. unbind clears the activity's fields and then detaches both listeners
 * through the views held here.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAuditBinding<T extends MineAuditActivity> extends BaseActivityUnbinder<T> {
    private View advisorView;
    private View answerView;

    public MineAuditBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        View view;
        // findRequiredView and castView are split so the same View instance can fill the typed
        // field and also be kept in advisorView for listener removal.
        view = finder.findRequiredView(source, R.id.btn_audit_advisor, "field 'mBtnAuditAdvisor' and method 'onClick'");
        target.mBtnAuditAdvisor = finder.castView(view, R.id.btn_audit_advisor, "field 'mBtnAuditAdvisor'", Button.class);
        advisorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_audit_answer, "field 'mBtnAuditAnswer' and method 'onClick'");
        target.mBtnAuditAnswer = finder.castView(view, R.id.btn_audit_answer, "field 'mBtnAuditAnswer'", Button.class);
        answerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mBtnAuditAdvisor = null;
        target.mBtnAuditAnswer = null;

        // Each listener captures target, so detaching it cuts the view's path back to the
        // activity; the handle is nulled only after its listener is cleared.
        advisorView.setOnClickListener(null);
        advisorView = null;
        answerView.setOnClickListener(null);
        answerView = null;
    }
}
