/*
 * Extends BaseActivityUnbinder to also bind the required recycler of a BaseRefreshActivity. On
 * unbind it clears that recycler after the base class clears the appbar.
 */
package com.seldevo.cnb.view.base.activity;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;

import net.elvinia.app.library.widget.refresh.RefreshRecyclerView;

@SuppressWarnings("all")
public class RefreshActivityUnbinder<T extends BaseRefreshActivity> extends BaseActivityUnbinder<T> {
  public RefreshActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);

    // A required lookup fails if the layout has no R.id.refresh_recycler.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.refresh_recycler, "field 'recyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind sets this.target to null. A second unbind throws inside super
    // before reaching the next line.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}
