/*
 * Stand-in for the RecyclerView divider library's horizontal divider builder (com.g.a.b.a_2),
 * which is not served. new a_2(context).d(dimenRes).b(colorRes).a().c() builds an ItemDecoration
 * that draws a horizontal line of the given size and colour under each row (between rows of a
 * grid or list); a() also draws it under the last row.
 */
package com.g.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class a_2 {
    private final Context context;
    protected int size = 1;
    protected int color = Color.LTGRAY;
    protected boolean showLast;

    public a_2(Context context) {
        this.context = context;
    }

    /**
     * Line thickness, from a dimension resource.
     */
    public a_2 d(int sizeRes) {
        size = context.getResources().getDimensionPixelSize(sizeRes);
        return this;
    }

    /**
     * Line colour, from a colour resource.
     */
    public a_2 b(int colorRes) {
        color = context.getResources().getColor(colorRes);
        return this;
    }

    /**
     * Also draws the line under the last row.
     */
    public a_2 a() {
        showLast = true;
        return this;
    }

    public RecyclerView.ItemDecoration c() {
        return new RowDivider(size, color, showLast);
    }

    private static final class RowDivider extends RecyclerView.ItemDecoration {
        private final int size;
        private final boolean showLast;
        private final Paint paint = new Paint();

        RowDivider(int size, int color, boolean showLast) {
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
    }
}
