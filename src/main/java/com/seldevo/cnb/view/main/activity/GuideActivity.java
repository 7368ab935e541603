/*
 * Shows a three-page swipeable guide of full-screen images and sends the user into the app from
 * the last page. initViews gives the bound RollPagerView a point indicator and a
 * GuidePagerAdapter. The adapter inflates one layout per page and, on the third page only, sets
 * this activity as the click listener of the text_next view. onClick then casts the presenter
 * returned by createPresenter to GuideContract.Presenter and calls enterApp.
 */
package com.seldevo.cnb.view.main.activity;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.main.contract.GuideContract;
import com.seldevo.cnb.view.main.presenter.GuidePresenterImpl;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import net.elvinia.app.library.contract.Contract;
import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.util.ScreenUtil;

/**
 * 用户指引界面
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener, GuideContract.View {

    @BindView(R.id.roll_pager_view)
    RollPagerView mRollPagerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_guide;
    }

    /**
     * Subclasses may supply another presenter, but it must still be a GuideContract.Presenter because
     * onClick casts to that type.
     */
    protected GuideContract.Presenter createGuidePresenter() {
        return new GuidePresenterImpl();
    }

    @Override
    protected void initViews() {
        // The page indicator's points are drawn in red and in the black_20 color resource.
        mRollPagerView.setHintView(new ColorPointHintView(app, Color.RED, getResources().getColor(R.color.black_20)));
        mRollPagerView.setAdapter(new GuidePagerAdapter());
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return createGuidePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the last page's next button is routed here; clicks from any other id fall
            // through and do nothing.
            case R.id.text_next:
                ((GuideContract.Presenter) presenter).enterApp();
                break;
        }
    }

    /**
     * Viewpager填充器
     */
    class GuidePagerAdapter extends StaticPagerAdapter {

        /**
         * Fixed at three to match the three branches in getView, so positions run from 0 to 2.
         */
        private int pageCount = 3;

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public View getView(ViewGroup parent, int position) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView;
            int drawId;

            if (position == 0) {
                drawId = R.drawable.image_main_guide_01;
                itemView = inflater.inflate(R.layout.item_main_guide_view01, parent, false);
            } else if (position == 1) {
                drawId = R.drawable.image_main_guide_02;
                itemView = inflater.inflate(R.layout.item_main_guide_view02, parent, false);
            } else {
                // Any position other than 0 or 1 gets the third page. Only this page's layout
                // carries the text_next button, so only this page gets the click listener.
                drawId = R.drawable.image_main_guide_03;
                itemView = inflater.inflate(R.layout.item_main_guide_view03, parent, false);
                itemView.findViewById(R.id.text_next).setOnClickListener(GuideActivity.this);
            }

            // Each page's image is loaded into img_guide at the screen's full width and height.
            ImageLoader.showResource(drawId, itemView.findViewById(R.id.img_guide), -1,
                    ScreenUtil.getScreenWidth(app), ScreenUtil.getScreenHeight(app), new PointF(0.5f, 0.7f));

            return itemView;
        }
    }
}
