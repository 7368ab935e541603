/*
 * Form for arranging an advisor meeting: a mode of "O" or "I", a date and time from a picker, and
 * a city and place. Taps only report choices to the presenter, which sends them back through
 * showMeetMode, showTime and showCity to update the fields. The date, city and place fields are
 * registered under keys 101 to 103, and btn_next submits their values.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.view.advisor.presenter.AdvisorMeetArrangePresenter;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetAffimLauncher;
import com.seldevo.cnb.view.base.activity.FormActivity;

import java.util.Calendar;
import java.util.Date;

public class AdvisorMeetAffimActivity extends FormActivity implements AdvisorMeetAffimLauncher.View {
    @BindView(R.id.edit_date)
    EditText mEditDate;
    @BindView(R.id.edit_city)
    EditText mEditCity;
    @BindView(R.id.edit_place)
    EditText mEditPlace;
    @BindView(R.id.img_down)
    ImageView mImgDown;
    @BindView(R.id.img_line)
    ImageView mImgLine;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    private TimePickerView timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.act_advisor_meet_affirm;
    }

    @Override
    protected void initViews() {
        // The picker is created once here and reused each time the date field is tapped.
        timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Limits picker years to the span from ten years before the current year up to the current
        // year.
        timePicker.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR));
        timePicker.setCancelable(true);
        timePicker.setCyclic(false);
        // The chosen date goes to the presenter instead of straight into the field; showTime
        // writes it in the yyyy-MM-dd HH:mm pattern.
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                ((AdvisorMeetAffimLauncher.Presenter) presenter).selectTime(date);
            }
        });

        bindInput(101, mEditDate);
        // City and place have clear buttons, while the date field, filled only by the picker, does
        // not.
        bindInputWithClear(102, mEditCity, null, false);
        bindInputWithClear(103, mEditPlace, null, false);
        setSubmitView(mBtnNext);
    }

    @Override
    protected AdvisorMeetAffimLauncher.Presenter createPresenter() {
        return new AdvisorMeetArrangePresenter();
    }

    @Override
    public void showMeetMode(String meetMode) {
        // "O" selects img_down and shows city and place, and any other value, including null,
        // selects img_line and hides both.
        if ("O".equals(meetMode)) {
            mImgDown.setSelected(true);
            mImgLine.setSelected(false);
            mEditCity.setVisibility(View.VISIBLE);
            mEditPlace.setVisibility(View.VISIBLE);
        } else {
            mImgLine.setSelected(true);
            mImgDown.setSelected(false);
            mEditCity.setVisibility(View.GONE);
            mEditPlace.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTime(Date date) {
        // Uses the same pattern that onClick parses, so a shown time can be read back to seed the
        // picker.
        mEditDate.setText(DateUtils.format(date, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void showCity(String city) {
        mEditCity.setText(city);
    }

    @OnClick({R.id.text_down, R.id.img_down, R.id.text_line, R.id.img_line, R.id.edit_date, R.id.edit_city, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_date: {
                CommonUtils.hideKeyboard(mEditDate);
                // Parses the field with the shown pattern; if parsing gives null, as for an empty
                // field, the picker opens at the current time.
                Date date = DateUtils.parse(mEditDate.getText().toString(), "yyyy-MM-dd HH:mm");
                if (date == null) {
                    date = new Date();
                }
                timePicker.setTime(date);
                timePicker.show();
            }
            break;
            case R.id.text_down:
            case R.id.img_down:
                ((AdvisorMeetAffimLauncher.Presenter) presenter).selectMeetMode("O");
                break;
            case R.id.text_line:
            case R.id.img_line:
                ((AdvisorMeetAffimLauncher.Presenter) presenter).selectMeetMode("I");
                break;
            case R.id.edit_city:
                // Hides the keyboard before the presenter's city picker opens; the chosen city
                // comes back through showCity.
                CommonUtils.hideKeyboard(mEditCity);
                ((AdvisorMeetAffimLauncher.Presenter) presenter).pickCity();
                break;
            case R.id.btn_next:
                ((AdvisorMeetAffimLauncher.Presenter) presenter).submit(getInputValues());
                break;
        }
    }
}
