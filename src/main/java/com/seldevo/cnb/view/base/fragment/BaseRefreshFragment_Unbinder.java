/*
 * Butter Knife binding for BaseRefreshFragment: the constructor finds the required
 * RefreshRecyclerView by R.id.refresh_recycler and sets the fragment's field. unbind clears that
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.seldevo.cnb.view.base.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;

import net.elvinia.app.library.widget.refresh.RefreshRecyclerView;

public class BaseRefreshFragment_Unbinder<T extends BaseRefreshFragment> implements Unbinder {
  protected T target;

  public BaseRefreshFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.refresh_recycler, "field 'recyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
