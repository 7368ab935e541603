/*
 * Extends the list contracts for a topic list screen. Its presenter shares, likes, opens replies
 * for, confirms deletion of and previews photos for one entry.
 */
package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.view.base.contract.ListContract;

import java.util.List;

public class MineFactionTopicContract {

    public interface View extends ListContract.ListView {

    }

    public interface Presenter extends ListContract.ListModel {

        void shareTopic(FactionTopicInfo info);

        /**
         * position is the photo shown first.
         */
        void previewPhotos(List<String> photoLinks, int position);

        /**
         * openReplies, likeTopic and confirmDeleteTopic take a row position, while shareTopic
         * takes the FactionTopicInfo itself.
         */
        void openReplies(int position);

        void likeTopic(int position);

        void confirmDeleteTopic(int position);

    }

}
