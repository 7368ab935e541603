/*
 * Builds the main screen: a FragmentTabHost with one tab per MainTab value, where each tab shows
 * an icon, a title and a small message marker. updateMsgTags sets the markers' visibility from
 * three boolean preferences. It runs once the tabs are built, on every resume, and on each
 * NotifyInfo event that EventBus delivers between onResume and onPause. Back presses go to a
 * DoubleClickExit helper instead of the default handling.
 */
package com.seldevo.cnb.view.main.activity;

import android.os.Bundle;
import android.support.v13.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.NotifyInfo;
import com.seldevo.cnb.data.menu.MainTab;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.main.contract.MainContract;
import com.seldevo.cnb.view.main.presenter.MainPresenterImpl;

import net.elvinia.app.library.contract.Contract;
import net.elvinia.app.library.util.DoubleClickExit;
import net.elvinia.app.library.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements MainContract.View {

    @BindView(R.id.main_tabhost)
    FragmentTabHost mTabHost;

    private DoubleClickExit backPressHelper = new DoubleClickExit();

    private View
            tutorMsgTag,
            quizMsgTag,
            mineMsgTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_main;
    }

    protected MainContract.Presenter createMainPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes here only if the helper does
        // it.
        backPressHelper.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each tab's fragment is placed into the main_content container through the platform
        // fragment manager.
        mTabHost.setup(this, getFragmentManager(), R.id.main_content);
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        //为每一个Tab按钮设置图标、文字和内容
        for (int i = 0; i < MainTab.values().length; i++) {

            final MainTab mainTab = MainTab.values()[i];

            // The tab tag is the tab's title string, so titles must differ for the tabs to stay
            // distinct.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(mainTab.getTitleRes()));
            View indicator = View.inflate(this, R.layout.item_main_tab, null);
            ((ImageView) indicator.findViewById(R.id.tab_icon)).setImageResource(mainTab.getIconRes());
            ((TextView) indicator.findViewById(R.id.tab_name)).setText(getString(mainTab.getTitleRes()));

            tabSpec.setIndicator(indicator);

            // This returns an empty placeholder view; the fragment class passed to addTab below
            // supplies what the tab shows.
            tabSpec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });

            // Only the TUTOR, QUIZ and MINE tabs keep their marker view. updateMsgTags
            // dereferences all three, so it cannot run before this loop has assigned them.
            if (mainTab == MainTab.TUTOR) {
                tutorMsgTag = indicator.findViewById(R.id.tab_msg_tag);
            } else if (mainTab == MainTab.QUIZ) {
                quizMsgTag = indicator.findViewById(R.id.tab_msg_tag);
            } else if (mainTab == MainTab.MINE) {
                mineMsgTag = indicator.findViewById(R.id.tab_msg_tag);
            }

            mTabHost.addTab(tabSpec, mainTab.getFragmentClass(), null);
        }

        mTabHost.setCurrentTab(0);

        updateMsgTags();
    }

    @Subscribe
    public void onMsgStatusChange(NotifyInfo notifyInfo) {
        updateMsgTags();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the register call in onResume, so NotifyInfo events arrive only while
        // the activity is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // The flags are read again here to pick up changes made while no events were being
        // received.
        updateMsgTags();
    }

    /**
     * 更新消息状态标记
     */
    private void updateMsgTags() {
        tutorMsgTag.setVisibility(SpUtil.getBoolean("advisorMsg") ? View.VISIBLE : View.GONE);
        quizMsgTag.setVisibility(SpUtil.getBoolean("answerMsg") ? View.VISIBLE : View.GONE);
        // The MINE marker shows if any of the three flags is set. For example, advisorMsg set
        // alone shows both the TUTOR and the MINE markers.
        mineMsgTag.setVisibility(SpUtil.getBoolean("advisorMsg") ||
                SpUtil.getBoolean("mineMsg") ||
                SpUtil.getBoolean("answerMsg")
                ? View.VISIBLE : View.GONE);
    }
}
