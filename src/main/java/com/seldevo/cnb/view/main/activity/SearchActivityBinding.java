/*
 * Connects the search layout's views to SearchActivity's fields and routes clicks on the delete
 * icon and the cancel text to the activity's onClick. The two clickable views are kept in private
 * fields so unbind can detach their listeners once the activity's view fields are cleared. The
 * base unbinder's constructor and release run first.
 */
package com.seldevo.cnb.view.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class SearchActivityBinding<T extends SearchActivity> extends BaseActivityUnbinder<T> {
  /**
   * Kept only so unbind can remove the listener attached to it.
   */
  private View imgDeleteView;

  private View textCancelView;

  public SearchActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mStatusBar = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mEditKey = finder.findRequiredViewAsType(source, R.id.edit_key, "field 'mEditKey'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the error label names both.
    view = finder.findRequiredView(source, R.id.img_delete, "field 'mImageDelete' and method 'onClick'");
    // castView checks that the view already found is an ImageView before it is stored.
    target.mImageDelete = finder.castView(view, R.id.img_delete, "field 'mImageDelete'", ImageView.class);
    imgDeleteView = view;
    // The debouncing listener drops repeat clicks in quick succession, then forwards the clicked
    // view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGroupAdvisor = finder.findRequiredViewAsType(source, R.id.group_advisor, "field 'mGroupAdvisor'", ViewGroup.class);
    target.mGroupAnswer = finder.findRequiredViewAsType(source, R.id.group_answer, "field 'mGroupAnswer'", ViewGroup.class);
    target.mGroupFaction = finder.findRequiredViewAsType(source, R.id.group_faction, "field 'mGroupFaction'", ViewGroup.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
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
    target.mEditKey = null;
    target.mImageDelete = null;
    target.mGroupAdvisor = null;
    target.mGroupAnswer = null;
    target.mGroupFaction = null;
    target.mRefreshLayout = null;

    // Both stored views must still be set here, so unbind may run only once; a second call would
    // throw NullPointerException.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;

    textCancelView.setOnClickListener(null);
    textCancelView = null;
  }
}
