/*
 * Shows the user's answers in two pages of the same list fragment, with two tab views above the
 * pager kept in step with it. Tab clicks move the pager, and the pager's page-change callback
 * moves the tab selection, so both directions end in updateTabSelection. The two pages differ only
 * by the EXTRA_TYPE argument each fragment is created with.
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
import com.seldevo.cnb.view.answer.fragment.AnswerListFragment;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineAnswerContract;
import com.seldevo.cnb.view.mine.presenter.MineAnswerPresenter;

public class MineAnswerActivity extends BaseActivity implements MineAnswerContract.View {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.view_unfinished)
    View mViewUnfinished;
    @BindView(R.id.view_finished)
    View mViewFinished;

    /**
     * Both entries are the same fragment class; the array length sets the page count, and the
     * position picks the class in getItem.
     */
    private Class[] mFragmentClasses = {AnswerListFragment.class, AnswerListFragment.class};

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_answer;
    }

    @Override
    protected void initViews() {
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getFragmentManager()) {

            @Override
            public int getCount() {
                return mFragmentClasses.length;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Page 0, under the unfinished tab, gets type 101 and any other page gets 100; the
                // two fragment instances differ only by this argument.
                if (position == 0) {
                    args.putInt("EXTRA_TYPE", 101);
                } else {
                    args.putInt("EXTRA_TYPE", 100);
                }
                // FragmentPagerAdapter calls getItem only when it has no fragment for that
                // position yet, so these arguments are set once per page.
                return Fragment.instantiate(app, mFragmentClasses[position].getName(), args);
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                updateTabSelection(pos);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The change listener does not fire for the page shown first, so tab 0 is selected by hand
        // here.
        updateTabSelection(0);
    }

    private void updateTabSelection(int pos) {
        // Positions other than 0 and 1 leave both tabs unchanged; with two pages none arise.
        switch (pos) {
        case 0:
            mViewUnfinished.setSelected(true);
            mViewFinished.setSelected(false);
            break;
        case 1:
            mViewFinished.setSelected(true);
            mViewUnfinished.setSelected(false);
            break;
        default:
            break;
        }
    }

    @OnClick({R.id.view_unfinished, R.id.view_finished})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.view_unfinished:
            mViewPager.setCurrentItem(0);
            break;
        case R.id.view_finished:
            mViewPager.setCurrentItem(1);
            break;
        default:
            break;
        }
    }

    @Override
    protected MineAnswerContract.Presenter createPresenter() {
        return new MineAnswerPresenter();
    }
}
