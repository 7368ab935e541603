/*
 * Shows the replies of one answer detail as chat rows. A reply whose dataUser equals the asker's
 * userUniq gets view type 0 and the receive layout; any other reply gets type 1 and the sender
 * layout. setDetail must run before any row is bound, because view type, avatar and avatar clicks
 * all read mDetail. Each row shows either text or, when answerInfo is empty, a picture that opens
 * a preview when tapped.
 */
package com.seldevo.cnb.view.answer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AnswerDetailInfo;
import com.seldevo.cnb.data.bean.AnswerReplyInfo;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.seldevo.cnb.widget.custom.ChatImageView;
import com.yongchun.library.view.ImagePreviewActivity;

import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AnswerReplyAdapter extends BaseRecyclerAdapter<AnswerReplyInfo>
{
    private AnswerDetailInfo mDetail;

    public AnswerReplyAdapter()
    {
        // The data starts as null, so the list stays empty until setDetail is called.
        super(null);
    }

    @Override
    protected int getDefItemViewType(int position)
    {
        // equals is called on the asker's id, so a reply with a null dataUser gets type 1.
        return mDetail.asker.userUniq.equals(getData().get(position).dataUser) ? 0 : 1;
    }

    @Override
    protected BaseViewHolder createDefaultViewHolder(ViewGroup parent, int viewType)
    {
        return viewType == 0 ? createItemViewHolder(parent, R.layout.item_answer_chat_receive)
                : createItemViewHolder(parent, R.layout.item_answer_char_sender);
    }

    public void setDetail(AnswerDetailInfo detail)
    {
        // mDetail is set before the new data, so rows bound from the new replies read the matching
        // detail.
        mDetail = detail;
        setNewData(detail.replies);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AnswerReplyInfo reply)
    {
        // The avatar is the asker's photo when the reply's author is the asker, and the answer's
        // photo otherwise.
        helper.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(
                mDetail.asker.userUniq.equals(reply.dataUser) ? mDetail.asker.photoLink : mDetail.answer.photoLink),
                R.drawable.image_user_default);

        // Both views have their visibility set on every bind, because a reused holder may have
        // shown the other kind of message.
        if (TextUtils.isEmpty(reply.answerInfo))
        {
            helper.setVisible(R.id.img_picture, true);
            helper.setVisible(R.id.text_content, false);
            ((ChatImageView) helper.getView(R.id.img_picture)).setImageURI(CommonUtils.buildRemoteUrl(reply.photoLink));
        }
        else
        {
            helper.setText(R.id.text_content, reply.answerInfo);
            helper.setVisible(R.id.img_picture, false);
            helper.setVisible(R.id.text_content, true);
        }

        helper.setOnClickListener(R.id.img_photo, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mDetail.asker.userUniq.equals(reply.dataUser))
                {
                    context.startActivity(MineHomeContract.newIntent(context, mDetail.asker));
                }
                else
                {
                    context.startActivity(MineHomeContract.newIntent(context, mDetail.answer));
                }
            }
        });

        helper.setOnClickListener(R.id.img_picture, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A reply with no photoLink opens no preview; otherwise a one-item list opens at
                // index 0.
                if (!TextUtils.isEmpty(reply.photoLink))
                {
                    List<String> previewList = new ArrayList<>();
                    previewList.add(CommonUtils.buildRemoteUrl(reply.photoLink));
                    context.startActivity(ImagePreviewActivity.a(context, previewList, 0, true));
                }
            }
        });
    }
}
