/*
 * Assigns the main layout's FragmentTabHost to the activity's mTabHost when constructed and clears
 * it on unbind, after the base unbinder's release.
 */
package com.seldevo.cnb.view.main.activity;

import android.support.v13.app.FragmentTabHost;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MainActivityBinding<T extends MainActivity> extends BaseActivityUnbinder<T> {

  public MainActivityBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
    // Throws if main_tabhost is missing or is not a FragmentTabHost.
    target.mTabHost = finder.findRequiredViewAsType(source, R.id.main_tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.mTabHost = null;
  }
}
