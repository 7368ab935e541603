/*
 * Runs the identity step of the audit form, which has a name field, an identity number field and
 * front and back pictures. The two text fields are registered with the base FormActivity under
 * keys 101 and 102. On appbar action type 4 the whole input map goes to the presenter's submit. A
 * picture tap asks the presenter to pick an image for side code 200 or 201. showIdentityImage
 * draws a picture into the slot for that code, and showAuditInfo refills the text and both
 * pictures from saved audit data.
 */
package com.seldevo.cnb.view.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditIdentityContract;
import com.seldevo.cnb.view.mine.presenter.IdentityPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import net.elvinia.app.library.util.ImageLoader;

public class MineAuditIdentityActivity extends FormActivity implements MineAuditIdentityContract.View {

	@BindView(R.id.img_identity)    SimpleDraweeView mImgIdentity;
	@BindView(R.id.img_identity_b)  SimpleDraweeView mImgIdentityB;
	@BindView(R.id.edit_name)       EditText         mEditName;
	@BindView(R.id.edit_identity_no) EditText         mIdentityNo;

	@Override
	protected int getLayoutId() {
		return R.layout.act_mine_audit_identity;
	}

	@Override
	protected MineAuditIdentityContract.Presenter createPresenter() {
		return new IdentityPresenter();
	}

	@Override
	protected void initViews() {
		// The keys 101 and 102 are the ones under which these fields are found in the input map
		// that submit receives.
		bindInput(101, mEditName);
		bindInput(102, mIdentityNo);

		ImageLoader.showResource(R.drawable.image_select_picture, mImgIdentity);
		ImageLoader.showResource(R.drawable.image_select_picture, mImgIdentityB);

		setSubmitView(getAppbar().getRightTextView());
	}

	@OnClick({ R.id.img_identity, R.id.img_identity_b })
	public void onClick(View v) {
		switch (v.getId())
		{
			// 200 is the front picture and 201 is the back; showIdentityImage uses the same codes.
			case R.id.img_identity://正面
				((MineAuditIdentityContract.Presenter) presenter).pickImage(200);
				break;
			case R.id.img_identity_b://反面
				((MineAuditIdentityContract.Presenter) presenter).pickImage(201);
				break;
		}
	}

	@Override
	public void onAppbarClick(View v, int type) {
		switch (type)
		{
			// Type 4 hands the current input map to the presenter, and every other type goes to
			// the base class.
			case 4:
				((MineAuditIdentityContract.Presenter) presenter).submit(getInputValues());
				break;
			default:
				super.onAppbarClick(v, type);
				break;
		}
	}

	@Override
	public void showIdentityImage(int side, String uri) {
		switch (side)
		{
			case 200://正面
				ImageLoader.showUrl(uri, mImgIdentity, R.drawable.image_select_picture);
				break;
			// Any side code other than 200 lands here, so 201 and any unknown code both update the
			// back picture.
			default://反面
				ImageLoader.showUrl(uri, mImgIdentityB, R.drawable.image_select_picture);
				break;
		}
	}

	@Override
	public void showAuditInfo(AdvisorAuditInfo params) {
		//信息填充
		mEditName.setText(params.realName);
		mIdentityNo.setText(params.carCode);
		//设置光标位置
		if (!TextUtils.isEmpty(params.realName))
			mEditName.setSelection(params.realName.length());
		//展示图片
		if (!TextUtils.isEmpty(params.cardImagePath))
			showIdentityImage(200, CommonUtils.toFileUri(params.cardImagePath));
		else if (!TextUtils.isEmpty(params.cardImage))
			showIdentityImage(200, CommonUtils.buildRemoteUrl(params.cardImage));

		// For each side, a non-empty local path wins and is shown as a file URI. Otherwise a
		// non-empty stored image key is turned into a remote URL. If both are empty, the
		// placeholder set in initViews stays.
		if (!TextUtils.isEmpty(params.bankImagePath))
			showIdentityImage(201, CommonUtils.toFileUri(params.bankImagePath));
		else if (!TextUtils.isEmpty(params.bankImage))
			showIdentityImage(201, CommonUtils.buildRemoteUrl(params.bankImage));

		setSubmitView(getAppbar().getRightTextView());
	}
}
