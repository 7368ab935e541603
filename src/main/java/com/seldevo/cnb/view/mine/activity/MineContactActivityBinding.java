/*
 * Binds MineContactActivity's view pager and its finished and unfinished views from source, sends
 * clicks on the latter two to the activity's onClick, and undoes all of this in unbind. The
 * constructor looks up each required id through the finder. The two clickable views are also kept
 * in private fields so unbind can detach their listeners after clearing the activity's fields.
 */
package com.seldevo.cnb.view.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineContactActivityBinding<T extends MineContactActivity>
        extends BaseActivityUnbinder<T> {
    /**
     * Held only so unbind can remove the listener. Each anonymous listener captures target, so a
     * listener left attached keeps the activity reachable from the view.
     */
    private View finishedView;
    private View unfinishedView;

    public MineContactActivityBinding(final T target,
                                      Finder finder, Object source) {
        super(target, finder, source);

        target.mViewPager = finder.findRequiredViewAsType(source,
                R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        View view;
        view = finder.findRequiredView(source, R.id.view_finished,
                "field 'mViewFinished' and method 'onClick'");
        target.mViewFinished = view;
        finishedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.view_unfinished,
                "field 'mViewUnfinished' and method 'onClick'");
        target.mViewUnfinished = view;
        unfinishedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied before super.unbind() so the activity's fields can still be cleared, whatever the
        // parent does to this.target.
        MineContactActivity target = this.target;
        super.unbind();
        target.mViewPager = null;
        target.mViewFinished = null;
        target.mViewUnfinished = null;
        finishedView.setOnClickListener(null);
        finishedView = null;
        unfinishedView.setOnClickListener(null);
        unfinishedView = null;
    }
}
