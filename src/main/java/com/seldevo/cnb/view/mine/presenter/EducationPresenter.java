/*
 * Edits the advisor's education entries and saves them to the server in sequence, then copies the
 * surviving ones into the shared audit draft. Each entry's num picks its form fields: keys
 * num*101, num*102 and num*103 hold the end date, institution and type. Deleting only sets
 * isDelete and removes the entry's view. Submit then walks educations by index through
 * saveEducation and saveNext, one request at a time.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.EducationInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditEducationContract;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class EducationPresenter extends DefaultPresenter<MineAuditEducationContract.View> implements MineAuditEducationContract.Presenter {
    private List<EducationInfo> educations;
    private AdvisorApi educationRepo;

    /**
     * Last num handed out. It starts at the list size after launch and grows by one with each
     * added entry.
     */
    private int educationCount;

    private void saveEducation(final SparseArray<String> options, final int index) {
        final EducationInfo info = educations.get(index);

        MainThreadCall<Result<String>> call = null;
        // A deleted entry with a server id gets a delete request. A deleted entry without an id
        // needs nothing, so call stays null. Any other entry reads its form fields and is saved.
        if (info.isDelete && !TextUtils.isEmpty(info.dataUniq)) {
            call = educationRepo.deleteEducation(info.dataUniq);
        } else if(!info.isDelete) {
            // Example: num 2 reads keys 202, 204 and 206.
            info.endDate = options.get(info.num * 101);
            info.institution = options.get(info.num * 102);
            info.type = options.get(info.num * 103);

            call = educationRepo.setEducation(info.dataUniq, info.endDate,
                    info.institution, info.type);
        }

        if(call != null) {
            call.enqueue(new ResultCallback<String>() {
                @Override
                public void handleError(int status, String message, Throwable t) {
                    super.handleError(status, message, t);
                    // Ends the chain, so later entries are not saved and the screen stays open.
                    getView().dismissLoading();
                }

                @Override
                public void onData(String data) {
                    info.dataUniq = data;
                    saveNext(options, index);
                }
            });
        } else {
            // No request was needed, so the chain moves on at once.
            saveNext(options, index);
        }
    }

    /**
     * After the last entry, only entries without isDelete go into the draft's edus, and the screen
     * finishes with RESULT_OK.
     */
    private void saveNext(final SparseArray<String> options, final int index) {
        int nextPos = index + 1;
        if (nextPos < educations.size()) {
            saveEducation(options, nextPos);
        } else {
            getView().dismissLoading();
            SessionStore.advisorAuditInfo.edus = new ArrayList<>();
            for(int i=0;i < educations.size();i++) {
                if(!educations.get(i).isDelete) {
                    SessionStore.advisorAuditInfo.edus.add(educations.get(i));
                }
            }
            getView().finishWithCode(Activity.RESULT_OK);
        }
    }

    @Override
    public void addEducation() {
        EducationInfo education = new EducationInfo();
        // Pre-increment: with 2 entries loaded, the next new entry gets num 3.
        education.num = ++educationCount;
        educations.add(education);
        getView().addEducationView(education, true);
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        SessionStore.ensureAuditDraft();
        educationRepo = RetrofitServiceFactory.createService(AdvisorApi.class);

        educations = (List<EducationInfo>) intent.getSerializableExtra("EXTRA_EDUCATION_INFOS");
        if( EmptyUtil.isEmpty(educations) ) {
            educations = new ArrayList<>();
            educations.add(new EducationInfo());
        }
        educationCount = educations.size();

        getView().showEducations(educations);
    }

    @Override
    public void submit(SparseArray<String> options) {
        getView().showLoading();
        saveEducation(options, 0);
    }

    @Override
    public void deleteEducation(final EducationInfo info) {
        getView().showAlert("", "确定要删除吗", "取消", null, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only flags the entry. It stays in educations so submit can delete it on the
                // server.
                info.isDelete = true;
                getView().removeEducationView(info);
            }
        });
    }

    /**
     * Submit is allowed while at least one entry is not deleted; the option values are not
     * checked.
     */
    @Override
    public boolean validate(SparseArray<String> options) {
        for(EducationInfo info : educations ) {
            if(!info.isDelete) {
                return true;
            }
        }
        return false;
    }
}
