/*
 * Wires LoginActivity's views for ButterKnife. The constructor looks up four input-related views
 * and writes them into the activity's package-private fields, then gives each of four clickable
 * views a debounced listener that forwards to LoginActivity.onClick. The clickable views are kept
 * in fields so that unbind can detach their listeners and drop every reference it set. Call unbind
 * at most once, since it leaves those fields null.
 */
package com.seldevo.cnb.view.login.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

/**
 * T may be LoginActivity or a subclass of it, so the same binding serves a subclass that keeps
 * these ids and fields.
 */
public class LoginActivityBinding<T extends LoginActivity> extends BaseActivityUnbinder<T>
{
    private View textPasswordView;
    
    private View textRegisterView;
    
    private View groupWechatView;
    
    private View btnLoginView;
    
    public LoginActivityBinding(final T target, Finder finder, Object source)
    {
        // Each findRequired call throws an exception naming the quoted field or method when the
        // layout lacks that id, so the layout must contain all eight ids used here.
        super(target, finder, source);
        
        target.mEditMobile = finder.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
        target.mEditPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        target.mImgDeleteMobile = finder.findRequiredView(source, R.id.img_delete_mobile, "field 'mImgDeleteMobile'");
        target.mImgDeletePassword = finder.findRequiredView(source, R.id.img_delete_password, "field 'mImgDeletePassword'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        btnLoginView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before its debounce resets,
        // so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // All four listeners call the same onClick, which tells the views apart by
                // view.getId().
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.group_wechat, "method 'onClick'");
        groupWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_password, "method 'onClick'");
        textPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_register, "method 'onClick'");
        textRegisterView = view;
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
        // The target is copied to a local before super.unbind(), so the clearing below does not
        // depend on what the base does with this.target.
        final T target = this.target;
        super.unbind();
        target.mEditMobile = null;
        target.mEditPassword = null;
        target.mImgDeleteMobile = null;
        target.mImgDeletePassword = null;
        
        // Detaching the listeners stops the views from holding the activity through them. A second
        // unbind would throw here, because btnLoginView is already null.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        groupWechatView.setOnClickListener(null);
        groupWechatView = null;
        textPasswordView.setOnClickListener(null);
        textPasswordView = null;
        textRegisterView.setOnClickListener(null);
        textRegisterView = null;
    }
}
