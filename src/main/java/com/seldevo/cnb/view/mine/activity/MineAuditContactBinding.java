/*
 * Binds MineAuditContactActivity's city and place EditTexts and makes only the city field
 * clickable. Taps on it reach the activity's onClick through a debouncing listener, which unbind
 * later detaches via cityView.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAuditContactBinding<T extends MineAuditContactActivity> extends BaseActivityUnbinder<T> {
    private View cityView;

    public MineAuditContactBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        View view;
        // The city EditText carries both a field binding and a click binding, so the found view is
        // cast separately and also kept in cityView.
        view = finder.findRequiredView(source, R.id.edit_city, "field 'mEditCity' and method 'onClick'");
        target.mEditCity = finder.castView(view, R.id.edit_city, "field 'mEditCity'", EditText.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mEditPlace = finder.findRequiredViewAsType(source, R.id.edit_place, "field 'mEditPlace'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mEditCity = null;
        target.mEditPlace = null;

        // The target fields are nulled first, which leaves cityView as the one handle for removing
        // the listener.
        cityView.setOnClickListener(null);
        cityView = null;
    }
}
