/*
 * Wraps a RecyclerView in a SwipeRefreshLayout inflated from widget_refresh and tracks a
 * three-value state: 0 for idle, STATES_REFRESHING after a pull or startRefresh, and
 * STATES_LOADING_MORE when scrolling nears the end. Each start calls LoadListener.onLoad with the
 * new state. The caller must end each load with finishLoading, which restores the views and
 * returns the state to 0. setLayoutManager must come before setAdapter, and the listener, adapter
 * and layout manager are used without null checks once scrolling or refreshing starts.
 */
package net.elvinia.app.library.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.elvinia.app.library.R;
import net.elvinia.app.library.widget.refresh.layout.RefreshLayoutManager;

public class RefreshRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private LoadListener listener;
    private static final int STATES_REFRESHING = 1;
    private static final int STATES_LOADING_MORE = 2;
    /**
     * 0 means idle; otherwise the field holds whichever of refresh or load-more is running.
     */
    private int state = 0;
    private boolean loadMoreEnabled = false;
    /**
     * Read by finishLoading to decide whether pull-to-refresh is turned back on after a load-more.
     */
    private boolean swipeEnabled = true;
    private RefreshLayoutManager layoutManager;
    private LoadMoreAdapter adapter;

    public RefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_refresh, this, true);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more starts only from idle, so repeated scroll callbacks during one load do
                // not fire onLoad again; the adapter shows its footer before the listener is told.
                if (state == 0 && loadMoreEnabled && isNearEnd()) {
                    state = STATES_LOADING_MORE;
                    adapter.setHasMore(true);
                    // pull-to-refresh is disabled while more items are loading
                    swipeRefreshLayout.setEnabled(false);
                    listener.onLoad(state);
                }
            }
        });
    }

    private boolean isNearEnd() {
        int lastVisibleItemPosition = layoutManager.getLastVisiblePosition();
        // Near the end means fewer than 5 positions after the last visible one, counting the
        // footer. With 20 items and item 16 last visible, 20 - 16 = 4 triggers a load; with item
        // 15 last visible, the difference is 5 and nothing happens.
        return layoutManager.getLayoutManager().getItemCount() - lastVisibleItemPosition < 5;
    }

    public void startRefresh() {
        // Posted to the view's message queue rather than run at once; it then sets the indicator
        // to refreshing and starts the load the same way a pull does.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Called once the caller's load ends. For a refresh it hides the indicator; for a load-more it
     * removes the footer and re-enables pull-to-refresh if swipeEnabled is set. When already idle,
     * the state just stays 0.
     */
    public void finishLoading() {
        switch (state) {
            case STATES_REFRESHING:
                swipeRefreshLayout.setRefreshing(false);
                break;
            case STATES_LOADING_MORE:
                adapter.setHasMore(false);
                if (swipeEnabled) {
                    swipeRefreshLayout.setEnabled(true);
                }
                break;
        }
        state = 0;
    }

    public void refreshOnResume() {
        Log.i("checkStatusForFragment", "mCurrentState: " + state + ", isRefreshing: " + swipeRefreshLayout.isRefreshing());
        // Only while a refresh is still running, the refreshing flag is turned off and then on
        // again.
        if (state == STATES_REFRESHING && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        // A pull during load-more ends that load first, removing the footer, so the listener then
        // receives only the refresh.
        if (state == STATES_LOADING_MORE)
            finishLoading();
        this.state = STATES_REFRESHING;
        listener.onLoad(state);
    }

    /**
     * Requires setLayoutManager to have been called first, because the adapter is handed to
     * layoutManager here.
     */
    public void setAdapter(LoadMoreAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        layoutManager.setAdapter(adapter);
    }

    public void setLayoutManager(RefreshLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
    }

    public void setOnRefreshListener(LoadListener listener) {
        this.listener = listener;
    }

    public void setSelection(int position) {
        recyclerView.scrollToPosition(position);
    }

    public interface LoadListener {

        void onLoad(int state);
    }
}
