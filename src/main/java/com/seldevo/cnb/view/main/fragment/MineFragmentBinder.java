/*
 * Fills MineFragment's three view fields through required lookups, and in unbind clears them along
 * with the header listener; each binder may be unbound only once.
 */
package com.seldevo.cnb.view.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds MineFragment's views and sends header clicks to its onClick.
 */
public class MineFragmentBinder<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the header's listener.
   */
  private View groupHeadView;

  public MineFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails with its quoted description if the view is missing or of another type.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mImgPhoto = finder.findRequiredViewAsType(source, R.id.img_photo, "field 'mImgPhoto'", SimpleDraweeView.class);
    target.mTextName = finder.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    view = finder.findRequiredView(source, R.id.group_head, "method 'onClick'");
    groupHeadView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mImgPhoto = null;
    target.mTextName = null;

    groupHeadView.setOnClickListener(null);
    groupHeadView = null;

    this.target = null;
  }
}
