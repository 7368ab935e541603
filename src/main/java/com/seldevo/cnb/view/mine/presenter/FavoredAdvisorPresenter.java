/*
 * Shows the advisors the user follows, page by page, and lets the user unfollow one or open an
 * advisor's home screen. handleLaunchIntent creates the AdvisorApi service that loadPage and
 * cancelFavor use. openAdvisor stores the position so handleActivityResult can update that row
 * when the home screen returns. An advisor still followed keeps its row with a new follower count,
 * while an unfollowed one triggers a full reload. Favor type "A" is used for both listing and
 * undoing.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorHomeLauncher;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.mine.audit.MineFollowContract;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import net.elvinia.app.library.http.MainThreadCall;

import java.util.List;

/**
 * 说明: 我的-关注顾问-列表
 */
public class FavoredAdvisorPresenter extends PagedPresenter<MineFollowContract.View> implements
        MineFollowContract.Presenter {
	private AdvisorApi advisorService;
	/**
	 * Position of the advisor opened last; meaningful only after openAdvisor has run.
	 */
	private int selectedPosition;

	/**
	 * 取消关注 *
	 */
	private void cancelFavor(final AdvisorInfo advisorInfo) {
		// 取消收藏
		MainThreadCall<Result<String>> call = advisorService.undoFavor("A", advisorInfo.userUniq);
		getView().attachCall(call);
		call.enqueue(new ResultCallback<String>() {
			@Override
			public void onData(String result) {
				// The list is reloaded after unfollowing instead of dropping the row locally.
				getView().onRefresh();
			}
		});
	}

	/**
	 * 查看顾问详情
	 */
	@Override
	public void openAdvisor(int position) {
		selectedPosition = position;
		AdvisorInfo advisorInfo = (AdvisorInfo) getItem(position);
		getView().openActivityForResult(AdvisorHomeLauncher.newIntent(context, advisorInfo), 101);
	}

	@Override
	protected void loadPage(final int page, int size) {
		advisorService.listFavors("A", page, size).enqueue(new ResultCallback<List<AdvisorInfo>>() {
			@Override
			public void showMessage(int status, List<AdvisorInfo> data, String message) {
				showError(status, message);
			}

			@Override
			public void onData(List<AdvisorInfo> data) {
				onDataLoaded(page, data);
			}
		});
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				AdvisorInfo advisorInfo = (AdvisorInfo) data.getSerializableExtra("EXTRA_USER_INFO");
				if (advisorInfo != null) {
					// If the advisor is still followed, only favorTotal is copied and that row is
					// redrawn. If the user unfollowed on the home screen, the whole list is
					// reloaded.
					if (advisorInfo.favord) {
						AdvisorInfo advisor = (AdvisorInfo) getItem(selectedPosition);
						advisor.favorTotal = advisorInfo.favorTotal;
						getView().onItemChanged(selectedPosition);
					} else {
						getView().onRefresh();
					}
				}
			}
			break;
		}
	}

	@Override
	public void handleLaunchIntent(Intent newIntent) {
		advisorService = RetrofitServiceFactory.createService(AdvisorApi.class);
	}

	@Override
	public void confirmUnfollow(final AdvisorInfo advisorInfo) {
		getView().showActionSheetWithTitle("取消", new String[] { "取消关注" }, new OnItemClickListener() {
			@Override
			public void onItemClick(Object item, int index) {
				// Only index 0, the single "取消关注" entry, sends the request.
				if (index == 0) {
					cancelFavor(advisorInfo);
				}
			}
		});
	}
}
