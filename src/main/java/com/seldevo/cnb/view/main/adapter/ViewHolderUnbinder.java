/*
 * Assigns an advert page's title, content and photo views to a ViewHolder on construction, looking
 * each up as a required view of the expected type. unbind clears those fields and then its own
 * target.
 */
package com.seldevo.cnb.view.main.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderUnbinder<T extends AdvertAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textContent = finder.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.imgPhoto = finder.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.textContent = null;
    target.imgPhoto = null;

    target = null;
  }
}
