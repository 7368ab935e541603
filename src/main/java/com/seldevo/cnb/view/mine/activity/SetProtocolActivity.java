/*
 * Shows the agreement text the presenter supplies, rendered as HTML, and optionally an agree
 * button. Tapping agree closes the screen with RESULT_OK, so a caller that started it for a result
 * learns of the acceptance.
 */
package com.seldevo.cnb.view.mine.activity;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineProtocolContract;
import com.seldevo.cnb.view.mine.presenter.AgreementPresenter;

public class SetProtocolActivity extends BaseActivity implements MineProtocolContract.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_content)
    TextView mTextContent;
    @BindView(R.id.btn_agree)
    View mBtnAgree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_set_protocol;
    }

    @Override
    public void showAgreement(String content, boolean showBtn) {
        mTextTitle.setText(R.string.mine_set_protocol_title);
        mTextContent.setText(Html.fromHtml(content));
        // When showBtn is false the button is GONE, so it takes no space and no accept tap is
        // possible.
        mBtnAgree.setVisibility(showBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    protected MineProtocolContract.Presenter createPresenter() {
        return new AgreementPresenter();
    }

    @OnClick({R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree: {
                // The only click handled here, and the only place this screen sets RESULT_OK.
                finishWithCode(Activity.RESULT_OK);
                break;
            }
        }
    }
}
