/*
 * A pull-to-refresh list screen wired to a ListModel presenter. initViews attaches the
 * RefreshRecyclerView to this fragment and to one lazily built Adapter, then starts a refresh
 * unless isAutoRefresh says otherwise. Load requests from the recycler reach onLoad, which passes
 * them to presenter.load. Results come back through onDataLoaded or onLoadError, which store the
 * list, set the adapter's abnormal state and finish the loading indicator. The Adapter puts an
 * optional header at position 0, then either the data rows or one abnormal row, and removes the
 * header's offset before calling the subclass hooks; subclasses must supply getItemLayout and
 * bindItem.
 */
package com.seldevo.cnb.view.base.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.widget.custom.AbnormalView;

import java.util.List;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ToastUtil;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;
import net.elvinia.app.library.widget.refresh.LoadMoreAdapter;
import net.elvinia.app.library.widget.refresh.RefreshRecyclerView;
import net.elvinia.app.library.widget.refresh.layout.MyLinearLayoutManager;
import net.elvinia.app.library.widget.refresh.layout.RefreshLayoutManager;

public abstract class BaseRefreshFragment<P extends ListContract.ListModel> extends BaseFragment<P> implements ListContract.ListView, RefreshRecyclerView.LoadListener {

    @BindView(R.id.refresh_recycler)
    RefreshRecyclerView recyclerView;
    /**
     * The list from the last onDataLoaded; the Adapter reads it for the row count and view types.
     */
    protected List data;
    private Adapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onLoadError(int failType, String errMsg) {
        recyclerView.finishLoading();
        // Error type 5 is passed to the abnormal view; it appears only while data is empty.
        adapter.setErrorType(5);
        ToastUtil.show(activity, errMsg);
    }

    @Override
    public void onDataLoaded(List data, boolean isMore) {
        this.data = data;
        // An empty or null list switches the abnormal row to type 1.
        if (EmptyUtil.isEmpty(data)) getRefreshAdapter().setErrorType(1);
        recyclerView.getAdapter().notifyDataSetChanged();
        // Posted, so loading finishes and load-more is toggled after the data change has been
        // issued on this pass.
        recyclerView.post(() -> {
            recyclerView.finishLoading();
            recyclerView.setLoadMoreEnabled(isMore);
        });
    }

    @Override
    public void onRefresh() {
        recyclerView.startRefresh();
    }

    @Override
    public void onLoad(int loadType) {
        // Types 1 and 2 pass through unchanged; PagedPresenter reloads the current page for 1 and
        // fetches the next page for 2. Any other value is ignored.
        if (loadType == 1)
            presenter.load(1);
        else if (loadType == 2)
            presenter.load(2);
    }

    @Override
    protected void initViews() {
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(getRefreshAdapter());
        if (isAutoRefresh()) recyclerView.startRefresh();
    }

    // View types: 101 is the header view, 102 the abnormal (empty/error) view
    public class Adapter extends LoadMoreAdapter {

        /**
         * Applied to the abnormal view when its row binds, and again on every setErrorType call.
         */
        private int errorType = 6;
        /**
         * Despite its name, footerView holds the abnormal (empty/error) row from
         * createAbnormalView.
         */
        private View headerView, footerView;
        private AbnormalView abnormalView;

        /**
         * Both views are read once here, so a header added later has no effect. createAbnormalView
         * uses the bound recyclerView, so the adapter must be built after binding, as initViews
         * does.
         */
        public Adapter() {
            headerView = getHeaderView();
            footerView = createAbnormalView();
        }

        @Override
        public int getDataCount() {
            // Example with header and abnormal row: 5 data items give 5 + 1 = 6; an empty list
            // gives 1 + 1 = 2 when getEmptyViewType is 101, else 1.
            int headerCount = headerView == null ? 0 : 1;
            int count = footerView == null ? 0 : 1;
            if (data != null && data.size() != 0)
                count = data.size() + headerCount;
            else if (getEmptyViewType() == 101)
                count += headerCount;
            return count;
        }

