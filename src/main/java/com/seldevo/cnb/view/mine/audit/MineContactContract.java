/*
 * Supports a meeting list screen: the contracts extend the list contracts, the presenter applies
 * one MeetAction to one AdvisorMeetInfo, PROBLEM_REASONS holds five fixed reason texts, and
 * newIntent opens MineContactActivity.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.view.mine.activity.MineContactActivity;

public class MineContactContract {

    public static final String[] PROBLEM_REASONS = new String[]{
            "问题与领域不匹配",
            "国外出差，存在时差",
            "通讯条件不足",
            "近期预约已满",
            "其它",
    };

    /**
     * Six actions, each with a button label and a phase. CANCEL and REFUSE carry phase 0; AGREE,
     * TOPAY, TOMEET and TOEVALU carry phase 1.
     */
    public enum MeetAction {
        CANCEL("撤 销", 0),
        REFUSE("不同意", 0),
        AGREE("同意约见", 1),
        TOPAY("去付款", 1),
        TOMEET("确认已约见", 1),
        TOEVALU("确认已评价", 1),
        ;

        MeetAction(String label, int phase) {
            this.label = label;
            this.phase = phase;
        }

        /**
         * Both fields are public and not final, so code outside the enum can reassign the values
         * the constructor set.
         */
        public String label;
        public int phase;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, MineContactActivity.class);
    }

    public interface View extends ListContract.ListView{

    }

    public interface Presenter extends ListContract.ListModel{

        void handleMeetAction(AdvisorMeetInfo info, MeetAction action);

    }

}
