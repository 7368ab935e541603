/*
 * Lets the user search one category, advisors, answers or factions, in a refreshable list whose
 * hint, header, row layout and row binding all follow rangeType. onRangeSelected, from the view
 * contract, sets the category and an optional starting keyword. An IME search hands a keyword to
 * the presenter, and the bind methods fetch rows from the presenter by position. A keyword given
 * at selection makes shouldAutoRefresh return true. The cancel, back and delete controls all go
 * through onClick.
 */
package com.seldevo.cnb.view.main.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.seldevo.cnb.view.base.activity.BaseRefreshActivity;
import com.seldevo.cnb.view.main.contract.SearchRangeContract;
import com.seldevo.cnb.view.main.presenter.SearchPresenterImpl;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ScreenUtil;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

public class SearchRangeActivity extends BaseRefreshActivity implements SearchRangeContract.View {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    View mImgBack;
    @BindView(R.id.view_seat)
    View mViewSeat;
    @BindView(R.id.edit_key)
    EditText mEditKey;
    @BindView(R.id.img_delete)
    View mImageDelete;

    // 101: advisors, 104: answers, anything else: factions
    private int rangeType;
    /**
     * Row layout chosen in onRangeSelected and returned by getItemLayout for every view type; 0
     * until then.
     */
    private int itemLayoutId;
    /**
     * Left inset for row dividers, in pixels, read once in initViews.
     */
    private int lineMargin;
    /**
     * Set only when onRangeSelected gets a non-empty keyword, and never reset to false.
     */
    private boolean hasKeyword;
    private LayoutInflater layoutInflater;

    @Override
    protected int getLayoutId() {
        return R.layout.act_main_search_range;
    }

    @Override
    public void onRangeSelected(int rangeType, boolean showBack, String keyword) {
        // bindItem, getItemLayout and getHeaderView read rangeType and itemLayoutId, so this must
        // run before rows or the header are built; until then rangeType is 0 and falls to the
        // faction branches.
        this.rangeType = rangeType;
        if (rangeType == 101) {
            mEditKey.setHint("搜索导师");
            itemLayoutId = R.layout.item_advisor_search;
        } else if (rangeType == 104) {
            mEditKey.setHint("搜索问答");
            itemLayoutId = R.layout.item_answer_search;
        } else {
            mEditKey.setHint("搜索帮");
            itemLayoutId = R.layout.item_faction_search;
        }
        // Exactly one of the spacer and the back button is shown: back only when the intent asks
        // for it, as the search screen's intent does and the advisor list's does not.
        mViewSeat.setVisibility(showBack ? View.GONE : View.VISIBLE);
        mImgBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(keyword)) {
            hasKeyword = true;
            // setText also fires the text watcher, so the delete icon appears; the selection puts
            // the cursor after the last character, e.g. at 3 for a three-character keyword.
            mEditKey.setText(keyword);
            mEditKey.setSelection(keyword.length());
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        if (rangeType == 101) {
            bindAdvisorItem(holder, position);
        } else if (rangeType == 104) {
            bindAnswerItem(holder, position);
        } else {
            bindFactionItem(holder, position);
        }
    }

    @Override
    protected int getItemLayout(int viewType) {
        return itemLayoutId;
    }

