/*
 * Binds MineAuditFieldActivity's single RecyclerView on construction and nulls it in unbind; the
 * lookup throws if the layout lacks a RecyclerView with that id. No listener is set, so nothing
 * else needs releasing.
 */
package com.seldevo.cnb.view.mine.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAuditFieldBinding<T extends MineAuditFieldActivity> extends BaseActivityUnbinder<T> {
    public MineAuditFieldBinding(T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mRecyclerView = null;
    }
}
