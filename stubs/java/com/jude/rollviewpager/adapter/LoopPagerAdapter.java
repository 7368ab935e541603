/*
 * Stand-in for RollViewPager's com.jude.rollviewpager.adapter.LoopPagerAdapter, which is not
 * served: a PagerAdapter whose getRealCount distinct pages repeat, so the pager can be swiped (and
 * auto paged) on past the last page to the first again. Written from its caller (AdvertAdapter):
 * the (RollPagerView) constructor, getRealCount, getView(container, realPosition) and
 * notifyDataSetChanged, after which every page is built again from getView. With one page or none
 * there is nothing to repeat.
 */
package com.jude.rollviewpager.adapter;

import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends StaticPagerAdapter {

    /** How many times the distinct pages are repeated; the pager starts in the middle copy. */
    private static final int COPIES = 300;

    /** viewPager is the view this adapter is meant for; RollPagerView.setAdapter joins them. */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    /** The number of distinct pages. */
    protected abstract int getRealCount();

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

    /** Page position shows distinct page position % getRealCount(), made by getView. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position % getRealCount());
    }
}
