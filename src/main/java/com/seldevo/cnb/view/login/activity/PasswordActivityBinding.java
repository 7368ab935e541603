/*
 * Wires PasswordActivity's views for ButterKnife. Six required views are written into the
 * activity's fields, and only the next button gets a debounced click listener, which forwards to
 * PasswordActivity.onClick. unbind clears the fields and detaches that listener. It can run only
 * once, because it nulls btnNextView.
 */
package com.seldevo.cnb.view.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class PasswordActivityBinding<T extends PasswordActivity> extends BaseActivityUnbinder<T>
{
    private View btnNextView;
    
    public PasswordActivityBinding(final T target, Finder finder, Object source)
    {
        super(target, finder, source);
        
        // Each lookup throws an exception naming the quoted field when the layout lacks that id.
        target.mTextPasswordTip = finder.findRequiredViewAsType(source, R.id.text_password_tip, "field 'mTextPasswordTip'", TextView.class);
        target.mEditPassword1 = finder.findRequiredViewAsType(source, R.id.edit_password1, "field 'mEditPassword1'", EditText.class);
        target.mEditPassword2 = finder.findRequiredViewAsType(source, R.id.edit_password2, "field 'mEditPassword2'", EditText.class);
        target.mImgDelete1 = finder.findRequiredViewAsType(source, R.id.img_delete1, "field 'mImgDelete1'", ImageView.class);
        target.mImgDelete2 = finder.findRequiredViewAsType(source, R.id.img_delete2, "field 'mImgDelete2'", ImageView.class);
        View view;
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        // castView throws when the btn_next view is not a Button, because mBtnNext is typed Button
        // while the listener needs only a View.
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
    }
    
    @Override
    public void unbind()
    {
        // The target is copied before super.unbind(), so the clearing below does not depend on
        // what the base does with this.target.
        final T target = this.target;
        super.unbind();
        target.mTextPasswordTip = null;
        target.mEditPassword1 = null;
        target.mEditPassword2 = null;
        target.mImgDelete1 = null;
        target.mImgDelete2 = null;
        target.mBtnNext = null;
        
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
