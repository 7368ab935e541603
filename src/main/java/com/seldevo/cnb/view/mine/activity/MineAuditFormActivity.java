/*
 * Acts as the hub of the advisor profile form: each section row shows whether it has been filled,
 * and tapping it asks the presenter to open that section's page, while tapping either image starts
 * picking one. The presenter drives the screen through setupView, showAuditInfo and
 * setSubmitEnabled. Submission goes through the appbar item at index 4 and a confirmation dialog,
 * and the back key is handed to the presenter. When setupView receives initSubmit false, the
 * contact, topic, summary and proclaim rows and the portrait are hidden.
 */
package com.seldevo.cnb.view.mine.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditFormContract;
import com.seldevo.cnb.view.mine.presenter.AdvisorAuditPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ImageLoader;

/**
 * 顾问资料
 */
public class MineAuditFormActivity extends BaseActivity implements MineAuditFormContract.View {

  /**
   * Label for the portrait image; setupView hides it together with the image.
   */
  @BindView(R.id.text_portrait) View mTextPortrait;
  @BindView(R.id.text_identity) TextView mTextIdentity;
  @BindView(R.id.text_account) TextView mTextAccount;
  @BindView(R.id.text_contact) TextView mTextContact;
  @BindView(R.id.text_profession) TextView mTextProfession;
  @BindView(R.id.text_education) TextView mTextEducation;
  @BindView(R.id.text_credential) TextView mTextCredential;
  @BindView(R.id.text_field) TextView mTextField;
  @BindView(R.id.text_topic) TextView mTextTopic;
  @BindView(R.id.text_summary) TextView mTextSummary;
  @BindView(R.id.text_proclaim) TextView mTextProclaim;
  @BindView(R.id.img_photo) SimpleDraweeView mImgPhoto;
  @BindView(R.id.img_portrait) SimpleDraweeView mImgPortrait;
  @BindView(R.id.view_account) View mViewAccount;
  @BindView(R.id.view_contact) View mViewContact;
  @BindView(R.id.view_profession) View mViewProfession;
  @BindView(R.id.view_education) View mViewEducation;
  @BindView(R.id.view_credential) View mViewCredential;
  @BindView(R.id.view_field) View mViewField;
  @BindView(R.id.view_topic) View mViewTopic;
  @BindView(R.id.view_proclaim) View mViewProclaim;
  @BindView(R.id.view_summary) View mViewSummary;
  @BindView(R.id.view_identity) View mViewIdentity;

  @Override
  protected int getLayoutId() {
    return R.layout.act_mine_audit_form;
  }

  @Override
  protected MineAuditFormContract.Presenter createPresenter() {
    return new AdvisorAuditPresenter();
  }

