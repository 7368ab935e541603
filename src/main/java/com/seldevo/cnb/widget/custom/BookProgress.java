/*
 * Shows five steps, each an image and a text view bound by ButterKnife, and selects the pair for
 * one step index from 0 to 4. The constructor reads the starting index from the progress XML
 * attribute. It must inflate and bind the views before calling setProgress, because setProgress
 * dereferences the bound fields.
 */
package com.seldevo.cnb.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevo.cnb.R;

public class BookProgress extends LinearLayout {

	@BindView(R.id.img_progress1) View imgProgress1;
	@BindView(R.id.img_progress2) View imgProgress2;
	@BindView(R.id.img_progress3) View imgProgress3;
	@BindView(R.id.img_progress4) View imgProgress4;
	@BindView(R.id.img_progress5) View imgProgress5;
	@BindView(R.id.text_progress1) View textProgress1;
	@BindView(R.id.text_progress2) View textProgress2;
	@BindView(R.id.text_progress3) View textProgress3;
	@BindView(R.id.text_progress4) View textProgress4;
	@BindView(R.id.text_progress5) View textProgress5;

	/**
	 * Holds only the XML value read in the constructor; setProgress does not update it.
	 */
	private int progress = 0;

	public BookProgress(Context context) {
		this(context, null);
	}

	public BookProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BookProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BookProgress, defStyleAttr, 0);
		// A missing attribute gives -1, which leaves every step unselected.
		progress = array.getInt(R.styleable.BookProgress_progress, -1);
		array.recycle();

		inflateView();

		setProgress(progress);
	}

	private void inflateView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_book_progress, null);
		ButterKnife.bind(this, view);
		addView(view);
	}

	/**
	 * Selects only the image and text of index p, e.g. p = 2 selects imgProgress3 and
	 * textProgress3 and clears the other eight. Values outside 0–4 clear all ten views.
	 */
	public void setProgress(int p) {
		imgProgress1.setSelected(p == 0);
		textProgress1.setSelected(p == 0);
		imgProgress2.setSelected(p == 1);
		textProgress2.setSelected(p == 1);
		imgProgress3.setSelected(p == 2);
		textProgress3.setSelected(p == 2);
		imgProgress4.setSelected(p == 3);
		textProgress4.setSelected(p == 3);
		imgProgress5.setSelected(p == 4);
		textProgress5.setSelected(p == 4);
	}

}
