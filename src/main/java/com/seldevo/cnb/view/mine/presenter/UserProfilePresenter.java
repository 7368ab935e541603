/*
 * Shows a user's profile and lets the user change avatar, nickname, sex and city only when that
 * profile belongs to the signed-in user. Every edit works on the object returned by
 * userInfo.clone() and goes through saveUserInfo. userInfo is replaced only when the server
 * accepts; the session copy is then updated and the new object is posted on EventBus. Avatar,
 * nickname and city come back through handleActivityResult under request codes 101, 102 and 103,
 * while sex is picked from an action sheet.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.ImageUtils;
import com.seldevo.cnb.b.ImageUtils.ImageCallback;
import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.comn.nav.SelectCityIntents;
import com.seldevo.cnb.view.comn.nav.SimpleEditIntents;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import com.yongchun.library.view.ImageSelectorActivity;
import net.elvinia.app.library.http.MainThreadCall;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明: 我的-个人信息
 */
public class UserProfilePresenter extends BasePresenter<MineHomeContract.View> implements MineHomeContract.Presenter {
	private UserInfo userInfo;
	private UserApi userService;
	/**
	 * Set once in handleLaunchIntent; every edit method checks it and does nothing on another
	 * user's profile.
	 */
	private boolean isSelf;

	/**
	 * 保存用户个人资料 *
	 */
	private void saveUserInfo(final UserInfo info) {
		MainThreadCall<Result<String>> call = userService.updateUserInfo(info.toParams());
		getView().attachCall(call);
		call.enqueue(new ResultCallback<String>() {
			@Override
			public void onData(String photoLink) {
				getView().showToastMessage("修改成功");
				// The field is reassigned only here, on success, so a failed save leaves the shown
				// profile unchanged.
				userInfo = info;
				// The server's string result is treated as a photo link: when it is non-empty it
				// overrides photoLink, and when it is empty the photoLink already on info is kept.
				if (!TextUtils.isEmpty(photoLink)) {
					userInfo.photoLink = photoLink;
				}
				getView().showUserInfo(userInfo, isSelf);
				// 更新全局对象
				SessionStore.setUserInfo(userInfo);
				// 发送全局消息，通知其他模块更新用户界面
				EventBus.getDefault().post(userInfo);
			}
		});
	}

	/**
	 * 上传头像 *
	 */
	private void uploadAvatar(final String path) {
		// Loading is shown before the upload starts and dismissed in the callback whatever the
		// status.
		getView().showLoading();
		ImageUtils.uploadImage("U", path, new ImageCallback() {
			@Override
			public void onResult(int status, String imageid) {
				getView().dismissLoading();
				// Status 0 is success: the returned imageid is set on a clone and saved like any
				// other field. Any other status shows an error toast and saves nothing.
				if (status == 0) {
					UserInfo clone = userInfo.clone();
					clone.imageid = imageid;
					saveUserInfo(clone);
				} else {
					getView().showToastMessage(context.getResources().getString(R.string.toast_quest_error));
				}
			}
		});
	}

	/**
	 * 进入个人信息编辑模式（头像） *
	 */
	@Override
	public void pickPhoto() {
		if (isSelf) {
			Intent intent = new Intent(context, ImageSelectorActivity.class);
			// Request code 101 is the one handleActivityResult treats as a picked photo.
			intent.putExtra("SelectMode", 2)
					.putExtra("EnableCrop", true);
			getView().openActivityForResult(intent, 101);
		}
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 101) {
				ArrayList<String> images = (ArrayList<String>) data
						.getSerializableExtra("outputList");
				// Only the first returned path is uploaded; a null or empty list does nothing.
				if (images != null && images.size() > 0) {
					uploadAvatar(images.get(0));
				}
			} else if (requestCode == 102) {
				// Code 102 takes the new nickname from "EXTRA_RESULT_TEXT", and code 103 below
				// takes city and province from the city picker.
				UserInfo clone = userInfo.clone();
				clone.userNick = data.getStringExtra("EXTRA_RESULT_TEXT");
				saveUserInfo(clone);
			} else if (requestCode == 103) {
				UserInfo clone = userInfo.clone();
				clone.city = data.getStringExtra("CITY");
				clone.province = data.getStringExtra("PROVINCE");
				saveUserInfo(clone);
			}
		}
	}

	@Override
	public void handleLaunchIntent(Intent newIntent) {
		userService = RetrofitServiceFactory.createService(UserApi.class);
		userInfo = (UserInfo) newIntent.getSerializableExtra("EXTRA_USER_INFO");
		// 如果是个人，则从用户session中获取信息
		isSelf = CommonUtils.isCurrentUser(userInfo);
		// For the signed-in user, the intent's object is swapped for the one in SessionStore, so
		// edits start from the session data.
		if (isSelf) {
			userInfo = SessionStore.getUserInfo();
		}
		getView().showUserInfo(userInfo, isSelf);
	}

	/**
	 * 修改昵称 *
	 */
	@Override
	public void editNick() {
		if (isSelf) {
			getView().openActivityForResult(SimpleEditIntents.editIntent(context,
					context.getResources().getString(R.string.mine_home_nick),
					context.getResources().getString(R.string.mine_home_nick_hint), userInfo.userNick, 10), 102);
		}
	}

	/**
	 * 切换性别 *
	 */
	@Override
	public void pickSex() {
		if (isSelf) {
			getView().showActionSheet(new String[] { "男", "女" }, new OnItemClickListener() {
				@Override
				public void onItemClick(Object item, int which) {
					UserInfo info = userInfo.clone();
					// The first entry "男" gives "0"; the other entry gives "1".
					info.userSex = (which == 0 ? "0" : "1");
					saveUserInfo(info);
				}
			});
		}
	}

	/**
	 * 进入地址选择 *
	 */
	@Override
	public void pickCity() {
		if (isSelf) {
			getView().openActivityForResult(SelectCityIntents.cityIntent(context), 103);
		}
	}
}
