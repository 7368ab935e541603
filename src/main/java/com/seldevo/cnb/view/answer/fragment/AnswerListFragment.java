/*
 * Shows a refreshable list of answer topics whose bar, header and badge change with a numeric list
 * type. AnswerPresenter reads that type at launch and passes it in through showListType, and the
 * fragment keeps it for getHeaderView and onResume. Rows are bound from presenter items by
 * position, and taps, long presses and bar buttons go to the presenter or open other screens. The
 * unanswered notice can arrive before or after the header exists, so it is stored in unanswerTip
 * and applied by whichever side runs second.
 */
package com.seldevo.cnb.view.answer.fragment;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.answer.contract.AnswerAddContract;
import com.seldevo.cnb.view.answer.contract.AnswerListContract;
import com.seldevo.cnb.view.answer.presenter.AnswerPresenter;
import com.seldevo.cnb.view.base.fragment.BaseRefreshFragment;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ScreenUtil;
import net.elvinia.app.library.util.SpUtil;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

/**
 * Answer list screen. listType comes from the presenter through showListType and decides the bar
 * layout, the header and the message-tag handling.
 */
public class AnswerListFragment extends BaseRefreshFragment implements AnswerListContract.AnswerListView {
    // 标题
    @BindView(R.id.title_text)
    TextView mTextTitle;
    // 状态栏
    @BindView(R.id.status_bar)
    View mStatusBar;
    // 标题
    @BindView(R.id.group_appbar)
    View mGroupAppbar;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.img_back)
    View mImgBack;
    @BindView(R.id.img_add)
    View mImgAdd;
    @BindView(R.id.img_mine)
    View mImgMy;
    /**
     * Badge shown only for type 105, and only while the "answerMsg" preference is true.
     */
    @BindView(R.id.tab_msg_tag)
    View mMsgTag;

    /**
     * Lives in the type 105 header and stays null when that header is not built, which
     * showUnansweredNotice checks.
     */
    private TextView unanswerText;
    private String unanswerTip;

    /**
     * Zero until showListType runs.
     */
    private int listType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_list;
    }

    /**
     * Types 100 and 101 hide the whole bar. Types 102, 104 and 106 keep back, hide mine and add,
     * and set their own titles. Every other value, including the default 105, hides back. For
     * example, 104 leaves only back and the answer_unfinish_title text.
     */
    @Override
    public void showListType(int listType) {
        this.listType = listType;
        if (listType == 101 || listType == 100) {
            mViewLine.setVisibility(View.GONE);
            mStatusBar.setVisibility(View.GONE);
            mGroupAppbar.setVisibility(View.GONE);
        } else if (listType == 102) {
            mImgMy.setVisibility(View.GONE);
            mImgAdd.setVisibility(View.GONE);
            mTextTitle.setText(getResources().getString(R.string.answer_chating_title));
        } else if (listType == 104) {
            mImgMy.setVisibility(View.GONE);
            mImgAdd.setVisibility(View.GONE);
            mTextTitle.setText(getResources().getString(R.string.answer_unfinish_title));
        } else if (listType == 106) {
            mImgMy.setVisibility(View.GONE);
            mImgAdd.setVisibility(View.GONE);
            mTextTitle.setText(getResources().getString(R.string.answer_home_more_title));
        } else {
            mImgBack.setVisibility(View.GONE);
            mTextTitle.setText(getResources().getString(R.string.text_answer_sp));
        }
    }

    /**
     * The text is stored first, so a notice that arrives before getHeaderView still shows once the
     * header is inflated.
     */
    @Override
    public void showUnansweredNotice(String data) {
        unanswerTip = data;
        if (null != unanswerText) {
            unanswerText.setText(unanswerTip);
            unanswerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        AnswerInfo answerInfo = (AnswerInfo) ((AnswerListContract.AnswerListPresenter) presenter).getItem(position);
        // Rows without photos fall back to the topic type's image; otherwise only the first photo
        // is shown.
        if (EmptyUtil.isEmpty(answerInfo.photoLinks)) {
            holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(answerInfo.topicType.photoLink), R.drawable.image_rectangle_default);
        } else {
            holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(answerInfo.photoLinks.get(0)), R.drawable.image_rectangle_default);
        }
        holder.setText(R.id.text_title, answerInfo.topicTitle);
        holder.setText(R.id.text_type, answerInfo.topicType.classifyName);
        holder.setText(R.id.text_time, answerInfo.issueTime);
        // Both branches set the margin, so a reused holder never keeps the last-row spacing. With
        // 5 items, positions 0 to 3 get 0 and position 4 gets space_px_40.
        if (position != ((AnswerListContract.AnswerListPresenter) presenter).getCount() - 1) {
            holder.setBottomMarginRes(R.id.group_answer, 0);
        } else {
            holder.setBottomMarginRes(R.id.group_answer, R.dimen.space_px_40);
        }
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.item_main_answer;
    }

    @Override
    public View getHeaderView() {
        View headView;
        // This is the same test the presenter runs before fetching the notice. Every other case
        // uses the base class header.
        if (listType == 105 && "Y".equals(SessionStore.getUserInfo().answer)) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.item_answer_head, getRefreshRecyclerView(), false);
            unanswerText = headView.findViewById(R.id.text_unanswer);
            // Opens a type 104 list through the presenter, with request code 102.
            headView.findViewById(R.id.group_unanswer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AnswerListContract.AnswerListPresenter) presenter).openUnanswered();
                }
            });
            if (!TextUtils.isEmpty(unanswerTip)) {
                unanswerText.setText(unanswerTip);
                unanswerText.setVisibility(View.VISIBLE);
            }
        } else {
            headView = super.getHeaderView();
        }
        return headView;
    }

    @Override
    protected boolean onItemLongClick(View view, int position) {
        ((AnswerListContract.AnswerListPresenter) presenter).showItemActions(position);
        // Returning true marks the long press as handled for every list type.
        return true;
    }

    @Override
    protected void onItemClick(View view, int position) {
        ((AnswerListContract.AnswerListPresenter) presenter).openAnswer(position);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Sizes the spacer to the system status bar; the cast requires its parent to be a
        // LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((LinearLayout.LayoutParams) mStatusBar.getLayoutParams()).height = ScreenUtil.getStatusBarHeight(getContext());
        }
    }

    @Override
    protected AnswerListContract.AnswerListPresenter createPresenter() {
        return new AnswerPresenter();
    }

    @OnClick({R.id.img_add, R.id.img_back, R.id.img_mine})
    public void onClick(View view) {
        // Back finishes the host with RESULT_OK, which the opener's presenter answers with a
        // refresh or a notice fetch. Mine opens a type 102 list without waiting for a result.
        switch (view.getId()) {
            case R.id.img_add:
                openActivity(AnswerAddContract.createIntent(getContext()));
                break;
            case R.id.img_back:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.img_mine:
                openActivity(AnswerListContract.createIntent(getContext(), 102));
                break;
        }
    }

    private void updateMsgTag() {
        mMsgTag.setVisibility(SpUtil.getBoolean("answerMsg") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 105 rereads the flag each time it is shown and type 102 clears it, so returning
        // from the list opened by mine hides the badge.
        if (listType == 105) {
            updateMsgTag();
        } else if (listType == 102) {
            SpUtil.put("answerMsg", false);
        }
    }
}
