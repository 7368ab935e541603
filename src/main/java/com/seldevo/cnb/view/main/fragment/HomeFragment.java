/*
 * Renders the home screen: an advert carousel plus three horizontal rows of advisor, answer and
 * faction cards, filled from a HomeInfo. The presenter made by buildPresenter drives the screen
 * through showHome, setLoading, and the per-card updates showAdvisor and showFaction. Card clicks
 * and pull-to-refresh go back to that same presenter. initViews must run before showHome, because
 * it creates the inflater, the edge padding and the carousel adapter that the fill methods use.
 * Each card is tagged with its bean, which is how the later per-card updates find the card to
 * change without rebuilding the row.
 */
package com.seldevo.cnb.view.main.fragment;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.HomeInfo;
import com.seldevo.cnb.view.base.fragment.BaseFragment;
import com.seldevo.cnb.view.main.contract.HomeContract;
import com.seldevo.cnb.view.main.contract.SearchContract;
import com.seldevo.cnb.view.main.adapter.AdvertAdapter;
import com.seldevo.cnb.view.main.presenter.HomePresenterImpl;
import com.seldevo.cnb.view.advisor.screen.AdvisorListLauncher;
import com.seldevo.cnb.view.answer.contract.AnswerListContract;
import com.seldevo.cnb.view.faction.contract.FactionListContract;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.List;

import net.elvinia.app.library.contract.Contract;
import net.elvinia.app.library.util.ScreenUtil;
import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ImageLoader;

