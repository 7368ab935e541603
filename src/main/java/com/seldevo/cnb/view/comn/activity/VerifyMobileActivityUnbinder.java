/*
 * Binds the verification screen's tip text, code input, delete icon, action text and next button
 * to the activity's fields by view id. The action text and the next button each act as both a
 * field and a click source. Each is looked up once, cast to its widget type and given a debouncing
 * listener that forwards to the activity's onClick. Both click views are also kept here, so that
 * unbind can detach their listeners after the base unbind and after nulling the fields.
 */
package com.seldevo.cnb.view.comn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class VerifyMobileActivityUnbinder<T extends VerifyMobileActivity> extends BaseActivityUnbinder<T> {
  private View actionView;

  private View nextView;

  public VerifyMobileActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mTextTip = finder.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    target.mEditCode = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.mImgDelete = finder.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    // One lookup serves both the field and the click binding, so the description names both uses
    // for the required-view error.
    View view = finder.findRequiredView(source, R.id.text_action, "field 'mTextAction' and method 'onClick'");
    target.mTextAction = finder.castView(view, R.id.text_action, "field 'mTextAction'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same local variable is reused for the second lookup; the first view is already stored in
    // actionView.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();
    target.mTextTip = null;
    target.mEditCode = null;
    target.mImgDelete = null;
    target.mTextAction = null;
    target.mBtnNext = null;

    // Listeners are removed through the stored views because the activity's fields were nulled
    // just above.
    actionView.setOnClickListener(null);
    actionView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
