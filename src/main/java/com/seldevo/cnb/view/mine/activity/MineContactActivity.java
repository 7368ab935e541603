/*
 * Shows two pages of the same AdvisorMeetFragment in a ViewPager, told apart only by an EXTRA_TYPE
 * argument of "N" or "C", with two tab views above them. Tapping a tab moves the pager. The
 * pager's page-change listener then sets which tab is highlighted, so the tabs and the pages stay
 * in step through that one path. initViews must run once the views are bound, because it reads
 * mViewPager and the tab views. onResume also clears the "advisorMsg" preference flag.
 */
package com.seldevo.cnb.view.mine.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.meet.AdvisorMeetFragment;
import net.elvinia.app.library.util.SpUtil;

public class MineContactActivity extends BaseActivity implements BaseView.DialogView {

    @BindView(R.id.view_unfinished)
    View mViewUnfinished;
    @BindView(R.id.view_finished)
    View mViewFinished;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * getCount returns this array's length, so the pager has two pages. Both entries are the same
     * class, so only the argument set in getItem tells the pages apart.
     */
    private Class[] fragmentClasses = new Class[]{AdvisorMeetFragment.class,
            AdvisorMeetFragment.class};

    /**
     * A tap only changes the pager's page. The highlight changes later, when onPageSelected calls
     * updateTabSelection.
     */
    @OnClick({R.id.view_unfinished, R.id.view_finished})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_unfinished:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.view_finished:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Any position other than 0 or 1 leaves both tabs as they were.
     */
    private void updateTabSelection(int position) {
        switch (position) {
            case 0:
                mViewUnfinished.setSelected(true);
                mViewFinished.setSelected(false);
                break;
            case 1:
                mViewFinished.setSelected(true);
                mViewUnfinished.setSelected(false);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_contact;
    }

    @Override
    protected BaseView.BaseViewCallback createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initViews() {
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentClasses.length;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle arguments = new Bundle();
                // first page lists unfinished contacts, second page finished ones
                if (position == 0) {
                    arguments.putString("EXTRA_TYPE", "N");
                } else {
                    arguments.putString("EXTRA_TYPE", "C");
                }
                // Fragment.instantiate creates the fragment by reflection from its class name and
                // attaches the bundle as its arguments.
                return Fragment.instantiate(app, fragmentClasses[position].getName(), arguments);
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not report its starting page through onPageSelected, so the first tab is
        // highlighted here by hand.
        updateTabSelection(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // clear the unread advisor message flag
        SpUtil.put("advisorMsg", false);
    }

}
