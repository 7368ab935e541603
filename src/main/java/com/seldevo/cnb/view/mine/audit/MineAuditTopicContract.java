/*
 * Wires the topic audit form, where each topic carries a price and a time. The presenter adds,
 * deletes and submits topics, and starts picking a price, a time or another amount for one topic.
 * The view adds, removes or redraws rows and fills a single topic's price or time.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.mine.activity.MineAuditTopicActivity;

import java.io.Serializable;
import java.util.List;

public class MineAuditTopicContract {

    public static Intent newIntent(Context context, List<AdvisorTopicInfo> topics) {
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        return new Intent(context, MineAuditTopicActivity.class)
                .putExtra("EXTRA_TOPIC_INFOS", (Serializable) topics);
    }

    public interface View extends InputContract.InputView {

        void removeTopicView(AdvisorTopicInfo topic);

        /**
         * showTopicPrice and showTopicTime take the same arguments and are separate calls.
         */
        void showTopicPrice(AdvisorTopicInfo topic, String price);

        void addTopicView(AdvisorTopicInfo topic, boolean showPos);

        void showTopics(List<AdvisorTopicInfo> topics);

        /**
         * Asks for an amount other than the listed prices; setOtherPrice takes what is typed.
         */
        void inputOtherPrice(AdvisorTopicInfo topic);

        void showTopicTime(AdvisorTopicInfo topic, String time);

    }

    public interface Presenter extends InputContract.Validator{

        void deleteTopic(AdvisorTopicInfo topic);

        void submit(SparseArray<String> options);

        void addTopic();

        /**
         * Takes the typed amount as a String first and the topic second, the reverse of the
         * topic-first order of the View's methods.
         */
        void setOtherPrice(String yuan, AdvisorTopicInfo topic);

        void pickPrice(AdvisorTopicInfo topic);

        void pickTime(AdvisorTopicInfo topic);

    }

}
