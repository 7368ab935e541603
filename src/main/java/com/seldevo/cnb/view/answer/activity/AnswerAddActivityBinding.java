/*
 * Binds AnswerAddActivity's views with Butter Knife. The constructor looks up three views by id
 * into the activity's fields and wires the group_classify container to the activity's onClick, and
 * unbind reverses both steps. Every lookup is required, so the constructor must run after the
 * activity's layout is in place.
 */
package com.seldevo.cnb.view.answer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class AnswerAddActivityBinding<T extends AnswerAddActivity> extends BaseActivityUnbinder<T> {
  /**
   * Kept only so unbind can detach the listener, because the activity has no field for this
   * container.
   */
  private View groupClassifyView;

  public AnswerAddActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mTextClassify = finder.findRequiredViewAsType(source, R.id.text_classify, "field 'mTextClassify'", TextView.class);
    target.mEditQuestion = finder.findRequiredViewAsType(source, R.id.edit_qustion, "field 'mEditQuestion'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view = finder.findRequiredView(source, R.id.group_classify, "method 'onClick'");
    groupClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking target into a local first keeps the activity reachable for the nulling below after
    // super.unbind() runs.
    T target = this.target;
    super.unbind();
    target.mTextClassify = null;
    target.mEditQuestion = null;
    target.mRecyclerView = null;

    groupClassifyView.setOnClickListener(null);
    groupClassifyView = null;
  }
}
