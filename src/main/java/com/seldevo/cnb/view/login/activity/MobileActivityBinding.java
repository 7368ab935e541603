/*
 * Wires MobileActivity's views for ButterKnife. The constructor resolves five views into the
 * activity's fields and attaches debounced click listeners to the protocol group, the next button
 * and the protocol text, all forwarding to MobileActivity.onClick. The three clickable views are
 * held so that unbind can detach their listeners and clear every field it set. A second unbind
 * call would throw.
 */
package com.seldevo.cnb.view.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MobileActivityBinding<T extends MobileActivity> extends BaseActivityUnbinder<T>
{
    private View groupProtocolView;
    
    private View btnNextView;
    
    private View textProtocolView;
    
    public MobileActivityBinding(final T target, Finder finder, Object source)
    {
        super(target, finder, source);
        
        View view;
        // The protocol group is both a field and a click target, so a single lookup serves both,
        // and its description names both uses for the error message.
        view = finder.findRequiredView(source, R.id.group_protocol, "field 'mGroupProtocol' and method 'onClick'");
        target.mGroupProtocol = view;
        groupProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.mEditMobile = finder.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
        target.mImgDelete = finder.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
        target.mImgUser = finder.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", ImageView.class);
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        // castView throws when the view with id btn_next is not a Button, because mBtnNext is
        // typed Button while the listener needs only a View.
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // text_protocol is a click target only, so the activity has no field for it and just this
        // binding keeps a reference.
        view = finder.findRequiredView(source, R.id.text_protocol, "method 'onClick'");
        textProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }
    
    @Override
    public void unbind()
    {
        // The target is copied before super.unbind(), so the field clearing below does not depend
        // on what the base does with this.target.
        final T target = this.target;
        super.unbind();
        target.mGroupProtocol = null;
        target.mEditMobile = null;
        target.mImgDelete = null;
        target.mImgUser = null;
        target.mBtnNext = null;
        
        groupProtocolView.setOnClickListener(null);
        groupProtocolView = null;
        // Once these lines run the fields are null, so calling unbind again would throw a
        // NullPointerException at groupProtocolView.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        textProtocolView.setOnClickListener(null);
        textProtocolView = null;
    }
}
