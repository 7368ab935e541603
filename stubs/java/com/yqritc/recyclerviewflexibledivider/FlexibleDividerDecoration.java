/*
 * Stand-in for the RecyclerView divider library's base decoration
 * (com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration), which is not served: its
 * builder holds what both dividers take, the line's size and colour and whether the last row or
 * column gets one too.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        private final Context context;
        protected int size = 1;
        protected int color = Color.LTGRAY;
        protected boolean showLast;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Line thickness, from a dimension resource.
         */
        public T sizeResId(int sizeRes) {
            size = context.getResources().getDimensionPixelSize(sizeRes);
            return (T) this;
        }

        /**
         * Line colour, from a colour resource.
         */
        public T colorResId(int colorRes) {
            color = context.getResources().getColor(colorRes);
            return (T) this;
        }

        /**
         * Also draws the line after the last row or column.
         */
        public T showLastDivider() {
            showLast = true;
            return (T) this;
        }
    }
}
