/*
 * Builds intents for SearchRangeActivity that carry a range type, a starting keyword and whether a
 * back button shows, and declares list-based view and presenter interfaces for that screen.
 */
package com.seldevo.cnb.view.main.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.view.main.activity.SearchRangeActivity;

public class SearchRangeContract {

    public static Intent rangeIntent(Context context, int type, String keyword) {
        // Shortcut that always sets showBack to true.
        return rangeIntentWithBack(context, type, true, keyword);
    }

    public static Intent rangeIntentWithBack(Context context, int type, boolean showBack, String keyword) {
        // The extra keys EXTRA_SHOW_BACK, EXTRA_DEFAULT_KEY and EXTRA_TYPE must match what
        // SearchRangeActivity reads.
        return new Intent(context, SearchRangeActivity.class)
                .putExtra("EXTRA_SHOW_BACK", showBack)
                .putExtra("EXTRA_DEFAULT_KEY", keyword)
                .putExtra("EXTRA_TYPE", type);
    }

    public interface View extends ListContract.ListView {

        /**
         * Reports the chosen range type, whether the back button shows, and the current keyword.
         */
        void onRangeSelected(int type, boolean showBack, String keyword);
    }

    public interface Presenter extends ListContract.ListModel {

        void onItemClick(int position);

        void setKeyword(String keyword);
    }
}
