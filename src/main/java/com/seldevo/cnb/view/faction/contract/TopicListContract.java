package com.seldevo.cnb.view.faction.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.faction.activity.TopicListActivity;

import java.util.ArrayList;
import java.util.List;

public class TopicListContract {
    public static Intent createIntent(Context context, FactionInfo factionInfo) {
        // Uses the shared "EXTRA_FACTION_INFO" key, like the other faction screens.
        return new Intent(context, TopicListActivity.class).putExtra("EXTRA_FACTION_INFO", factionInfo);
    }

    /**
     * Empty and error states have their own calls, separate from showTopics and the loading
     * toggle.
     */
    public interface View2 extends BaseView.DialogView {
        void showFaction(FactionInfo factionInfo);

        void showTopics(ArrayList<FactionTopicInfo> topics, boolean append);

        void setLoading(boolean on);

        void showEmpty();

        void showError();
    }

    /**
     * onTopicItemAction receives the chosen option index as which, together with its topic.
     */
    public interface Presenter extends BaseView.BaseViewCallback {
        void onRefresh();

        void onRetry();

        void onLoadMore();

        void onBackClick();

        void onAddClick();

        void onImagesClick(List<String> images, int position);

        void onTopicClick(FactionTopicInfo topic);

        void onTopicReport(FactionTopicInfo topic);

        void onTopicLike(FactionTopicInfo topic);

        void onTopicDelete(FactionTopicInfo topic);

        void onTopicItemAction(int which, FactionTopicInfo topic);
    }
}
