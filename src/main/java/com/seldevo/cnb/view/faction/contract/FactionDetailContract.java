/*
 * Defines the detail screen's contract. createIntent opens FactionDetailActivity with the chosen
 * FactionInfo under EXTRA_FACTION_INFO. FactionDetailActivity implements View to receive
 * showDetail. Presenter lists the taps that activity forwards: back, the app bar's right button,
 * the join or admin button, the group entry and the "more" cell.
 */
package com.seldevo.cnb.view.faction.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.FactionDetailInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.faction.activity.FactionDetailActivity;

public class FactionDetailContract {
    public static Intent createIntent(Context context, FactionInfo factionInfo) {
        return new Intent(context, FactionDetailActivity.class).putExtra("EXTRA_FACTION_INFO", factionInfo);
    }

    public interface View extends BaseView.DialogView {
        void showDetail(FactionInfo factionInfo, FactionDetailInfo detailInfo);
    }

    public interface Presenter extends BaseView.BaseViewCallback {
        void onBackClick();

        void onRightClick();

        void onNextClick();

        void onGroupClick();

        void onMoreUsersClick();
    }
}
