/*
 * Drives the audit form for an application. A draft is taken from the launch intent, or from cache
 * slot 0, or created empty. It is published through SessionStore.advisorAuditInfo so the sub-pages
 * this presenter opens can edit it, and completeness is re-checked each time one of them returns.
 * Submission is a chain of asynchronous calls, each started from the previous one's success
 * callback: card image upload, user image upload, an apply step for types other than "E", the info
 * save, then the topic saves one by one. A failure at any step dismisses loading and stops the
 * chain. handleLaunchIntent must run first because it creates dataService and auditInfo.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.GsonUtils;
import com.seldevo.cnb.b.ImageUtils;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.data.bean.CredentialInfo;
import com.seldevo.cnb.data.bean.EducationInfo;
import com.seldevo.cnb.data.bean.ProfessionInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.db.CacheStore;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.comn.nav.SimpleEditIntents;
import com.seldevo.cnb.view.mine.audit.MineAuditAccountContract;
import com.seldevo.cnb.view.mine.audit.MineAuditFormContract;
import com.seldevo.cnb.view.mine.audit.MineAuditContactContract;
import com.seldevo.cnb.view.mine.audit.MineAuditCredentialContract;
import com.seldevo.cnb.view.mine.audit.MineAuditEducationContract;
import com.seldevo.cnb.view.mine.audit.MineAuditFieldContract;
import com.seldevo.cnb.view.mine.audit.MineAuditIdentityContract;
import com.seldevo.cnb.view.mine.audit.MineAuditProfessionContract;
import com.seldevo.cnb.view.mine.audit.MineAuditTopicContract;
import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class AdvisorAuditPresenter extends BasePresenter<MineAuditFormContract.View> implements MineAuditFormContract.Presenter {
    private AdvisorApi dataService;
    /**
     * True only when the launch intent carried no draft; it decides whether a back press offers to
     * cache the draft.
     */
    private boolean isNewInfo;
    private AdvisorAuditInfo auditInfo;
    private String auditType;
    /**
     * Remote results of the image uploads; each stays null when no new local image was picked, and
     * is passed as is to setInfo or setAudit.
     */
    private String imagePathUrl, userImagePathUrl;

    /**
     * Saves topics one at a time in list order, recursing from each success callback so requests
     * never overlap; a topic flagged isDelete is deleted by topicUniq, any other is sent with all
     * its fields.
     */
    private void submitTopic(final int index) {
        final AdvisorTopicInfo topic = auditInfo.topics.get(index);
        MainThreadCall<Result<String>> call;
        if (topic.isDelete) {
            call = dataService.deleteTopic(topic.topicUniq);
        } else {
            call = dataService.setTopic(topic.topicUniq, topic.topicName, topic.topicInfo, topic.topicTime, topic.topicMoney);
        }
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String o) {
                // The returned string replaces topicUniq, so the object holds the server's id
                // afterwards.
                topic.topicUniq = o;
                // With three topics, indexes 0 and 1 chain onward, and index 2 is the last, so it
                // shows the toast and finishes with RESULT_OK.
                if (index < auditInfo.topics.size() - 1) {
                    submitTopic(index + 1);
                } else {
                    getView().showToastMessage("提交成功");
                    getView().dismissLoading();
                    getView().finishWithCode(Activity.RESULT_OK);
                }
            }

            @Override
            public void showMessage(int apiCode, String subMessage, String message) {
                // An error stops the chain here; topics saved earlier in the loop stay saved.
                super.showMessage(apiCode, subMessage, message);
                getView().dismissLoading();
            }
        });
    }

    /**
     * Takes only the first path from the image selector's "outputList" extra; returns null when
     * the list is missing or empty, which overwrites any path the caller stored earlier.
     */
    private String getSelectedImagePath(Intent data) {
        ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Type "E" skips the apply request and saves the info directly; every other type applies
     * first.
     */
    private void submitAudit() {
        if ("E".equals(auditType)) {
            submitAuditInfo();
        } else {
            applyForAudit();
        }
    }

    private void applyForAudit() {
        dataService.applyAdvisor(auditType).enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String o) {
                // Marks the cached user locally: type "A" sets the advisor flag, any other type
                // sets the answer flag, before the info is saved.
                if ("A".equals(auditType)) {
                    SessionStore.getUserInfo().advisor = "A";
                } else {
                    SessionStore.getUserInfo().answer = "A";
                }
                submitAuditInfo();
            }

            @Override
            public void showMessage(int apiCode, String subMessage, String message) {
                // Code 100203 is handled like success: onData(null) runs the same flag update and
                // continues to submitAuditInfo.
                if (apiCode == 100203) {
                    onData(null);
                } else {
                    getView().dismissLoading();
                    super.showMessage(apiCode, subMessage, message);
                }
            }
        });
    }

    private void submitAuditInfo() {
        System.out.println("auditInfo.cardImageId: " + auditInfo.cardImageId);
        MainThreadCall<Result<String>> call;
        // "E" sends a reduced field set through setInfo; other types send the full audit,
        // including the name, ID and bank fields that the identity page writes onto the shared
        // draft.
        if ("E".equals(auditType)) {
            call = dataService.setInfo(auditInfo.profile, auditInfo.manifesto, auditInfo.realName, "", auditInfo.contactAddr, userImagePathUrl, "");
        } else {
            call = dataService.setAudit(auditInfo.profile, auditInfo.manifesto, "", auditInfo.contactAddr, userImagePathUrl, imagePathUrl,
                    auditInfo.specialty, auditInfo.cardImageId, auditInfo.carCode, auditInfo.realName, auditInfo.bankUser, auditInfo.bankName,
                    auditInfo.bankCard, auditInfo.bankImageId, auditInfo.payTaobao, auditInfo.payWeixin);
        }
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String o) {
                // Type "S" ends after the info save; other types go on to save topics from index
                // 0.
                if ("S".equals(auditType)) {
                    getView().showToastMessage("提交成功");
                    getView().dismissLoading();
                    getView().finishWithCode(Activity.RESULT_OK);
                } else {
                    submitTopic(0);
                }
            }

            @Override
            public void showMessage(int apiCode, String subMessage, String message) {
                super.showMessage(apiCode, subMessage, message);
                getView().dismissLoading();
            }
        });
    }

    /**
     * Runs only when imagePath is set; on success it chains to the user image upload or straight
     * to submitAudit.
     */
    private void uploadCardImage() {
        ImageUtils.uploadImage("U", auditInfo.imagePath, new ImageUtils.ImageCallback() {
            @Override
            public void onResult(int status, String result) {
                if (status == 0) {
                    imagePathUrl = result;
                    // The user image is uploaded only when a new one was picked, so both URLs are
                    // known before submitAudit runs.
                    if (TextUtils.isEmpty(auditInfo.userImagePath)) {
                        submitAudit();
                    } else {
                        uploadUserImage();
                    }
                } else {
                    getView().dismissLoading();
                    getView().showToastMessage(context.getResources().getString(R.string.toast_quest_error));
                }
            }
        });
    }

    /**
     * Reached either after the card upload or directly from submit when only a user image was
     * picked.
     */
    private void uploadUserImage() {
        ImageUtils.uploadImage("A", auditInfo.userImagePath, new ImageUtils.ImageCallback() {
            @Override
            public void onResult(int status, String result) {
                if (status == 0) {
                    userImagePathUrl = result;
                    submitAudit();
                } else {
                    getView().dismissLoading();
                    getView().showToastMessage(context.getResources().getString(R.string.toast_quest_error));
                }
            }
        });
    }

    /**
     * True only when every required field is present. For type "S" the contact address, topics,
     * user image, profile and manifesto are not required. An image check passes with either an
     * existing link (photoLink, userImage) or a newly picked local path. Example: a type "S" draft
     * with no topics and no profile still passes if the remaining fields are filled.
     */
    private boolean isFormValid() {
        return !TextUtils.isEmpty(auditInfo.realName) &&
                !TextUtils.isEmpty(auditInfo.bankUser) &&
                ("S".equals(auditType) || !TextUtils.isEmpty(auditInfo.contactAddr)) &&
                !EmptyUtil.isEmpty(auditInfo.jobs) &&
                !EmptyUtil.isEmpty(auditInfo.edus) &&
                !EmptyUtil.isEmpty(auditInfo.creds) &&
                !TextUtils.isEmpty(auditInfo.specialty) &&
                ("S".equals(auditType) || !EmptyUtil.isEmpty(auditInfo.topics)) &&
                (!TextUtils.isEmpty(auditInfo.photoLink) || !TextUtils.isEmpty(auditInfo.imagePath)) &&
                ("S".equals(auditType) || !TextUtils.isEmpty(auditInfo.userImage) || !TextUtils.isEmpty(auditInfo.userImagePath)) &&
                ("S".equals(auditType) || !TextUtils.isEmpty(auditInfo.profile)) &&
                ("S".equals(auditType) || !TextUtils.isEmpty(auditInfo.manifesto));
    }

    @Override
    public void openIdentityPage() {
        // The sub-pages opened with code 101 edit SessionStore.advisorAuditInfo directly, so when
        // they return only the redraw and the validity check are needed.
        getView().openActivityForResult(MineAuditIdentityContract.newIntent(context), 101);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 102 and 103 carry edited text, and 104 and 105 carry picked images. Any other OK
        // result, such as 101, just falls through to the redraw, which shows edits made through
        // the shared draft.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                auditInfo.profile = data.getStringExtra("EXTRA_RESULT_TEXT");
            } else if (requestCode == 103) {
                auditInfo.manifesto = data.getStringExtra("EXTRA_RESULT_TEXT");
            } else if (requestCode == 104) {
                auditInfo.imagePath = getSelectedImagePath(data);
            } else if (requestCode == 105) {
                auditInfo.userImagePath = getSelectedImagePath(data);
            }
            getView().showAuditInfo(auditInfo);
            getView().setSubmitEnabled(isFormValid());
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // The API service is created here, so no network method may run before handleLaunchIntent.
        dataService = RetrofitServiceFactory.createService(AdvisorApi.class);
        auditType = intent.getStringExtra("EXTRA_AUDIT_TYPE");
        // Only "A" gets the advisor title and a true flag; every other type gets the answer title.
        if ("A".equals(auditType)) {
            getView().setupView(context.getResources().getString(R.string.mine_audit_advisor_title), true);
        } else {
            getView().setupView(context.getResources().getString(R.string.mine_audit_answer_title), false);
        }
        auditInfo = (AdvisorAuditInfo) intent.getSerializableExtra("EXTRA_AUDIT_INFO");
        // A missing draft marks a new application: the JSON cached in slot 0 is tried first, then
        // an empty object.
        if (auditInfo == null) {
            isNewInfo = true;
            auditInfo = GsonUtils.fromJson(new CacheStore(context).queryJson(0), AdvisorAuditInfo.class);
        }
        if (auditInfo == null) {
            auditInfo = new AdvisorAuditInfo();
        }
        // Publishing the same instance lets the sub-page presenters read and change this draft.
        SessionStore.advisorAuditInfo = auditInfo;
        getView().showAuditInfo(auditInfo);
        getView().setSubmitEnabled(isFormValid());
    }

    @Override
    public void openAccountPage() {
        getView().openActivityForResult(MineAuditAccountContract.newIntent(context), 101);
    }

    @Override
    public void openContactPage() {
        getView().openActivityForResult(MineAuditContactContract.newIntent(context), 101);
    }

    @Override
    public void openProfessionPage() {
        // The list is fetched before the page opens, and the call is attached to the view; the
        // page opens only from onData, so a failed fetch leaves the form as it is.
        MainThreadCall<Result<List<ProfessionInfo>>> call = dataService.listJobs(SessionStore.getUserInfo().userUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<List<ProfessionInfo>>() {
            @Override
            public void onData(List<ProfessionInfo> professionInfos) {
                getView().openActivityForResult(MineAuditProfessionContract.newIntent(context, professionInfos), 101);
            }
        });
    }

    @Override
    public void openEducationPage() {
        MainThreadCall<Result<List<EducationInfo>>> call = dataService.listEducations(SessionStore.getUserInfo().userUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<List<EducationInfo>>() {
            @Override
            public void onData(List<EducationInfo> educationInfos) {
                getView().openActivityForResult(MineAuditEducationContract.newIntent(context, educationInfos), 101);
            }
        });
    }

    @Override
    public void openCertificatePage() {
        MainThreadCall<Result<List<CredentialInfo>>> call = dataService.listCredentials(SessionStore.getUserInfo().userUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<List<CredentialInfo>>() {
            @Override
            public void onData(List<CredentialInfo> credentialInfos) {
                getView().openActivityForResult(MineAuditCredentialContract.newIntent(context, credentialInfos), 101);
            }
        });
    }

    @Override
    public void openFieldPage() {
        getView().openActivityForResult(MineAuditFieldContract.newIntent(context), 101);
    }

    @Override
    public void openTopicsPage() {
        // The topics page gets the draft's current list; its result comes back under the shared
        // code 101.
        getView().openActivityForResult(MineAuditTopicContract.newIntent(context, auditInfo.topics), 101);
    }

    @Override
    public void openSelfIntroPage() {
        // The edited text returns as EXTRA_RESULT_TEXT under code 102 and replaces profile.
        getView().openActivityForResult(SimpleEditIntents.editIntent(context, context.getResources().getString(R.string.mine_audit_myself_title),
                context.getResources().getString(R.string.mine_audit_myself_hint), auditInfo.profile, 2000), 102);
    }

    @Override
    public void openProclaimPage() {
        // Same flow as the self-intro page, but the result returns under code 103 and replaces
        // manifesto.
        getView().openActivityForResult(SimpleEditIntents.editIntent(context, context.getResources().getString(R.string.mine_audit_proclaim_title),
                context.getResources().getString(R.string.mine_audit_proclaim_hint), auditInfo.manifesto, 18), 103);
    }

    @Override
    public void pickPhoto() {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        // 是否多选.
        intent.putExtra("SelectMode", 2);
        // Cropping is enabled for this image only; the chosen path returns under code 104 into
        // imagePath.
        intent.putExtra("EnableCrop", true);
        getView().openActivityForResult(intent, 104);
    }

    @Override
    public void pickPortrait() {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        // 是否多选.
        intent.putExtra("SelectMode", 2);
        // No crop here; the path returns under code 105 into userImagePath.
        getView().openActivityForResult(intent, 105);
    }

    @Override
    public void submit() {
        // Picks the first step of the chain: the card upload if a card path is set, else the user
        // image upload, else submitAudit. Example: only userImagePath set → uploadUserImage →
        // submitAudit.
        getView().showLoading();
        if (!TextUtils.isEmpty(auditInfo.imagePath)) {
            uploadCardImage();
        } else if (!TextUtils.isEmpty(auditInfo.userImagePath)) {
            uploadUserImage();
        } else {
            submitAudit();
        }
    }

    @Override
    public void onBackPressed() {
        // Only new drafts offer to save. Saving writes the draft JSON to cache slot 0, which
        // handleLaunchIntent reads the next time no draft is passed in. Both choices, and the
        // plain exit for existing drafts, finish with RESULT_CANCELED.
        if (isNewInfo) {
            getView().showAlert(null, "退出之前是否保存此次编辑？", "不保存", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            getView().finishWithCode(Activity.RESULT_CANCELED);
                        }
                    }, "保存",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new CacheStore(context).replaceJson(0, GsonUtils.toJson(auditInfo));
                            getView().finishWithCode(Activity.RESULT_CANCELED);
                        }
                    });
        } else {
            getView().finishWithCode(Activity.RESULT_CANCELED);
        }
    }

}
