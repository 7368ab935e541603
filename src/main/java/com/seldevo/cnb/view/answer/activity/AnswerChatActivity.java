/*
 * Shows the message thread of one answered question and lets the user send text or pictures,
 * accept the answer, or close or remind from the app bar. Sending, accepting, picking pictures,
 * going back and the app bar action are forwarded to an AnswerChatPresenter, which calls back
 * showDetail, showReply, appendReplies, showAnswer, showChatInput, showCloseAction and
 * setCloseEnabled to update the screen. showDetail stores the AnswerDetailInfo in detailInfo
 * before handing its replies to the adapter, and each row bind reads that field for avatars and
 * profile links, so rows can only be bound after showDetail has run. The right text of the app bar
 * is the close or remind action, made visible only for topics in status S that already hold a
 * reply from the answer's author.
 */
package com.seldevo.cnb.view.answer.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.KeyboardHeightHelper;
import com.seldevo.cnb.data.bean.AnswerDetailInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.AnswerReplyInfo;
import com.seldevo.cnb.view.answer.contract.AnswerChatContract;
import com.seldevo.cnb.view.answer.contract.AnswerChatContract.AnswerChatPresenter;
import com.seldevo.cnb.view.answer.presenter.AnswerChatPresenterImpl;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.seldevo.cnb.widget.custom.ChatImageView;
import com.yongchun.library.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

