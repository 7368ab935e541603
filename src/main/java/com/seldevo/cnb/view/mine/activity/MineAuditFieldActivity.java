/*
 * Lets the user pick one or more specialties from the fixed FIELD_OPTIONS list. showFields seeds
 * selectedFields with the presenter's current choices and builds the list adapter. Each tap
 * toggles an option in selectedFields and enables the appbar's right text only while at least one
 * option is selected. Tapping the appbar item at index 4 hands selectedFields to the presenter.
 */
package com.seldevo.cnb.view.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditFieldContract;
import com.seldevo.cnb.view.mine.presenter.SpecialtyPresenter;
import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业领域
 */
public class MineAuditFieldActivity extends BaseActivity implements MineAuditFieldContract.View {
  /**
   * Current selection, compared by string equality against the option labels; the adapter reads it
   * to draw each check mark.
   */
  private List<String> selectedFields = new ArrayList<>();
  private ArrayList<String> allFields = new ArrayList<>(CommonUtils.toList(MineAuditFieldContract.FIELD_OPTIONS));
  private BaseRecyclerAdapter<String> adapter;

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  @Override
  protected int getLayoutId() {
    return R.layout.act_mine_audit_field;
  }

  @Override
  protected MineAuditFieldContract.Presenter createPresenter() {
    return new SpecialtyPresenter();
  }

  @Override
  public void onAppbarClick(View v, int index) {
    if (index == 4) {
      ((MineAuditFieldContract.Presenter) presenter).submitFields(selectedFields);
    } else {
      super.onAppbarClick(v, index);
    }
  }

  @Override
  public void showFields(final List<String> fields) {
    // Adds to the existing selection rather than replacing it.
    selectedFields.addAll(fields);
    // The adapter and the click handler both use this local copy of the options, not the field of
    // the same name.
    final ArrayList<String> allFields = new ArrayList<>(CommonUtils.toList(MineAuditFieldContract.FIELD_OPTIONS));
    mRecyclerView.setAdapter(adapter = new BaseRecyclerAdapter<String>(R.layout.item_check_item, allFields) {
      @Override
      protected void convert(BaseViewHolder holder, String field) {
        holder.setSelected(R.id.img_check, selectedFields.contains(field));
        holder.setText(R.id.text_title, field);
      }
    });
    // Adds a spacer row above the options and another below them.
    adapter.addHeaderView(LayoutInflater.from(app).inflate(R.layout.item_seat_20, mRecyclerView, false));
    adapter.addFooterView(LayoutInflater.from(app).inflate(R.layout.item_seat_70, mRecyclerView, false));
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        String field = allFields.get(position);
        // Toggle: a selected option is removed and an unselected one is added, and the clicked
        // view's selected state follows.
        if (selectedFields.contains(field)) {
          selectedFields.remove(field);
          view.setSelected(false);
        } else {
          selectedFields.add(field);
          view.setSelected(true);
        }
        // Submit is clickable and highlighted only while the selection is non-empty.
        getAppbar().setRightTextClickable(!EmptyUtil.isEmpty(selectedFields));
        getAppbar().getRightTextView().setSelected(!EmptyUtil.isEmpty(selectedFields));
      }
    });
  }

  @Override
  protected void initViews() {
    // Both lists are re-created here, so selectedFields stays empty until showFields fills it.
    selectedFields = new ArrayList<>();
    allFields = new ArrayList<>(CommonUtils.toList(MineAuditFieldContract.FIELD_OPTIONS));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(app));
  }
}
