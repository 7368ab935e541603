/*
 * Binds MineAuditEducationActivity's education LinearLayout and ScrollView, and makes the
 * group_add view clickable without storing it on the activity. Clicks reach the activity's onClick
 * through a debouncing listener. unbind clears the two fields and detaches that listener.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAuditEducationBinding<T extends MineAuditEducationActivity> extends BaseActivityUnbinder<T> {
    private View addView;

    public MineAuditEducationBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mGroupEducation = finder.findRequiredViewAsType(source, R.id.group_education, "field 'mGroupEducation'", LinearLayout.class);
        target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        View view;
        // group_add has only a method binding, so addView here is the sole reference used to
        // remove its listener in unbind.
        view = finder.findRequiredView(source, R.id.group_add, "method 'onClick'");
        addView = view;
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

        target.mGroupEducation = null;
        target.mScrollView = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
