/*
 * Shows a notice before an audit, with the layout picked by the EXTRA_AUDIT_TYPE intent extra. "A"
 * gives the advisor variant, and any other value, or none, gives the answer variant. The next
 * button stays unclickable until the check area is toggled on, and tapping it finishes with
 * RESULT_OK.
 */
package com.seldevo.cnb.view.mine.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditWarnContract;
import com.seldevo.cnb.view.mine.presenter.AuditWarnPresenter;

public class MineAuditWarnActivity extends BaseActivity implements MineAuditWarnContract.View {

	@BindView(R.id.btn_next)  Button mBtnNext;
	@BindView(R.id.img_check) View   mImgCheck;

	@Override
	protected int getLayoutId() {
		return "A".equals(getIntent().getStringExtra("EXTRA_AUDIT_TYPE")) ? R.layout.act_mine_audit_warn_advisor : R.layout.act_mine_audit_warn_answer;
	}

	@Override
	protected MineAuditWarnContract.Presenter createPresenter() {
		return new AuditWarnPresenter();
	}

	@OnClick({ R.id.view_check, R.id.btn_next })
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.view_check:
				// Each tap flips the check mark and sets the next button to match. The first tap
				// selects both and makes next clickable, and a second tap reverts both.
				boolean selected = mImgCheck.isSelected();
				mImgCheck.setSelected(!selected);
				mBtnNext.setSelected(!selected);
				mBtnNext.setClickable(!selected);
				break;
			case R.id.btn_next:
				finishWithCode(Activity.RESULT_OK);
				break;
		}
	}

	@Override
	protected void initViews() {
		mBtnNext.setClickable(false);
	}

}
