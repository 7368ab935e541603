/*
 * Looks up the guide layout's RollPagerView into the activity when constructed and nulls that
 * field on unbind, after the base unbinder's own release.
 */
package com.seldevo.cnb.view.main.activity;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.jude.rollviewpager.RollPagerView;

public class GuideActivityBinding<T extends GuideActivity> extends BaseActivityUnbinder<T> {

  public GuideActivityBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mRollPagerView = finder.findRequiredViewAsType(source, R.id.roll_pager_view, "field 'mRollPagerView'", RollPagerView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the clear below still reaches the activity even if the base
    // drops its reference.
    T target = this.target;
    super.unbind();
    target.mRollPagerView = null;
  }
}
