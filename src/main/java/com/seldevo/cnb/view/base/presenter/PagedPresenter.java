/*
 * Pages list data for a ListView. load(1) reloads the current page and load(2) asks for the page
 * after the last one loaded; both go through the subclass's loadPage. The subclass reports back
 * through onDataLoaded or showError. Those add pages to items and pass the whole list to the view,
 * doing nothing once the view is gone.
 */
package com.seldevo.cnb.view.base.presenter;

import com.seldevo.cnb.view.base.contract.ListContract;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedPresenter<V extends ListContract.ListView> extends BasePresenter<V> implements ListContract.ListModel {

    protected int pageSize = 20;
    protected int pageIndex = 0;
    protected int loadedPage = 0;
    protected List items;

    protected abstract void loadPage(int page, int pageSize);

    protected void showError(int type, String errMsg) {
        if (getView() != null)
            getView().onLoadError(type, errMsg);
    }

    /**
     * A page equal to the current page replaces items; any other page is appended and moves
     * loadedPage up by one. more is true only for a full page: 20 items gives true, 7 gives false.
     */
    protected void onDataLoaded(int page, List data) {
        if (getView() != null) {
            if (items == null) items = new ArrayList();
            if (page == getCurrentPage()) {
                items.clear();
                loadedPage = getCurrentPage();
            } else {
                loadedPage++;
            }
            if (data != null)
                items.addAll(data);
            getView().onDataLoaded(items, data != null && data.size() == pageSize);
        }
    }

    protected int getCurrentPage() {
        return pageIndex;
    }

    @Override
    public void load(int type) {
        if (type == 1)
            loadPage(getCurrentPage(), pageSize);
        else if (type == 2)
            loadPage(loadedPage + 1, pageSize);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end, or when nothing has loaded.
        return items != null && position < items.size() ? items.get(position) : null;
    }
}
