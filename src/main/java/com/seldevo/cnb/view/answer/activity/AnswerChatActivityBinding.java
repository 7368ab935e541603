/*
 * Binds AnswerChatActivity's views with Butter Knife. Six lookups fill the activity's fields, and
 * three of those views also forward clicks to the activity's single onClick, which must tell them
 * apart by view id. The three clickable views are also held here so unbind can remove their
 * listeners after clearing the fields. unbind is meant to run once per binding, since these
 * references are null once it returns.
 */
package com.seldevo.cnb.view.answer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class AnswerChatActivityBinding<T extends AnswerChatActivity> extends BaseActivityUnbinder<T> {
  private View btnAnswerView;
  private View imgPictureView;
  private View textSendView;

  public AnswerChatActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // One lookup serves both the field and the click listener. castView then checks that it is a
    // Button, so a different widget type under btn_answer fails here rather than later.
    view = finder.findRequiredView(source, R.id.btn_answer, "field 'mBtnAnswer' and method 'onClick'");
    target.mBtnAnswer = finder.castView(view, R.id.btn_answer, "field 'mBtnAnswer'", Button.class);
    btnAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mGroupChat = finder.findRequiredViewAsType(source, R.id.group_chat, "field 'mGroupChat'", LinearLayout.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.edit_chat, "field 'mEditText'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.img_picture, "field 'mImgPicture' and method 'onClick'");
    // mImgPicture and mTextSend take the plain View with no cast, so any widget type under these
    // ids is accepted.
    target.mImgPicture = view;
    imgPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.text_send, "field 'mTextSend' and method 'onClick'");
    target.mTextSend = view;
    textSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps target usable for the nulling below once super.unbind() has run.
    T target = this.target;
    super.unbind();
    target.mBtnAnswer = null;
    target.mGroupChat = null;
    target.mEditText = null;
    target.mRecyclerView = null;
    target.mImgPicture = null;
    target.mTextSend = null;

    btnAnswerView.setOnClickListener(null);
    btnAnswerView = null;
    imgPictureView.setOnClickListener(null);
    imgPictureView = null;
    textSendView.setOnClickListener(null);
    textSendView = null;
  }
}
