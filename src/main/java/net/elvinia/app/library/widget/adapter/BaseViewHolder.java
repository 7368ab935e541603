/*
 * Holder that wraps one row view and caches child lookups by view id, so findViewById runs once
 * per found id for each row. Every setter goes through getView. All but setBottomMargin return the
 * holder itself, so calls can be chained, e.g. helper.setText(...).setVisible(...).
 */
package net.elvinia.app.library.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.elvinia.app.library.util.ImageLoader;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * 元素组件缓存，以viewId为键。
     * 此处采用SparseArray而不使用HashMap。
     */
    private final SparseArray<View> views;
    /**
     * The same view as itemView; every lookup searches under it.
     */
    public View contentView;


    protected BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        contentView = itemView;
    }

    /**
     * The first call for an id searches contentView and stores the result. An id that is not found
     * is stored as null, so it is searched again on the next call. The cast is unchecked, so a
     * wrong target type fails with ClassCastException where the caller uses the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * stringId is a string resource id, not text; the CharSequence overload takes literal text.
     */
    public BaseViewHolder setText(int viewId, int stringId) {
        TextView textView = getView(viewId);
        textView.setText(stringId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener l) {
        getView(viewId).setOnClickListener(l);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * The view must be a SimpleDraweeView; for any other view type the cast fails.
     */
    public BaseViewHolder setImageUrl(int viewId, String url, int placeholder) {
        ImageLoader.showUrl(url, (SimpleDraweeView) getView(viewId), placeholder, 200,200);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, BaseRecyclerAdapter.ViewHolderLongClickListener longClickListener) {
        getView(viewId).setOnLongClickListener(longClickListener);
        // Stores this holder on the listener so its onLongClick can work out the position. One
        // listener shared across holders points at the last holder it was set on.
        longClickListener.holder = this;
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
    public BaseViewHolder setDraweeImageRes(int viewId, int imgRes) {
        ImageLoader.showResource(imgRes, (SimpleDraweeView) getView(viewId), -1, 200,200);
        return this;
    }
    public BaseViewHolder setSelected(int viewId, boolean select) {
        getView(viewId).setSelected(select);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imgres) {
        ((ImageView) getView(viewId)).setImageResource(imgres);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }


    /**
     * Changes only views whose params carry margins and does nothing when the id is not found. It
     * returns nothing, so it has to end a chain.
     */
    public void setBottomMargin(int viewId, int bottomMarge) {
        View v = getView(viewId);
        if (v != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMarge;
            }
        }
    }



}
