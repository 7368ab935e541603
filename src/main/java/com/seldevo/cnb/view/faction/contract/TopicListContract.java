/*
 * Contract for a faction's topic list. createIntent opens TopicListActivity with the faction. View
 * lets a presenter show the faction, pass topic lists with an append flag, switch a loading state,
 * mark the user as joined and redraw rows. Presenter receives the screen's right-button, join,
 * add, back and load-more actions. It also receives per-topic share, long-press, like, enroll and
 * reply actions, and taps on a topic's images.
 */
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
        // Uses the same EXTRA_FACTION_INFO key as the detail, member and topic form intents.
        return new Intent(context, TopicListActivity.class).putExtra("EXTRA_FACTION_INFO", factionInfo);
    }

    /**
     * showJoined swaps the join button for the add button; notifyTopicsChanged redraws the rows
     * after a topic changed in place.
     */
    public interface View extends BaseView.DialogView {
        void showFaction(FactionInfo factionInfo);

        void showTopics(ArrayList<FactionTopicInfo> topics, boolean append);

        void setLoading(boolean on);

        void showJoined();

        void notifyTopicsChanged();
    }

    /**
     * onTopicReplyClick receives the row position together with its topic.
     */
    public interface Presenter extends BaseView.BaseViewCallback {
        void onRightClick();

        void onJoinClick();

        void onLoadMore();

        void onBackClick();

        void onAddClick();

        void onImagesClick(List<String> images, int position);

        void onTopicShare(FactionTopicInfo topic);

        void onTopicLongClick(FactionTopicInfo topic);

        void onTopicLike(FactionTopicInfo topic);

        void onTopicEnroll(FactionTopicInfo topic);

        void onTopicReplyClick(int position, FactionTopicInfo topic);
    }
}
