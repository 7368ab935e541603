/*
 * Stand-in for RollViewPager's page indicator type (com.jude.rollviewpager), which is not served:
 * what RollPagerView.setHintView takes. RollPagerView tells it how many pages there are and which
 * one is shown.
 */
package com.jude.rollviewpager;

public interface HintView {

    /** Called with the number of distinct pages whenever the adapter or its data changes. */
    void initView(int length);

    /** Called with the distinct page now shown (0 .. length - 1). */
    void setCurrent(int current);
}
