/*
 * Binds MineAnswerActivity's pager and its finished and unfinished views, and sends taps on either
 * view to the activity's onClick(View). Each tapped view is stored both on the activity and in a
 * private field, so unbind can detach its listener after the activity fields are cleared.
 */
package com.seldevo.cnb.view.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAnswerActivityBinder<T extends MineAnswerActivity> extends BaseActivityUnbinder<T> {
    private View viewFinished;
    private View viewUnfinished;

    public MineAnswerActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // The same local view is reused for both lookups, so it must be assigned to the target and
        // to the private field before the next findRequiredView replaces it.
        View view = finder.findRequiredView(source, R.id.view_finished, "field 'mViewFinished' and method 'onClick'");
        target.mViewFinished = view;
        viewFinished = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.view_unfinished, "field 'mViewUnfinished' and method 'onClick'");
        target.mViewUnfinished = view;
        viewUnfinished = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the activity fields can still be nulled afterwards.
        MineAnswerActivity target = this.target;
        super.unbind();
        target.mViewPager = null;
        target.mViewFinished = null;
        target.mViewUnfinished = null;

        viewFinished.setOnClickListener(null);
        viewFinished = null;
        viewUnfinished.setOnClickListener(null);
        viewUnfinished = null;
    }
}
