/*
 * Contract for the member list. createIntent opens FactionUserActivity with the faction under
 * EXTRA_FACTION_INFO. View adds nothing to the shared list view. Presenter adds the row and follow
 * taps, both by row position, that FactionUserActivity forwards.
 */
package com.seldevo.cnb.view.faction.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.view.faction.activity.FactionUserActivity;

public class FactionUserContract {
    public static Intent createIntent(Context context, FactionInfo factionInfo) {
        return new Intent(context, FactionUserActivity.class).putExtra("EXTRA_FACTION_INFO", factionInfo);
    }

    public interface View extends ListContract.ListView {

    }

    public interface Presenter extends ListContract.ListModel {
        void onItemClick(int index);

        void onFollowClick(int index);
    }
}
