/*
 * Adapter base that appends one footer row after the data rows while hasMore is set. Positions 0
 * to getDataCount()-1 are data rows, typed by getDataViewType and built by createItemViewHolder.
 * The extra last position gets FOOTER_VIEW_TYPE and a holder inflated from widget_refresh_footer.
 * RefreshRecyclerView shows and hides the footer through setHasMore while more items load.
 */
package net.elvinia.app.library.widget.refresh;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.elvinia.app.library.R;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter {

    /**
     * Data view types returned by getDataViewType must differ from this value; otherwise
     * createTypedViewHolder builds a footer holder for those rows.
     */
    private static final int FOOTER_VIEW_TYPE = 100;

    protected boolean hasMore;

    public abstract int getDataCount();

    protected BaseViewHolder createFooterViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.widget_refresh_footer, viewGroup, false);
        return new FooterViewHolder(view);
    }

    protected abstract BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int i);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((BaseViewHolder) viewHolder, i);
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int i) {
        // Makes the footer span all columns of a staggered grid so it sits on its own line; other
        // layout params are left as they are. The footer is then bound like any row, and its
        // onBindData does nothing.
        if (hasMore && i == getItemCount() - 1) {
            if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
            }
        }
        viewHolder.onBindData(i);
    }

    /**
     * hasMore is set before notifying so the counts match. With 10 data rows, true inserts at
     * position 10, the new footer; false removes position getItemCount(), which is now 10, where
     * the footer was.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (this.hasMore) {
            notifyItemInserted(getDataCount());
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    protected int getDataViewType(int i) {
        return 0;
    }

    public BaseViewHolder createTypedViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder baseViewHolder;
        switch (i) {
            case FOOTER_VIEW_TYPE:
                baseViewHolder = createFooterViewHolder(viewGroup);
                break;
            default:
                // The view type is passed on as i, so subclasses receive 0 or their own
                // getDataViewType value.
                baseViewHolder = createItemViewHolder(viewGroup, i);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTypedViewHolder(viewGroup, i);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer while hasMore is true; for example, 10 data rows give 11.
        return getDataCount() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasMore && position == getItemCount() - 1 ? FOOTER_VIEW_TYPE : getDataViewType(position);
    }

    private class FooterViewHolder extends BaseViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(int i) {

        }

        @Override
        public void onItemClick(View view, int position) {

        }
    }
}