public class HomeFragment extends BaseFragment implements HomeContract
        .View {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.edit_key)
    EditText mEditKey;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.roll_pager_view)
    RollPagerView mRollPagerView;
    @BindView(R.id.group_advisor)
    LinearLayout mGroupAdvisor;
    @BindView(R.id.group_answer)
    LinearLayout mGroupAnswer;
    @BindView(R.id.group_faction)
    LinearLayout mGroupFaction;
    /**
     * Set once in initViews and reused by every fill method to inflate cards.
     */
    private LayoutInflater inflater;
    /**
     * Created in initRollPager; showHome hands each new advert list to it.
     */
    private AdvertAdapter advertAdapter;
    /**
     * Pixel offset of R.dimen.space_px_20, used as outer padding on the first and last card of the
     * advisor and faction rows.
     */
    private int edgePadding;

    @Override protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override public void showAdvisor(AdvisorInfo info) {
        // findViewWithTag compares with equals() against the tags set in fillAdvisors, so this
        // finds only a card whose bean equals info; if the row was rebuilt without such a bean,
        // the update is dropped.
        View childView = mGroupAdvisor.findViewWithTag(info);
        if (null == childView) {
            return;
        }
        TextView textFollow = childView.findViewById(R.id.text_follows);
        // Only the follower count is rewritten; the rest of the card keeps what fillAdvisors
        // wrote.
        textFollow.setText(info.favorTotal + "人关注");
    }

    @Override public void showFaction(FactionInfo info) {
        // Same tag lookup as showAdvisor, against the beans fillFactions attached; only the member
        // and post counts are rewritten.
        View childView = mGroupFaction.findViewWithTag(info);
        if (null == childView) {
            return;
        }
        TextView textUserCount = childView.findViewById(R.id.text_user_total);
        textUserCount.setText(info.userTotal + "人");
        TextView textTopicCount = childView.findViewById(R.id.text_topic_total);
        textTopicCount.setText(info.topicTotal + "个帖子");
    }

    @Override public void showHome(HomeInfo info) {
        // Each fill method clears its group first, so calling showHome again replaces the rows
        // instead of appending, and a null or empty list leaves that row empty.
        advertAdapter.setAdverts(info.adverts);
        fillAdvisors(info.advisors);
        fillAnswers(info.answers);
        fillFactions(info.factions);
    }

    @Override public void setLoading(boolean show) {
        mRefreshLayout.setRefreshing(show);
    }

    /**
     * Delegates to buildPresenter so a subclass can supply another presenter. Callers here cast
     * presenter to HomeContract.Presenter, and buildPresenter's return type guarantees that cast holds.
     */
    @Override
    protected Contract.Presenter createPresenter() {
        return buildPresenter();
    }

    protected HomeContract.Presenter buildPresenter() {
        return new HomePresenterImpl();
    }

    @OnClick({R.id.group_search, R.id.edit_key, R.id.text_more_advisor, R.id.img_more_advisor,
            R.id.text_more_answer, R.id.img_more_answer, R.id.text_more_faction, R.id
            .img_more_faction}) public void onClick(View view) {
        // The text and the image of each section share one case, so both open the same list; the
        // integer passed to each launcher is forwarded as is.
        switch (view.getId()) {
            case R.id.group_search:
            case R.id.edit_key:
                // The search box is made non-focusable in initViews, so tapping it lands here and
                // opens the search screen instead of bringing up the keyboard.
                openActivity(SearchContract.searchIntent(getContext()));
                break;
            case R.id.text_more_advisor:
            case R.id.img_more_advisor:
                openActivity(AdvisorListLauncher.newIntent(getContext(), 101));
                break;
            case R.id.text_more_answer:
            case R.id.img_more_answer:
                openActivity(AnswerListContract.createIntent(getContext(), 106));
                break;
            case R.id.text_more_faction:
            case R.id.img_more_faction:
                openActivity(FactionListContract.createIntent(getContext(), 105));
                break;
        }
    }

    @Override protected void initViews() {
        inflater = LayoutInflater.from(getContext());
        edgePadding = getResources().getDimensionPixelOffset(R.dimen.space_px_20);
        // On KITKAT and later the spacer view is sized to the status bar height; on older versions
        // it keeps its layout height. The cast assumes the spacer sits in a LinearLayout and
        // throws otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mStatusBar
                    .getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight(getContext());
        }

        mEditKey.setFocusable(false);
        // Pull-to-refresh goes straight to the presenter; the spinner itself is switched through
        // setLoading.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                ((HomeContract.Presenter) presenter).refresh();
            }
        });

        initRollPager();
    }

    private void fillAdvisors(List<AdvisorInfo> list) {
        // Clearing before the empty check means a null or empty list still removes the old cards.
        mGroupAdvisor.removeAllViews();
        if (EmptyUtil.isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final AdvisorInfo info = list.get(i);
            View childView = inflater.inflate(R.layout.item_adviosr_home, mGroupAdvisor, false);
            View groupAdvisor = childView.findViewById(R.id.group_adviosr);
            // Only the outer ends get edgePadding: index 0 on the left, the last index on the
            // right, and middle cards keep the layout's padding. With a single item only the first
            // branch runs, so it gets left padding only; with two, index 0 gets left and index 1
            // gets right.
            if (i == 0) {
                groupAdvisor.setPadding(edgePadding, groupAdvisor.getPaddingTop(), 0,
                        groupAdvisor.getPaddingBottom());
            } else if (i == list.size() - 1) {
                groupAdvisor.setPadding(0, groupAdvisor.getPaddingTop(), edgePadding,
                        groupAdvisor.getPaddingBottom());
            }

            SimpleDraweeView imagePhoto = childView.findViewById(R.id
                    .img_photo);
            ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.photoLink), imagePhoto, R.drawable
                    .image_user_default);
            TextView textName = childView.findViewById(R.id.text_name);
            textName.setText(info.realName);
            TextView textMeet = childView.findViewById(R.id.text_meets);
            textMeet.setText(info.contactTotal + "人见过");
            TextView textFollow = childView.findViewById(R.id.text_follows);
            textFollow.setText(info.favorTotal + "人关注");

            // info is final, so each listener keeps its own bean and hands that bean to the
            // presenter.
            childView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ((HomeContract.Presenter) presenter).openAdvisor(info);
                }
            });
            // This tag is what showAdvisor later searches for.
            childView.setTag(info);
            mGroupAdvisor.addView(childView);
        }
    }

    private void fillAnswers(List<AnswerInfo> list) {
        mGroupAnswer.removeAllViews();
        if (EmptyUtil.isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final AnswerInfo info = list.get(i);
            View childView = inflater.inflate(R.layout.item_answer_home, mGroupAnswer, false);
            SimpleDraweeView imagePhoto = childView.findViewById(R.id
                    .img_photo);
            // The card image is the first entry of photoLinks when there is one, otherwise the
            // topic type's photo; topicType is dereferenced here and again below, so it must be
            // non-null.
            if (EmptyUtil.isEmpty(info.photoLinks)) {
                ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.topicType.photoLink),
                        imagePhoto, -1);
            } else {
                ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.photoLinks.get(0)),
                        imagePhoto, -1);
            }
            TextView textTitle = childView.findViewById(R.id.text_title);
            textTitle.setText(info.topicTitle);
            TextView textTopic = childView.findViewById(R.id.text_topic);
            textTopic.setText(info.topicType.classifyName);
            TextView textDate = childView.findViewById(R.id.text_date);
            textDate.setText(info.issueTime);

            childView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ((HomeContract.Presenter) presenter).openAnswer(info);
                }
            });
            // Tagged like the other rows, though no method in this class looks answer cards up by
            // tag.
            childView.setTag(info);
            mGroupAnswer.addView(childView);
        }
    }

    private void fillFactions(List<FactionInfo> list) {
        mGroupFaction.removeAllViews();
        if (EmptyUtil.isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final FactionInfo info = list.get(i);
            View childView = inflater.inflate(R.layout.item_main_home_faction, mGroupFaction,
                    false);
            View groupFaction = childView.findViewById(R.id.group_crow);
            // Same first/last padding rule as fillAdvisors, applied to the group_crow child.
            if (i == 0) {
                groupFaction.setPadding(edgePadding, groupFaction.getPaddingTop(), 0, groupFaction
                        .getPaddingBottom());
            } else if (i == list.size() - 1) {
                groupFaction.setPadding(0, groupFaction.getPaddingTop(), edgePadding, groupFaction
                        .getPaddingBottom());
            }

            SimpleDraweeView imagePhoto = childView.findViewById(R.id
                    .img_photo);
            ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.photoLink), imagePhoto, R.drawable
                    .image_square_default);
            TextView textName = childView.findViewById(R.id.text_name);
            textName.setText(info.factionName);
            TextView textUserCount = childView.findViewById(R.id.text_user_total);
            textUserCount.setText(info.userTotal + "人");
            TextView textTopicCount = childView.findViewById(R.id.text_topic_total);
            textTopicCount.setText(info.topicTotal + "个帖子");

            childView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ((HomeContract.Presenter) presenter).openFaction(info);
                }
            });
            // This tag is what showFaction later searches for.
            childView.setTag(info);
            mGroupFaction.addView(childView);
        }
    }

    /**
     * The banner height is the screen width scaled by 360/640 plus 80dp. For example, a
     * 1080px-wide screen gives 607.5px, and if 80dp came to 240px the sum of 847.5 is cast down to
     * 847. The hint dots use white and R.color.white_44. The adapter starts with a null second
     * argument and gets its data later from showHome.
     */
    private void initRollPager() {
        //轮播控件的宽高，单位为px(按照手机屏幕分辨率为640*360的设计去设置高度)
        int bannerHeight = (int) (ScreenUtil.getScreenWidth(getContext()) * 360.0F / 640.0F
                + ScreenUtil.dp2px(getContext(), 80.0F));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRollPagerView
                .getLayoutParams();
        // As in initViews, the height is written into the existing LayoutParams, whose cast
        // assumes a LinearLayout parent.
        layoutParams.height = bannerHeight;
        //设置hintview
        mRollPagerView.setHintView(new ColorPointHintView(getContext(), Color.WHITE, getContext()
                .getResources().getColor(R.color.white_44)));
        //设置播放时间间隔
        mRollPagerView.setPlayDelay(4000);
        advertAdapter = new AdvertAdapter(mRollPagerView, null);
        mRollPagerView.setAdapter(advertAdapter);
    }
}
