/*
 * TextView that tells a listener whether its text is cut off with an ellipsis, along with the
 * laid-out line count. The listener is called after every global layout and every draw, each time
 * recomputing through isOverSize. ellipsizeLines collapses the text to a line limit with END
 * truncation, and expand lifts the limit.
 */
package com.seldevo.cnb.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class CheckOverSizeTextView extends TextView {

	/**
	 * Set only by isOverSize; it keeps its previous value when there is no layout or no lines.
	 */
	protected int lineCount;
	protected boolean ellipsized;
	private OnOverLineChangedListener changedListener;

	public CheckOverSizeTextView(Context context) {
		this(context, null);
	}

	public CheckOverSizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public CheckOverSizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerLayoutListener();
	}

	private void registerLayoutListener() {
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				if (null != changedListener)
					changedListener.onOverLineChanged(isOverSize(), lineCount);
			}
		});
	}

	public void ellipsizeLines(int lineCount) {
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(lineCount);
	}

	public boolean isOverSize() {
		try {
			// Reset on each call, so a missing layout, zero lines or an exception all report
			// false.
			ellipsized = false;

			Layout layout = getLayout();
			if (null == layout)
				return ellipsized;

			int line = layout.getLineCount();
			if (line <= 0)
				return ellipsized;

			lineCount = line;
			// Only the last laid-out line is checked, since END truncation places the ellipsis
			// there.
			if (layout.getEllipsisCount(line - 1) > 0)
				ellipsized = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ellipsized;
	}

	public void expand() {
		setEllipsize(null);
		// Integer.MAX_VALUE removes the line limit so the full text lays out.
		setMaxLines(Integer.MAX_VALUE);
	}

	public OnOverLineChangedListener getChangedListener() {
		return changedListener;
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Reporting here as well as on layout means the listener can receive the same values many
		// times in a row.
		if (changedListener != null)
			changedListener.onOverLineChanged(isOverSize(), lineCount);
	}

	public void setOnOverLineChangedListener(OnOverLineChangedListener listener) {
		changedListener = listener;
	}

	public interface OnOverLineChangedListener {
		void onOverLineChanged(boolean ellipsized, int layoutLineCount);
	}

}
