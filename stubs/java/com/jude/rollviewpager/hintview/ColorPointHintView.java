/*
 * Stand-in for RollViewPager's com.jude.rollviewpager.hintview.ColorPointHintView, which is not
 * served: a row of round dots, one per page, the current one in focusColor and the others in
 * normalColor. Written from its callers (GuideActivity, HomeFragment): the (Context, int, int)
 * constructor; RollPagerView drives it through HintView. Built in code.
 */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public class ColorPointHintView extends LinearLayout implements HintView {

    private final int focusColor;
    private final int normalColor;
    private int current;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        setOrientation(HORIZONTAL);
    }

    @Override
    public void initView(int length) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        int gap = size / 2;
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            addView(dot, lp);
        }
        // A single page needs no indicator.
        setVisibility(length > 1 ? VISIBLE : GONE);
        setCurrent(current < length ? current : 0);
    }

    @Override
    public void setCurrent(int current) {
        this.current = current;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? focusColor : normalColor);
            getChildAt(i).setBackground(dot);
        }
    }
}
