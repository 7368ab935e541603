/*
 * Runs the work history step of the audit form as a list of rows, one per ProfessionInfo, each
 * with start month, end month, company and job fields. A row numbered num registers its four
 * fields under keys num*101 to num*104 and is tagged with num, so removal can find both the view
 * and the keys. One shared year-month picker serves every date field. The clicked field stores its
 * key in currentEditId before the picker shows, and the picked month is written back through that
 * key. Adding, deleting and submitting rows are delegated to the presenter.
 */
package com.seldevo.cnb.view.mine.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.data.bean.ProfessionInfo;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditProfessionContract;
import com.seldevo.cnb.view.mine.presenter.ProfessionPresenter;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MineAuditProfessionActivity extends FormActivity implements MineAuditProfessionContract.View {

	@BindView(R.id.group_profession) LinearLayout mGroupProfession;
	@BindView(R.id.scroll_view)		 ScrollView	  mScrollView;

	private LayoutInflater layoutInflater;
	private TimePickerView timePicker;
	/**
	 * Written by a date field's click listener just before the picker is shown and read in
	 * onTimeSelect, so the picked month lands in the field that opened the picker.
	 */
	private int			   currentEditId;//不能改成局部变量:只能临时保存一个ID

	@Override
	protected int getLayoutId() {
		return R.layout.act_mine_audit_profession;
	}

	@Override
	protected MineAuditProfessionContract.Presenter createPresenter() {
		return new ProfessionPresenter();
	}

	@Override
	protected void initViews() {
		layoutInflater = LayoutInflater.from(this.app);

		timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
		//控制时间范围
		Calendar calendar = Calendar.getInstance();
		// If the current year is Y, years Y-100 through Y+10 can be chosen.
		timePicker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 10);
		timePicker.setCyclic(false);//循环
		//时间选择后回调
		timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			// The date is written as yyyy-MM, the same pattern the click listeners parse when the
			// picker is reopened.
			@Override
			public void onTimeSelect(Date date) {
				((EditText) getInputViews().get(currentEditId)).setText(DateUtils.format(date, "yyyy-MM"));
			}
		});
		timePicker.setCancelable(true);
	}

	@OnClick(R.id.group_add)
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.group_add:
				//添加职业经历
				((MineAuditProfessionContract.Presenter) presenter).addProfession();
				break;
		}
	}

	@Override
	public void onAppbarClick(View v, int type) {
		switch (type)
		{
			case 4:
				((MineAuditProfessionContract.Presenter) presenter).submit(getInputValues());
				break;
			default:
				super.onAppbarClick(v, type);
				break;
		}
	}

	@Override
	public void removeProfessionView(ProfessionInfo profession) {
		View view = mGroupProfession.findViewWithTag(profession.num);
		mGroupProfession.removeView(view);

		// These keys must match the num*101..104 keys bound in addProfessionView.
		unbindInput(profession.num * 101);
		unbindInput(profession.num * 102);
		unbindInput(profession.num * 103);
		unbindInput(profession.num * 104);

		updateSubmitState();
	}

	@Override
	public void addProfessionView(final ProfessionInfo profession, boolean append) {
		View view = layoutInflater.inflate(R.layout.item_mine_audit_profession, mGroupProfession, false);

		final EditText start = view.findViewById(R.id.edit_start);
		final EditText end = view.findViewById(R.id.edit_end);
		final EditText company = view.findViewById(R.id.edit_company);
		final EditText job = view.findViewById(R.id.edit_job);
		View img_delete = view.findViewById(R.id.img_delete);
		img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MineAuditProfessionContract.Presenter) presenter).deleteProfession(profession);
			}
		});

		// Worked example: the third row (num 3) uses keys 303, 306, 309 and 312 for start, end,
		// company and job.
		bindInput(profession.num * 101, start);
		bindInputWithClear(profession.num * 102, end, null, false);
		bindInput(profession.num * 103, company);
		bindInput(profession.num * 104, job);

		start.setText(DateUtils.formatTimestamp(profession.beginDate, "yyyy-MM"));
		end.setText(DateUtils.formatTimestamp(profession.endDate, "yyyy-MM"));
		company.setText(profession.company);
		job.setText(profession.post);

		// removeProfessionView finds the row by this tag. The Integer tag matches through equals.
		view.setTag(profession.num);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.hideKeyboard(v);
				//临时保存
				currentEditId = profession.num * 101;
				// When the field's current text yields no date, the picker opens on the current
				// date instead.
				Date date = DateUtils.parse((String) getInputValues().get(currentEditId), "yyyy-MM");
				timePicker.setTime(date == null ? new Date() : date);
				timePicker.show();
			}
		});
		end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.hideKeyboard(v);
				//临时保存
				currentEditId = profession.num * 102;
				Date date = DateUtils.parse((String) getInputValues().get(currentEditId), "yyyy-MM");
				timePicker.setTime(date == null ? new Date() : date);
				timePicker.show();
			}
		});
		mGroupProfession.addView(view);
		// Only newly appended rows scroll into view and focus their company field. The work is
		// posted so that it runs after the added row has been laid out.
		if (append)
			mGroupProfession.post(new Runnable() {
				@Override
				public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
					company.requestFocus();
				}
			});
	}

	@Override
	public void showProfessions(List<ProfessionInfo> params) {
		// Rows are numbered from 1 in list order, replacing any num they carried, so the first row
		// gets tag 1 and keys 101 to 104.
		for (int i = 0; i < params.size(); i++)
		{
			ProfessionInfo profession = params.get(i);
			profession.num = i + 1;
			addProfessionView(profession, false);
		}
		// findViewById returns the first matching field in the group, which is the company field
		// of the first row.
		EditText company = mGroupProfession.findViewById(R.id.edit_company);
		company.requestFocus();
		if (!EmptyUtil.isEmpty(params) && !TextUtils.isEmpty(params.get(0).company))
			company.setSelection(params.get(0).company.length());

		setSubmitView(getAppbar().getRightTextView());
	}
}
