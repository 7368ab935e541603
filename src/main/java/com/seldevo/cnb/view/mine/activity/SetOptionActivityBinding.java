/*
 * Makes six rows of SetOptionActivity's settings screen clickable: protocol, update, feedback,
 * help, about and exit. All six send clicks to the single target.onClick. None of these views is
 * stored on the activity, so the six private fields are the only references unbind uses to detach
 * the listeners, and unbind touches no activity field.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class SetOptionActivityBinding<T extends SetOptionActivity>
		extends BaseActivityUnbinder<T> {
	/**
	 * Each of these six fields is set once in the constructor and nulled in unbind, so unbind
	 * assumes a completed constructor and a single call.
	 */
	private View protocolView;
	private View updateView;
	private View feedbackView;
	private View helpView;
	private View aboutView;
	private View exitView;

	public SetOptionActivityBinding(final T target, Finder finder,
			Object source) {
		super(target, finder, source);

		View view;
		// The description mentions only the method because no activity field receives the view.
		view = finder.findRequiredView(source, R.id.view_protocol,
				"method 'onClick'");
		protocolView = view;
		// The listener captures target, which is why unbind must detach it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.view_update,
				"method 'onClick'");
		updateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.view_feedback,
				"method 'onClick'");
		feedbackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.view_help,
				"method 'onClick'");
		helpView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.view_about,
				"method 'onClick'");
		aboutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.view_exit,
				"method 'onClick'");
		exitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		// No local copy of target is taken here, since nothing below writes to the activity.
		super.unbind();
		protocolView.setOnClickListener(null);
		protocolView = null;
		updateView.setOnClickListener(null);
		updateView = null;
		feedbackView.setOnClickListener(null);
		feedbackView = null;
		helpView.setOnClickListener(null);
		helpView = null;
		aboutView.setOnClickListener(null);
		aboutView = null;
		exitView.setOnClickListener(null);
		exitView = null;
	}
}
