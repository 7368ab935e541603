/*
 * Wires MineAdvisorEditActivity's views for ButterKnife. The constructor looks up four text fields
 * and the portrait image, and gives five views a debouncing click listener that forwards to the
 * activity's single onClick(View). The views that carry listeners are also kept in private fields,
 * because unbind has to reach them again to detach those listeners. Construction needs the
 * activity's layout to be in place already, and unbind reverses every assignment made here.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineAdvisorEditActivityBinder<T extends MineAdvisorEditActivity> extends BaseActivityUnbinder<T> {
    private View viewInfo;
    private View viewProclaim;
    private View viewContact;
    private View viewPortrait;
    private View viewTopic;

    public MineAdvisorEditActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);

        // findRequiredViewAsType fails when the id is missing or has another type, and the quoted
        // text names the field in that error.
        target.mTextContact = finder.findRequiredViewAsType(source, R.id.text_contact, "field 'mTextContact'", TextView.class);
        target.mTextTopic = finder.findRequiredViewAsType(source, R.id.text_topic, "field 'mTextTopic'", TextView.class);
        target.mTextInfo = finder.findRequiredViewAsType(source, R.id.text_info, "field 'mTextInfo'", TextView.class);
        target.mTextProclaim = finder.findRequiredViewAsType(source, R.id.text_proclaim, "field 'mTextProclaim'", TextView.class);
        // The portrait is both a field and a click target, so it is looked up once and then cast
        // with castView instead of being found twice.
        viewPortrait = finder.findRequiredView(source, R.id.img_portrait, "field 'mImgPortrait' and method 'onClick'");
        target.mImgPortrait = finder.castView(viewPortrait, R.id.img_portrait, "field 'mImgPortrait'", SimpleDraweeView.class);
        viewPortrait.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same onClick, which has to tell the five sources
                // apart by the clicked view's id.
                target.onClick(v);
            }
        });
        viewContact = finder.findRequiredView(source, R.id.view_contact, "method 'onClick'");
        viewContact.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewTopic = finder.findRequiredView(source, R.id.view_topic, "method 'onClick'");
        viewTopic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewInfo = finder.findRequiredView(source, R.id.view_info, "method 'onClick'");
        viewInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewProclaim = finder.findRequiredView(source, R.id.view_proclaim, "method 'onClick'");
        viewProclaim.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the fields below can still be
        // cleared even if the base class resets this.target.
        MineAdvisorEditActivity target = this.target;
        super.unbind();
        target.mTextContact = null;
        target.mTextTopic = null;
        target.mTextInfo = null;
        target.mTextProclaim = null;
        target.mImgPortrait = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // holds the activity, which would otherwise stay reachable from these views.
        viewPortrait.setOnClickListener(null);
        viewPortrait = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewTopic.setOnClickListener(null);
        viewTopic = null;
        viewInfo.setOnClickListener(null);
        viewInfo = null;
        viewProclaim.setOnClickListener(null);
        viewProclaim = null;
    }
}
