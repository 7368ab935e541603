/*
 * A screen with one editable text field. The presenter fills the title, action text, hint, current
 * value and length limit in a single showEdit call. The appbar's right-hand text is the submit
 * control, and its action 4 sends the field's text to submitText.
 */
package com.seldevo.cnb.view.comn.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.comn.nav.SimpleEditIntents;
import com.seldevo.cnb.view.comn.presenter.SimpleEditPresenter;

public class SimpleEditActivity extends FormActivity implements SimpleEditIntents.SimpleEditView {
    @BindView(R.id.edit_simple)
    EditText mEditSimple;

    @Override
    protected int getLayoutId() {
        return R.layout.act_simple_edit;
    }

    @Override
    public void showEdit(String title, String rightText, String hint, String text, int maxLength) {
        getAppbar().setTitleText(title);
        // An empty or null rightText keeps whatever right text the appbar already shows.
        if (!TextUtils.isEmpty(rightText))
            getAppbar().setRightText(rightText);
        mEditSimple.setHint(hint);
        mEditSimple.setText(text);
        // Moves the caret to the end; TextUtils.isEmpty also covers null before text.length() is
        // read.
        if (!TextUtils.isEmpty(text))
            mEditSimple.setSelection(text.length());
        // This filter replaces any earlier ones and is set after setText, so a preset text longer
        // than maxLength is kept whole and only later edits are limited.
        mEditSimple.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Registers the right text view as the submit view again, now that its text may have been
        // set above.
        setSubmitView(getAppbar().getRightTextView());
    }

    protected SimpleEditIntents.SimpleEditPresenter createPresenter() {
        return new SimpleEditPresenter();
    }

    @Override
    protected void initViews() {
        // Registers the field with the form base class under key 101.
        bindInput(101, mEditSimple);
        setSubmitView(getAppbar().getRightTextView());
    }

    @Override
    public void onAppbarClick(View v, int action) {
        switch (action) {
            case 4:
                ((SimpleEditIntents.SimpleEditPresenter) presenter).submitText(mEditSimple.getText().toString());
                break;
            default:
                super.onAppbarClick(v, action);
        }
    }
}
