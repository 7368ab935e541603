/*
 * Runs the paged list of faction topics and the actions on each item: viewing replies, sharing,
 * photo preview, liking and deleting. handleLaunchIntent creates the FactionApi service that
 * loadPage and every action use. Items are looked up by position through getItem. openReplies
 * stores the position in selectedPosition so handleActivityResult can update that row's reply
 * count when the reply screen returns. Likes update the item in place, while deletes reload the
 * whole list.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.WeChatUtils;
import com.seldevo.cnb.data.api.FactionApi;
import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.comn.nav.ReplyListIntents;
import com.seldevo.cnb.view.mine.audit.MineFactionTopicContract;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import com.yongchun.library.view.ImagePreviewActivity;
import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 我的-家庭话题-列表
 */
public class FactionTopicPresenter extends PagedPresenter<MineFactionTopicContract.View> implements
        MineFactionTopicContract.Presenter {
    private FactionApi factionService;
    /**
     * Position of the topic whose reply screen was opened last; read back in handleActivityResult.
     */
    private int selectedPosition;

    /**
     * 查看话题回复列表 *
     */
    @Override
    public void openReplies(int position) {
        selectedPosition = position;
        FactionTopicInfo topicInfo = (FactionTopicInfo) getItem(position);
        // Request code 101 is the one handleActivityResult checks.
        getView().openActivityForResult(ReplyListIntents.factionReplyIntent(context, topicInfo), 101);
    }

    @Override
    protected void loadPage(final int page, int size) {
        factionService.listFactionTopics(page, size).enqueue(new ResultCallback<List<FactionTopicInfo>>() {
            @Override
            public void showMessage(int status, List<FactionTopicInfo> data, String message) {
                showError(status, message);
            }

            @Override
            public void onData(List<FactionTopicInfo> data) {
                onDataLoaded(page, data);
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // Only the reply count is copied from the returned topic into the cached row, and only
            // that row is redrawn; a result without "EXTRA_REFER" changes nothing.
            FactionTopicInfo topicInfo = (FactionTopicInfo) data.getSerializableExtra("EXTRA_REFER");
            if (topicInfo != null) {
                FactionTopicInfo topic = (FactionTopicInfo) getItem(selectedPosition);
                topic.replyTotal = topicInfo.replyTotal;
                getView().onItemChanged(selectedPosition);
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent newIntent) {
        factionService = RetrofitServiceFactory.createService(FactionApi.class);
    }

    /**
     * 分享-家庭话题 *
     */
    @Override
    public void shareTopic(final FactionTopicInfo topic) {
        getView().showActionSheetWithTitle("取消", new String[]{"微信好友", "朋友圈"}, new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int which) {
                // -1 means no entry was chosen, so nothing is shared.
                if (which != -1) {
                    String imageUrl;
                    // The share image is the topic's first photo, or the faction's photo when the
                    // topic has none.
                    if (EmptyUtil.isEmpty(topic.photoLinks)) {
                        imageUrl = CommonUtils.buildRemoteUrl(topic.fact.photoLink);
                    } else {
                        imageUrl = CommonUtils.buildRemoteUrl(topic.photoLinks.get(0));
                    }
                    // Entry 0 ("微信好友") gives type 0 and entry 1 ("朋友圈") gives type 1.
                    int type = which == 0 ? 0 : 1;
                    // topicType "T" titles the share with the faction name and uses the faction
                    // recommend page. Any other type uses the topic title and the event page. Both
                    // are keyed by topicUniq.
                    if ("T".equals(topic.topicType)) {
                        String title = "示例应用-" + topic.fact.factionName;
                        String shareUrl = "http://share.example:8080/admin/faction.recommend.do?key=" + topic.topicUniq;
                        WeChatUtils.shareWeChat(context, type, title, topic.topicInfo, shareUrl, imageUrl);
                    } else {
                        String title = topic.topicTitle;
                        String shareUrl = "http://share.example:8080/admin/fevent.recommend.do?key=" + topic.topicUniq;
                        WeChatUtils.shareWeChat(context, type, title, topic.topicInfo, shareUrl, imageUrl);
                    }
                }
            }
        });
    }

    /**
     * 查看图片 *
     */
    @Override
    public void previewPhotos(List<String> photoLinks, int position) {
        ArrayList<String> images = new ArrayList<>();
        // Each stored link is turned into a full URL by buildRemoteUrl before the list is handed
        // on.
        for (String photo : photoLinks) {
            images.add(CommonUtils.buildRemoteUrl(photo));
        }
        getView().openActivity(ImagePreviewActivity.a(context, images, position, true));
    }

    /**
     * 点赞话题 *
     */
    @Override
    public void likeTopic(final int position) {
        final FactionTopicInfo topicInfo = (FactionTopicInfo) getItem(position);
        MainThreadCall<Result<String>> call = factionService.likeTopic(topicInfo.topicUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String result) {
                // Counts change only after the server succeeds, and only locally, so the row shows
                // the like without reloading the page.
                topicInfo.likeTotal++;
                topicInfo.liked = true;
                getView().onItemChanged(position);
                getView().showToast(R.string.toast_like_topic_success);
            }
        });
    }

    /**
     * 删除话题 *
     */
    @Override
    public void confirmDeleteTopic(final int index) {
        getView().showActionSheetWithTitle("取消", new String[]{"删除"}, new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int which) {
                if (which != -1) {
                    // The item is read when the user confirms, using the index that was given when
                    // the sheet opened.
                    FactionTopicInfo topic = (FactionTopicInfo) getItem(index);
                    MainThreadCall<Result<String>> call = factionService.deleteTopic(topic.topicUniq);
                    getView().attachCall(call);
                    call.enqueue(new ResultCallback<String>() {
                        @Override
                        public void onData(String result) {
                            getView().showToastMessage("删除成功");
                            // The whole list is reloaded after a delete rather than removing the
                            // row locally.
                            getView().onRefresh();
                        }
                    });
                }
            }
        });
    }
}
