/*
 * Shows an advisor application as a summary screen: four sections each read as filled or not
 * filled, a portrait image can be picked, and every tap goes to the form presenter. The presenter
 * drives the screen back through showAuditInfo and setSubmitEnabled. The app bar's submit calls
 * submit with no arguments, so the form data stays with the presenter rather than being read from
 * views here.
 */
package com.seldevo.cnb.view.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditFormContract;
import com.seldevo.cnb.view.mine.presenter.AdvisorAuditPresenter;
import com.facebook.drawee.view.SimpleDraweeView;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ImageLoader;

public class MineAdvisorEditActivity extends BaseActivity implements MineAuditFormContract.View {
    @BindView(R.id.img_portrait)
    SimpleDraweeView mImgPortrait;
    @BindView(R.id.text_contact)
    TextView mTextContact;
    @BindView(R.id.text_topic)
    TextView mTextTopic;
    @BindView(R.id.text_info)
    TextView mTextInfo;
    @BindView(R.id.text_proclaim)
    TextView mTextProclaim;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_advisor_edit;
    }

    @Override
    public void onAppbarClick(View view, int id) {
        // Id 4 goes to the presenter's submit; every other app bar id is left to the base class.
        switch (id) {
        case 4:
            /* 提交 */
            ((MineAuditFormContract.Presenter) presenter).submit();
            break;
        default:
            super.onAppbarClick(view, id);
            break;
        }
    }

    @Override
    public void showAuditInfo(AdvisorAuditInfo info) {
        // Each row shows only whether its field is empty, never the value itself; a null string
        // counts as empty for TextUtils.isEmpty.
        mTextContact.setText(TextUtils.isEmpty(info.contactAddr) ? "未填" : "已填");
        mTextTopic.setText(EmptyUtil.isEmpty(info.topics) ? "未填" : "已填");
        mTextInfo.setText(TextUtils.isEmpty(info.profile) ? "未填" : "已填");
        mTextProclaim.setText(TextUtils.isEmpty(info.manifesto) ? "未填" : "已填");

        // A non-empty local path takes priority over the stored remote image, whose name is turned
        // into a URL; both cases fall back to the select-picture drawable.
        if (TextUtils.isEmpty(info.userImagePath))
            ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.userImage), mImgPortrait, R.drawable.image_select_picture);
        else  /* 本地文件 */
            ImageLoader.showUrl(CommonUtils.toFileUri(info.userImagePath), mImgPortrait, R.drawable.image_select_picture);

    }

    @Override
    public void setupView(String title, boolean initSubmit) {
        // Shows the select-picture drawable at 200 by 200 as the starting portrait until
        // showAuditInfo supplies an image.
        ImageLoader.showResource(R.drawable.image_select_picture, mImgPortrait, -1, 200, 200);
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        // Enabled state is shown through the selected flag and also applied to clickability, so
        // the submit text is not handled as a click while disabled.
        getAppbar().getRightTextView().setSelected(enable);
        getAppbar().getRightTextView().setClickable(enable);
    }

    @OnClick({R.id.view_contact, R.id.view_topic, R.id.view_info, R.id.view_proclaim, R.id.img_portrait})
    public void onClick(View view) {
        // Each section row opens its own editor page through the presenter; the portrait image
        // starts picture selection instead.
        switch (view.getId()) {
        case R.id.view_contact:
            ((MineAuditFormContract.Presenter) presenter).openContactPage();
            break;
        case R.id.view_topic:
            ((MineAuditFormContract.Presenter) presenter).openTopicsPage();
            break;
        case R.id.view_info:
            ((MineAuditFormContract.Presenter) presenter).openSelfIntroPage();
            break;
        case R.id.view_proclaim:
            ((MineAuditFormContract.Presenter) presenter).openProclaimPage();
            break;
        case R.id.img_portrait:
            ((MineAuditFormContract.Presenter) presenter).pickPortrait();
            break;
        default:
            break;
        }
    }

    /**
     * Subclasses may override this to supply another presenter.
     */
    @Override
    protected MineAuditFormContract.Presenter createPresenter() {
        return new AdvisorAuditPresenter();
    }
}
