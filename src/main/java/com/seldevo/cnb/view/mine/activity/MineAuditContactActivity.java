package com.seldevo.cnb.view.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditContactContract;
import com.seldevo.cnb.view.mine.presenter.ContactAddressPresenter;

/**
 * Contact form where the city is picked through the presenter and the place is typed.
 */
public class MineAuditContactActivity extends FormActivity implements MineAuditContactContract.View {
    @BindView(R.id.edit_place)
    EditText mEditPlace;
    @BindView(R.id.edit_city)
    EditText mEditCity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_audit_contact;
    }

    @Override
    public void onAppbarClick(View view, int id) {
        switch (id) {
        // Submit (appbar id 4) passes the bound input values to the presenter.
        case 4:
            /* 提交 */
            ((MineAuditContactContract.Presenter) presenter).submit(getInputValues());
            break;
        default:
            super.onAppbarClick(view, id);
            break;
        }
    }

    @Override
    public void showCity(String city) {
        mEditCity.setText(city);
    }

    /**
     * The city goes into the city field and the place into the place field. The cursor lands
     * after the place, then the submit state is rechecked.
     */
    @Override
    public void showAddress(String city, String place) {
        mEditCity.setText(city);
        mEditPlace.setText(place);
        if (!TextUtils.isEmpty(place))
            mEditPlace.setSelection(place.length());
        setSubmitView(getAppbar().getRightTextView());
    }

    @Override
    protected MineAuditContactContract.Presenter createPresenter() {
        return new ContactAddressPresenter();
    }

    /**
     * The city field is opened by a click rather than typed into.
     */
    @OnClick(R.id.edit_city)
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.edit_city:
            ((MineAuditContactContract.Presenter) presenter).pickCity();
            break;
        default:
            break;
        }
    }

    @Override
    protected void initViews() {
        // Only the place field is bound as input, under key 101. The city is set through showCity
        // or showAddress.
        bindInput(101, mEditPlace);
        setSubmitView(getAppbar().getRightTextView());
    }
}
