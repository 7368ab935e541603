/*
 * Binds MineAuditCredentialActivity's credential EditText and RecyclerView on construction and
 * nulls both in unbind; with no listeners, unbind only releases references.
 */
package com.seldevo.cnb.view.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAuditCredentialBinding<T extends MineAuditCredentialActivity> extends BaseActivityUnbinder<T> {
    /**
     * target is not final here because, unlike the bindings that set click listeners, no anonymous
     * class captures it.
     */
    public MineAuditCredentialBinding(T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mEditCredential = finder.findRequiredViewAsType(source, R.id.edit_credential, "field 'mEditCredential'", EditText.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mEditCredential = null;
        target.mRecyclerView = null;
    }
}
