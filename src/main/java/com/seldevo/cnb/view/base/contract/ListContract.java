/*
 * ListView is how a presenter reports list results to BaseRefreshActivity. ListModel.load receives
 * the state value 1 or 2 that BaseRefreshActivity.onLoad forwards.
 */
package com.seldevo.cnb.view.base.contract;

import java.util.List;

public interface ListContract {

    interface ListView extends BaseView.DialogView {
        void onLoadError(int responseCode, String errorMessage);

        void onDataLoaded(List items, boolean hasMore);

        void onRefresh();

        void onItemChanged(int position);
    }

    interface ListModel extends BaseView.BaseViewCallback {
        int getCount();

        void load(int type);

        Object getItem(int position);
    }
}
