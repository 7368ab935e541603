/*
 * The root is a ScrollView holding a vertical LinearLayout, with the header container first and
 * the content after it. On each scroll, when parallax is on, the zoom view moves down by half the
 * offset; the scroll is then forwarded to the optional listener. Pulling is allowed only at scroll
 * position 0.
 */
package com.seldevo.cnb.widget.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大的 ScrollView：头部在前，属性 contentView 指定的内容在后。
 */
public class PullToZoomScrollView extends PullToZoomBase<ScrollView> {

	public interface OnScrollListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrollListener onScrollListener;

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRootView(Context context, View content) {
		ScrollView scrollView = new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (parallax && zoomView != null) {
					// Moving the zoom layer by half the offset makes it scroll at half speed. At t
					// = 200 it sits 100 px lower inside the header.
					zoomView.setTranslationY(t / 2f);
				}
				if (onScrollListener != null) {
					onScrollListener.onScrollChanged(l, t, oldl, oldt);
				}
			}
		};
		// A ScrollView takes a single child, so the header and content share this container.
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(headerContainer);
		if (content != null) {
			container.addView(content);
		}
		scrollView.addView(container);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPull() {
		return rootView.getScrollY() == 0;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.onScrollListener = listener;
	}
}
