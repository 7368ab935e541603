/*
 * Connects AdvisorListFragment's annotated fields to views found by id, and gives four of those
 * views debouncing click listeners that forward to the fragment's onClick. Those four views are
 * also kept in this binder's own fields so unbind can remove their listeners. Then unbind nulls
 * the fragment's fields, after the base unbinder has released the views it bound.
 */
package com.seldevo.cnb.view.advisor.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.fragment.BaseRefreshFragment_Unbinder;

public class AdvisorListFragmentBinder<T extends AdvisorListFragment> extends BaseRefreshFragment_Unbinder<T> {
  private View viewImgBack;

  private View viewTextMeet;

  private View viewEditKey;

  private View viewGroupSearch;

  public AdvisorListFragmentBinder(final T target, Finder finder, Object source) {
    // The base refresh fragment's views are bound first by the superclass.
    super(target, finder, source);

    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that error.
    target.mStatusBar = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = view;
    viewImgBack = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTextTitle = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_meet, "field 'mTextMeet' and method 'onClick'");
    target.mTextMeet = view;
    viewTextMeet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_key, "field 'mEditKey' and method 'onClick'");
    // castView checks that the view is an EditText, while the raw View is kept for the listener.
    target.mEditKey = finder.castView(view, R.id.edit_key, "field 'mEditKey'", EditText.class);
    viewEditKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.group_search, "field 'mGroupSearch' and method 'onClick'");
    target.mGroupSearch = view;
    viewGroupSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mMsgTag = finder.findRequiredView(source, R.id.tab_msg_tag, "field 'mMsgTag'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so that the clearing below does not depend on what
    // super.unbind leaves in this.target.
    AdvisorListFragment target = this.target;

    super.unbind();

    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTextTitle = null;
    target.mTextMeet = null;
    target.mEditKey = null;
    target.mGroupSearch = null;
    target.mMsgTag = null;

    // Each anonymous listener holds the fragment, so removing the listeners stops the views from
    // keeping it reachable.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTextMeet.setOnClickListener(null);
    viewTextMeet = null;
    viewEditKey.setOnClickListener(null);
    viewEditKey = null;
    viewGroupSearch.setOnClickListener(null);
    viewGroupSearch = null;
  }
}
