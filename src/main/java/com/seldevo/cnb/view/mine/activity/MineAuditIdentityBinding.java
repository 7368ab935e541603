/*
 * Binds MineAuditIdentityActivity's mEditName and mIdentityNo EditTexts plus two SimpleDraweeView
 * images. The images are clickable and forward taps through debouncing listeners to the activity's
 * onClick. The binding keeps each image view privately so unbind can detach both listeners after
 * clearing the four activity fields.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineAuditIdentityBinding<T extends MineAuditIdentityActivity> extends BaseActivityUnbinder<T> {
    /**
     * These hold the same instances as mImgIdentity and mImgIdentityB; they are kept here because
     * the activity fields are nulled before the listeners are removed.
     */
    private View identityImageView;
    private View identityBImageView;

    public MineAuditIdentityBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mEditName = finder.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
        target.mIdentityNo = finder.findRequiredViewAsType(source, R.id.edit_identity_no, "field 'mIdentityNo'", EditText.class);
        View view;
        // Found as a plain View and then cast, so one instance fills the typed field, the held
        // handle and the listener target; a view at this id that is not a SimpleDraweeView throws
        // in castView.
        view = finder.findRequiredView(source, R.id.img_identity, "field 'mImgIdentity' and method 'onClick'");
        target.mImgIdentity = finder.castView(view, R.id.img_identity, "field 'mImgIdentity'", SimpleDraweeView.class);
        identityImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_identity_b, "field 'mImgIdentityB' and method 'onClick'");
        target.mImgIdentityB = finder.castView(view, R.id.img_identity_b, "field 'mImgIdentityB'", SimpleDraweeView.class);
        identityBImageView = view;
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

        target.mEditName = null;
        target.mIdentityNo = null;
        target.mImgIdentity = null;
        target.mImgIdentityB = null;

        // Detaching both listeners releases the references they hold to target through the views.
        identityImageView.setOnClickListener(null);
        identityImageView = null;
        identityBImageView.setOnClickListener(null);
        identityBImageView = null;
    }
}
