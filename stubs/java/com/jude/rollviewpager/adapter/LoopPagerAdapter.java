/*
 * Stand-in for RollViewPager's com.jude.rollviewpager.adapter.LoopPagerAdapter, which is not
 * served: a PagerAdapter whose getRealCount distinct pages repeat, so the pager can be swiped (and
 * auto paged) on past the last page to the first again. Written from its caller (AdvertAdapter):
 * the (RollPagerView) constructor, getRealCount, getView(container, realPosition) and
 * notifyDataSetChanged, after which every page is built again from getView. With one page or none
 * there is nothing to repeat.
 */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    /** How many times the distinct pages are repeated; the pager starts in the middle copy. */
    private static final int COPIES = 300;

    /** viewPager is the view this adapter is meant for; RollPagerView.setAdapter joins them. */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    /** The number of distinct pages. */
    protected abstract int getRealCount();

    /** The view for distinct page realPosition (0 .. getRealCount() - 1). */
    public abstract View getView(ViewGroup container, int realPosition);

    public int getDistinctCount() {
        return getRealCount();
    }

    /** The first page of the middle copy, so there is room to swipe both ways. */
    public int getStartPosition() {
        int real = getRealCount();
        return real <= 1 ? 0 : real * (COPIES / 2);
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * COPIES;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
