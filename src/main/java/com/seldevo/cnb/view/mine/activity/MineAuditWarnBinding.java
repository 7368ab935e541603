/*
 * Binds MineAuditWarnActivity's check image and next button. The next button and the view_check
 * view both forward clicks to the activity's onClick through debouncing listeners. view_check has
 * no field on the activity, so the binding's own nextView and checkView handles are what unbind
 * uses to detach the listeners.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAuditWarnBinding<T extends MineAuditWarnActivity> extends BaseActivityUnbinder<T> {
    private View nextView;
    private View checkView;

    public MineAuditWarnBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        // mImgCheck is found without a type, so any view at img_check is accepted, and it receives
        // no listener.
        target.mImgCheck = finder.findRequiredView(source, R.id.img_check, "field 'mImgCheck'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the method is bound here, hence the description without a field name.
        view = finder.findRequiredView(source, R.id.view_check, "method 'onClick'");
        checkView = view;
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

        target.mImgCheck = null;
        target.mBtnNext = null;

        nextView.setOnClickListener(null);
        nextView = null;
        checkView.setOnClickListener(null);
        checkView = null;
    }
}
