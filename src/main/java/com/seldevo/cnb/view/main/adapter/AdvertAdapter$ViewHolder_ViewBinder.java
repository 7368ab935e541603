/*
 * Supplies the binder for AdvertAdapter.ViewHolder: bind delegates to createUnbinder, which builds
 * a ViewHolderUnbinder that assigns the holder's views in its constructor.
 */
package com.seldevo.cnb.view.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvertAdapter$ViewHolder_ViewBinder implements ViewBinder<AdvertAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdvertAdapter.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AdvertAdapter.ViewHolder target,
      Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
