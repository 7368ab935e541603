/*
 * A title bar built entirely in code. The constructor reads the Appbar attributes, then adds a
 * left back text, a centered title, a right text and, only when rightIcon is set, a right icon,
 * all as tall as the bar. Every clickable child reports to this view's onClick, which maps it to
 * an action number for the single OnAppbarClickListener. The setters change the texts, color,
 * visibility and enabled state afterwards.
 */
package com.seldevo.cnb.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.cnb.R;

/**
 * 标题栏：左侧返回（动作 1），中间标题，右侧文字按钮（动作 4），右侧图标（动作 5）。
 * 布局属性 titleText、rightText、leftVisible、rightVisible、rightIcon 设初值。
 */
public class Appbar extends RelativeLayout implements View.OnClickListener {

	public interface OnAppbarClickListener {
		void onAppbarClick(View view, int action);
	}

	private final TextView leftView;
	private final TextView titleView;
	private final TextView rightView;
	/**
	 * Null unless the rightIcon attribute was given, since it is created only in that branch.
	 */
	private ImageView rightIconView;
	private OnAppbarClickListener listener;

	public Appbar(Context context) {
		this(context, null);
	}

	public Appbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attrs is null when the one-argument constructor is used. The defaults below then apply:
		// both sides visible, no texts and no icon.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Appbar);
		String title = array.getString(R.styleable.Appbar_titleText);
		String right = array.getString(R.styleable.Appbar_rightText);
		boolean leftVisible = array.getBoolean(R.styleable.Appbar_leftVisible, true);
		boolean rightVisible = array.getBoolean(R.styleable.Appbar_rightVisible, true);
		int rightIcon = array.getResourceId(R.styleable.Appbar_rightIcon, 0);
		// Recycled once every value has been read; the TypedArray must not be touched after this.
		array.recycle();

		setBackgroundColor(getResources().getColor(R.color.appbar_background));
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.appbar_height));

		leftView = addText(R.id.appbar_left, ALIGN_PARENT_LEFT, getResources().getString(R.string.appbar_back));
		leftView.setVisibility(leftVisible ? VISIBLE : GONE);
		titleView = addText(R.id.appbar_title, CENTER_IN_PARENT, title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		rightView = addText(R.id.appbar_right, ALIGN_PARENT_RIGHT, right);
		// The right text shows only when rightText is set and rightVisible is not false. An absent
		// attribute gives null, so it stays hidden.
		rightView.setVisibility(right == null || !rightVisible ? GONE : VISIBLE);
		leftView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		// The icon is added after the right text and is also aligned right. When both exist they
		// overlap, and the icon, as the later child, is drawn on top.
		if (rightIcon != 0) {
			rightIconView = new ImageView(context);
			rightIconView.setImageResource(rightIcon);
			rightIconView.setScaleType(ImageView.ScaleType.CENTER);
			int padding = getResources().getDimensionPixelSize(R.dimen.appbar_padding);
			rightIconView.setPadding(padding, 0, padding, 0);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.appbar_height));
			params.addRule(ALIGN_PARENT_RIGHT);
			addView(rightIconView, params);
			rightIconView.setOnClickListener(this);
		}
	}

	private TextView addText(int id, int rule, String text) {
		TextView view = new TextView(getContext());
		view.setId(id);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		// A ColorStateList, so the color can change with view state such as enabled.
		view.setTextColor(getResources().getColorStateList(R.color.appbar_text));
		int padding = getResources().getDimensionPixelSize(R.dimen.appbar_padding);
		view.setPadding(padding, 0, padding, 0);
		// Every child is as tall as the bar, and Gravity.CENTER centers its text vertically inside
		// that height.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.appbar_height));
		params.addRule(rule);
		addView(view, params);
		return view;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			// Any click that comes from neither the back view nor the icon counts as the right
			// text and gives action 4. With no listener set, clicks are dropped.
			listener.onAppbarClick(view, view == leftView ? 1 : view == rightIconView ? 5 : 4);
		}
	}

	public void setOnAppbarClickListener(OnAppbarClickListener listener) {
		this.listener = listener;
	}

	public TextView getRightTextView() {
		return rightView;
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setRightText(String text) {
		rightView.setText(text);
		// Setting text always shows the right text, even if the layout attributes hid it.
		rightView.setVisibility(VISIBLE);
	}

	public void setRightTextClickable(boolean clickable) {
		// A disabled view does not deliver clicks, so this also stops action 4.
		rightView.setEnabled(clickable);
	}

	public void setRightTextColor(int color) {
		rightView.setTextColor(color);
	}

	/**
	 * Affects only the right text, not the icon.
	 */
	public void setRightVisibility(int visibility) {
		rightView.setVisibility(visibility);
	}

	/**
	 * Sets the visibility of the left back text view; takes a View constant such as VISIBLE or
	 * GONE.
	 */
	public void setLeftImageVisible(int visibility) {
		leftView.setVisibility(visibility);
	}
}
