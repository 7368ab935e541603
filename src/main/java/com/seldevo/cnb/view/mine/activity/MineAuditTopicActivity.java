/*
 * Runs the topic step of the audit form as a list of rows, one per AdvisorTopicInfo. Each row has
 * title, price, description and time fields, registered under keys num*101 to num*104 and tagged
 * with num. Price and time are not typed into the row. Their taps go to the presenter's pickPrice
 * and pickTime, and showTopicPrice and showTopicTime write a chosen value into the row's field by
 * its key. inputOtherPrice opens a dialog for a typed amount, while adding, deleting and
 * submitting rows are delegated to the presenter.
 */
package com.seldevo.cnb.view.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditTopicContract;
import com.seldevo.cnb.view.mine.presenter.AdvisorTopicEditPresenter;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.List;

public class MineAuditTopicActivity extends FormActivity implements MineAuditTopicContract.View {

	@BindView(R.id.group_topic) LinearLayout mGroupTopic;
	@BindView(R.id.scroll_view) ScrollView   mScrollView;

	private LayoutInflater layoutInflater;
	private int            currentEditId;

	@Override
	protected int getLayoutId() {
		return R.layout.act_mine_audit_topic;
	}

	@Override
	protected MineAuditTopicContract.Presenter createPresenter() {
		return new AdvisorTopicEditPresenter();
	}

	@Override
	protected void initViews() {
		layoutInflater = LayoutInflater.from(this.app);
	}

	@OnClick(R.id.group_add)
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.group_add:
				((MineAuditTopicContract.Presenter) presenter).addTopic();
				break;
		}
	}

	@Override
	public void onAppbarClick(View v, int type) {
		switch (type)
		{
			case 4:
				((MineAuditTopicContract.Presenter) presenter).submit(getInputValues());
				break;
			default:
				super.onAppbarClick(v, type);
				break;
		}
	}

	@Override
	public void removeTopicView(AdvisorTopicInfo topic) {
		View view = mGroupTopic.findViewWithTag(topic.num);
		mGroupTopic.removeView(view);

		// These four keys mirror the ones bound in addTopicView. For num 2 they are 202, 204, 206
		// and 208.
		unbindInput(topic.num * 101);
		unbindInput(topic.num * 102);
		unbindInput(topic.num * 103);
		unbindInput(topic.num * 104);

		updateSubmitState();
	}

	@Override
	public void showTopicTime(AdvisorTopicInfo topic, String chargeTime) {
		// Key num*104 is the row's time field, so for the second row it is 208.
		currentEditId = topic.num * 104;
		((EditText) getInputViews().get(currentEditId)).setText(chargeTime);
	}

	@Override
	public void addTopicView(final AdvisorTopicInfo topic, boolean append) {
		View view = layoutInflater.inflate(R.layout.item_mine_audit_topic, mGroupTopic, false);

		final EditText title = view.findViewById(R.id.edit_title);
		final EditText price = view.findViewById(R.id.edit_price);
		final EditText info = view.findViewById(R.id.edit_info);
		final EditText time = view.findViewById(R.id.edit_time);

		bindInput(topic.num * 101, title);
		bindInput(topic.num * 102, price);
		bindInput(topic.num * 103, info);
		bindInput(topic.num * 104, time);

		title.setText(topic.topicName);
		// A zero amount leaves the price field empty instead of showing a formatted zero.
		if (topic.topicMoney == 0)
			price.setText("");
		else
			price.setText(MoneyUtils.formatYuanText(topic.topicMoney));
		info.setText(topic.topicInfo);
		time.setText(topic.topicTime);
		// Price and time taps hide the keyboard and pass this row's topic to the presenter, so a
		// result can be written back to this row by its num.
		price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.hideKeyboard(v);
				((MineAuditTopicContract.Presenter) presenter).pickPrice(topic);
			}
		});
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.hideKeyboard(v);
				((MineAuditTopicContract.Presenter) presenter).pickTime(topic);
			}
		});
		//点击删除
		View img_delete = view.findViewById(R.id.img_delete);
		img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MineAuditTopicContract.Presenter) presenter).deleteTopic(topic);
			}
		});
		// removeTopicView finds the row by this tag.
		view.setTag(topic.num);
		mGroupTopic.addView(view);
		// Only newly appended rows scroll to the bottom and focus their title. Posting defers this
		// until the row has been laid out.
		if (append)
			mGroupTopic.post(new Runnable() {
				@Override
				public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
					title.requestFocus();
				}
			});
	}

	@Override
	public void showTopics(List<AdvisorTopicInfo> params) {
		// Rows are numbered 1 to n in list order, replacing any num they carried, so the first row
		// uses keys 101 to 104.
		for (int i = 0; i < params.size(); i++)
		{
			AdvisorTopicInfo topicInfo = params.get(i);
			topicInfo.num = i + 1;
			addTopicView(topicInfo, false);
		}
		// This finds the title field of the first row, which is the first match in the group.
		EditText title = mGroupTopic.findViewById(R.id.edit_title);
		title.requestFocus();
		if (!EmptyUtil.isEmpty(params) && !TextUtils.isEmpty(params.get(0).topicName))
			title.setSelection(params.get(0).topicName.length());

		setSubmitView(getAppbar().getRightTextView());
	}

	@Override
	public void showTopicPrice(AdvisorTopicInfo topic, String money) {
		// Key num*102 is the row's price field, so for num 3 it is 306.
		currentEditId = topic.num * 102;
		((EditText) getInputViews().get(currentEditId)).setText(money);
	}

	@Override
	public void inputOtherPrice(final AdvisorTopicInfo topic) {
		// The dialog collects a typed amount and passes its text to the presenter's setOtherPrice
		// for this topic.
		final View view = getLayoutInflater().inflate(R.layout.item_mine_topic_input, null);
		final EditText money = view.findViewById(R.id.edit_money);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view).setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String amount = money.getText().toString();
				((MineAuditTopicContract.Presenter) presenter).setOtherPrice(amount, topic);
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
		// The button is fetched after show(), because AlertDialog builds its buttons only then. It
		// stays disabled until the typed text allows it.
		final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setEnabled(false);
		money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String amount = s.toString();
				if (TextUtils.isEmpty(amount))
				{
					button.setEnabled(false);
				}
				else
				{
					// Confirm is enabled only for a non-empty amount that parses to a number above
					// zero. For example, 50 enables it and 0 keeps it off.
					button.setEnabled(Integer.parseInt(amount) > 0);
				}
			}
		});
	}
}
