/*
 * LinearLayoutManager that also acts as its own RefreshLayoutManager, so RefreshRecyclerView can
 * install it directly and ask it for the last visible position.
 */
package net.elvinia.app.library.widget.refresh.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import net.elvinia.app.library.widget.refresh.LoadMoreAdapter;

public class MyLinearLayoutManager extends LinearLayoutManager implements RefreshLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Ignores the adapter; nothing else in this class depends on it.
     */
    @Override
    public void setAdapter(LoadMoreAdapter adapter) {
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public int getLastVisiblePosition() {
        // Returns RecyclerView.NO_POSITION (-1) when no item is visible.
        return findLastVisibleItemPosition();
    }
}
