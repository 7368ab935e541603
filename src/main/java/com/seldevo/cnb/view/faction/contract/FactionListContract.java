/*
 * Links the faction list to its screen. createIntent starts FactionListActivity with an int
 * EXTRA_TYPE, which that activity hands to its fragment as arguments. View adds showType to the
 * shared list view. Presenter adds back, join, row and category callbacks to the shared list
 * model.
 */
package com.seldevo.cnb.view.faction.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.view.faction.activity.FactionListActivity;

public class FactionListContract {
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, FactionListActivity.class).putExtra("EXTRA_TYPE", type);
    }

    /**
     * Row callbacks take list positions; onCategoryClick takes a list type.
     */
    public interface Presenter extends ListContract.ListModel {
        void onBackClick();

        void onJoinClick(int index);

        void onFactionClick(int index);

        void onCategoryClick(int type);
    }

    public interface View extends ListContract.ListView {
        void showType(int type);
    }
}