        @Override
        protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            if (viewType == 101) {
                holder = new BaseViewHolder(headerView) {
                    @Override
                    public void onBindData(int position) {
                    }

                    @Override
                    public void onItemClick(View v, int position) {
                    }
                };
            } else if (viewType == 102) {
                holder = new BaseViewHolder(footerView) {
                    @Override
                    public void onBindData(int position) {
                        // Kept so setErrorType can update the shown view without a rebind.
                        abnormalView = footerView.findViewById(R.id.abnormal_view);
                        if (abnormalView != null)
                            abnormalView.setErrorType(errorType);
                    }

                    @Override
                    public void onItemClick(View v, int position) {
                    }
                };
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
                holder = new BaseViewHolder(itemView) {
                    @Override
                    public void onBindData(int position) {
                        // Subtracts the header row so bindItem receives an index into data.
                        bindItem(this, headerView == null ? position : position - 1);
                    }

                    @Override
                    public void onItemClick(View v, int position) {
                        BaseRefreshFragment.this.onItemClick(v, headerView == null ? position : position - 1);
                    }

                    @Override
                    protected boolean onItemLongClick(View v, int position) {
                        return headerView == null ? BaseRefreshFragment.this.onItemLongClick(v, position) : BaseRefreshFragment.this.onItemLongClick(v, position - 1);
                    }
                };
            }
            return holder;
        }

        @Override
        protected int getDataViewType(int position) {
            // && binds before ||, so the header shows at 0 when the empty type is 101, or when it
            // is 102 and data is non-empty. Example: header, empty data, type 101 gives position 0
            // as 101 and position 1 as 102.
            if (headerView != null && position == 0 && (getEmptyViewType() == 101 || getEmptyViewType() == 102 && !EmptyUtil.isEmpty(data)))
                return 101;
            else if (EmptyUtil.isEmpty(data) && footerView != null)
                return 102;
            return BaseRefreshFragment.this.getItemViewType(headerView == null ? position : position - 1);
        }

        public void setErrorType(int errorType) {
            this.errorType = errorType;
            if (abnormalView != null)
                abnormalView.setErrorType(errorType);
        }

        /**
         * Takes an index into data and adds the header row to get the adapter position.
         */
        public void refreshItem(int position) {
            if (headerView == null)
                notifyItemChanged(position);
            else
                notifyItemChanged(position + 1);
        }
    }

    /**
     * Receives the data index without the header; the default gives every row type 0.
     */
    protected int getItemViewType(int position) {
        return 0;
    }

    protected boolean onItemLongClick(View v, int position) {
        return false;
    }

    protected void onItemClick(View v, int position) {
    }

    /**
     * Gets the data view type and returns the layout resource that row inflates.
     */
    protected abstract int getItemLayout(int viewType);

    protected abstract void bindItem(BaseViewHolder holder, int position);

    @Override
    public void onItemChanged(int position) {
        getRefreshAdapter().refreshItem(position);
    }

    /**
     * Every caller but onLoadError goes through here, so one adapter serves the whole fragment.
     */
    protected Adapter getRefreshAdapter() {
        if (adapter == null)
            adapter = new Adapter();
        return adapter;
    }

    protected RefreshLayoutManager createLayoutManager() {
        return new MyLinearLayoutManager(getContext());
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public boolean isAutoRefresh() {
        return true;
    }

    /**
     * 101 keeps the header above the abnormal row; 102 hides the header while data is empty.
     */
    public int getEmptyViewType() {
        return 101;
    }

    public View getHeaderView() {
        return null;
    }

    /**
     * Inflated with the recycler as parent for layout params but not attached; the adapter adds it
     * as a row.
     */
    public View createAbnormalView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_abnormal_view, getRefreshRecyclerView(), false);
    }

    protected RefreshRecyclerView getRefreshRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.refreshOnResume();
    }
}
