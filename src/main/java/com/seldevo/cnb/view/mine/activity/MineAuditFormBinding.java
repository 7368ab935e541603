/*
 * Wires every row of the MineAuditFormActivity form. The constructor finds ten clickable row
 * views, each with a TextView beside it, two clickable SimpleDraweeView images, and one more view
 * looked up without a cast. It stores them all on the activity and routes all twelve clicks to the
 * activity's single onClick through debouncing listeners. The binding keeps its own reference to
 * each clickable view so that unbind, after clearing all twenty-three activity fields, can still
 * detach the twelve listeners. The constructor must finish before the activity reads these fields,
 * and unbind ends that period.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineAuditFormBinding<T extends MineAuditFormActivity> extends BaseActivityUnbinder<T> {
    /**
     * Private handles to the twelve clickable views; the activity's own fields are cleared first
     * in unbind, so listener removal relies on these.
     */
    private View identityView;
    private View accountView;
    private View contactView;
    private View professionView;
    private View educationView;
    private View credentialView;
    private View fieldView;
    private View topicView;
    private View summaryView;
    private View proclaimView;
    private View photoView;
    private View portraitView;

    /**
     * target is final because each anonymous listener below captures it and calls
     * target.onClick(v) with the tapped view, which leaves the activity to tell the twelve sources
     * apart from v.
     */
    public MineAuditFormBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        View view;
        // Row views are stored as plain View with no castView step, unlike the images further
        // down; the description names both the field and onClick for the error raised on a missing
        // id.
        view = finder.findRequiredView(source, R.id.view_identity, "field 'mViewIdentity' and method 'onClick'");
        target.mViewIdentity = view;
        identityView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // handled the previous one, so a double tap on a row yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each row's TextView is looked up right after its clickable view; a missing id or a view
        // that is not a TextView throws here and aborts construction with the earlier rows already
        // bound.
        target.mTextIdentity = finder.findRequiredViewAsType(source, R.id.text_identity, "field 'mTextIdentity'", TextView.class);
        view = finder.findRequiredView(source, R.id.view_account, "field 'mViewAccount' and method 'onClick'");
        target.mViewAccount = view;
        accountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextAccount = finder.findRequiredViewAsType(source, R.id.text_account, "field 'mTextAccount'", TextView.class);
        view = finder.findRequiredView(source, R.id.view_contact, "field 'mViewContact' and method 'onClick'");
        target.mViewContact = view;
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextContact = finder.findRequiredViewAsType(source, R.id.text_contact, "field 'mTextContact'", TextView.class);
        view = finder.findRequiredView(source, R.id.view_profession, "field 'mViewProfession' and method 'onClick'");
        target.mViewProfession = view;
        professionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextProfession = finder.findRequiredViewAsType(source, R.id.text_profession, "field 'mTextProfession'", TextView.class);
        view = finder.findRequiredView(source, R.id.view_education, "field 'mViewEducation' and method 'onClick'");
        target.mViewEducation = view;
        educationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextEducation = finder.findRequiredViewAsType(source, R.id.text_education, "field 'mTextEducation'", TextView.class);
        view = finder.findRequiredView(source, R.id.view_credential, "field 'mViewCredential' and method 'onClick'");
        target.mViewCredential = view;
        credentialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextCredential = finder.findRequiredViewAsType(source, R.id.text_credential, "field 'mTextCredential'", TextView.class);
        view = finder.findRequiredView(source, R.id.view_field, "field 'mViewField' and method 'onClick'");
        target.mViewField = view;
        fieldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextField = finder.findRequiredViewAsType(source, R.id.text_field, "field 'mTextField'", TextView.class);
        view = finder.findRequiredView(source, R.id.view_topic, "field 'mViewTopic' and method 'onClick'");
        target.mViewTopic = view;
        topicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextTopic = finder.findRequiredViewAsType(source, R.id.text_topic, "field 'mTextTopic'", TextView.class);
        view = finder.findRequiredView(source, R.id.view_summary, "field 'mViewSummary' and method 'onClick'");
        target.mViewSummary = view;
        summaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextSummary = finder.findRequiredViewAsType(source, R.id.text_summary, "field 'mTextSummary'", TextView.class);
        view = finder.findRequiredView(source, R.id.view_proclaim, "field 'mViewProclaim' and method 'onClick'");
        target.mViewProclaim = view;
        proclaimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextProclaim = finder.findRequiredViewAsType(source, R.id.text_proclaim, "field 'mTextProclaim'", TextView.class);
        // The two images need both a typed SimpleDraweeView field and a listener, so the view is
        // found once, cast for the field, and the same instance kept in photoView.
        view = finder.findRequiredView(source, R.id.img_photo, "field 'mImgPhoto' and method 'onClick'");
        target.mImgPhoto = finder.castView(view, R.id.img_photo, "field 'mImgPhoto'", SimpleDraweeView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_portrait, "field 'mImgPortrait' and method 'onClick'");
        target.mImgPortrait = finder.castView(view, R.id.img_portrait, "field 'mImgPortrait'", SimpleDraweeView.class);
        portraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mTextPortrait uses findRequiredView without a type, so only the presence of the id is
        // checked; it gets no listener and needs no removal in unbind.
        target.mTextPortrait = finder.findRequiredView(source, R.id.text_portrait, "field 'mTextPortrait'");
    }

    @Override
    public void unbind() {
        // The local copy is taken before super.unbind(), so the clearing below still reaches the
        // activity whatever the base call does to its own target reference.
        T target = this.target;

        super.unbind();

        // All twenty-three fields set in the constructor are nulled, including the row views that
        // also hold listeners; those listeners are removed separately below through the private
        // handles.
        target.mViewIdentity = null;
        target.mTextIdentity = null;
        target.mViewAccount = null;
        target.mTextAccount = null;
        target.mViewContact = null;
        target.mTextContact = null;
        target.mViewProfession = null;
        target.mTextProfession = null;
        target.mViewEducation = null;
        target.mTextEducation = null;
        target.mViewCredential = null;
        target.mTextCredential = null;
        target.mViewField = null;
        target.mTextField = null;
        target.mViewTopic = null;
        target.mTextTopic = null;
        target.mViewSummary = null;
        target.mTextSummary = null;
        target.mViewProclaim = null;
        target.mTextProclaim = null;
        target.mImgPhoto = null;
        target.mImgPortrait = null;
        target.mTextPortrait = null;

        // Clearing each listener drops the view's reference to an anonymous object that captures
        // target; each handle is nulled only after its listener is removed, so this pass expects a
        // single unbind call.
        identityView.setOnClickListener(null);
        identityView = null;
        accountView.setOnClickListener(null);
        accountView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        professionView.setOnClickListener(null);
        professionView = null;
        educationView.setOnClickListener(null);
        educationView = null;
        credentialView.setOnClickListener(null);
        credentialView = null;
        fieldView.setOnClickListener(null);
        fieldView = null;
        topicView.setOnClickListener(null);
        topicView = null;
        summaryView.setOnClickListener(null);
        summaryView = null;
        proclaimView.setOnClickListener(null);
        proclaimView = null;
        photoView.setOnClickListener(null);
        photoView = null;
        portraitView.setOnClickListener(null);
        portraitView = null;
    }
}