public class AnswerChatActivity extends BaseActivity implements AnswerChatContract.AnswerChatView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_chat)
    EditText mEditText;
    @BindView(R.id.text_send)
    View mTextSend;
    @BindView(R.id.img_picture)
    View mImgPicture;
    /**
     * Shown instead of the chat input row to a user who is not the asker while the topic status is
     * N; showDetail and showChatInput switch it against mGroupChat.
     */
    @BindView(R.id.btn_answer)
    Button mBtnAnswer;
    @BindView(R.id.group_chat)
    LinearLayout mGroupChat;

    private LinearLayoutManager layoutManager;
    /**
     * Rows are AnswerReplyInfo messages; each row's layout is chosen by whether its dataUser is
     * the current user.
     */
    private BaseRecyclerAdapter<AnswerReplyInfo> replyAdapter;
    /**
     * Last detail passed to showDetail; the adapter's convert reads its asker and answer for every
     * row.
     */
    private AnswerDetailInfo detailInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.act_answer_chat;
    }

    /**
     * The base class holds the presenter under a general type, so each branch casts it to
     * AnswerChatPresenter.
     */
    @OnClick({R.id.text_send, R.id.img_picture, R.id.btn_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_send: {
                String answerInfo = mEditText.getText().toString();
                // Only an empty field is skipped; TextUtils.isEmpty checks length, so text of
                // spaces alone is still sent.
                if (!TextUtils.isEmpty(answerInfo)) {
                    ((AnswerChatPresenter) presenter).sendReply(answerInfo, false);
                }
                break;
            }
            case R.id.btn_answer:
                ((AnswerChatPresenter) presenter).acceptAnswer();
                break;
            case R.id.img_picture:
                ((AnswerChatPresenter) presenter).pickPictures();
                break;
        }
    }

    @Override
    public void showCloseAction(AnswerDetailInfo detail) {
        // Runs only while the right text is still hidden, so a label already set by showDetail is
        // kept. isAnswerer is true when the asker is not the current user.
        if (getAppbar().getRightTextView().getVisibility() != View.VISIBLE) {
            boolean isAnswerer = !CommonUtils.isCurrentUser(detail.asker);
            // Same gate as showDetail: status S and at least one reply written by the answer's
            // author; otherwise the app bar is left as it is.
            if ("S".equals(detail.topicStatus) && hasAnswerReply(detail)) {
                getAppbar().setRightVisibility(View.VISIBLE);
                if (isAnswerer) {
                    getAppbar().setRightText("\u7ed3\u675f\u63d0\u9192");//结束提醒
                } else {
                    getAppbar().setRightText("\u5173\u95ed\u5e76\u8bc4\u4ef7");//关闭并评价
                }
            }
        }
    }

    @Override
    public void setCloseEnabled(boolean enabled) {
        getAppbar().setRightTextClickable(enabled);
        // Clickability and colour change together; black_24 is the same disabled colour showDetail
        // uses when the closing message is already present.
        getAppbar().setRightTextColor(getResources().getColor(enabled ? R.color.red_primary : R.color.black_24));
    }

    @Override
    public void showDetail(AnswerDetailInfo detail) {
        // Must be stored before setNewData, because binding the new rows reads detailInfo.
        detailInfo = detail;
        replyAdapter.setNewData(detail.replies);
        boolean isCurrentUser = CommonUtils.isCurrentUser(detail.asker);
        // Only a user who is not the asker, on a topic in status N, gets the answer button; the
        // asker, or anyone on another status, gets the input row.
        if ("N".equals(detail.topicStatus) && !isCurrentUser) {
            mGroupChat.setVisibility(View.GONE);
            mBtnAnswer.setVisibility(View.VISIBLE);
        } else {
            mBtnAnswer.setVisibility(View.GONE);
            mGroupChat.setVisibility(View.VISIBLE);

            // For every other case the right action is hidden, so a topic that moves away from S
            // loses it on the next showDetail.
            if ("S".equals(detail.topicStatus) && hasAnswerReply(detail)) {
                getAppbar().setRightVisibility(View.VISIBLE);
                if (!isCurrentUser) {
                    getAppbar().setRightText("\u7ed3\u675f\u63d0\u9192");//结束提醒
                    // Once the fixed closing message is in the list, the remind action stays
                    // visible but is greyed and not clickable.
                    if (hasClosingReply()) {
                        getAppbar().setRightTextClickable(false);
                        getAppbar().setRightTextColor(getResources().getColor(R.color.black_24));
                    }
                } else {
                    getAppbar().setRightText("\u5173\u95ed\u5e76\u8bc4\u4ef7");//关闭并评价
                }
            } else {
                getAppbar().setRightVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true as soon as one reply's dataUser equals the answer's userUniq; a null detail, a
     * null answer or an empty reply list all give false.
     */
    private boolean hasAnswerReply(AnswerDetailInfo detailInfo) {
        if (detailInfo == null || detailInfo.answer == null || EmptyUtil.isEmpty(detailInfo.replies)) {
            return false;
        }

        for (AnswerReplyInfo reply : detailInfo.replies) {
            if (reply.dataUser.equals(detailInfo.answer.userUniq)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the adapter's current data rather than a detail object, so when called from showDetail
     * it sees the replies just set by setNewData.
     */
    private boolean hasClosingReply() {
        if (EmptyUtil.isEmpty(replyAdapter.getData())) {
            return false;
        }
        for (AnswerReplyInfo reply : replyAdapter.getData()) {
            // Exact string equality: a reply whose text differs in any character, punctuation
            // included, does not count.
            if ("\u6ee1\u610f\u7684\u8bdd\uff0c\u9ebb\u70e6\u70b9\u51fb\u53f3\u4e0a\u89d2\u7684\u201c\u5173\u95ed\u5e76\u8bc4\u4ef7\u201d\uff0c\u5e76\u7ed9\u4e94\u661f\u597d\u8bc4\uff0c\u8c22\u8c22\uff01".equals(reply.answerInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showAnswer(AnswerInfo answer) {
        getAppbar().setTitleText(answer.topicTitle);
    }

    @Override
    public void showReply(AnswerReplyInfo reply) {
        // The reply is inserted at index getItemCount(), after all current items, and the whole
        // list is then refreshed.
        replyAdapter.addData(replyAdapter.getItemCount(), reply);
        replyAdapter.notifyDataSetChanged();
        mRecyclerView.smoothScrollToPosition(replyAdapter.getItemCount() - 1);
        // Clearing the field fires the TextWatcher, which hides the send button and shows the
        // picture button again.
        mEditText.setText("");
    }

    @Override
    public void appendReplies(AnswerDetailInfo answerDetail) {
        // Adds the whole batch after the existing replies, then scrolls to the last item.
        replyAdapter.addData(answerDetail.replies);
        mRecyclerView.smoothScrollToPosition(replyAdapter.getItemCount() - 1);
    }

    @Override
    protected void initViews() {
        // KeyboardHeightHelper is attached only on API 19 (KITKAT) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            KeyboardHeightHelper.attach(this);
        mRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(app));
        mRecyclerView.setAdapter(replyAdapter = new BaseRecyclerAdapter<AnswerReplyInfo>(null) {
            @Override
            protected int getDefItemViewType(int position) {
                // View type 0 marks messages from the current user, 1 messages from anyone else.
                return CommonUtils.isCurrentUserUniq(replyAdapter.getData().get(position).dataUser) ? 0 : 1;
            }

            @Override
            protected BaseViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
                // Type 1 uses the receive layout and type 0 the sender layout, so the user's own
                // messages use the sender look.
                return viewType == 1 ? createItemViewHolder(parent, R.layout.item_answer_chat_receive)
                        : createItemViewHolder(parent, R.layout.item_answer_char_sender);
            }

            @Override
            protected void convert(BaseViewHolder helper, final AnswerReplyInfo item) {
                // The asker's photo is used when the row's author is the asker; any other author
                // gets the answer's photo, e.g. a row by the answerer shows
                // detailInfo.answer.photoLink.
                String photo = detailInfo.asker.userUniq.equals(item.dataUser) ? detailInfo.asker.photoLink : detailInfo.answer.photoLink;
                helper.setOnClickListener(R.id.img_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the asker's profile for the asker's rows and the answer's user
                        // profile for all others, matching the avatar choice above.
                        if (detailInfo.asker.userUniq.equals(item.dataUser)) {
                            AnswerChatActivity.this.startActivity(MineHomeContract.newIntent(app, detailInfo.asker));
                        } else {
                            AnswerChatActivity.this.startActivity(MineHomeContract.newIntent(app, detailInfo.answer));
                        }
                    }
                });
                helper.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(photo), R.drawable.image_user_default);
                // A row with empty answerInfo is treated as a picture message; a local path is
                // used when set, otherwise the remote photoLink.
                if (TextUtils.isEmpty(item.answerInfo)) {
                    helper.setVisible(R.id.img_picture, true);
                    helper.setVisible(R.id.text_content, false);
                    ChatImageView imageView = helper.getView(R.id.img_picture);
                    if (!TextUtils.isEmpty(item.photoLinkLocal)) {
                        imageView.setImagePath(item.photoLinkLocal);
                    } else {
                        imageView.setImageURI(CommonUtils.buildRemoteUrl(item.photoLink));
                    }
                } else {
                    helper.setText(R.id.text_content, item.answerInfo);
                    helper.setVisible(R.id.img_picture, false);
                    helper.setVisible(R.id.text_content, true);
                }
                // The listener is set on every row, but the preview opens only when the row has a
                // local path or a remote link, passing a one-item list that starts at index 0.
                helper.setOnClickListener(R.id.img_picture, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(item.photoLink) || !TextUtils.isEmpty(item.photoLinkLocal)) {
                            List<String> photos = new ArrayList<>();
                            if (!TextUtils.isEmpty(item.photoLinkLocal)) {
                                photos.add(CommonUtils.toFileUri(item.photoLinkLocal));
                            } else {
                                photos.add(CommonUtils.buildRemoteUrl(item.photoLink));
                            }
                            AnswerChatActivity.this.startActivity(ImagePreviewActivity.a(app, photos, 0, true));
                        }
                    }
                });
                // The last row gets a space_px_70 bottom margin; every other row is reset to 0
                // because recycled holders keep margins from earlier binds.
                if (helper.getPosition() == getItemCount() - 1) {
                    helper.setBottomMargin(R.id.group_chat, getResources().getDimensionPixelOffset(R.dimen.space_px_70));
                } else {
                    helper.setBottomMargin(R.id.group_chat, 0);
                }
            }
        });

        // Keeps the picture and send buttons mutually exclusive: picture while the field is empty,
        // send once it holds text.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String evaluInfo = s.toString();
                mImgPicture.setVisibility(TextUtils.isEmpty(evaluInfo) ? View.VISIBLE : View.GONE);
                mTextSend.setVisibility(!TextUtils.isEmpty(evaluInfo) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected AnswerChatPresenter createPresenter() {
        return new AnswerChatPresenterImpl();
    }

    /**
     * super is not called, so the presenter alone decides whether the screen closes on back.
     */
    @Override
    public void onBackPressed() {
        ((AnswerChatPresenter) presenter).onBackClick();
    }

    @Override
    public void showChatInput() {
        // Used when the presenter moves the user from the answer button to the chat input.
        mBtnAnswer.setVisibility(View.GONE);
        mGroupChat.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAppbarClick(View view, int id) {
        // Id 4 triggers closeOrRemind; every other id goes to the base handler.
        if (id == 4) {
            ((AnswerChatPresenter) presenter).closeOrRemind();
        } else
            super.onAppbarClick(view, id);
    }
}
