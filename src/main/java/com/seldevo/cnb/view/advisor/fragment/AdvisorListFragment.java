/*
 * Shows a refreshable list of advisors and switches its header between a tab layout (search bar
 * and contact entry) and a standalone layout (back button and title). Each row is filled from an
 * AdvisorInfo that the presenter returns by position. showType stores the mode in mPageMode, and
 * onResume reads it to decide whether to refresh the unread-message tag from shared preferences.
 * Header clicks go through onClick, which finishes the activity or opens the search or contact
 * screens; row clicks go to the presenter's openAdvisor.
 */
package com.seldevo.cnb.view.advisor.fragment;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.advisor.screen.AdvisorListLauncher;
import com.seldevo.cnb.view.advisor.presenter.AdvisorListPresenter;
import com.seldevo.cnb.view.base.fragment.BaseRefreshFragment;
import com.seldevo.cnb.view.main.contract.SearchRangeContract;
import com.seldevo.cnb.view.mine.audit.MineContactContract;

import net.elvinia.app.library.util.ScreenUtil;
import net.elvinia.app.library.util.SpUtil;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

/**
 * Advisor list that serves both as a main tab and as a standalone page; which one is decided by
 * the type passed to showType.
 */
public class AdvisorListFragment extends BaseRefreshFragment implements AdvisorListLauncher.View
{
    @BindView(R.id.text_meet)
    View mTextMeet;

    @BindView(R.id.edit_key)
    EditText mEditKey;

    @BindView(R.id.group_search)
    View mGroupSearch;

    @BindView(R.id.tab_msg_tag)
    View mMsgTag;

    @BindView(R.id.status_bar)
    View mStatusBar;

    @BindView(R.id.img_back)
    View mImgBack;

    @BindView(R.id.text_title)
    View mTextTitle;

    /**
     * Type last passed to showType. It stays 0 until showType runs, so the message tag is
     * refreshed until then.
     */
    private int mPageMode;

    @Override
    protected int getLayoutId()
    {
        return R.layout.frag_main_advisor_list;
    }

    @Override
    public void showType(int type)
    {
        mPageMode = type;
        // mode 101: opened as a standalone page with back button and title
        if (type == 101)
        {
            mImgBack.setVisibility(View.VISIBLE);
            mTextTitle.setVisibility(View.VISIBLE);
            mTextMeet.setVisibility(View.GONE);
            mGroupSearch.setVisibility(View.GONE);
        }
        else
        {
            mImgBack.setVisibility(View.GONE);
            mTextTitle.setVisibility(View.GONE);
            mTextMeet.setVisibility(View.VISIBLE);
            mGroupSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getItemLayout(int type)
    {
        return R.layout.item_main_advisor;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, int position)
    {
        // Rows come from the presenter, not from an adapter list, so this cast depends on
        // createPresenter returning an AdvisorListLauncher.Presenter.
        AdvisorInfo item = (AdvisorInfo) ((AdvisorListLauncher.Presenter) presenter).getItem(position);

        helper.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(item.photoLink), R.drawable.image_user_default);
        helper.setText(R.id.text_topic, item.topicTitle);
        helper.setText(R.id.text_name, item.realName);
        helper.setText(R.id.text_major, item.credential);
        // Counts are joined to a fixed suffix; for example, a contactTotal of 12 shows as "12人见过".
        helper.setText(R.id.text_meet, item.contactTotal + "人见过");
        helper.setText(R.id.text_follow, item.favorTotal + "人关注");

        // Only the last row gets the space_px_70 bottom margin; with 5 rows, position 4 gets it.
        // The other rows are set back to 0 because a holder that once showed the last row can be
        // reused for another.
        if (position != ((AdvisorListLauncher.Presenter) presenter).getCount() - 1)
        {
            helper.setBottomMargin(R.id.group_advisor, 0);
        }
        else
        {
            helper.setBottomMarginRes(R.id.group_advisor, R.dimen.space_px_70);
        }
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // The cast needs the status_bar view to sit inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
            // On KitKat and later the spacer takes the status bar's height, so the header starts
            // below it.
            params.height = ScreenUtil.getStatusBarHeight(getContext());
        }

        // Since the field cannot take focus, a tap does not open the keyboard; it reaches onClick,
        // which opens the search screen.
        mEditKey.setFocusable(false);
        mEditKey.setHint(getResources().getString(R.string.main_advisor_search_hint));
    }

    @Override
    protected AdvisorListLauncher.Presenter createPresenter()
    {
        return new AdvisorListPresenter();
    }

    @Override
    protected void onItemClick(View view, int position)
    {
        ((AdvisorListLauncher.Presenter) presenter).openAdvisor(position);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // In standalone mode (101) the tag is never refreshed here.
        if (mPageMode != 101) updateMsgTagVisibility();
    }

    @OnClick({R.id.text_meet, R.id.group_search, R.id.edit_key, R.id.img_back})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_back:
                getActivity().finish();
                break;

            case R.id.group_search:
            case R.id.edit_key:
                // The search bar and the key field both open the same search-range intent.
                openActivity(SearchRangeContract.rangeIntentWithBack(getContext(), 101, false, ""));
                break;

            case R.id.text_meet:
                openActivity(MineContactContract.newIntent(getContext()));
                break;

            default:
                break;
        }
    }

    private void updateMsgTagVisibility()
    {
        // The tag is shown only while the "advisorMsg" preference is true.
        mMsgTag.setVisibility(SpUtil.getBoolean("advisorMsg") ? View.VISIBLE : View.GONE);
    }
}
