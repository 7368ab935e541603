/*
 * Wires MineHomeActicity's profile screen views. The back and photo views are stored on the
 * activity and are clickable, and the nick, sex and city image and text views are only stored. The
 * nick, sex and city group views are clickable but get no activity field. Every click goes to the
 * single target.onClick, so the activity tells sources apart by the clicked view. Five private
 * fields keep the clickable views so unbind can clear their listeners after nulling the eleven
 * activity fields.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineHomeActivityBinding<T extends MineHomeActicity> extends
		BaseActivityUnbinder<T> {
	/**
	 * One entry per clickable view. The three group views are reachable only from here, since the
	 * activity gets no field for them.
	 */
	private View backView;
	private View photoView;
	private View nickGroupView;
	private View sexGroupView;
	private View cityGroupView;

	public MineHomeActivityBinding(final T target, Finder finder, Object source) {
		super(target, finder, source);

		View view;
		view = finder.findRequiredView(source, R.id.img_back,
				"field 'mImgBack' and method 'onClick'");
		target.mImgBack = view;
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// These image views are looked up only to fill their fields and get no click listener.
		view = finder.findRequiredView(source, R.id.img_nick, "field 'mImgNick'");
		target.mImgNick = view;
		view = finder.findRequiredView(source, R.id.img_sex, "field 'mImgSex'");
		target.mImgSex = view;
		view = finder.findRequiredView(source, R.id.img_city, "field 'mImgCity'");
		target.mImgCity = view;
		view = finder.findRequiredView(source, R.id.status_bar,
				"field 'mStatusBar'");
		target.mStatusBar = view;
		view = finder.findRequiredView(source, R.id.img_photo,
				"field 'mImgPhoto' and method 'onClick'");
		// castView checks that the found view is a SimpleDraweeView before assigning it. The
		// listener below is set on the same view as found.
		target.mImgPhoto = finder.castView(view, R.id.img_photo, "field 'mImgPhoto'", SimpleDraweeView.class);
		photoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.mGroupMobile = finder.findRequiredView(source,
				R.id.group_mobile, "field 'mGroupMobile'");
		target.mTextMobile = finder.findRequiredViewAsType(source,
				R.id.text_mobile, "field 'mTextMobile'", TextView.class);
		target.mTextNick = finder.findRequiredViewAsType(source,
				R.id.text_nick, "field 'mTextNick'", TextView.class);
		target.mTextCity = finder.findRequiredViewAsType(source,
				R.id.text_city, "field 'mTextCity'", TextView.class);
		target.mTextSex = finder.findRequiredViewAsType(source,
				R.id.text_sex, "field 'mTextSex'", TextView.class);
		// The description names only the method because no activity field receives this view, so
		// nickGroupView is its only holder.
		view = finder.findRequiredView(source, R.id.group_nick, "method 'onClick'");
		nickGroupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.group_sex, "method 'onClick'");
		sexGroupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.group_city, "method 'onClick'");
		cityGroupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		// Kept in a local so the eleven fields can be nulled after super.unbind() runs.
		MineHomeActicity target = this.target;
		super.unbind();
		target.mImgBack = null;
		target.mImgNick = null;
		target.mImgSex = null;
		target.mImgCity = null;
		target.mStatusBar = null;
		target.mImgPhoto = null;
		target.mGroupMobile = null;
		target.mTextMobile = null;
		target.mTextNick = null;
		target.mTextCity = null;
		target.mTextSex = null;
		// Listeners are cleared last. Each one captures target, so leaving it attached would keep
		// the activity reachable from the view.
		backView.setOnClickListener(null);
		backView = null;
		photoView.setOnClickListener(null);
		photoView = null;
		nickGroupView.setOnClickListener(null);
		nickGroupView = null;
		sexGroupView.setOnClickListener(null);
		sexGroupView = null;
		cityGroupView.setOnClickListener(null);
		cityGroupView = null;
	}
}
