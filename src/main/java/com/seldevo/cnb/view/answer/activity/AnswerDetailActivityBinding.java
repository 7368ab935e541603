/*
 * Binds AnswerDetailActivity's views with Butter Knife. Four lookups fill the activity's fields,
 * and three containers (like, collect and add reply) forward clicks to the activity's one onClick,
 * which has to branch on the clicked view's id. The containers have no activity field, so their
 * references live only here for unbind to detach.
 */
package com.seldevo.cnb.view.answer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class AnswerDetailActivityBinding<T extends AnswerDetailActivity> extends BaseActivityUnbinder<T> {
  private View likeGroupView;
  private View collectGroupView;
  private View addReplyGroupView;

  public AnswerDetailActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // This target field is mRecyclerView, unlike mRecyclerView in the other bindings, and must
    // match the activity's field name.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Each of these lookups throws if the id is absent from the inflated layout or the view is of
    // another type, and the string names the field in that error.
    target.mImgCollect = finder.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mTextLike = finder.findRequiredViewAsType(source, R.id.text_like, "field 'mTextLike'", TextView.class);
    target.mImgLike = finder.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
    View view;
    // The single local view is reused for each container. The private field captured right after
    // it is what keeps each one reachable.
    view = finder.findRequiredView(source, R.id.group_like, "method 'onClick'");
    likeGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.group_collect, "method 'onClick'");
    collectGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.group_add_reply, "method 'onClick'");
    addReplyGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.mRecyclerView = null;
    target.mImgCollect = null;
    target.mTextLike = null;
    target.mImgLike = null;

    // unbind is for one call per binding, because these fields are null once it returns.
    likeGroupView.setOnClickListener(null);
    likeGroupView = null;
    collectGroupView.setOnClickListener(null);
    collectGroupView = null;
    addReplyGroupView.setOnClickListener(null);
    addReplyGroupView = null;
  }
}
