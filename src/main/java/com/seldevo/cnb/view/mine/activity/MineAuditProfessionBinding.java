/*
 * Binds MineAuditProfessionActivity's profession LinearLayout and ScrollView and turns group_add
 * into a click source with no field on the activity. Its taps go to the activity's onClick through
 * a debouncing listener. unbind clears the fields and detaches the listener.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAuditProfessionBinding<T extends MineAuditProfessionActivity> extends BaseActivityUnbinder<T> {
    private View addView;

    public MineAuditProfessionBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mGroupProfession = finder.findRequiredViewAsType(source, R.id.group_profession, "field 'mGroupProfession'", LinearLayout.class);
        target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        View view;
        // The description mentions only onClick because group_add has no field binding; addView is
        // the only reference kept for unbind.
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

        target.mGroupProfession = null;
        target.mScrollView = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
