/*
 * Runs a keyword search screen and shows the results in three sections: advisors, answers and
 * factions. Typing toggles a clear button. The keyboard's search action hides old results, hides
 * the keyboard and passes the raw text to the presenter. The presenter reports back through
 * setLoading and showResult, the SearchContract.View methods. Each section gets a label row, at
 * most three item rows and, when there are more than three results, a footer that asks the
 * presenter for more. Tapping an item row opens a screen for that advisor, answer or faction.
 */
package com.seldevo.cnb.view.main.activity;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.HomeInfo;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.faction.contract.TopicListContract;
import com.seldevo.cnb.view.main.contract.SearchContract;
import com.seldevo.cnb.view.main.presenter.SearchKeywordPresenterImpl;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.elvinia.app.library.contract.Contract;
import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.util.ScreenUtil;

public class SearchActivity extends BaseActivity implements SearchContract.View {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.edit_key)
    EditText mEditKey;
    @BindView(R.id.img_delete)
    ImageView mImageDelete;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.group_advisor)
    ViewGroup mGroupAdvisor;
    @BindView(R.id.group_answer)
    ViewGroup mGroupAnswer;
    @BindView(R.id.group_faction)
    ViewGroup mGroupFaction;

    /**
     * Set in initViews from the app context and reused for every row that the show methods
     * inflate.
     */
    private LayoutInflater inflater;

    @Override
    protected int getLayoutId() {
        return R.layout.act_main_search;
    }

    protected SearchContract.Presenter createSearchPresenter() {
        return new SearchKeywordPresenterImpl();
    }

    @Override
    protected void initViews() {
        inflater = LayoutInflater.from(app);

        // On API 19 and above, the status_bar view is given the system status bar's height; below
        // that it keeps its layout height. The cast assumes the view's parent is a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight(app);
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
                // INVISIBLE hides the clear icon but keeps its place in the layout.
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
                // Only the IME search action is consumed; returning false leaves every other
                // action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Old results are hidden before the request so they do not stay on screen
                    // while loading. The text is sent as typed, even when it is empty.
                    showResult(null);

                    CommonUtils.hideKeyboard(mEditKey);

                    ((SearchContract.Presenter) presenter).search(mEditKey.getText().toString());

                    return true;
                }

                return false;
            }
        });

        // Pull-to-refresh is switched off, so the spinner shows only when setLoading turns it on.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return createSearchPresenter();
    }

    @OnClick({R.id.text_cancel, R.id.img_delete})
    public void onClick(View v) {
        // Cancel closes the screen without telling the presenter.
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            // Results are hidden first. Clearing the text then fires afterTextChanged, which hides
            // this icon again.
            case R.id.img_delete:
                showResult(null);
                mEditKey.setText("");
                break;
        }
    }

    @Override
    public void showResult(HomeInfo info) {
        // A null info only hides the three groups and leaves their children in place; the next
        // non-null result clears each group before refilling it.
        if (info == null) {
            mGroupAdvisor.setVisibility(View.GONE);
            mGroupAnswer.setVisibility(View.GONE);
            mGroupFaction.setVisibility(View.GONE);
        } else {
            // Order matters here. showAnswers also clears mGroupFaction, and showFactions adds to
            // that group without clearing it, so factions must be shown after answers or rows from
            // earlier searches would remain.
            showAdvisors(info.advisors);
            showAnswers(info.answers);
            showFactions(info.factions);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        mRefreshLayout.setRefreshing(isLoading);
    }

    /**
     * 填充导师列表
     */
    private void showAdvisors(List<AdvisorInfo> advisors) {
        // Clearing first makes every call rebuild the section from scratch, including its footer
        // and listeners.
        mGroupAdvisor.removeAllViews();

        if (EmptyUtil.isEmpty(advisors)) {
            mGroupAdvisor.setVisibility(View.GONE);
        } else {
            mGroupAdvisor.setVisibility(View.VISIBLE);

            // Inflating with attach returns the group itself, so the next findViewById searches
            // the just-cleared group and finds the label's text_title first.
            View itemView = inflater.inflate(R.layout.item_main_search_label, mGroupAdvisor);
            TextView textView = itemView.findViewById(R.id.text_title);
            textView.setText("导师");

            int count;
            // At most three rows are shown. For example, 5 advisors give count 3 plus a footer,
            // and 2 advisors give count 2 and no footer.
            if (advisors.size() > 3) {
                count = 3;
            } else {
                count = advisors.size();
            }
            for (int i = 0; i < count; i++) {

                final AdvisorInfo info = advisors.get(i);

                itemView = inflater.inflate(R.layout.item_advisor_search, mGroupAdvisor, false);
                SimpleDraweeView imgView = itemView.findViewById(R.id.img_photo);
                ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.photoLink), imgView, R.drawable.image_user_default, 200, 200);

                textView = itemView.findViewById(R.id.text_topic);
                textView.setText(info.topicTitle);

                textView = itemView.findViewById(R.id.text_name);
                textView.setText(info.realName);

                textView = itemView.findViewById(R.id.text_major);
                textView.setText(info.credential);


                textView = itemView.findViewById(R.id.text_meet);
                // Counts are shown with a suffix; for example, a contactTotal of 8 reads 8人见过.
                textView.setText(info.contactTotal + "人见过");

                textView = itemView.findViewById(R.id.text_follow);
                textView.setText(info.favorTotal + "人关注");

                // info is final and declared per iteration, so each listener opens the home screen
                // of its own row's advisor.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(MineHomeContract.newIntent(app, info));
                    }
                });

                View line = itemView.findViewById(R.id.view_line);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
                // The last row's divider spans the full width, and earlier rows indent it by
                // space_px_20. With count 3, rows 0 and 1 get the indent and row 2 gets 0.
                if (i == count - 1) {
                    lp.leftMargin = 0;
                } else {
                    lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_px_20);
                }

                // Rows are added in result order, after their divider margin has been set.
                mGroupAdvisor.addView(itemView);
            }

            if (advisors.size() > 3) {
                // Inflated without attaching, so itemView is the footer row itself and its "more"
                // listener goes away with removeAllViews.
                mGroupAdvisor.addView(itemView = inflater.inflate(R.layout.item_main_search_foot, mGroupAdvisor, false));
                textView = itemView.findViewById(R.id.text_more);
                textView.setText("查看更多导师");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SearchContract.Presenter) presenter).showMoreAdvisors();
                    }
                });
            }
        }
    }

    /**
     * 填充帮列表
     */
    private void showFactions(List<FactionInfo> factions) {
        if (EmptyUtil.isEmpty(factions)) {
            mGroupFaction.setVisibility(View.GONE);
        } else {
            mGroupFaction.setVisibility(View.VISIBLE);

            View itemView = inflater.inflate(R.layout.item_main_search_label, mGroupFaction);
            TextView textView = itemView.findViewById(R.id.text_title);
            textView.setText("帮");

            int count;
            // Factions use the same three-row cap: for example, 4 factions give 3 rows plus the
            // 查看更多帮 footer.
            if (factions.size() > 3) {
                count = 3;
            } else {
                count = factions.size();
            }
            for (int i = 0; i < count; i++) {
                final FactionInfo info = factions.get(i);

                itemView = inflater.inflate(R.layout.item_faction_search, mGroupFaction, false);
                SimpleDraweeView imgView = itemView.findViewById(R.id.img_photo);
                ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.photoLink), imgView, R.drawable.image_user_default);

                textView = itemView.findViewById(R.id.text_name);
                textView.setText(info.factionName);

                textView = itemView.findViewById(R.id.text_users);
                textView.setText(info.userTotal + "人");

                textView = itemView.findViewById(R.id.text_article);
                textView.setText(info.topicTotal + "个帖子");

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a faction row opens its topic list through
                        // TopicListContract.createIntent.
                        openActivity(TopicListContract.createIntent(app, info));
                    }
                });

                View line = itemView.findViewById(R.id.view_line);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
                if (i == count - 1) {
                    lp.leftMargin = 0;
                } else {
                    lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_px_20);
                }

                mGroupFaction.addView(itemView);
            }

            if (factions.size() > 3) {
                mGroupFaction.addView(itemView = inflater.inflate(R.layout.item_main_search_foot, mGroupFaction, false));
                textView = itemView.findViewById(R.id.text_more);
                textView.setText("查看更多帮");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SearchContract.Presenter) presenter).showMoreFactions();
                    }
                });
            }

        }
    }

    /**
     * 填充问答列表
     */
    private void showAnswers(List<AnswerInfo> answers) {
        // The faction group is cleared here because showResult calls showFactions next.
        mGroupFaction.removeAllViews();
        mGroupAnswer.removeAllViews();

        if (EmptyUtil.isEmpty(answers)) {
            mGroupAnswer.setVisibility(View.GONE);
        } else {
            mGroupAnswer.setVisibility(View.VISIBLE);

            View itemView = inflater.inflate(R.layout.item_main_search_label, mGroupAnswer);
            TextView textView = itemView.findViewById(R.id.text_title);
            textView.setText("问答");

            int count;
            if (answers.size() > 3) {
                count = 3;
            } else {
                count = answers.size();
            }
            for (int i = 0; i < count; i++) {
                final AnswerInfo info = answers.get(i);

                itemView = inflater.inflate(R.layout.item_answer_search, mGroupAnswer, false);
                SimpleDraweeView imgView = itemView.findViewById(R.id.img_photo);
                // The row image is the first entry of photoLinks when there is one, otherwise the
                // topic type's photo. topicType must be non-null in both cases, since its
                // classifyName also fills text_type.
                if (EmptyUtil.isEmpty(info.photoLinks)) {
                    ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.topicType.photoLink), imgView, -1);
                } else {
                    ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.photoLinks.get(0)), imgView, -1);
                }

                textView = itemView.findViewById(R.id.text_title);
                textView.setText(info.topicTitle);

                textView = itemView.findViewById(R.id.text_type);
                textView.setText(info.topicType.classifyName);

                textView = itemView.findViewById(R.id.text_time);
                textView.setText(info.issueTime);

                // Tapping an answer row opens its detail screen through
                // AnswerDetailContract.createIntent.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(AnswerDetailContract.createIntent(app, info));
                    }
                });

                // Answer rows get no divider margin change, unlike advisor and faction rows.
                mGroupAnswer.addView(itemView);
            }

            // The footer appears only when there are more than three answers, and it calls the
            // presenter's showMoreAnswers.
            if (answers.size() > 3) {
                mGroupAnswer.addView(itemView = inflater.inflate(R.layout.item_main_search_foot, mGroupAnswer, false));
                textView = itemView.findViewById(R.id.text_more);
                textView.setText("查看更多问答");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SearchContract.Presenter) presenter).showMoreAnswers();
                    }
                });
            }
        }
    }

}
