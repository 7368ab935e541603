/*
 * RecyclerView adapter base that lays a list out as an optional header row, the data rows, then
 * either a loading row or a footer row, with an optional empty view for an empty list.
 * getItemCount and getItemViewType work out that layout from the shared data list and the header
 * and footer layouts. createBaseViewHolder turns each type into a holder, and onBindViewHolder
 * passes data rows to the subclass's convert with the header row subtracted from the position.
 * Binding the loading row fires OnLoadMoreListener, and attaching a data row runs the optional
 * item animation.
 */
package net.elvinia.app.library.widget.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.elvinia.app.library.R;
import net.elvinia.app.library.widget.animation.AlphaInAnimation;
import net.elvinia.app.library.widget.animation.AnimatorProvider;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final String TAG = BaseRecyclerAdapter.class.getSimpleName();
    protected Context context;
    protected LayoutInflater inflater;
    private View emptyView;

    /**
     * 头布局，自定义的添加到RecyclerView的布局{@link #headerLayout}
     */
    private LinearLayout headerLayout;
    /**
     * 尾布局，添加到RecyclerView的布局{@link #footerLayout}
     */
    private LinearLayout footerLayout;
    /**
     * When not null, used for the loading row in place of the def_loading layout.
     */
    private View loadingView;
    /**
     * Load-more switch; shouldLoadMore also needs a threshold other than -1 and a listener.
     */
    private boolean loadMoreEnabled = false;
    /**
     * Set when onLoadMore fires and cleared only by enableLoadMore, so no second request is made
     * until the caller re-arms it.
     */
    private boolean loadingMore = false;//是否正在加载数据
    /**
     * 如果为true，只有第一次显示才会调用动画
     */
    private boolean firstOnlyAnimation = true;
    private boolean animationEnabled = false;
    private Interpolator animInterpolator = new LinearInterpolator();
    private int animDuration = 300;
    /**
     * Highest layout position animated so far; -1 means none, so position 0 animates first.
     */
    private int lastAnimatedPosition = -1;
    private AnimatorProvider defaultAnimation = new AlphaInAnimation();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnHeaderLongClickListener headerLongClickListener;
    private OnLoadMoreListener loadMoreListener;
    private AnimatorProvider customAnimation;
    /**
     * Keeps the header LinearLayout after removeHeaderView drops headerLayout, so a later
     * addHeaderView reuses the same container instead of building a new one.
     */
    private LinearLayout headerLayoutCache = null;
    private LinearLayout footerLayoutCache = null;
    /**
     * Page size; while it is -1, load-more stays off whatever loadMoreEnabled says.
     */
    private int loadMoreThreshold=-1;

    /**
     * 开启空布局的标志
     */
    private boolean emptyViewShown;
    /**
     * 開啟空布局后，是否有头
     */
    private boolean emptyWithHeader;
    /**
     * 開啟空布局后，是否有尾
     */
    private boolean emptyWithFooter;
    protected int layoutResId;
    protected List<T> data;
    private View customItemView;
    public BaseRecyclerAdapter(int layoutResId, List<T> datas) {
        // A null list becomes a new empty ArrayList. A non-null list is stored as given, not
        // copied, so the adapter and the caller share it.
        data = datas == null ? new ArrayList<T>() : datas;
        // A layoutResId of 0 is not stored, so the field keeps its default.
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }

    }

    public BaseRecyclerAdapter(List<T> datas) {
        this(0, datas);

    }

    /**
     * Binds one data item to its row; onBindViewHolder calls it with the item at layout position
     * minus the header row.
     */
    protected abstract void convert(BaseViewHolder helper, T item);

    /**
     * If you do not add a data payload, you can ignore this method
     *
     * @see #convert(BaseViewHolder, Object)
     */
    @Deprecated
    protected void convertPayload(BaseViewHolder helper, T item) {
    }

    /**
     * Type for a data row, given its index in data. The RecyclerView default is 0, which
     * onBindViewHolder treats as a plain item; other values get both convert and convertPayload.
     */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Uses the inflater set in createBaseViewHolder, so it works only once a holder has been
     * created.
     */
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public void addData(List<T> datas) {
        this.data.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        this.data.add(position, data);
        // Shifted by the header row: with a header, inserting at data index 0 notifies adapter
        // position 1.
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    /**
     * @param threshold  一页的容量
     * @param enableLoad 分页开关
     */
    public void enableLoadMore(int threshold,boolean enableLoad) {
        // Call this again after each page arrives: it clears loadingMore, and that lets the next
        // bind of the loading row request another page.
        this.loadMoreThreshold = threshold;
        this.loadMoreEnabled = enableLoad;
        this.loadingMore = false;
    }

    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        // Only staggered grids use per-item full span; grid layouts get it from the SpanSizeLookup
        // set in onAttachedToRecyclerView.
        if(holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            Log.d(TAG, "setFullSpan");
            ((StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams()).setFullSpan(true);
        }

    }

    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    public void addHeaderView(View header, int index) {
        // All headers share one vertical LinearLayout that fills the width, so however many are
        // added, the adapter shows them as a single row.
        if (headerLayout == null) {
            if(headerLayoutCache == null) {
                headerLayout = new LinearLayout(header.getContext());
                headerLayout.setOrientation(LinearLayout.VERTICAL);
                headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                headerLayoutCache = headerLayout;
            }else {
                headerLayout = headerLayoutCache;
            }
        }
        // An index past the end becomes -1, which LinearLayout.addView treats as append: with 2
        // children, index 5 adds the view last.
        index = index >= headerLayout.getChildCount() ? -1 : index;
        headerLayout.addView(header, index);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        addFooterView(footer, -1);
    }

    public void addFooterView(View footer, int index) {
        // The footer and the loading row both sit right after the data, so adding a footer turns
        // load-more off; setNewData turns it back on when a listener is set.
        loadMoreEnabled = false;
        if (footerLayout == null) {
            if(footerLayoutCache == null) {
                footerLayout = new LinearLayout(footer.getContext());
                footerLayout.setOrientation(LinearLayout.VERTICAL);
                footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                footerLayoutCache = footerLayout;
            }else {
                footerLayout = footerLayoutCache;
            }
        }
        index = index >= footerLayout.getChildCount() ? -1 : index;
        footerLayout.addView(footer, index);
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Re-arms load-more for the new list when a listener exists. lastAnimatedPosition is reset
        // so the new rows animate again from the top.
        if (loadMoreListener != null) {
            loadMoreEnabled = true;
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public int getHeaderLayoutCount() {
        // 0 or 1: the header layout is one row, however many header views it holds.
        return headerLayout == null ? 0 : 1;
    }

    public View getHeaderView(int index) {
        if (headerLayout == null) {
            return null;
        }
        if (headerLayout.getChildCount() == 0) {
            return null;
        }
        // getChildAt returns null for an index out of range.
        return headerLayout.getChildAt(index);
    }

    public int getFooterLayoutCount() {
        return footerLayout == null ? 0 : 1;
    }


    public int getEmptyViewCount() {
        return emptyView == null ? 0 : 1;
    }



    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {

        // context and inflater are taken from the parent here, and getItemView depends on them.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case LOADING_VIEW:
                baseViewHolder = createLoadingViewHolder(parent);
                break;
            case HEADER_VIEW:
                baseViewHolder = new BaseViewHolder(headerLayout);
                break;
            case FOOTER_VIEW:
                baseViewHolder = new BaseViewHolder(footerLayout);
                break;
            case EMPTY_VIEW:
                baseViewHolder = new BaseViewHolder(emptyView);
                break;
            default:
                baseViewHolder = createDefaultViewHolder(parent, viewType);
                // Click listeners are attached only when a holder is created, so listeners set
                // after rows exist reach only holders created later.
                bindItemClickListeners(baseViewHolder);
                break;
        }
        return baseViewHolder;

    }

    protected BaseViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, layoutResId);
    }

    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int layoutResId) {
        // When customItemView is set, that single view is wrapped instead of inflating
        // layoutResId.
        return customItemView == null ? new BaseViewHolder(getItemView(layoutResId, parent)) :new BaseViewHolder(customItemView);
    }

    private BaseViewHolder createLoadingViewHolder(ViewGroup parent) {
        // Falls back to the library's def_loading layout when no loadingView is set.
        return loadingView == null ? createItemViewHolder(parent, R.layout.def_loading) : new BaseViewHolder(loadingView);
    }

    public void removeHeaderView(View header) {
        if (headerLayout == null) return;
        headerLayout.removeView(header);
        // Dropping the emptied layout makes getHeaderLayoutCount return 0, which removes the
        // header row; the layout stays in headerLayoutCache.
        if (headerLayout.getChildCount() == 0) {
            headerLayout = null;
        }
        notifyDataSetChanged();
    }

    private void bindItemClickListeners(final BaseViewHolder holder) {
        if (itemClickListener != null)
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the data index, not the adapter position, and computes it at
                            // click time: with a header, a tap on layout position 3 gives 2.
                            itemClickListener.onItemClick(v, holder.getLayoutPosition() - getHeaderLayoutCount());
                        }
                    });

        if (itemLongClickListener != null)
            holder.itemView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return itemLongClickListener.onItemLongClick(v, holder.getLayoutPosition() - getHeaderLayoutCount());
                        }
                    });

    }

    private void loadMoreIfNeeded(RecyclerView.ViewHolder holder) {
        // loadingMore stops a rebind of the loading row from firing the listener again before
        // enableLoadMore clears it.
        if(shouldLoadMore() && !loadingMore) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    private void runItemAnimation(RecyclerView.ViewHolder holder) {
        if(animationEnabled) {
            // With firstOnlyAnimation, only rows past the furthest one animated so far are
            // animated: after rows 0 to 5, reattaching row 3 is skipped and row 6 animates.
            if(!firstOnlyAnimation || holder.getLayoutPosition() > lastAnimatedPosition) {
                // When set, customAnimation is used instead of the default provider.
                AnimatorProvider animation = customAnimation != null ? customAnimation : defaultAnimation;
                for(Animator animator : animation.getAnimators(holder.itemView)) {
                    addAnimation(animator, holder.getLayoutPosition());
                }
                lastAnimatedPosition = holder.getLayoutPosition();
            }
        }
    }

    private boolean shouldLoadMore() {
        // Needs the switch, a threshold and a listener, plus at least a full page: with threshold
        // 10, a list of 10 items shows a loading row and a list of 7 does not, so a short page
        // ends paging.
        return loadMoreEnabled && loadMoreThreshold != -1 && loadMoreListener != null && data.size() >= loadMoreThreshold;
    }

    protected void addAnimation(Animator animator, int position) {
        animator.setDuration(animDuration).start();
        animator.setInterpolator(animInterpolator);
    }

    @Override
    public int getItemCount() {
        //1.add loading more view
        int count = data.size() + (shouldLoadMore() ? 1 : 0) + getHeaderLayoutCount() + getFooterLayoutCount();
        // Base count example: 10 items with a header and the loading row give 10 + 1 + 1 + 0 = 12.
        // The rest applies only to an empty list with an emptyView: it adds the empty row
        // depending on emptyWithHeader and emptyWithFooter, and sets emptyViewShown, which
        // getItemViewType reads.
        if (data.size() == 0 && emptyView != null) {
            if (count == 0 && (!emptyWithHeader || !emptyWithFooter)) {
                count += getEmptyViewCount();
            } else if (emptyWithHeader || emptyWithFooter) {
                count += getEmptyViewCount();
            }
            // && binds tighter than ||, so this reads (emptyWithHeader && one header && count ==
            // 1) || count == 0.
            if (emptyWithHeader && getHeaderLayoutCount() == 1 && count == 1 || count == 0) {
                emptyViewShown = true;
                count += getEmptyViewCount();
            }
        }
        return count;
    }


    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so it follows the row, not the item, when items move.
        return position;
    }
    /**
     * Type codes for the special rows, kept apart from the default type 0 used for data rows;
     * getDefItemViewType overrides must not return them.
     */
    static final int HEADER_VIEW = 0x00000111;
    static final int LOADING_VIEW = 0x00000222;
    static final int FOOTER_VIEW = 0x00000333;
    static final int EMPTY_VIEW = 0x00000555;

    /**
     * 类型是1365、273、819、546或普通条目类型
     *
     * @param position 索引
     * @return 数据类型
     */
    @Override
    public int getItemViewType(int position) {
        //处理header /footer/loading view
        int numHeaders = getHeaderLayoutCount();

        if (numHeaders != 0 && position == 0) {//头位置
            return HEADER_VIEW;
        }

        // This branch runs only when an earlier getItemCount call has set emptyViewShown, and it
        // covers positions 0 to 2 of an empty list.
        if (data.size() == 0 && emptyViewShown &&  emptyView != null&&position<=2) {
            //head footer emptyView 同时存在
            if ((emptyWithHeader || emptyWithFooter) && position == 1) {
                if (headerLayout == null && emptyView != null && footerLayout != null) {
                    return FOOTER_VIEW;
                } else if (headerLayout != null && emptyView != null) {
                    return EMPTY_VIEW;
                }
            } else if (position == 0) {
                if (headerLayout == null || footerLayout != null) {
                    return EMPTY_VIEW;
                }
            }
            if (position == 2 && (emptyWithFooter || emptyWithHeader) && headerLayout != null && emptyView != null) {
                return FOOTER_VIEW;
            }
            if ((!emptyWithFooter || !emptyWithHeader)&&position==1&&footerLayout!=null) {
                return FOOTER_VIEW;
            }
        } else {
            // getItemCount runs again here, and that can also set emptyViewShown.
            if (data.size() == 0 && emptyView != null
                    && getItemCount() == (!emptyWithHeader ? 1 : 2) && emptyViewShown) {
                //处理无数据的情况
                return EMPTY_VIEW;
            } else if (position == data.size() + getHeaderLayoutCount()) {//数据之后的第一个位置
                //底部：loading view 或 footer
                return shouldLoadMore() ? LOADING_VIEW : FOOTER_VIEW;
            } else if (position > data.size() + getHeaderLayoutCount()) {//越界 == footer
                return FOOTER_VIEW;
            }
        }
        // Data rows: the header row is subtracted so subclasses see the index into data; with a
        // header, position 1 becomes 0.
        return getDefItemViewType(position - getHeaderLayoutCount());

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The layout manager is read when the adapter is attached, so it must be set on the
        // RecyclerView first. In a grid, special rows take every column: with spanCount 3, a
        // header gets 3 and a data row 1.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == HEADER_VIEW || viewType == LOADING_VIEW
                            || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type. Header, footer and empty rows need no binding because
        // their holders wrap those layouts directly.
        switch (holder.getItemViewType()) {
            case 0:
                // The index into data is the layout position minus the header row.
                convert((BaseViewHolder) holder, data.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                break;
            case HEADER_VIEW:
                break;
            case LOADING_VIEW:
                // Binding the loading row, which happens when it scrolls into view, is what
                // requests the next page.
                loadMoreIfNeeded(holder);
                break;
            case FOOTER_VIEW:
                break;
            case EMPTY_VIEW:
                break;
            default:
                convert((BaseViewHolder) holder, data.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                convertPayload((BaseViewHolder) holder, data.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                break;


        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createBaseViewHolder(viewGroup, viewType);

    }




    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Special rows span the full width in staggered grids; only data rows are animated.
        if (type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW) {
            setFullSpan(holder);
        } else {
            runItemAnimation(holder);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * BaseViewHolder.setOnLongClickListener fills the holder field. The position passed on is the
     * layout position minus the header row.
     */
    public class ViewHolderLongClickListener implements View.OnLongClickListener {
        public RecyclerView.ViewHolder holder;

        @Override
        public boolean onLongClick(View v) {
            // Returns false when there is no listener, so the long click is not consumed.
            if (headerLongClickListener != null) {
                return headerLongClickListener.onHeaderLongClick(
                        BaseRecyclerAdapter.this,
                        v,
                        holder.getLayoutPosition() - getHeaderLayoutCount());
            }
            return false;
        }
    }

    public interface OnHeaderLongClickListener {
        boolean onHeaderLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
