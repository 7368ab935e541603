/*
 * Shows a read-only summary of an advisor's submitted audit: photo, name, one row per job and per
 * education entry, the credentials and the specialty text. The presenter built in createPresenter
 * supplies the data through showDetail and picks the title through showTitle. initViews must run
 * before showDetail, because showDetail relies on the inflater, padding and credentialAdapter that
 * initViews assigns. Job and education rows are inflated from one shared item layout and appended
 * to their LinearLayout groups, while credential images fill a three-column grid.
 */
package com.seldevo.cnb.view.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.data.bean.CredentialInfo;
import com.seldevo.cnb.data.bean.EducationInfo;
import com.seldevo.cnb.data.bean.ProfessionInfo;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditDetailContract;
import com.seldevo.cnb.view.mine.presenter.AuditStatusPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

/**
 * 认证信息
 */
public class MineAuditDetailActivity extends BaseActivity implements MineAuditDetailContract.View {
  /**
   * Assigned in initViews and reused to inflate every job and education row.
   */
  private LayoutInflater inflater;
  /**
   * Pixel size of the space_px_40 dimension, applied to the left, top and right of each row's
   * text; the bottom padding is set to 0.
   */
  private int padding;

  @BindView(R.id.img_photo) SimpleDraweeView mImgPhoto;
  @BindView(R.id.text_name) TextView mTextName;
  @BindView(R.id.group_profession) LinearLayout mGroupProfession;
  @BindView(R.id.group_education) LinearLayout mGroupEducation;
  @BindView(R.id.text_credential) TextView mTextCredential;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.group_credential) LinearLayout mGroupCredential;
  @BindView(R.id.group_field) LinearLayout mGroupField;
  @BindView(R.id.text_field) TextView mTextField;
  /**
   * Holds only the credentials after the first one; it is created with no data in initViews and
   * filled by showDetail.
   */
  private BaseRecyclerAdapter<CredentialInfo> credentialAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.act_mine_audit_detail;
  }

  @Override
  protected MineAuditDetailContract.Presenter createPresenter() {
    return new AuditStatusPresenter();
  }

  /**
   * 设置页面元素
   *
   * @param audit 信息
   */
  @Override
  public void showDetail(AdvisorAuditInfo audit) {
    // The stored link is turned into a full remote URL, with image_user_default passed as the
    // fallback drawable.
    ImageLoader.showUrl(CommonUtils.buildRemoteUrl(audit.photoLink), mImgPhoto, R.drawable.image_user_default);
    mTextName.setText(audit.realName);
    // Each job becomes one appended row in list order; when the list is reported empty, no rows
    // are added.
    if (!EmptyUtil.isEmpty(audit.jobs)) {
      for (int i = 0; i < audit.jobs.size(); i++) {
        addProfession(audit.jobs.get(i));
      }
    }
    if (!EmptyUtil.isEmpty(audit.edus)) {
      for (int i = 0; i < audit.edus.size(); i++) {
        addEducation(audit.edus.get(i));
      }
    }
    if (!EmptyUtil.isEmpty(audit.creds)) {
      // 第一项资质显示为文字，其余以图片列表展示
      mTextCredential.setText(audit.creds.get(0).name);
      // The list inside audit is modified here: the first credential is removed and only the rest
      // reach the grid, so three credentials give one text line and two images.
      audit.creds.remove(0);
      credentialAdapter.setNewData(audit.creds);
    }
    // Checked after the removal, so the grid is hidden both when there were no credentials and
    // when there was exactly one.
    if (EmptyUtil.isEmpty(audit.creds)) {
      mRecyclerView.setVisibility(View.GONE);
    }
    mTextField.setText(audit.specialty);
  }

  @Override
  public void showTitle(String auditType) {
    // Type "A" selects mine_audit_detail_title; any other value, including null, selects
    // mine_audit_detail_title_a.
    if ("A".equals(auditType)) {
      getAppbar().setTitleText(getResources().getString(R.string.mine_audit_detail_title));
    } else {
      getAppbar().setTitleText(getResources().getString(R.string.mine_audit_detail_title_a));
    }
  }

  /**
   * 添加一项教育背景
   */
  private void addEducation(EducationInfo info) {
    // Row text is the end date as yyyy-MM on the first line, then institution and type joined by
    // two spaces on the second.
    String gradText = DateUtils.formatTimestamp(info.endDate, "yyyy-MM");
    String collegeText = info.institution + "  " + info.type;
    String showText = gradText + "\n" + collegeText;
    // Inflated with the group as parent but not attached, so the row gets the group's layout
    // params; addView attaches it afterwards.
    View itemView = inflater.inflate(R.layout.item_audit_detail, mGroupEducation, false);
    TextView showView = itemView.findViewById(R.id.text_content);
    showView.setPadding(padding, padding, padding, 0);
    showView.setText(showText);
    mGroupEducation.addView(itemView);
  }

  /**
   * 添加一项职业经历
   *
   * @param info 信息
   */
  private void addProfession(ProfessionInfo info) {
    // Builds the period text: begin month, then "至" only when the formatted end date is not "至今",
    // then the end text. A begin B and end E give "B至E", while an end that formats as "至今" gives
    // "B至今" without a doubled 至.
    String dateText = DateUtils.formatTimestamp(info.beginDate, "yyyy-MM");
    dateText += !"至今".equals(DateUtils.formatTimestamp(info.endDate, "yyyy-MM")) ? "至" : "";
    dateText += DateUtils.formatTimestamp(info.endDate, "yyyy-MM");
    String postText = info.company + "  " + info.post;
    String showText = dateText + "\n" + postText;
    View itemView = inflater.inflate(R.layout.item_audit_detail, mGroupProfession, false);
    TextView showView = itemView.findViewById(R.id.text_content);
    showView.setPadding(padding, padding, padding, 0);
    showView.setText(showText);
    mGroupProfession.addView(itemView);
  }

  @Override
  protected void initViews() {
    inflater = LayoutInflater.from(app);
    padding = getResources().getDimensionPixelOffset(R.dimen.space_px_40);

    // Three credential images per row; the vertical and horizontal dividers are white, space_px_20
    // thick, and also drawn after the last column and row.
    mRecyclerView.setLayoutManager(new GridLayoutManager(app, 3));
    mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(app).sizeResId(R.dimen.space_px_20).colorResId(R.color.white).showLastDivider().build());
    mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(app).sizeResId(R.dimen.space_px_20).colorResId(R.color.white).showLastDivider().build());
    // The adapter starts with null data; each cell loads the credential's relaImage as a remote
    // URL with image_square_default as the fallback.
    mRecyclerView.setAdapter(credentialAdapter = new BaseRecyclerAdapter<CredentialInfo>(R.layout.item_image_select, null) {
      @Override
      protected void convert(BaseViewHolder holder, CredentialInfo info) {
        holder.setImageUrl(R.id.image_select, CommonUtils.buildRemoteUrl(info.relaImage), R.drawable.image_square_default);
      }
    });
  }

}
