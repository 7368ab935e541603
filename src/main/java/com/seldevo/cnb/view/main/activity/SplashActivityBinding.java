/*
 * Attaches the splash layout's SimpleDraweeView to mImgSplash when constructed and nulls it on
 * unbind, after the base unbinder's own release.
 */
package com.seldevo.cnb.view.main.activity;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class SplashActivityBinding<T extends SplashActivity> extends BaseActivityUnbinder<T> {

  public SplashActivityBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
    // Throws if img_splash is missing or is not a SimpleDraweeView.
    target.mImgSplash = finder.findRequiredViewAsType(source, R.id.img_splash, "field 'mImgSplash'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.mImgSplash = null;
  }
}
