/*
 * Binds MineWalletActivity's month and money text views and its next button, and sends button
 * clicks to the activity's onClick. The button is also held privately so unbind can remove its
 * listener after the three activity fields are nulled.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineWalletActivityBinding<T extends MineWalletActivity>
		extends BaseActivityUnbinder<T> {
	private View nextView;

	public MineWalletActivityBinding(final T target, Finder finder,
			Object source) {
		super(target, finder, source);

		target.mTextMonth = finder.findRequiredViewAsType(source,
				R.id.text_month, "field 'mTextMonth'", TextView.class);
		target.mTextMoney = finder.findRequiredViewAsType(source,
				R.id.text_money, "field 'mTextMoney'", TextView.class);
		View view = finder.findRequiredView(source, R.id.btn_next,
				"field 'mBtnNext' and method 'onClick'");
		// The lookup description names both the field and the method because the same view fills
		// mBtnNext and takes the listener. castView fails if the view is not a Button.
		target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
		nextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		MineWalletActivity target = this.target;
		super.unbind();
		target.mTextMonth = null;
		target.mTextMoney = null;
		target.mBtnNext = null;
		nextView.setOnClickListener(null);
		nextView = null;
	}
}
