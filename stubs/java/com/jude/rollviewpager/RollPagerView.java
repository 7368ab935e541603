/*
 * Stand-in for RollViewPager's com.jude.rollviewpager.RollPagerView, which is not served: a view
 * holding a ViewPager with a page indicator (hint view) over its bottom edge, and paging on its own
 * every play delay. Written from its callers (GuideActivity, HomeFragment, AdvertAdapter):
 * setHintView, setAdapter, setPlayDelay. Auto paging is off until setPlayDelay gives a delay above
 * 0; it pauses while a finger is down and while the view is off the window, and only runs with more
 * than one page. The UI is built in code.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {

    private final ViewPager viewPager;
    private View hintView;
    private PagerAdapter adapter;
    private int playDelay;
    private boolean touching;
    private boolean attached;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (adapter == null || adapter.getCount() <= 1) return;
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                // A static adapter starts over; a loop adapter jumps back to its middle copy.
                viewPager.setCurrentItem(adapter instanceof LoopPagerAdapter
                        ? ((LoopPagerAdapter) adapter).getStartPosition() : 0, false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            schedulePlay();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attrs are only passed to RelativeLayout here, so XML settings such as the play delay
        // are not read, unlike RollViewPager, which takes them from its attributes.
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView instanceof HintView) {
                    ((HintView) hintView).setCurrent(realPosition(position));
                }
            }
        });
    }

    /** The hint view sits centred on the bottom edge, over the pages. */
    public void setHintView(HintView hint) {
        if (hintView != null) removeView(hintView);
        hintView = (View) hint;
        if (hintView == null) return;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        lp.bottomMargin = margin;
        addView(hintView, lp);
        updateHint();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataObserver);
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter != null) adapter.registerDataSetObserver(dataObserver);
        moveToStart();
        updateHint();
        schedulePlay();
    }

    /** Milliseconds between automatic page turns; 0 or less turns auto paging off. */
    public void setPlayDelay(int delay) {
        this.playDelay = delay;
        schedulePlay();
    }

    private void onDataChanged() {
        moveToStart();
        updateHint();
        schedulePlay();
    }

    private void moveToStart() {
        if (adapter instanceof LoopPagerAdapter) {
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
        }
    }

    private int realCount() {
        if (adapter == null) return 0;
        if (adapter instanceof LoopPagerAdapter) return ((LoopPagerAdapter) adapter).getDistinctCount();
        return adapter.getCount();
    }

    private int realPosition(int position) {
        int count = realCount();
        return count == 0 ? 0 : position % count;
    }

    private void updateHint() {
        if (hintView instanceof HintView) {
            ((HintView) hintView).initView(realCount());
            ((HintView) hintView).setCurrent(realPosition(viewPager.getCurrentItem()));
        }
    }

    private void schedulePlay() {
        removeCallbacks(playNext);
        if (playDelay > 0 && attached && !touching && adapter != null && realCount() > 1) {
            postDelayed(playNext, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            schedulePlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            schedulePlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
