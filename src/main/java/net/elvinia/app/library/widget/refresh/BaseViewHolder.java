/*
 * Base holder for RecyclerView rows. It binds annotated fields with ButterKnife and forwards row
 * clicks and long clicks, with the current adapter position, to subclass hooks. It also offers
 * chainable setters that look up child views by id through a cache kept per holder. Subclasses
 * fill in the row in onBindData, which LoadMoreAdapter calls with the adapter position.
 */
package net.elvinia.app.library.widget.refresh;

import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import net.elvinia.app.library.util.ImageLoader;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's root view, the same view the holder was built with; findView searches beneath it.
     */
    public View rootView;
    /**
     * Caches child views by id, so each id is searched for in the view tree only once per holder;
     * an id that was not found is stored as null and searched for again on the next call.
     */
    private final SparseArray<View> views;

    protected BaseViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        rootView = view;
        views = new SparseArray<>();
        // getAdapterPosition is read at click time rather than captured here, so the position
        // stays correct after items are inserted or removed; it can be RecyclerView.NO_POSITION
        // (-1) while the holder's position is pending.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(view, getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long click; the default hook returns false, so the
                // event continues as usual.
                return onItemLongClick(view, getAdapterPosition());
            }
        });

    }

    /**
     * bind data
     */
    public abstract void onBindData(int i);

    /**
     * Called when the item view is clicked.
     */
    public abstract void onItemClick(View view, int position);

    /**
     * Unchecked cast to whatever type the caller expects; a wrong type fails with
     * ClassCastException where the caller uses the result, and an id not under rootView yields
     * null.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Override to handle long clicks; return true to consume the event.
     */
    protected boolean onItemLongClick(View view, int i) {
        return false;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ((ImageView) findView(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener viewClickListener) {
        findView(viewId).setOnClickListener(viewClickListener);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence str) {
        ((TextView) findView(viewId)).setText(str);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url, int placeHolderImage) {
        // The view with this id must be a SimpleDraweeView; the size arguments passed to
        // ImageLoader are fixed at 200 and 200 for every call.
        ImageLoader.showUrl(url, (SimpleDraweeView) findView(viewId), placeHolderImage,200, 200);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // GONE removes the view from layout; setVisibleOrInvisible below uses INVISIBLE, which
        // keeps the view's space.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId,  int backgroundRes) {
        findView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setVisibleOrInvisible(int viewId, boolean visible) {
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Takes a dimension resource id, not pixels; 0 sets the margin to 0 directly. Views whose
     * layout params have no margins are left unchanged, and no layout is requested here, so the
     * change shows on the next layout pass.
     */
    public void setTopMarginRes(int viewId, @DimenRes int topMargin) {
        View view = findView(viewId);
        if (null != view && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (topMargin == 0) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = view.getResources().getDimensionPixelOffset(topMargin);
            }
        }
    }

    /**
     * Takes a raw pixel value, unlike setTopMarginRes, and likewise leaves views without margin
     * layout params unchanged.
     */
    public void setLeftMargin(int viewId, int margin) {
        View view = findView(viewId);
        if (null != view && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = margin;
        }
    }

    /**
     * Works like setTopMarginRes, but for the bottom margin: 0 clears it, and any other value is
     * read as a dimension resource id.
     */
    public void setBottomMarginRes(int viewId, @DimenRes int bottomMargin) {
        View view = findView(viewId);
        if (null != view && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (bottomMargin == 0) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = view.getResources().getDimensionPixelOffset(bottomMargin);
            }
        }
    }

    /**
     * Pixel-value counterpart of setBottomMarginRes.
     */
    public void setBottomMargin(int viewId, int margin) {
        View view = findView(viewId);
        if (null != view && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = margin;
        }
    }

}
