/*
 * The root is a bare RecyclerView. The header container reaches the list only as an adapter
 * header, through setAdapterAndLayoutManager. Pulling is allowed when the list cannot scroll
 * further up.
 */
package com.seldevo.cnb.widget.pulltozoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;

/**
 * 下拉放大的 RecyclerView：头部作为适配器的第一个头部视图。
 */
public class PullToZoomRecyclerView extends PullToZoomBase<RecyclerView> {

	public PullToZoomRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected RecyclerView createRootView(Context context, View content) {
		// The content view from the contentView attribute is ignored here.
		return new RecyclerView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		return !rootView.canScrollVertically(-1);
	}

	public void setAdapterAndLayoutManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
		rootView.setLayoutManager(layoutManager);
		// Only a BaseRecyclerAdapter gets the header, at position 0. With any other adapter the
		// header is never added.
		if (adapter instanceof BaseRecyclerAdapter) {
			((BaseRecyclerAdapter) adapter).addHeaderView(headerContainer, 0);
		}
		rootView.setAdapter(adapter);
	}
}