  @Override
  public void onAppbarClick(View v, int index) {
    if (index == 4) {
      // The dialog warns that after approval the identity, account, job, education, credential and
      // specialty sections can no longer be changed while the others still can. Only the "提交"
      // button calls submit; "考虑一下" has no listener.
      showAlert(null, "审核通过后，身份认证、账户信息、职业经历、教育背景、专业资质和专业领域将不能修改，其他几项可修改。确认要提交吗？",
          "考虑一下", null, "提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              ((MineAuditFormContract.Presenter) presenter).submit();
            }
          });
    } else {
      super.onAppbarClick(v, index);
    }
  }

  @OnClick({R.id.view_identity, R.id.view_account, R.id.view_contact,
      R.id.view_profession, R.id.view_education, R.id.view_credential, R.id.view_field,
      R.id.view_topic, R.id.view_summary, R.id.view_proclaim,
      R.id.img_photo, R.id.img_portrait})
  public void onClick(View v) {
    // Each id listed in @OnClick maps to one presenter call: the rows open section pages and the
    // two images start photo or portrait picking.
    switch (v.getId()) {
      case R.id.view_identity:
        ((MineAuditFormContract.Presenter) presenter).openIdentityPage();
        break;
      case R.id.view_account:
        ((MineAuditFormContract.Presenter) presenter).openAccountPage();
        break;
      case R.id.view_contact:
        ((MineAuditFormContract.Presenter) presenter).openContactPage();
        break;
      case R.id.view_profession:
        ((MineAuditFormContract.Presenter) presenter).openProfessionPage();
        break;
      case R.id.view_education:
        ((MineAuditFormContract.Presenter) presenter).openEducationPage();
        break;
      case R.id.view_credential:
        ((MineAuditFormContract.Presenter) presenter).openCertificatePage();
        break;
      case R.id.view_field:
        ((MineAuditFormContract.Presenter) presenter).openFieldPage();
        break;
      case R.id.view_topic:
        ((MineAuditFormContract.Presenter) presenter).openTopicsPage();
        break;
      case R.id.view_summary:
        ((MineAuditFormContract.Presenter) presenter).openSelfIntroPage();
        break;
      case R.id.view_proclaim:
        ((MineAuditFormContract.Presenter) presenter).openProclaimPage();
        break;
      case R.id.img_photo:
        ((MineAuditFormContract.Presenter) presenter).pickPhoto();
        break;
      case R.id.img_portrait:
        ((MineAuditFormContract.Presenter) presenter).pickPortrait();
        break;
    }
  }

  /**
   * super is not called, so whether the screen closes on back is left to the presenter.
   */
  @Override
  public void onBackPressed() {
    ((MineAuditFormContract.Presenter) presenter).onBackPressed();
  }

  @Override
  public void showAuditInfo(AdvisorAuditInfo auditInfo) {
    // Identity is judged by realName and shown as "已上传" or "未上传"; every other row shows "已填" or
    // "未填" based on its own field, with text fields tested by TextUtils.isEmpty, which treats null
    // and "" as empty, and lists tested by EmptyUtil.isEmpty.
    mTextIdentity.setText(TextUtils.isEmpty(auditInfo.realName) ? "未上传" : "已上传");
    mTextAccount.setText(TextUtils.isEmpty(auditInfo.bankUser) ? "未填" : "已填");
    mTextContact.setText(TextUtils.isEmpty(auditInfo.contactAddr) ? "未填" : "已填");
    mTextProfession.setText(EmptyUtil.isEmpty(auditInfo.jobs) ? "未填" : "已填");
    mTextEducation.setText(EmptyUtil.isEmpty(auditInfo.edus) ? "未填" : "已填");
    mTextCredential.setText(EmptyUtil.isEmpty(auditInfo.creds) ? "未填" : "已填");
    mTextField.setText(TextUtils.isEmpty(auditInfo.specialty) ? "未填" : "已填");
    mTextTopic.setText(EmptyUtil.isEmpty(auditInfo.topics) ? "未填" : "已填");
    mTextSummary.setText(TextUtils.isEmpty(auditInfo.profile) ? "未填" : "已填");
    mTextProclaim.setText(TextUtils.isEmpty(auditInfo.manifesto) ? "未填" : "已填");

    // 优先显示本地选择的图片，否则显示已上传的图片
    if (TextUtils.isEmpty(auditInfo.imagePath)) {
      // The photo pairs the remote photoLink with the local imagePath, and the portrait pairs
      // userImage with userImagePath in the same way; image_select_picture is the fallback in each
      // case.
      ImageLoader.showUrl(CommonUtils.buildRemoteUrl(auditInfo.photoLink), mImgPhoto, R.drawable.image_select_picture);
    } else {
      ImageLoader.showUrl(CommonUtils.toFileUri(auditInfo.imagePath), mImgPhoto, R.drawable.image_select_picture);
    }
    if (TextUtils.isEmpty(auditInfo.userImagePath)) {
      ImageLoader.showUrl(CommonUtils.buildRemoteUrl(auditInfo.userImage), mImgPortrait, R.drawable.image_select_picture);
    } else {
      ImageLoader.showUrl(CommonUtils.toFileUri(auditInfo.userImagePath), mImgPortrait, R.drawable.image_select_picture);
    }
  }

  @Override
  public void setupView(String title, boolean initSubmit) {
    // Only these rows are hidden; the identity, account, job, education, credential and field rows
    // stay visible either way.
    if (!initSubmit) {
      mViewContact.setVisibility(View.GONE);
      mViewTopic.setVisibility(View.GONE);
      mViewSummary.setVisibility(View.GONE);
      mViewProclaim.setVisibility(View.GONE);
      mTextPortrait.setVisibility(View.GONE);
      mImgPortrait.setVisibility(View.GONE);
    }
    getAppbar().setTitleText(title);
    // Submit starts out not clickable until setSubmitEnabled(true) is called.
    getAppbar().getRightTextView().setClickable(false);
    // Both images start as the select-picture placeholder; showAuditInfo later loads the real
    // images.
    ImageLoader.showResource(R.drawable.image_select_picture, mImgPhoto);
    ImageLoader.showResource(R.drawable.image_select_picture, mImgPortrait);
  }

  @Override
  public void setSubmitEnabled(boolean enabled) {
    // Selection and clickability are set together so that the right text's look matches whether it
    // responds to taps.
    getAppbar().getRightTextView().setSelected(enabled);
    getAppbar().getRightTextView().setClickable(enabled);
  }
}
