/*
 * Attaches HomeFragment's seven view fields and its eight click sources to views found in source,
 * and detaches them all again in unbind. Every click listener forwards to the same target.onClick,
 * which switches on the view id. The click views are kept in private fields so unbind can clear
 * their listeners. A binder may be unbound only once, since a second call finds target null and
 * throws.
 */
package com.seldevo.cnb.view.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.jude.rollviewpager.RollPagerView;

public class HomeFragmentBinder<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  protected T target;

  /**
   * Held only so unbind can remove its listener; the same holds for the seven click-view fields
   * below.
   */
  private View editKeyView;

  private View groupSearchView;

  private View textMoreAdvisorView;

  private View imgMoreAdvisorView;

  private View textMoreAnswerView;

  private View imgMoreAnswerView;

  private View textMoreFactionView;

  private View imgMoreFactionView;

  public HomeFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from source, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mStatusBar = view;
    // edit_key is both a field and a click source: the found view is cast to EditText for mEditKey
    // and also gets a listener.
    view = finder.findRequiredView(source, R.id.edit_key, "field 'mEditKey' and method 'onClick'");
    target.mEditKey = finder.castView(view, R.id.edit_key, "field 'mEditKey'", EditText.class);
    editKeyView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // is handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, failing with the description
    // if the view is missing or of another type.
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRollPagerView = finder.findRequiredViewAsType(source, R.id.roll_pager_view, "field 'mRollPagerView'", RollPagerView.class);
    target.mGroupAdvisor = finder.findRequiredViewAsType(source, R.id.group_advisor, "field 'mGroupAdvisor'", LinearLayout.class);
    target.mGroupAnswer = finder.findRequiredViewAsType(source, R.id.group_answer, "field 'mGroupAnswer'", LinearLayout.class);
    target.mGroupFaction = finder.findRequiredViewAsType(source, R.id.group_faction, "field 'mGroupFaction'", LinearLayout.class);
    // group_search and the text_more and img_more views exist here only as click sources, so each
    // is found untyped and kept for unbind.
    view = finder.findRequiredView(source, R.id.group_search, "method 'onClick'");
    groupSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_more_advisor, "method 'onClick'");
    textMoreAdvisorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_more_advisor, "method 'onClick'");
    imgMoreAdvisorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_more_answer, "method 'onClick'");
    textMoreAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_more_answer, "method 'onClick'");
    imgMoreAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_more_faction, "method 'onClick'");
    textMoreFactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_more_faction, "method 'onClick'");
    imgMoreFactionView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields so the fragment no longer refers to the views it was bound to.
    target.mStatusBar = null;
    target.mEditKey = null;
    target.mRefreshLayout = null;
    target.mRollPagerView = null;
    target.mGroupAdvisor = null;
    target.mGroupAnswer = null;
    target.mGroupFaction = null;

    // Removing each listener drops the anonymous listener's reference to target before the view
    // reference is cleared.
    editKeyView.setOnClickListener(null);
    editKeyView = null;
    groupSearchView.setOnClickListener(null);
    groupSearchView = null;
    textMoreAdvisorView.setOnClickListener(null);
    textMoreAdvisorView = null;
    imgMoreAdvisorView.setOnClickListener(null);
    imgMoreAdvisorView = null;
    textMoreAnswerView.setOnClickListener(null);
    textMoreAnswerView = null;
    imgMoreAnswerView.setOnClickListener(null);
    imgMoreAnswerView = null;
    textMoreFactionView.setOnClickListener(null);
    textMoreFactionView = null;
    imgMoreFactionView.setOnClickListener(null);
    imgMoreFactionView = null;

    // Cleared last so the null check above rejects any later call.
    this.target = null;
  }
}
