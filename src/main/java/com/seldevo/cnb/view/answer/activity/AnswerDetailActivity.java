/*
 * Shows one answer in a list driven by AnswerReplyAdapter, with footers for the asker's evaluation
 * and a preview of up to two replies, plus like, favourite and share actions in a bottom bar and
 * the app bar. showDetail is the entry point from the presenter: it gives the detail to the
 * adapter, adds the evaluation footer, fills the reply footer and sets the like and favourite
 * icons. The footer views and reply rows are inflated with the LayoutInflater set in initViews, so
 * initViews must run before showDetail. Clicks on the bottom bar, the more-replies link and the
 * share icon go to the AnswerDetailPresenter; clicks on a reply avatar open that user's profile
 * directly.
 */
package com.seldevo.cnb.view.answer.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.AnswerDetailInfo;
import com.seldevo.cnb.data.bean.AnswerEvaluInfo;
import com.seldevo.cnb.view.answer.adapter.AnswerReplyAdapter;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract.AnswerDetailPresenter;
import com.seldevo.cnb.view.answer.presenter.AnswerActionPresenter;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ImageLoader;

public class AnswerDetailActivity extends BaseActivity implements AnswerDetailContract.AnswerDetailView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initViews and used for both footers and every reply row.
     */
    private LayoutInflater inflater;
    private AnswerReplyAdapter replyAdapter;
    @BindView(R.id.img_like)
    ImageView mImgLike;
    @BindView(R.id.img_collect)
    ImageView mImgCollect;
    @BindView(R.id.text_like)
    TextView mTextLike;

    @Override
    protected int getLayoutId() {
        return R.layout.act_answer_detail;
    }

    /**
     * The three bottom-bar groups map one to one onto presenter calls: add reply, like and
     * favourite.
     */
    @OnClick({R.id.group_add_reply, R.id.group_collect, R.id.group_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_add_reply:
                ((AnswerDetailPresenter) presenter).addReply();
                break;
            case R.id.group_like:
                ((AnswerDetailPresenter) presenter).likeAnswer();
                break;
            case R.id.group_collect:
                ((AnswerDetailPresenter) presenter).collectAnswer();
                break;
        }
    }

    /**
     * @param detail 数据
     */
    private void addEvaluaItem(AnswerDetailInfo detail) {
        // Inflated against the RecyclerView for layout parameters but not attached; the margins
        // set below are 70 on top and 40 on the other sides.
        View evaluaView = inflater.inflate(R.layout.item_answer_evalua, mRecyclerView, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.space_px_70);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_px_40);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.space_px_40);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.space_px_40);
        evaluaView.setLayoutParams(layoutParams);
        TextView textEvalua = evaluaView.findViewById(R.id.text_evalua);
        ImageView star1 = evaluaView.findViewById(R.id.img_star1);
        ImageView star2 = evaluaView.findViewById(R.id.img_star2);
        ImageView star3 = evaluaView.findViewById(R.id.img_star3);
        ImageView star4 = evaluaView.findViewById(R.id.img_star4);
        ImageView star5 = evaluaView.findViewById(R.id.img_star5);

        textEvalua.setText(detail.evaluInfo);
        // Cases fall through, so a score of n lights stars n down to 1, e.g. 3 turns star3, star2
        // and star1 red; 0 or any value above 5 leaves all stars as inflated.
        switch (detail.evaluScore) {
            case 5:
                star5.setImageResource(R.drawable.icon_star_red);
            case 4:
                star4.setImageResource(R.drawable.icon_star_red);
            case 3:
                star3.setImageResource(R.drawable.icon_star_red);
            case 2:
                star2.setImageResource(R.drawable.icon_star_red);
            case 1:
                star1.setImageResource(R.drawable.icon_star_red);
        }

        replyAdapter.addFooterView(evaluaView);
    }

    /**
     * Reply-preview footer, inflated and added on the first showReplies and reused afterwards.
     */
    private View replyView;

    /**
     * 展示回复
     *
     * @param evalus 数据
     */
    private void showReplies(List<AnswerEvaluInfo> evalus) {
        // Only the first call adds the footer; later calls refill the same view instead of adding
        // another.
        if (replyView == null) {
            replyView = inflater.inflate(R.layout.item_answer_reply, mRecyclerView, false);
            replyAdapter.addFooterView(replyView);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.space_px_40);
        replyView.setLayoutParams(layoutParams);
        View moreReply = replyView.findViewById(R.id.text_more_reply);
        ViewGroup replyItems = replyView.findViewById(R.id.group_reply_items);
        // Old preview rows are removed so a refill does not stack on earlier ones.
        replyItems.removeAllViews();
        // Shows at most the first two evaluations; e.g. five entries show two rows and the
        // more-replies link, two entries show both and hide the link.
        for (int i = 0; i < 2; i++) {
            if (i < evalus.size())
                replyItems.addView(createReplyView(evalus.get(i)));
        }
        moreReply.setVisibility(evalus.size() > 2 ? View.VISIBLE : View.GONE);
        // The full reply list is opened by the presenter, not by this activity.
        moreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AnswerDetailPresenter) presenter).openReplies();
            }
        });
    }

    @Override
    public void showEvaluations(List<AnswerEvaluInfo> evalus) {//设置评价
        // A null or empty list skips the footer entirely, so an earlier footer keeps its old rows.
        if (!EmptyUtil.isEmpty(evalus))
            showReplies(evalus);
    }

    @Override
    public void showLikeState(boolean liked, int likeCount) {
        // The icon follows liked and the label shows likeCount as plain digits.
        if (liked)
            mImgLike.setImageResource(R.drawable.icon_like_red);
        else
            mImgLike.setImageResource(R.drawable.icon_like);
        mTextLike.setText(String.valueOf(likeCount));
    }

    @Override
    public void showCollectState(boolean fav) {
        // A red star when the answer is favoured.
        if (fav)
            mImgCollect.setImageResource(R.drawable.icon_star_red);
        else
            mImgCollect.setImageResource(R.drawable.icon_collect);
    }

    @Override
    public void onAppbarClick(View view, int id) {
        // Id 5 (the right icon) shares the answer; other ids go to the base handler.
        if (id == 5) {
            ((AnswerDetailPresenter) presenter).share();
        } else
            super.onAppbarClick(view, id);
    }

    @Override
    protected void initViews() {
        // Must be set before showDetail, which inflates footers and reply rows with it.
        inflater = LayoutInflater.from(app);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(app));
        mRecyclerView.setAdapter(replyAdapter = new AnswerReplyAdapter());
    }

    @Override
    public void showDetail(AnswerDetailInfo detail) {
        // The adapter gets the detail before the footers are added and the like and favourite
        // states are applied.
        replyAdapter.setDetail(detail);
        addEvaluaItem(detail);
        showEvaluations(detail.evalus);
        showLikeState(detail.liked, detail.likeTotal);
        showCollectState(detail.favord);
    }

    /**
     * Builds one preview row: avatar image, name, date and text, with a click on the avatar
     * opening that user's profile.
     */
    public View createReplyView(final AnswerEvaluInfo evalu) {
        View view = inflater.inflate(R.layout.item_reply, mRecyclerView, false);
        SimpleDraweeView imgPhoto = view.findViewById(R.id.img_photo);
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(evalu.user.photoLink), imgPhoto, R.drawable.image_user_default);
        // Advisors marked "Y" show their realName; anyone else shows userNick.
        if ("Y".equals(evalu.user.advisor)) {
            ((TextView) view.findViewById(R.id.text_name)).setText(evalu.user.realName);
        } else {
            ((TextView) view.findViewById(R.id.text_name)).setText(evalu.user.userNick);
        }
        ((TextView) view.findViewById(R.id.text_date)).setText(evalu.evaluTime);
        ((TextView) view.findViewById(R.id.text_content)).setText(evalu.evaluInfo);
        view.findViewById(R.id.img_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MineHomeContract.newIntent(app, evalu.user));
            }
        });
        return view;
    }

    @Override
    protected AnswerDetailPresenter createPresenter() {
        // AnswerActionPresenter serves as this screen's AnswerDetailPresenter.
        return new AnswerActionPresenter();
    }

}
