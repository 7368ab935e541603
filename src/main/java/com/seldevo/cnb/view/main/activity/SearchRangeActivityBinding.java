/*
 * Binds SearchRangeActivity's status bar, back icon, spacer, edit box and delete icon, and sends
 * clicks on back, delete and cancel to the activity's onClick. It extends the refresh unbinder,
 * whose constructor and unbind run first, and keeps each clickable view so that unbind can remove
 * its listener.
 */
package com.seldevo.cnb.view.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.RefreshActivityUnbinder;

public class SearchRangeActivityBinding<T extends SearchRangeActivity> extends RefreshActivityUnbinder<T> {
  private View imgBackView;

  private View imgDeleteView;

  private View textCancelView;

  public SearchRangeActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mStatusBar = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    View view;
    // The back and delete views are stored as plain Views, so the lookup is their only check.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = view;
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewSeat = finder.findRequiredView(source, R.id.view_seat, "field 'mViewSeat'");
    target.mEditKey = finder.findRequiredViewAsType(source, R.id.edit_key, "field 'mEditKey'", EditText.class);
    view = finder.findRequiredView(source, R.id.img_delete, "field 'mImageDelete' and method 'onClick'");
    target.mImageDelete = view;
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cancel has a listener but no field on the activity, so only textCancelView holds it.
    view = finder.findRequiredView(source, R.id.text_cancel, "method 'onClick'");
    textCancelView = view;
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
    target.mStatusBar = null;
    target.mImgBack = null;
    target.mViewSeat = null;
    target.mEditKey = null;
    target.mImageDelete = null;

    // Each stored view must still be non-null here, so calling unbind twice would throw
    // NullPointerException.
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;

    textCancelView.setOnClickListener(null);
    textCancelView = null;
  }
}
