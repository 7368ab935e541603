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

    public static Intent newIntent(Context context, List<AdvisorTopicInfo> mTopics) {
        // The cast needs a list that is Serializable at runtime, such as ArrayList; any other List
        // throws ClassCastException here.
        return new Intent(context, MineAuditTopicActivity.class)
                .putExtra("EXTRA_TOPIC_INFOS", (Serializable) mTopics);
    }

    public interface View extends InputContract.InputView {

        void saveTopic(AdvisorTopicInfo topic);

        /**
         * saveTopicField and updateTopicField take the same arguments and are separate calls.
         */
        void saveTopicField(AdvisorTopicInfo topic, String field);

        void setTopicVisible(AdvisorTopicInfo topic, boolean checked);

        void saveTopicList(List<AdvisorTopicInfo> topics);

        /**
         * Presenter-side delete; removeTopic on the view takes the same topic.
         */
        void deleteTopic(AdvisorTopicInfo topic);

        void updateTopicField(AdvisorTopicInfo topic, String field);

    }

    public interface Presenter extends InputContract.Validator{

        void showTopic(AdvisorTopicInfo topic);

        void showTopicOptions(SparseArray<String> options);

        void clearTopicForm();

        void showTopicField(String field, AdvisorTopicInfo topic);

        void removeTopic(AdvisorTopicInfo topic);

        void editTopic(AdvisorTopicInfo topic);

    }

}
