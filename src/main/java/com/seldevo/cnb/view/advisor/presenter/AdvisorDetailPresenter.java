/*
 * Runs the advisor home screen. It takes the advisor from the launch intent and fetches the full
 * detail. Any viewer can follow, book a topic, share or read replies; the owner can also change
 * the photo or open the edit form. handleLaunchIntent must run first, because it creates both API
 * services and sets userInfo, which every other method reads. userInfo is replaced by each detail
 * load and each accepted profile update, and finishWithUserInfo returns the latest object to the
 * caller.
 */
package com.seldevo.cnb.view.advisor.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.ImageUtils;
import com.seldevo.cnb.b.StatTracker;
import com.seldevo.cnb.b.WeChatUtils;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.data.bean.AdvisorDetailInfo;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorHomeLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetLauncher;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.comn.nav.ReplyListIntents;
import com.seldevo.cnb.view.mine.audit.MineAdvisorEditIntent;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

import org.greenrobot.eventbus.EventBus;

public class AdvisorDetailPresenter extends BasePresenter<AdvisorHomeLauncher.View>
        implements AdvisorHomeLauncher.Presenter {
    /**
     * isOwner is fixed at launch from the intent's user. isEditable comes from EXTRA_EDITABLE, and
     * together with isOwner it chooses between edit mode and share mode.
     */
    private boolean isOwner;
    private boolean isEditable;
    private UserInfo userInfo;
    private AdvisorApi advisorService;
    private UserApi userService;

    // The owner in edit mode opens the audit editor; everyone else gets the WeChat share sheet.
    @Override
    public void shareOrEdit() {
        if (isOwner && isEditable) {
            loadAuditInfo();
        } else {
            String[] names = new String[]{"微信好友", "朋友圈"};
            getView().showActionSheetWithTitle("取消", names, new OnItemClickListener() {
                @Override
                public void onItemClick(Object options, int position) {
                    // -1 is the cancel position. Position 0 is the first share target: it maps to
                    // inlet 0 and way F, and any other position maps to inlet 1 and way L.
                    if (position != -1) {
                        int inlet = position == 0 ? 0 : 1;
                        WeChatUtils.shareWeChat(context, inlet, "智选顾问-" + userInfo.realName,
                                userInfo.manifesto,
                                "http://www.advisor-share.example:8080/admin/advisor.recommend.do?key=" + userInfo.userUniq,
                                CommonUtils.buildRemoteUrl(userInfo.photoLink));
                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("type", "A");
                        parameters.put("way", position == 0 ? "F" : "L");
                        StatTracker.logEvent("share", parameters);
                    }
                }
            });
        }
    }

    @Override
    public void changePhoto() {
        // Only the owner can change the photo. The picker returns under request 102, which
        // handleActivityResult sends to uploadPhoto.
        if (isOwner) {
            Intent intent = new Intent(context, ImageSelectorActivity.class);
            intent.putExtra("SelectMode", 2);
            intent.putExtra("EnableCrop", true);
            getView().openActivityForResult(intent, 102);
        }
    }

    @Override
    public void openReplies() {
        // The cast needs userInfo to be an AdvisorInfo at runtime; a plain UserInfo here throws
        // ClassCastException.
        getView().openActivity(ReplyListIntents.advisorReplyIntent(context, (AdvisorInfo) userInfo));
    }

    @Override
    public void toggleFollow() {
        MainThreadCall<Result<String>> call;
        String toast;
        // The request and the toast are chosen from the current favord flag. The reload on success
        // replaces userInfo, and that is how the flag changes for the next toggle.
        if (userInfo.favord) {
            call = advisorService.undoFavor("A", userInfo.userUniq);
            toast = "取消关注成功";
        } else {
            call = advisorService.addFavor("A", userInfo.userUniq);
            toast = "关注成功";
        }
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String message) {
                getView().showToastMessage(toast);
                loadAdvisorDetail();
            }
        });
        // The stats event is logged right after enqueueing, before any response, so type reads the
        // old flag. It records UF when the advisor was followed and this call unfollows.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("inlet", "H");
        parameters.put("type", userInfo.favord ? "UF" : "F");
        StatTracker.logEvent("a_follow", parameters);
    }

    @Override
    public void bookMeet() {
        // With no topics the button does nothing. With exactly one topic the meet screen opens
        // directly. With two or more, a sheet of topic names opens, and the chosen position
        // indexes into topics.
        if (!EmptyUtil.isEmpty(userInfo.topics)) {
            if (userInfo.topics.size() == 1) {
                getView().openActivity(AdvisorMeetLauncher.newIntent(context, userInfo.topics.get(0)));
                return;
            }

            String[] items = new String[userInfo.topics.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = userInfo.topics.get(i).topicName;
            }
            getView().showActionSheetWithTitle("再考虑一下", items, new OnItemClickListener() {
                @Override
                public void onItemClick(Object options, int position) {
                    if (position >= 0) {
                        getView().openActivity(AdvisorMeetLauncher.newIntent(context, userInfo.topics.get(position)));
                    }
                }
            });
        }
    }

    // 102 is the photo picker; any other successful result reloads the detail.
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                // The picker's paths are read from outputList and only the first one is uploaded;
                // an empty or absent list is ignored.
                ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (paths != null && paths.size() > 0) {
                    uploadPhoto(paths.get(0));
                }
            } else {
                // Any other request, such as 101 from the edit form, reloads the detail so the
                // page shows the saved changes.
                loadAdvisorDetail();
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // The services are created here before loadAdvisorDetail below uses advisorService; every
        // later call depends on this having run.
        advisorService = RetrofitServiceFactory.createService(AdvisorApi.class);
        userService = RetrofitServiceFactory.createService(UserApi.class);

        userInfo = (UserInfo) intent.getSerializableExtra("EXTRA_USER_INFO");
        isEditable = intent.getBooleanExtra("EXTRA_EDITABLE", false);
        isOwner = CommonUtils.isCurrentUser(userInfo);
        getView().showUserInfo(userInfo, isOwner);
        // Share icons appear only for the owner in view mode, and loadAdvisorDetail shows them
        // again once the detail arrives.
        if (isOwner && !isEditable) {
            getView().showShareIcons();
        }
        loadAdvisorDetail();
    }

    @Override
    public void finishWithUserInfo() {
        // The list screen reads EXTRA_USER_INFO from this result and copies the updated counters
        // back into its row.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_USER_INFO", userInfo);
        getView().finishWithResult(Activity.RESULT_OK, intent);
    }

    private void updateUserInfo(final UserInfo info) {
        MainThreadCall<Result<String>> call = userService.updateUserInfo(info.toParams());
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String imageId) {
                getView().showToastMessage("修改成功");
                // userInfo is replaced only after the server accepts the update. A non-empty
                // returned image id becomes photoLink. The view, the session copy and EventBus
                // subscribers then all receive the new object.
                userInfo = info;
                if (!TextUtils.isEmpty(imageId)) {
                    userInfo.photoLink = imageId;
                }
                getView().showUserInfo(userInfo, isOwner);
                SessionStore.setUserInfo(userInfo);
                EventBus.getDefault().post(userInfo);
            }
        });
    }

    private void uploadPhoto(final String path) {
        getView().showLoading();
        ImageUtils.uploadImage("U", path, new ImageUtils.ImageCallback() {
            @Override
            public void onResult(int errorCode, String imageId) {
                getView().dismissLoading();
                if (errorCode == 0) {
                    // The new imageid is set on userInfo.clone() rather than on userInfo. The
                    // field itself is swapped only in updateUserInfo's success callback.
                    UserInfo info = userInfo.clone();
                    info.imageid = imageId;
                    updateUserInfo(info);
                } else {
                    getView().showToastMessage(context.getResources().getString(R.string.toast_quest_error));
                }
            }
        });
    }

    private void loadAdvisorDetail() {
        MainThreadCall<Result<AdvisorDetailInfo>> detailCall = advisorService.getDetail(userInfo.userUniq, 1000, 3);
        getView().attachCall(detailCall);
        detailCall.enqueue(new ResultCallback<AdvisorDetailInfo>() {
            @Override
            public void onData(AdvisorDetailInfo advisorInfo) {
                // The detail object replaces userInfo, so later share, follow, booking and return
                // calls use the fields from this response.
                userInfo = advisorInfo;
                getView().showAdvisorDetail(advisorInfo, isOwner);
                if (isOwner && !isEditable) {
                    getView().showShareIcons();
                }
            }
        });
    }

    private void loadAuditInfo() {
        // The audit is fetched for the signed-in user from SessionStore, not from userInfo;
        // shareOrEdit calls this only when isOwner is true.
        MainThreadCall<Result<AdvisorAuditInfo>> auditCall = advisorService.getAudit(SessionStore.getUserInfo().userUniq);
        getView().attachCall(auditCall);
        auditCall.enqueue(new ResultCallback<AdvisorAuditInfo>() {
            @Override
            public void onData(AdvisorAuditInfo auditInfo) {
                if (auditInfo == null) {
                    String message = context.getResources().getString(R.string.toast_quest_error);
                    getView().showToastMessage(message);
                } else {
                    // The edit form returns under request 101, and handleActivityResult answers
                    // that with a fresh detail load.
                    getView().openActivityForResult(MineAdvisorEditIntent.newIntent(context, userInfo, auditInfo), 101);
                }
            }
        });
    }
}
