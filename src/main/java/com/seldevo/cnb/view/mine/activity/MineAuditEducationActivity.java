/*
 * Edits a list of education entries as form rows that the presenter adds and removes through
 * addEducationView and removeEducationView. Each row's three EditTexts are registered with the
 * FormActivity input map under keys derived from the entry's num, and the row view is tagged with
 * num so removal can find it again. One year-month picker is shared by all rows: selectedIndex
 * remembers which date key opened it, and the picker writes its result back there. Tapping the
 * appbar item at index 4 passes all input values to the presenter for submission.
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
import com.seldevo.cnb.data.bean.EducationInfo;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditEducationContract;
import com.seldevo.cnb.view.mine.presenter.EducationPresenter;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 教育背景
 */
public class MineAuditEducationActivity extends FormActivity implements MineAuditEducationContract.View {
  private LayoutInflater inflater;
  private TimePickerView timePicker;
  /**
   * Input key of the date field that last opened the picker; the picker's select callback reads it
   * to know which EditText to fill.
   */
  private int selectedIndex;

  @BindView(R.id.scroll_view) ScrollView mScrollView;
  @BindView(R.id.group_education) LinearLayout mGroupEducation;

  @Override
  protected int getLayoutId() {
    return R.layout.act_mine_audit_education;
  }

  @Override
  protected MineAuditEducationContract.Presenter createPresenter() {
    return new EducationPresenter();
  }

  /**
   * 移除一项教育背景
   *
   * @param info 教育背景
   */
  @Override
  public void removeEducationView(EducationInfo info) {
    // The tag set in addEducationView is the boxed num, and findViewWithTag compares by equals, so
    // the lookup matches by value.
    View itemView = mGroupEducation.findViewWithTag(info.num);
    mGroupEducation.removeView(itemView);
    // Unregisters the same three keys that bindInput used, so num 2 frees 202, 204 and 206;
    // updateSubmitState then runs once the inputs are gone.
    unbindInput(info.num * 101);
    unbindInput(info.num * 102);
    unbindInput(info.num * 103);
    updateSubmitState();
  }

  /**
   * 添加一项教育背景到界面
   *
   * @param info    信息
   * @param showPos 是否定位一项
   */
  @Override
  public void addEducationView(final EducationInfo info, final boolean showPos) {
    View itemView = inflater.inflate(R.layout.item_mine_audit_education, mGroupEducation, false);
    final EditText dateView = itemView.findViewById(R.id.edit_date);
    final EditText collegeView = itemView.findViewById(R.id.edit_college);
    EditText recordView = itemView.findViewById(R.id.edit_record);
    // 每项的输入框以 num*101、num*102、num*103 为键
    bindInput(info.num * 101, dateView);
    bindInput(info.num * 102, collegeView);
    bindInput(info.num * 103, recordView);
    dateView.setText(DateUtils.formatTimestamp(info.endDate, "yyyy-MM"));
    collegeView.setText(info.institution);
    recordView.setText(info.type);
    itemView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((MineAuditEducationContract.Presenter) presenter).deleteEducation(info);
      }
    });
    // The date field acts as a button: the keyboard is hidden and the picker opens preset to the
    // field's current yyyy-MM value, or to the current date when that value does not parse.
    dateView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommonUtils.hideKeyboard(v);
        selectedIndex = info.num * 101;
        String value = (String) getInputValues().get(selectedIndex);
        Date date = DateUtils.parse(value, "yyyy-MM");
        timePicker.setTime(date == null ? new Date() : date);
        timePicker.show();
      }
    });
    itemView.setTag(info.num);
    mGroupEducation.addView(itemView);
    // Posting delays the scroll until the group has laid out the new row, so fullScroll reaches
    // the real bottom before the new college field takes focus.
    if (showPos) {
      mGroupEducation.post(new Runnable() {
        @Override
        public void run() {
          mScrollView.fullScroll(View.FOCUS_DOWN);
          collegeView.requestFocus();
        }
      });
    }
  }

  @Override
  public void showEducations(List<EducationInfo> dataList) {
    // Entries are renumbered 1..n in list order, overwriting any num they carried, so input keys
    // and view tags follow list position.
    for (int i = 0; i < dataList.size(); i++) {
      dataList.get(i).num = i + 1;
      addEducationView(dataList.get(i), false);
    }
    // findViewById returns the first edit_college in the group, which is the first entry's field;
    // the cursor is moved after its institution text only when that text is non-empty.
    EditText collegeView = mGroupEducation.findViewById(R.id.edit_college);
    collegeView.requestFocus();
    if (!EmptyUtil.isEmpty(dataList) && !TextUtils.isEmpty(dataList.get(0).institution)) {
      collegeView.setSelection(dataList.get(0).institution.length());
    }
    setSubmitView(getAppbar().getRightTextView());
  }

  @Override
  public void onAppbarClick(View v, int index) {
    if (index == 4) {
      ((MineAuditEducationContract.Presenter) presenter).submit(getInputValues());
    } else {
      super.onAppbarClick(v, index);
    }
  }

  @OnClick(R.id.group_add)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.group_add:
        ((MineAuditEducationContract.Presenter) presenter).addEducation();
        break;
    }
  }

  @Override
  protected void initViews() {
    inflater = LayoutInflater.from(app);
    // Year-month picker without wrap-around; for a current year Y the selectable years run from
    // Y-100 to Y+10.
    timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
    Calendar calendar = Calendar.getInstance();
    timePicker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 10);
    timePicker.setCancelable(true);
    timePicker.setCyclic(false);
    // The chosen date is written as yyyy-MM into whichever date field selectedIndex names.
    timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date) {
        ((EditText) getInputViews().get(selectedIndex)).setText(DateUtils.format(date, "yyyy-MM"));
      }
    });
  }
}
