/*
 * Builds the intents that open ReplyListActivity for three kinds of parent object, and declares
 * the view and presenter contracts for that screen. Each factory sets EXTRA_TYPE to a distinct
 * number (101, 102 or 103) and stores the parent bean under the same EXTRA_REFER key. Whatever
 * reads the extras must therefore use the type to know the bean's class.
 */
package com.seldevo.cnb.view.comn.nav;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.view.comn.activity.ReplyListActivity;

public class ReplyListIntents {
    public static Intent factionReplyIntent(Context context, FactionTopicInfo topicInfo) {
        return new Intent(context, ReplyListActivity.class)
                .putExtra("EXTRA_TYPE", 101)
                .putExtra("EXTRA_REFER", topicInfo);
    }

    public static Intent advisorReplyIntent(Context context, AdvisorInfo advisorInfo) {
        return new Intent(context, ReplyListActivity.class)
                .putExtra("EXTRA_TYPE", 102)
                .putExtra("EXTRA_REFER", advisorInfo);
    }

    public static Intent answerReplyIntent(Context context, AnswerInfo answerInfo) {
        return new Intent(context, ReplyListActivity.class)
                .putExtra("EXTRA_TYPE", 103)
                .putExtra("EXTRA_REFER", answerInfo);
    }

    /**
     * Both methods are calls from the presenter back into the view.
     */
    public interface ReplyListView extends ListContract.ListView {
        void clearInput();

        void onReplyTypeChanged(int type);
    }

    /**
     * getItem and getCount, which the activity calls while binding rows, come from
     * ListContract.ListModel.
     */
    public interface ReplyListPresenter extends ListContract.ListModel {
        void sendReply(String reply);

        void onBack();
    }
}
