/*
 * Binds the views of an AdvisorMeetActivity form: four EditTexts and three TextViews are cast into
 * the activity, and btn_next and group_topic send clicks to its onClick(View). unbind() clears
 * those fields and detaches both listeners through the private copies kept by the constructor.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class AdvisorMeetActivityBinder<T extends AdvisorMeetActivity> extends BaseActivityUnbinder<T> {
  private View btnNextView;
  /**
   * group_topic has no activity field, so groupTopicView is the only reference that lets unbind()
   * remove its listener.
   */
  private View groupTopicView;

  public AdvisorMeetActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextPrice = finder.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mTextDesc = finder.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextDesc'", TextView.class);
    target.mEditName = finder.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditMobile = finder.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
    target.mEditInfo = finder.findRequiredViewAsType(source, R.id.edit_info, "field 'mEditInfo'", EditText.class);
    target.mEditDesc = finder.findRequiredViewAsType(source, R.id.edit_desc, "field 'mEditDesc'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    // mBtnNext is stored without a cast, so its field accepts any View.
    target.mBtnNext = view;
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // group_topic is wired for clicks only; a missing id still throws, since findRequiredView
    // treats every lookup as mandatory.
    view = finder.findRequiredView(source, R.id.group_topic, "method 'onClick'");
    groupTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local before super.unbind() so the clearing below does not depend on what the base
    // unbind does to this.target.
    T target = this.target;

    super.unbind();
    target.mTextTitle = null;
    target.mTextPrice = null;
    target.mTextDesc = null;
    target.mEditName = null;
    target.mEditMobile = null;
    target.mEditInfo = null;
    target.mEditDesc = null;
    target.mBtnNext = null;

    // Listeners are removed after the fields are cleared, which works because the private copies
    // still hold both views.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    groupTopicView.setOnClickListener(null);
    groupTopicView = null;
  }
}
