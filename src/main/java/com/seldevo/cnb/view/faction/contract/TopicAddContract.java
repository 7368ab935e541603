/*
 * Contract for the topic form. createIntent opens TopicAddActivity with the faction under
 * EXTRA_FACTION_INFO. The presenter validates inputs and receives the type choice (201 or 202 from
 * TopicAddActivity), image taps by grid position, and the submitted SparseArray keyed by input ids
 * 101 to 105. It replies through showTopicType and showImages, and the view turns the image paths
 * it gets into file URIs.
 */
package com.seldevo.cnb.view.faction.contract;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.faction.activity.TopicAddActivity;

import java.util.List;

public class TopicAddContract {
    public static Intent createIntent(Context context, FactionInfo factionInfo) {
        return new Intent(context, TopicAddActivity.class).putExtra("EXTRA_FACTION_INFO", factionInfo);
    }

    public interface View extends InputContract.InputView {
        void showTopicType(int type);

        void showImages(List<String> images);
    }

    public interface Presenter extends InputContract.Validator {
        void onTypeSelected(int type);

        void onImageClick(int index);

        void onImageLongClick(int index);

        void onSubmit(SparseArray<String> inputs);
    }
}
