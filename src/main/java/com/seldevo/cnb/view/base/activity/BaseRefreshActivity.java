/*
 * List screen whose presenter implements ListContract.ListModel. onCreate wires the
 * RefreshRecyclerView to this activity as its listener and gives it a layout manager, an item
 * decoration and the inner RefreshAdapter, then refreshes if shouldAutoRefresh allows. onLoad
 * forwards states 1 and 2 to presenter.load, and the presenter answers through onDataLoaded or
 * onLoadError. The items field is shared with RefreshAdapter, which adds an optional header row
 * and an empty/abnormal row around the data rows. Subclass hooks always receive data positions
 * with the header offset removed.
 */
package com.seldevo.cnb.view.base.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.widget.custom.AbnormalView;
import com.seldevo.cnb.widget.custom.Appbar;

import java.util.List;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ToastUtil;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;
import net.elvinia.app.library.widget.refresh.LoadMoreAdapter;
import net.elvinia.app.library.widget.refresh.RefreshRecyclerView;
import net.elvinia.app.library.widget.refresh.layout.MyLinearLayoutManager;
import net.elvinia.app.library.widget.refresh.layout.RefreshLayoutManager;

public abstract class BaseRefreshActivity<P extends ListContract.ListModel> extends BaseActivity<P> implements ListContract.ListView, RefreshRecyclerView.LoadListener {

    @BindView(R.id.refresh_recycler)
    RefreshRecyclerView recyclerView;

    /**
     * Null before the first load. onDataLoaded replaces it instead of appending, so for a state-2
     * load the presenter passes the whole list. The adapter reads it for row counts and view
     * types.
     */
    protected List items;
    /**
     * Created lazily by getRefreshAdapter.
     */
    private RefreshAdapter adapter;

    /**
     * Default layout. It must contain R.id.refresh_recycler, because RefreshActivityUnbinder binds
     * it as required.
     */
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    /**
     * Layout for a data row of the type returned by getItemViewType. It is never asked for types
     * 101 or 102.
     */
    protected abstract int getItemLayout(int viewType);

    /**
     * When true, onCreate calls onRefresh right after the adapter is attached.
     */
    public boolean shouldAutoRefresh() {
        return true;
    }

    /**
     * Called in onCreate after super.onCreate. The appbar argument may be null.
     */
    protected void configureAppbar(Appbar appbar) {
    }

    /**
     * The position is an index into items, already shifted down by one when a header exists.
     */
    protected abstract void bindItem(BaseViewHolder holder, int position);

    protected void onItemClick(View v, int position) {
    }

    protected boolean onItemLongClick(View v, int position) {
        return false;
    }

    /**
     * Values 101 and 102 must be avoided, because createItemViewHolder would turn them into header
     * and empty rows.
     */
    protected int getItemViewType(int position) {
        return 0;
    }

    /**
     * Takes a data position, which the adapter shifts to an adapter position.
     */
    public void onItemChanged(int position) {
        getRefreshAdapter().notifyItemChangedAt(position);
    }


    /**
     * Read once, when RefreshAdapter is constructed, so returning a different view later has no
     * effect.
     */
    public View getHeaderView() {
        return null;
    }


    // 101: header shown always, 102: header shown only when there are items
    public int getHeaderViewType() {
        return 101;
    }

    protected RefreshLayoutManager createLayoutManager() {
        return new MyLinearLayoutManager(app);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Inflated once, into the adapter's emptyView. Its R.id.abnormal_view, if present, receives
     * the current error type.
     */
    public View createAbnormalView() {
        return LayoutInflater.from(app).inflate(R.layout.item_abnormal_view, getRefreshRecyclerView(), false);
    }

    protected RefreshRecyclerView getRefreshRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that recyclerView and app are set before they are used
        // below.
        super.onCreate(savedInstanceState);
        configureAppbar(this.getAppbar());
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(getRefreshAdapter());
        if (shouldAutoRefresh()) {
            onRefresh();
        }
    }

    /**
     * Starts the recycler's refresh. This activity was registered as its listener in onCreate.
     */
    public void onRefresh() {
        recyclerView.startRefresh();
    }


    /**
     * Ends loading and sets error type 5 on the empty row, which is shown only while items is
     * empty. The message is then toasted, and the current items are kept.
     */
    public void onLoadError(int responseCode, String errorMessage) {
        recyclerView.finishLoading();
        adapter.setErrorType(5);
        ToastUtil.show(app, errorMessage);
    }

