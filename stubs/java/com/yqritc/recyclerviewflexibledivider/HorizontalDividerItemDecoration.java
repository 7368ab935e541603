/*
 * Stand-in for the RecyclerView divider library's horizontal divider
 * (com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration), which is not served.
 * new Builder(context).sizeResId(dimenRes).colorResId(colorRes).showLastDivider().build() makes an
 * ItemDecoration that draws a horizontal line of the given size and colour under each row (between
 * rows of a grid or list); showLastDivider() also draws it under the last row.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private final int size;
    private final boolean showLast;
    private final Paint paint = new Paint();

    HorizontalDividerItemDecoration(int size, int color, boolean showLast) {
        this.size = size;
        this.showLast = showLast;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(View view, RecyclerView parent, int itemCount) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (showLast) {
            return true;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanCount = grid.getSpanCount();
            return lookup.getSpanGroupIndex(position, spanCount) != lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        }
        return position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state.getItemCount()) ? size : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            // Spans the whole decorated width, so it also covers any column gap beside it.
            int left = manager.getDecoratedLeft(child) + Math.round(child.getTranslationX());
            int right = manager.getDecoratedRight(child) + Math.round(child.getTranslationX());
            canvas.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(size, color, showLast);
        }
    }
}
