/*
 * Binds SetAboutActivity's version text view and makes the service group clickable through the
 * activity's onClick. unbind nulls the text field and detaches the listener.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class SetAboutActivityBinding<T extends SetAboutActivity>
		extends BaseActivityUnbinder<T> {
	/**
	 * The service group has no activity field, so this reference is the only way unbind can reach
	 * the view to remove its listener.
	 */
	private View serviceView;

	public SetAboutActivityBinding(final T target, Finder finder,
			Object source) {
		super(target, finder, source);

		target.mTextVersion = finder.findRequiredViewAsType(source,
				R.id.text_version, "field 'mTextVersion'", TextView.class);
		View view = finder.findRequiredView(source, R.id.group_service,
				"method 'onClick'");
		serviceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		SetAboutActivity target = this.target;
		super.unbind();
		target.mTextVersion = null;
		serviceView.setOnClickListener(null);
		serviceView = null;
	}
}