    @Override
    protected void initViews() {
        // Made from app and used only to inflate the header row.
        layoutInflater = LayoutInflater.from(app);
        lineMargin = getResources().getDimensionPixelOffset(R.dimen.space_px_20);
        // From KitKat on, the placeholder takes the status bar's height; the cast requires its
        // parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
            params.height = ScreenUtil.getStatusBarHeight(app);
        }
        mEditKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the edit box keeps its
                // width as text comes and goes.
                if (TextUtils.isEmpty(s.toString())) {
                    mImageDelete.setVisibility(View.INVISIBLE);
                } else {
                    mImageDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        mEditKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String key = mEditKey.getText().toString();
                // Only the search action with non-empty text hides the keyboard and hands the
                // keyword to the presenter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(key)) {
                        CommonUtils.hideKeyboard(mEditKey);
                        ((SearchRangeContract.Presenter) presenter).setKeyword(key);
                    }
                }
                // Returning true consumes every editor action, including other action ids and
                // searches with empty text, which then do nothing.
                return true;
            }
        });
    }

    @Override
    protected void onItemClick(View v, int position) {
        ((SearchRangeContract.Presenter) presenter).onItemClick(position);
    }

    @Override
    protected SearchRangeContract.Presenter createPresenter() {
        return new SearchPresenterImpl();
    }

    @Override
    public boolean shouldAutoRefresh() {
        return hasKeyword;
    }

    @Override
    public View createAbnormalView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        // Inflated against the recycler view with attachToRoot false, so it gets that parent's
        // layout params but is left for the caller to add.
        View view = layoutInflater.inflate(R.layout.item_main_search_label, getRefreshRecyclerView(), false);
        TextView textView = view.findViewById(R.id.text_title);
        // The label follows the same rangeType split as the hint and row layout.
        if (rangeType == 101) {
            textView.setText("导师");
        } else if (rangeType == 104) {
            textView.setText("问答");
        } else {
            textView.setText("帮");
        }
        return view;
    }

    @Override
    public int getHeaderViewType() {
        return 102;
    }

    @OnClick({R.id.text_cancel, R.id.img_back, R.id.img_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel finishes through finishWithCode with RESULT_OK, while back uses a plain
            // finish().
            case R.id.text_cancel:
                finishWithCode(RESULT_OK);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_delete:
                // Clearing the text makes the watcher hide the delete icon again.
                mEditKey.setText("");
                break;
        }
    }

    private void bindAdvisorItem(BaseViewHolder holder, int position) {
        // The cast assumes the presenter holds AdvisorInfo items, which bindItem pairs with
        // rangeType 101.
        AdvisorInfo info = (AdvisorInfo) ((SearchRangeContract.Presenter) presenter).getItem(position);
        holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(info.photoLink), R.drawable.image_user_default);
        holder.setText(R.id.text_topic, info.topicTitle);
        holder.setText(R.id.text_name, info.realName);
        holder.setText(R.id.text_major, info.credential);
        // Counts get a suffix, e.g. contactTotal 12 shows as "12人见过".
        holder.setText(R.id.text_meet, info.contactTotal + "人见过");
        holder.setText(R.id.text_follow, info.favorTotal + "人关注");
        // The last row's divider starts at the left edge; with 5 rows, position 4 gets margin 0
        // and positions 0 to 3 get lineMargin.
        if (position == ((SearchRangeContract.Presenter) presenter).getCount() - 1) {
            holder.setLeftMargin(R.id.view_line, 0);
        } else {
            holder.setLeftMargin(R.id.view_line, lineMargin);
        }
    }

    private void bindFactionItem(BaseViewHolder holder, int position) {
        FactionInfo info = (FactionInfo) ((SearchRangeContract.Presenter) presenter).getItem(position);
        holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(info.photoLink), R.drawable.image_square_default);
        holder.setText(R.id.text_name, info.factionName);
        holder.setText(R.id.text_users, info.userTotal + "人");
        holder.setText(R.id.text_article, info.topicTotal + "个帖子");
        // Same last-row divider rule as advisor rows.
        if (position == ((SearchRangeContract.Presenter) presenter).getCount() - 1) {
            holder.setLeftMargin(R.id.view_line, 0);
        } else {
            holder.setLeftMargin(R.id.view_line, lineMargin);
        }
    }

    private void bindAnswerItem(BaseViewHolder holder, int position) {
        AnswerInfo info = (AnswerInfo) ((SearchRangeContract.Presenter) presenter).getItem(position);
        // When EmptyUtil reports photoLinks empty, the row shows the topic type's photo; otherwise
        // it shows the first entry of photoLinks.
        if (EmptyUtil.isEmpty(info.photoLinks)) {
            holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(info.topicType.photoLink), R.drawable.image_square_default);
        } else {
            holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(info.photoLinks.get(0)), R.drawable.image_square_default);
        }
        holder.setText(R.id.text_title, info.topicTitle);
        holder.setText(R.id.text_type, info.topicType.classifyName);
        // Answer rows set no divider margin.
        holder.setText(R.id.text_time, info.issueTime);
    }
}
