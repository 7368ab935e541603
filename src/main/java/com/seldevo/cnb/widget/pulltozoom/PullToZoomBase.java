/*
 * Base for pull-to-zoom containers. The constructor inflates the zoom and header layouts into one
 * FrameLayout, has the subclass build the scrolling root around it, and adds that root as the only
 * child. A gesture is taken over only when the root is at its top, the finger moves down, and
 * setHeaderLayoutParams has set a positive rest height. Each move then grows the header, and
 * release animates it back to the rest height.
 */
package com.seldevo.cnb.widget.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seldevo.cnb.R;

/**
 * 下拉放大头部：列表在顶部时继续下拉，头部（缩放层 zoomView 叠加 headerView）随之变高，松手后弹回。
 * 缩放层与头部布局来自属性 zoomView、headerView。
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout {

	protected final T rootView;
	protected final FrameLayout headerContainer;
	protected View zoomView;
	protected View headerView;
	protected boolean parallax = true;
	/**
	 * The rest height, set only by setHeaderLayoutParams; while it is zero, no zoom starts.
	 */
	private int headerHeight;
	/**
	 * Y of the last ACTION_DOWN. Moves measure their distance from this point, not from the
	 * previous move.
	 */
	private float lastY = -1;
	/**
	 * True from the first qualifying downward move until up or cancel. While it is true, this view
	 * takes the events from the root.
	 */
	private boolean zooming;

	public PullToZoomBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
		int zoomLayout = array.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
		int headerLayout = array.getResourceId(R.styleable.PullToZoomView_headerView, 0);
		int contentLayout = array.getResourceId(R.styleable.PullToZoomView_contentView, 0);
		array.recycle();

		LayoutInflater inflater = LayoutInflater.from(context);
		headerContainer = new FrameLayout(context);
		if (zoomLayout != 0) {
			// Inflated with the container as parent but not attached, so its layout params are
			// FrameLayout ones. It is added first, so the header is drawn above it.
			zoomView = inflater.inflate(zoomLayout, headerContainer, false);
			headerContainer.addView(zoomView);
		}
		if (headerLayout != 0) {
			headerView = inflater.inflate(headerLayout, headerContainer, false);
			headerContainer.addView(headerView);
		}
		// Content is inflated with no parent, so the root layout_ attributes in its file are
		// dropped. This call runs inside the base constructor, before subclass field initializers,
		// so createRootView must not rely on subclass fields.
		rootView = createRootView(context, contentLayout == 0 ? null : inflater.inflate(contentLayout, null, false));
		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 建立可滚动的根视图，并把 headerContainer 放在内容最前
	 */
	protected abstract T createRootView(Context context, View content);

	/**
	 * 根视图已滚到顶部，可以下拉放大
	 */
	protected abstract boolean isReadyForPull();

	public T getPullRootView() {
		return rootView;
	}

	public View getZoomView() {
		return zoomView;
	}

	public View getHeaderView() {
		return headerView;
	}

	public void setParallax(boolean parallax) {
		this.parallax = parallax;
	}

	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		// Records the height as the rest height. Width and height are copied onto existing params,
		// so their type stays the one the parent expects.
		headerHeight = params.height;
		ViewGroup.LayoutParams current = headerContainer.getLayoutParams();
		// The container has no params until it is added to a parent, so the given LinearLayout
		// params are used directly.
		if (current == null) {
			headerContainer.setLayoutParams(params);
		} else {
			current.width = params.width;
			current.height = params.height;
			headerContainer.setLayoutParams(current);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Each new gesture resets zooming, so an earlier zoom never carries over.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
			zooming = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && headerHeight > 0
				&& event.getY() > lastY && isReadyForPull()) {
			// Once this returns true, the root receives ACTION_CANCEL and the rest of the gesture
			// comes to onTouchEvent.
			zooming = true;
		}
		return zooming;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!zooming) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// The header grows by half the drag from the down point and never drops below the
				// rest height. For example, a rest height of 300 and a drag of 120 px gives 360.
				setHeaderHeight(headerHeight + (int) Math.max(0, (event.getY() - lastY) / 2));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				zooming = false;
				// Animates from the current height back to the rest height over 200 ms, applying
				// each frame through setHeaderHeight.
				ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getLayoutParams().height, headerHeight);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						setHeaderHeight((Integer) animation.getAnimatedValue());
					}
				});
				animator.setDuration(200).start();
				return true;
		}
		// Any other action is consumed while zooming.
		return true;
	}

	private void setHeaderHeight(int height) {
		// Requires the container to already have layout params, which setHeaderLayoutParams or its
		// parent provides.
		ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
		params.height = height;
		headerContainer.setLayoutParams(params);
	}
}
