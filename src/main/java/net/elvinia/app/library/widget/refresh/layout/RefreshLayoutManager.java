/*
 * Lets RefreshRecyclerView pass in its adapter, install the underlying layout manager and read the
 * last visible position for load-more checks.
 */
package net.elvinia.app.library.widget.refresh.layout;

import android.support.v7.widget.RecyclerView;

import net.elvinia.app.library.widget.refresh.LoadMoreAdapter;

public interface RefreshLayoutManager {

    void setAdapter(LoadMoreAdapter loadMoreAdapter);

    RecyclerView.LayoutManager getLayoutManager();

    int getLastVisiblePosition();
}
