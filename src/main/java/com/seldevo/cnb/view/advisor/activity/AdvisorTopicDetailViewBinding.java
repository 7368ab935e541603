/*
 * Binds the topic detail screen's text views and topic container to an AdvisorTopicDetailActivity
 * and sends clicks on the meet view to its onClick(View). unbind clears the same fields and
 * detaches the listener, so it must come after the constructor and run only once.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class AdvisorTopicDetailViewBinding<T extends AdvisorTopicDetailActivity> extends BaseActivityUnbinder<T> {
    /**
     * This is the only reference to the meet view, because the activity has no field for it;
     * unbind needs it to remove the listener.
     */
    private View meetView;

    public AdvisorTopicDetailViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextPrice = finder.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
        target.mTextDesc = finder.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextDesc'", TextView.class);
        target.mTextDetail = finder.findRequiredViewAsType(source, R.id.text_detail, "field 'mTextDetail'", TextView.class);
        target.mTextPrice2 = finder.findRequiredViewAsType(source, R.id.text_price2, "field 'mTextPrice2'", TextView.class);
        // The topic group is cast to ViewGroup, so the layout must use a container for this id or
        // binding fails here.
        target.mGroupTopic = finder.findRequiredViewAsType(source, R.id.group_topic, "field 'mGroupTopic'", ViewGroup.class);
        View meet = finder.findRequiredView(source, R.id.text_meet, "method 'onClick'");
        meetView = meet;
        meet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied before super.unbind so the fields below are cleared on the bound
        // activity.
        T target = this.target;
        super.unbind();

        target.mTextTitle = null;
        target.mTextPrice = null;
        target.mTextDesc = null;
        target.mTextDetail = null;
        target.mTextPrice2 = null;
        target.mGroupTopic = null;

        meetView.setOnClickListener(null);
        meetView = null;
    }
}
