/*
 * Finds the reply input group and reply edit field by view id and stores them on the activity, on
 * top of the refresh base bindings. Clicks on the send view go through a debouncing listener to
 * the activity's onClick. unbind runs the base unbind, then clears those fields and detaches the
 * listener.
 */
package com.seldevo.cnb.view.comn.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.RefreshActivityUnbinder;

public class ReplyListActivityUnbinder<T extends ReplyListActivity> extends RefreshActivityUnbinder<T> {
  private View sendView ;

  public ReplyListActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mGroupAddReply = finder.findRequiredView(source, R.id.group_add_reply, "field 'mGroupAddReply'");
    target.mEditReply = finder.findRequiredViewAsType(source, R.id.edit_reply, "field 'mEditReply'", EditText.class);
    // The send view is kept in a field only so that unbind can remove its click listener.
    sendView = finder.findRequiredView(source, R.id.text_send, "method 'onClick'");
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind() {
    // The local copy lets the fields below be cleared after the base unbind step without reading
    // this.target again.
    T target = this.target;
    super.unbind();
    target.mGroupAddReply = null;
    target.mEditReply = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
