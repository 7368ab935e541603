/*
 * Connects AnswerListFragment's annotated fields to views in its layout and routes clicks on the
 * back, add and mine views to the fragment's onClick; unbind undoes all of it. The three clickable
 * views are also kept here, so their listeners can still be removed after the fragment's fields
 * are nulled.
 */
package com.seldevo.cnb.view.answer.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.fragment.BaseRefreshFragment_Unbinder;

public class AnswerListFragmentViewBinding<T extends AnswerListFragment> extends BaseRefreshFragment_Unbinder<T> {
  private View backView;
  private View addView;
  private View mineView;

  public AnswerListFragmentViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each required lookup fails with its description string if the layout lacks that id, so every
    // id used here must exist in fragment_answer_list.
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.title_text, "field 'mTextTitle'", TextView.class);
    target.mStatusBar = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mGroupAppbar = finder.findRequiredView(source, R.id.group_appbar, "field 'mGroupAppbar'");
    target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    View view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = view;
    backView = view;
    // All three debouncing listeners forward to one onClick, which switches on the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onClick'");
    target.mImgAdd = view;
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_mine, "field 'mImgMy' and method 'onClick'");
    target.mImgMy = view;
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMsgTag = finder.findRequiredView(source, R.id.tab_msg_tag, "field 'mMsgTag'");
  }

  @Override
  public void unbind() {
    // Fields are cleared on a local copy taken before the base unbind, whatever the base class
    // does with its own reference.
    T target = this.target;
    super.unbind();

    target.mTextTitle = null;
    target.mStatusBar = null;
    target.mGroupAppbar = null;
    target.mViewLine = null;
    target.mImgBack = null;
    target.mImgAdd = null;
    target.mImgMy = null;
    target.mMsgTag = null;

    // The kept references are needed here because target.mImgBack and the others are already null.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
