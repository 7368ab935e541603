/*
 * Stand-in for the RecyclerView divider library's vertical divider builder (com.g.a.c.a_2), which
 * is not served. new a_2(context).d(dimenRes).b(colorRes).a().c() builds an ItemDecoration that
 * draws a vertical line of the given size and colour right of each item (between the columns of a
 * grid); a() also draws it right of the last column. The builder is the horizontal one's.
 */
package com.g.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class a_2 extends com.g.a.b.a_2 {

    public a_2(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ItemDecoration c() {
        return new ColumnDivider(size, color, showLast);
    }

    private static final class ColumnDivider extends RecyclerView.ItemDecoration {
        private final int size;
        private final boolean showLast;
        private final Paint paint = new Paint();

        ColumnDivider(int size, int color, boolean showLast) {
            this.size = size;
            this.showLast = showLast;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        private boolean hasDivider(View view, RecyclerView parent) {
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
                int spanIndex = lookup.getSpanIndex(position, spanCount);
                return spanIndex + lookup.getSpanSize(position) < spanCount;
            }
            // A single-column list has no column to its right.
            return false;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, hasDivider(view, parent) ? size : 0, 0);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(child, parent)) {
                    continue;
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                canvas.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }
}