    /**
     * Error type 1 is set only for an empty list, so it is what the empty row shows. finishLoading
     * and the load-more switch are posted so they run after this call returns, following the
     * data-set change.
     */
    public void onDataLoaded(List items, final boolean hasMore) {
        this.items = items;
        if (EmptyUtil.isEmpty(items)) {
            getRefreshAdapter().setErrorType(1);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.post(new Runnable() {
            public void run() {
                recyclerView.finishLoading();
                recyclerView.setLoadMoreEnabled(hasMore);
            }

        });
    }

    protected RefreshAdapter getRefreshAdapter() {
        if (adapter == null) {
            this.adapter = new RefreshAdapter();
        }
        return adapter;
    }

    /**
     * Only states 1 and 2 reach the presenter, each with the same value. Other states are ignored.
     */
    public void onLoad(int state) {
        if (state == 1) {
            presenter.load(1);
        } else if (state == 2) {
            presenter.load(2);
        }
    }

    /**
     * Adapter that wraps items in an optional header row and a single empty/abnormal row. Both
     * views are created when the adapter is constructed.
     */
    @SuppressWarnings("unchecked")
    public class RefreshAdapter extends LoadMoreAdapter {

        private View headerView = getHeaderView();

        private View emptyView = createAbnormalView();

        /**
         * Starting error type. It is kept here so an empty row bound later still gets the latest
         * value.
         */
        private int errorType = 6;

        /**
         * Found when the empty row is bound, so setErrorType can update it in place afterwards.
         */
        private AbnormalView abnormalView;

        /**
         * Example with both a header and an empty view: empty items give 2 rows (header and empty)
         * under header type 101, and 1 row (empty only) under 102. Three items give 4 rows, and
         * the empty view is not counted. With no header, no empty view and no items the count is
         * 0.
         */
        public int getDataCount() {
            int headerCount = headerView == null ? 0 : 1;
            int recyclerCount = emptyView == null ? 0 : 1;
            if (items == null || items.size() == 0) {
                if (getHeaderViewType() == 101) {
                    recyclerCount = recyclerCount + headerCount;
                }
            } else {
                recyclerCount = items.size() + headerCount;
            }
            return recyclerCount;
        }

        /**
         * Type 101 uses the header view with no-op binding, and 102 uses the empty view. Every
         * other type inflates getItemLayout for that type.
         */
        protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 101) {
                return new BaseViewHolder(headerView) {
                    @Override
                    public void onBindData(int position) {

                    }

                    @Override
                    public void onItemClick(View v, int position) {

                    }
                };
            } else if (viewType == 102) {
                return new BaseViewHolder(emptyView) {
                    @Override
                    public void onBindData(int position) {
                        abnormalView = emptyView.findViewById(R.id.abnormal_view);
                        if (abnormalView != null) {
                            abnormalView.setErrorType(errorType);
                        }
                    }

                    @Override
                    public void onItemClick(View v, int position) {

                    }
                };
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
                return new BaseViewHolder(itemView) {

                    public void onBindData(int position) {
                        // Subtracting one maps an adapter position back to an index into items
                        // when a header occupies row 0.
                        bindItem(this, headerView != null ? position - 1 : position);
                    }

                    protected boolean onItemLongClick(View v, int position) {
                        return headerView == null ? BaseRefreshActivity.this.onItemLongClick(v, position) : BaseRefreshActivity.this.onItemLongClick(v, position - 1);
                    }

                    public void onItemClick(View v, int position) {
                        BaseRefreshActivity.this.onItemClick(v, headerView != null ? position - 1 : position);
                    }
                };
            }
        }

        public void notifyItemChangedAt(int position) {
            // This is the inverse of the shift in onBindData: data position 2 becomes adapter
            // position 3 when a header exists.
            if (headerView == null) {
                notifyItemChanged(position);
            } else {
                notifyItemChanged(position + 1);
            }
        }

        // 101 is the header row, 102 the empty/abnormal row
        protected int getDataViewType(int position) {
            // Row 0 is the header under header type 101, or under 102 when there are items. With
            // header type 102 and no items, row 0 falls through to 102 instead, which matches the
            // count of 1. While items is empty, every other row is the empty row.
            if (headerView != null && position == 0 && (getHeaderViewType() == 101 || getHeaderViewType() == 102 && !EmptyUtil.isEmpty(items))) {
                return 101;
            } else if (EmptyUtil.isEmpty(items) && emptyView != null) {
                return 102;
            }
            return BaseRefreshActivity.this.getItemViewType(headerView != null ? position - 1 : position);
        }

        /**
         * Stored for later binding, and pushed at once to an empty row that has already been
         * bound.
         */
        public void setErrorType(int errorType) {
            this.errorType = errorType;
            if (abnormalView != null) {
                abnormalView.setErrorType(errorType);
            }
        }
    }
}
