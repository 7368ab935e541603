/*
 * Wires a FactionDetailActivity's views for Butter Knife. The constructor finds each required view
 * through the Finder, stores it in the activity's field, and sends taps on the next button and on
 * the faction group to the activity's single onClick. Both clickable views are also held in
 * private fields. unbind needs them to detach the listeners after it has nulled the activity's
 * fields.
 */
package com.seldevo.cnb.view.faction.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class FactionDetailActivityBinder<T extends FactionDetailActivity> extends
                                                                          BaseActivityUnbinder<T> {
    /**
     * Held only so unbind can remove the listener set below; the activity's own reference is
     * nulled separately.
     */
    private View btnNextView;
    private View groupFactionView;

    public FactionDetailActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        View view;
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method " +
                "'onClick'");
        // castView reuses the view already found and checks that it is a Button, so one lookup
        // serves both the field and the listener.
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.group_faction, "field 'mGroupFaction' and " +
                "method 'onClick'");
        target.mGroupFaction = view;
        groupFactionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mImgPhoto = finder.findRequiredViewAsType(source, R.id.img_photo, "field 'mImgPhoto'", SimpleDraweeView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind(), so the field clearing below still reaches the
        // target whatever the base class does to this.target.
        T target = this.target;
        super.unbind();
        target.mBtnNext = null;
        target.mGroupFaction = null;
        target.mImgPhoto = null;
        target.mRecyclerView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        groupFactionView.setOnClickListener(null);
        groupFactionView = null;
    }
}
