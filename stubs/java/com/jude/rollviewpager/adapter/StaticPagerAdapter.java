/*
 * Stand-in for RollViewPager's com.jude.rollviewpager.adapter.StaticPagerAdapter, which is not
 * served: a PagerAdapter over a fixed number of pages, each page's view made by getView when the
 * pager needs it and dropped when the pager lets it go. Written from its caller (GuideActivity):
 * getCount and getView(ViewGroup, int).
 */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class StaticPagerAdapter extends PagerAdapter {

    /** The view for page position; it is added to container by this adapter. */
    public abstract View getView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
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

    /** Pages are rebuilt from getView after notifyDataSetChanged. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
