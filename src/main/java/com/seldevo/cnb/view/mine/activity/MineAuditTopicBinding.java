/*
 * Binds MineAuditTopicActivity's topic LinearLayout and ScrollView and makes group_add clickable,
 * with each tap forwarded to the activity's onClick. unbind releases the two fields and the
 * listener.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAuditTopicBinding<T extends MineAuditTopicActivity> extends BaseActivityUnbinder<T> {
    private View addView;

    /**
     * target is final so the anonymous listener can capture it; that capture is why unbind removes
     * the listener rather than only nulling fields.
     */
    public MineAuditTopicBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mGroupTopic = finder.findRequiredViewAsType(source, R.id.group_topic, "field 'mGroupTopic'", LinearLayout.class);
        target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        View view;
        // A missing group_add throws here, after both fields have already been assigned.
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

        target.mGroupTopic = null;
        target.mScrollView = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
