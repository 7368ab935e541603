/*
 * Binds ten child views of a BookProgress into the target's fields by resource id, five image and
 * five text progress views, and clears them on unbind. The constructor fills every field at once.
 * unbind nulls each field and drops the target, so it can succeed only once.
 */
package com.seldevo.cnb.widget.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;

public class BookProgress_ViewBinding<T extends BookProgress> implements Unbinder {
	protected T target;

	public BookProgress_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;
		// findRequiredView throws when the id is absent from source, and the quoted text names the
		// field in that error. So every one of these ids must exist in the bound layout.
		target.imgProgress1 = finder.findRequiredView(source, R.id.img_progress1, "field 'imgProgress1'");
		target.imgProgress2 = finder.findRequiredView(source, R.id.img_progress2, "field 'imgProgress2'");
		target.imgProgress3 = finder.findRequiredView(source, R.id.img_progress3, "field 'imgProgress3'");
		target.imgProgress4 = finder.findRequiredView(source, R.id.img_progress4, "field 'imgProgress4'");
		target.imgProgress5 = finder.findRequiredView(source, R.id.img_progress5, "field 'imgProgress5'");
		target.textProgress1 = finder.findRequiredView(source, R.id.text_progress1, "field 'textProgress1'");
		target.textProgress2 = finder.findRequiredView(source, R.id.text_progress2, "field 'textProgress2'");
		target.textProgress3 = finder.findRequiredView(source, R.id.text_progress3, "field 'textProgress3'");
		target.textProgress4 = finder.findRequiredView(source, R.id.text_progress4, "field 'textProgress4'");
		target.textProgress5 = finder.findRequiredView(source, R.id.text_progress5, "field 'textProgress5'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target null and throws, so callers must unbind exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.imgProgress1 = null;
		target.imgProgress2 = null;
		target.imgProgress3 = null;
		target.imgProgress4 = null;
		target.imgProgress5 = null;
		target.textProgress1 = null;
		target.textProgress2 = null;
		target.textProgress3 = null;
		target.textProgress4 = null;
		target.textProgress5 = null;
		// Dropping the reference lets the BookProgress be collected and marks this binding as
		// cleared.
		this.target = null;
	}
}
