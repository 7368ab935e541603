/*
 * Shows a refreshable list of factions whose title, header and empty-state view depend on an int
 * mode passed to showType. Appbar, back, header, item and join clicks are forwarded to the
 * FactionListContract.Presenter, which also supplies the items and count that bindItem reads.
 * getHeaderView and createAbnormalView read the stored mode, so the custom mode-101 views are used
 * only if showType(101) ran before they are built.
 */
package com.seldevo.cnb.view.faction.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.view.base.fragment.BaseRefreshFragment;
import com.seldevo.cnb.view.faction.contract.FactionListContract;
import com.seldevo.cnb.view.faction.presenter.FactionListPresenter;
import com.seldevo.cnb.widget.custom.Appbar;

import java.util.List;

import net.elvinia.app.library.widget.refresh.BaseViewHolder;

public class FactionListFragment extends BaseRefreshFragment implements FactionListContract.View, View.OnClickListener, Appbar.OnAppbarClickListener {

	/**
	 * Mode last given to showType; it is 0 until then, so the base-class header and abnormal view
	 * are used.
	 */
	private int currentMode;
	/**
	 * Set only when createAbnormalView inflates the mode-101 layout, together with abnormalText;
	 * both stay null otherwise, and the load callbacks test this field before touching either.
	 */
	private ImageView abnormalImage;
	private TextView abnormalText;
	private LayoutInflater inflater;
	@BindView(R.id.appbar)
	Appbar mAppbar;

	@Override
	public void onAppbarClick(View view, int which) {
		// Only which value 1 closes; any other appbar click is ignored.
		if (which == 1) {
			close();
		}
	}

	public void close() {
		((FactionListContract.Presenter) presenter).onBackClick();
	}

	/**
	 * Called by FactionListActivity on back; closes like the appbar's back button.
	 */
	public void onBackPressed() {
		close();
	}

	@Override
	public void onClick(View v) {
		// Each header entry sends its own code to onCategoryClick: view_city 102, view_major 103,
		// view_industry 104, the same codes showType maps to titles. Clicks on other ids do
		// nothing.
		switch (v.getId()) {
			case R.id.view_city:
				((FactionListContract.Presenter) presenter).onCategoryClick(102);
				break;
			case R.id.view_major:
				((FactionListContract.Presenter) presenter).onCategoryClick(103);
				break;
			case R.id.view_industry:
				((FactionListContract.Presenter) presenter).onCategoryClick(104);
				break;
		}
	}

	protected FactionListContract.Presenter createPresenter() {
		return new FactionListPresenter();
	}

	@Override
	protected void initViews() {
		// getHeaderView and createAbnormalView use this inflater in mode 101, so it must exist
		// before they are called.
		inflater = LayoutInflater.from(getContext());
		mAppbar.setOnAppbarClickListener(this);
		super.initViews();
	}

	@Override
	public void showType(int action) {
		currentMode = action;
		// Codes 102 to 105 each set their own title; any other value, 101 included, hides the
		// appbar's left image and uses main_faction_title. For example, showType(103) sets
		// faction_major_title and leaves the left image as it was.
		if (action == 102) {
			mAppbar.setTitleText(getResources().getString(R.string.faction_city_title));
		} else if (action == 103) {
			mAppbar.setTitleText(getResources().getString(R.string.faction_major_title));
		} else if (action == 104) {
			mAppbar.setTitleText(getResources().getString(R.string.faction_industry_title));
		} else if (action == 105) {
			mAppbar.setTitleText(getResources().getString(R.string.faction_more_title));
		} else {
			mAppbar.setLeftImageVisible(View.GONE);
			mAppbar.setTitleText(getResources().getString(R.string.main_faction_title));
		}
	}

	@Override
	public View getHeaderView() {
		View view;
		// Mode 101 inflates a header whose three entries send their clicks to onClick.
		if (currentMode != 101) {
			view = super.getHeaderView();
		} else {
			view = inflater.inflate(R.layout.item_main_faction_header, getRefreshRecyclerView(), false);
			view.findViewById(R.id.view_city).setOnClickListener(this);
			view.findViewById(R.id.view_major).setOnClickListener(this);
			view.findViewById(R.id.view_industry).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public View createAbnormalView() {
		View view;
		if (currentMode != 101) {
			view = super.createAbnormalView();
		} else {
			view = inflater.inflate(R.layout.item_main_faction_abnormal, getRefreshRecyclerView(), false);
			abnormalImage = view.findViewById(R.id.img_abnormal);
			abnormalText = view.findViewById(R.id.text_abnormal);
		}
		return view;
	}

	@Override
	public void onDataLoaded(List items, boolean isRefresh) {
		super.onDataLoaded(items, isRefresh);
		// Each load resets the mode-101 abnormal view to the no-data text and image, whether or
		// not items came back.
		if (abnormalImage != null) {
            abnormalText.setText(R.string.main_crow_nodate);
            abnormalImage.setImageResource(R.drawable.icon_abnormal_nodate);
        }
	}

	@Override
	public void onLoadError(int code, String error) {
		super.onLoadError(code, error);
		// The load's error string replaces the text, shown with the same no-data image.
		if (abnormalImage != null) {
            abnormalText.setText(error);
            abnormalImage.setImageResource(R.drawable.icon_abnormal_nodate);
        }
	}

	@Override
	protected void onItemClick(View view, int position) {
		((FactionListContract.Presenter) presenter).onFactionClick(position);
	}

	@Override
	protected void bindItem(BaseViewHolder holder, final int position) {
		FactionInfo item = (FactionInfo) ((FactionListContract.Presenter) presenter).getItem(position);
		holder.setImageUrl(R.id.img_photo,
				CommonUtils.buildRemoteUrl(item.photoLink)
				, R.drawable.image_square_default);
		holder.setText(R.id.text_name, item.factionName);
		holder.setText(R.id.text_users, item.userTotal + "人");
		holder.setText(R.id.text_article, item.topicTotal + "个帖子");
		// The join button appears only when the user has not joined. Its click goes to
		// onJoinClick with the bound position.
		holder.setVisible(R.id.text_join, !item.joined);
		holder.setOnClickListener(R.id.text_join, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((FactionListContract.Presenter) presenter).onJoinClick(position);
			}
		});

		// Row 0 gets a top margin and a different border drawable. The else branches reset both,
		// so a reused holder keeps no values from an earlier position.
		if (position == 0) {
			holder.setTopMarginRes(R.id.group_faction, R.dimen.space_px_20);
			holder.setBackgroundResource(R.id.group_faction, R.drawable.bg_str_ub_black_sol_white);
		} else {
			holder.setTopMarginRes(R.id.group_faction, 0);
			holder.setBackgroundResource(R.id.group_faction, R.drawable.bg_str_b_black_sol_white);
		}

		// Only the last row gets the bottom margin; when getCount() is 1, row 0 gets both the top
		// and bottom margins.
		if (position == ((FactionListContract.Presenter) presenter).getCount() - 1) {
			holder.setBottomMarginRes(R.id.group_faction, R.dimen.space_px_40);
		} else {
			holder.setBottomMarginRes(R.id.group_faction, 0);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_main_faction;
	}

	@Override
	protected int getItemLayout(int viewType) {
		return R.layout.item_main_faction;
	}

}
