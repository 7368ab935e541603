/*
 * Shows a refreshable list of replies or evaluations under a reply input box, with the presenter
 * owning both the rows and the actions. bindItem asks the presenter for each row's object and
 * fills the shared item_reply layout according to which of three bean classes it is, while the
 * presenter's getCount decides which row is last. The send button and the back key go to the
 * presenter, which calls back through clearInput and onReplyTypeChanged to empty or hide the input
 * area.
 */
package com.seldevo.cnb.view.comn.activity;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.AnswerEvaluInfo;
import com.seldevo.cnb.data.bean.FactionReplyInfo;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.KeyboardHeightHelper;
import com.seldevo.cnb.view.base.activity.BaseRefreshActivity;
import com.seldevo.cnb.view.comn.nav.ReplyListIntents;
import com.seldevo.cnb.view.comn.presenter.ReplyListPresenter;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;

import net.elvinia.app.library.widget.refresh.BaseViewHolder;

public class ReplyListActivity extends BaseRefreshActivity implements ReplyListIntents.ReplyListView {

    /**
     * Container of the reply input; onReplyTypeChanged hides it for any type other than 101.
     */
    @BindView(R.id.group_add_reply)
    View mGroupAddReply;
    @BindView(R.id.edit_reply)
    EditText mEditReply;

    @Override
    protected int getLayoutId() {
        return R.layout.act_reply_list;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // The list lives in the presenter, not here, and this cast needs createPresenter to have
        // returned a ReplyListIntents.ReplyListPresenter. An object of any other class matches no
        // branch, so only the bottom margin below is set for that row.
        Object object = ((ReplyListIntents.ReplyListPresenter) presenter).getItem(position);
        if (object instanceof AdvisorMeetInfo) {
            final AdvisorMeetInfo info = (AdvisorMeetInfo) object;
            holder.setImageUrl(R.id.img_photo,
                    CommonUtils.buildRemoteUrl(info.user.photoLink),
                    R.drawable.image_user_default);

            // Only the exact string "Y" selects the real name; null or any other value falls back
            // to the nickname.
            if ("Y".equals(info.user.advisor)) {
                holder.setText(R.id.text_name, info.user.realName);
            } else {
                holder.setText(R.id.text_name, info.user.userNick);
            }

            holder.setText(R.id.text_date, info.evalueTime);
            holder.setText(R.id.text_content, info.evalueInfo);

            holder.setOnClickListener(R.id.img_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens the profile screen of this row's author, reached
                    // through the final local info.
                    startActivity(MineHomeContract.newIntent(app, info.user));
                }
            });
        } else if (object instanceof AnswerEvaluInfo) {
            final AnswerEvaluInfo info = (AnswerEvaluInfo) object;
            holder.setImageUrl(R.id.img_photo,
                    CommonUtils.buildRemoteUrl(info.user.photoLink),
                    R.drawable.image_user_default);

            if ("Y".equals(info.user.advisor)) {
                holder.setText(R.id.text_name, info.user.realName);
            } else {
                holder.setText(R.id.text_name, info.user.userNick);
            }

            holder.setText(R.id.text_date, info.evaluTime);
            holder.setText(R.id.text_content, info.evaluInfo);

            holder.setOnClickListener(R.id.img_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(MineHomeContract.newIntent(app, info.user));
                }
            });
        } else if (object instanceof FactionReplyInfo) {
            // Faction replies always show the nickname, with no check of the advisor flag as in
            // the two branches above.
            final FactionReplyInfo info = (FactionReplyInfo) object;
            holder.setImageUrl(R.id.img_photo,
                    CommonUtils.buildRemoteUrl(info.user.photoLink),
                    R.drawable.image_user_default);
            holder.setText(R.id.text_name, info.user.userNick);
            holder.setText(R.id.text_date, info.replyTime);
            holder.setText(R.id.text_content, info.replyInfo);

            holder.setOnClickListener(R.id.img_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(MineHomeContract.newIntent(app, info.user));
                }
            });
        }
        // Example: with 5 items only position 4 gets the space_px_40 bottom margin. The else
        // branch sets 0 explicitly, so a holder that earlier showed the last row does not keep the
        // extra margin if it is reused for another position.
        if (position == ((ReplyListIntents.ReplyListPresenter) presenter).getCount() - 1) {
            holder.setBottomMarginRes(R.id.group_reply, R.dimen.space_px_40);
        } else {
            holder.setBottomMarginRes(R.id.group_reply, 0);
        }
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_reply;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The keyboard helper is attached only on KitKat (API 19) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            KeyboardHeightHelper.attach(this);
    }

    /**
     * A subclass can override this to supply a different presenter.
     */
    protected ReplyListIntents.ReplyListPresenter createPresenter() {
        return new ReplyListPresenter();
    }

    @Override
    public void clearInput() {
        // Called back by the presenter; it empties the box and leaves the list untouched.
        mEditReply.setText("");
    }

    @Override
    public void onReplyTypeChanged(int type) {
        // Type 101 leaves the input group at whatever visibility the layout gave it, and every
        // other value hides it. Nothing in this class makes it visible again.
        switch (type) {
            case 101:

                break;
            default:
                mGroupAddReply.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.text_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_send:
                ((ReplyListIntents.ReplyListPresenter) presenter).sendReply(mEditReply.getText().toString());
                break;

        }
    }

    /**
     * Back goes to the presenter and super.onBackPressed is not called, so the screen closes only
     * if the presenter finishes it.
     */
    @Override
    public void onBackPressed() {
        ((ReplyListIntents.ReplyListPresenter) presenter).onBack();
    }
}
