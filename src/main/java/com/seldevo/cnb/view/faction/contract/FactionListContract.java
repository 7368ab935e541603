package com.seldevo.cnb.view.faction.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.view.faction.activity.FactionListActivity;

public class FactionListContract {
    /**
     * The list type travels as the int extra "EXTRA_TYPE". FactionListActivity hands all extras on
     * to its fragment.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, FactionListActivity.class).putExtra("EXTRA_TYPE", type);
    }

    /**
     * Item callbacks take list positions.
     */
    public interface Presenter extends ListContract.ListModel {
        void onRefresh();

        void onDeleteClick(int index);

        void onFollowClick(int index);

        void onItemClick(int index);
    }

    public interface View2 extends ListContract.ListView {
        void showType(int type);
    }
}
