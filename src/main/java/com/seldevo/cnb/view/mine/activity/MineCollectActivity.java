/*
 * Shows the user's collected answers in a refreshable list whose items come from the presenter by
 * position. Each row shows a picture, time, title and type. Tapping a row opens the answer detail
 * screen. A long press hands the answer to the presenter's confirmCancelCollect, which asks to
 * confirm removing it from the collection.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.base.activity.BaseRefreshActivity;
import com.seldevo.cnb.view.mine.audit.MineCollectContract;
import com.seldevo.cnb.view.mine.presenter.AnswerCollectPresenter;
import com.seldevo.cnb.widget.custom.Appbar;
import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

//我的收藏页面
public class MineCollectActivity extends BaseRefreshActivity implements MineCollectContract.View {

	@Override
	protected void configureAppbar(Appbar appbar) {
		appbar.setTitleText(getResources().getString(R.string.mine_collect_title));
	}

	@Override
	protected void bindItem(BaseViewHolder holder, int position) {
		AnswerInfo answer = (AnswerInfo) ((MineCollectContract.Presenter) presenter).getItem(position);
		// The row's picture is the first of the answer's own photo links, or the topic type's
		// picture when the answer has none.
		if (EmptyUtil.isEmpty(answer.photoLinks))
			holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(answer.topicType.photoLink), R.drawable.image_rectangle_default);
		else
			holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(answer.photoLinks.get(0)), R.drawable.image_rectangle_default);
		holder.setText(R.id.text_time, answer.issueTime);
		holder.setText(R.id.text_title, answer.topicTitle);
		// The type text is the topic type's classifyName. Below it, only the last row, at position
		// count-1, gets a bottom margin. Every other row has its margin set to zero explicitly
		// rather than left as it was.
		holder.setText(R.id.text_type, answer.topicType.classifyName);
		//最后一项留出底部间距
		if (position != ((MineCollectContract.Presenter) presenter).getCount() - 1)
			holder.setBottomMarginRes(R.id.group_answer, 0);
		else
			holder.setBottomMarginRes(R.id.group_answer, R.dimen.space_px_40);
	}

	@Override
	protected boolean onItemLongClick(View view, int position) {
		AnswerInfo item = (AnswerInfo) ((MineCollectContract.Presenter) presenter).getItem(position);
		((MineCollectContract.Presenter) presenter).confirmCancelCollect(item);
		// Returning true reports the long press as handled.
		return true;
	}

	@Override
	protected int getItemLayout(int i) {
		return R.layout.item_main_answer;
	}

	@Override
	protected void onItemClick(View view, int position) {
		AnswerInfo item = (AnswerInfo) ((MineCollectContract.Presenter) presenter).getItem(position);
		openActivity(AnswerDetailContract.createIntent(app, item));
	}

	@Override
	protected MineCollectContract.Presenter createPresenter() {
		return new AnswerCollectPresenter();
	}
}
