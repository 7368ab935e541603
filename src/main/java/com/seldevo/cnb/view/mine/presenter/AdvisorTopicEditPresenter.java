/*
 * Edits the advisor's list of topics in memory and writes the result into SessionStore's audit
 * draft rather than calling the server. handleLaunchIntent must run first: it takes the topics
 * from the intent, moves those already flagged deleted into deletedTopics, makes sure at least one
 * topic exists and seeds topicCounter. Adding, deleting, pricing and timing change
 * AdvisorTopicInfo objects in that list while the view mirrors them. submit copies the typed text
 * into each topic, drops topics deleted before they were ever saved, appends the set-aside ones
 * and finishes with RESULT_OK.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditTopicContract;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.ArrayList;

/**
 * 说明: 我的-编辑话题
 */
public class AdvisorTopicEditPresenter extends DefaultPresenter<MineAuditTopicContract.View> implements MineAuditTopicContract.Presenter {
    /**
     * Holds every topic on screen, including ones flagged isDelete during this session, until
     * submit filters them.
     */
    private ArrayList<AdvisorTopicInfo> topics;  // 话题列表
    /**
     * Numbers each added topic; num is also the key base submit uses to find that topic's input
     * fields.
     */
    private int topicCounter;  // 添加了多少话题
    /**
     * Topics that arrived already flagged deleted; kept out of the view but appended on submit so
     * the draft still carries them.
     */
    private ArrayList<AdvisorTopicInfo> deletedTopics = new ArrayList<>(); // 需要在服务器中删除的话题
    private AdvisorApi advisorService;

    @Override
    public void addTopic() {
        // 添加新话题
        AdvisorTopicInfo topicInfo = new AdvisorTopicInfo();
        // Pre-increment: with three topics loaded the counter starts at 3, and the next added
        // topic gets num 4.
        topicInfo.num = ++topicCounter;
        topics.add(topicInfo);
        getView().addTopicView(topicInfo, true);
    }

    @Override
    public void handleLaunchIntent(Intent newIntent) {
        // Runs before anything else on launch, ahead of submit later writing into
        // SessionStore.advisorAuditInfo.
        SessionStore.ensureAuditDraft();
        advisorService = RetrofitServiceFactory.createService(AdvisorApi.class);
        // 获取话题列表
        topics = (ArrayList<AdvisorTopicInfo>) newIntent.getSerializableExtra("EXTRA_TOPIC_INFOS");
        // 逻辑删除功能
        if (!EmptyUtil.isEmpty(topics)) {
            for (int i = 0; i < topics.size(); i++) {
                AdvisorTopicInfo topicInfo = topics.get(i);
                if (topicInfo.isDelete) {
                    // Removing at i shifts the next topic into slot i, and the i-- makes the loop
                    // check that slot again. For [A deleted, B], A moves to deletedTopics, i drops
                    // to -1 and then returns to 0, and B is checked.
                    deletedTopics.add(topics.remove(i));
                    i--;
                }
            }
        }
        // Also covers a null extra, because a new list is built here in that case.
        if (EmptyUtil.isEmpty(topics)) {
            // 没话题时, 强制增加一个
            topics = new ArrayList<>();
            topics.add(new AdvisorTopicInfo());
        }
        // Counted after the deleted ones were removed, so the counter matches what the view shows.
        topicCounter = topics.size();
        getView().showTopics(topics);
    }

    @Override
    public void submit(SparseArray<String> inputValues) {
        // 保存用户的输入内容
        for (int i = 0; i < topics.size(); i++) {
            AdvisorTopicInfo topicInfo = topics.get(i);
            // A topic flagged deleted with no topicUniq was never stored on the server, so it is
            // dropped. A flagged topic with a topicUniq stays in the list with isDelete still
            // true.
            if (topicInfo.isDelete && TextUtils.isEmpty(topicInfo.topicUniq)) {
                topics.remove(i);
                i--;
            } else {
                // Input fields are keyed by num times 101 for the name and num times 103 for the
                // description; topic num 2 reads keys 202 and 206.
                topicInfo.topicName = inputValues.get(topicInfo.num * 101);
                topicInfo.topicInfo = inputValues.get(topicInfo.num * 103);
            }
        }
        // 需要在服务器中删除的
        topics.addAll(deletedTopics);
        // Cleared so a second submit would not append the same topics again.
        deletedTopics.clear();
        SessionStore.advisorAuditInfo.topics = topics;
        // 完成
        getView().finishWithCode(Activity.RESULT_OK);
    }

    @Override
    public void deleteTopic(final AdvisorTopicInfo topicInfo) {
        getView().showAlert("", "确定要删除吗", "取消", null, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only flags the topic and removes its view; the topic stays in topics until
                // submit decides what to keep.
                topicInfo.isDelete = true;
                getView().removeTopicView(topicInfo);
            }
        });
    }

    @Override
    public void setOtherPrice(String selectedValue, AdvisorTopicInfo topicInfo) {
        // 保存
        topicInfo.topicMoney = Integer.parseInt(selectedValue) * 100;
        // The amount is stored in hundredths: input "250" is saved as 25000 and shown as
        // "250.00元". A non-integer string makes Integer.parseInt throw NumberFormatException.
        getView().showTopicPrice(topicInfo, topicInfo.topicMoney / 100 + ".00元");
    }

    @Override
    public void pickPrice(final AdvisorTopicInfo topicInfo) {
        final String[] dataSource = {"199.00元", "299.00元", "399.00元", "499.00元", "其它金额"};
        // Fees line up with the first four labels in hundredths, e.g. 19900 for "199.00元"; the
        // fifth label has no fee.
        final int[] mappingFee = new int[]{19900, 29900, 39900, 49900};
        getView().showActionSheet(dataSource, new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int index) {
                // Index 4 equals mappingFee.length, which is "其它金额", and asks the view for a
                // custom amount that returns through setOtherPrice. Index 1 instead stores 29900
                // and shows "299.00元".
                if (index == mappingFee.length) {
                    getView().inputOtherPrice(topicInfo);
                } else {
                    topicInfo.topicMoney = mappingFee[index];
                    getView().showTopicPrice(topicInfo, dataSource[index]);
                }
            }
        });
    }

    @Override
    public boolean validate(SparseArray<String> inputValues) {
        // Returns true as soon as any topic is not flagged deleted; when every topic is flagged,
        // it returns false.
        boolean canSaved = false;
        for (int i = 0; i < topics.size(); i++) {
            if (!topics.get(i).isDelete) {
                canSaved = true;
                break;
            }
        }
        return canSaved;
    }

    @Override
    public void pickTime(final AdvisorTopicInfo topicInfo) {
        final String[] dataSource = {"约1小时", "约1.5小时", "约2小时", "约2.5小时", "约3小时"};
        getView().showActionSheet(dataSource, new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int index) {
                // The label text itself, e.g. "约1.5小时", is stored as topicTime.
                topicInfo.topicTime = dataSource[index];
                getView().showTopicTime(topicInfo, dataSource[index]);
            }
        });
    }
}
