/*
 * Edits the work entries of the audit draft. Entries come from the launch intent or start as one
 * blank entry. Each one carries a num that keys its input fields, and deleting only flags it.
 * Submit saves entries in order, each request started from the previous success, then copies the
 * unflagged entries into SessionStore.advisorAuditInfo.jobs and finishes OK; an error stops the
 * chain with earlier saves kept.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.ProfessionInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditProfessionContract;
import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfessionPresenter extends DefaultPresenter<MineAuditProfessionContract.View> implements MineAuditProfessionContract.Presenter {
    private AdvisorApi dataService;
    private List<ProfessionInfo> professions;
    /**
     * Starts at the list size and only grows, so each added entry gets a num that is not yet in
     * use.
     */
    private int professionCount;

    @Override
    public void addProfession() {
        ProfessionInfo info = new ProfessionInfo();
        // Example: launched with two entries, the first add gets num 3.
        info.num = ++professionCount;
        professions.add(info);
        getView().addProfessionView(info, true);
    }

    private void saveProfession(final SparseArray<String> inputList, final int index) {
        final ProfessionInfo info = professions.get(index);
        MainThreadCall<Result<String>> call = null;
        // A deleted entry with a dataUniq is deleted on the server; a deleted entry without one
        // sends no request and moves on.
        if (info.isDelete && !TextUtils.isEmpty(info.dataUniq)) {
            call = dataService.deleteJob(info.dataUniq);
        } else if (!info.isDelete) {
            // Field keys are num multiplied by 101 to 104; for num 2 the keys are 202, 204, 206
            // and 208.
            info.beginDate = inputList.get(info.num * 101, null);
            String endDate = inputList.get(info.num * 102, null);
            // An empty end date is stored as a fixed text value instead of null.
            info.endDate = TextUtils.isEmpty(endDate) ? "至今" : endDate;
            info.company = inputList.get(info.num * 103, null);
            info.post = inputList.get(info.num * 104, null);

            call = dataService.setJob(info.dataUniq, info.beginDate, info.endDate, info.company, info.post);
        }
        if (call != null) {
            call.enqueue(new ResultCallback<String>() {
                @Override
                public void onData(String s) {
                    // The returned string becomes dataUniq, which later setJob or deleteJob calls
                    // receive.
                    info.dataUniq = s;
                    saveNext(inputList, index);
                }

                @Override
                public void handleError(int status, String msg, Throwable e) {
                    // Loading is dismissed so the user can retry; entries saved earlier keep their
                    // new dataUniq.
                    super.handleError(status, msg, e);
                    getView().dismissLoading();
                }
            });
        } else {
            saveNext(inputList, index);
        }
    }

    /**
     * Recurses to the next index. After the last one, jobs is rebuilt from scratch so deleted
     * entries drop out of the draft.
     */
    private void saveNext(SparseArray<String> inputList, int index) {
        if (index + 1 < professions.size()) {
            saveProfession(inputList, index + 1);
        } else {
            getView().dismissLoading();
            SessionStore.advisorAuditInfo.jobs = new ArrayList<>();
            for (int i = 0; i < professions.size(); i++) {
                if (!professions.get(i).isDelete) {
                    SessionStore.advisorAuditInfo.jobs.add(professions.get(i));
                }
            }
            getView().finishWithCode(Activity.RESULT_OK);
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        SessionStore.ensureAuditDraft();
        dataService = RetrofitServiceFactory.createService(AdvisorApi.class);
        professions = (List<ProfessionInfo>) intent.getSerializableExtra("EXTRA_PROFESSION_INFOS");
        // An empty or missing list starts with one blank entry so the page always has a form to
        // fill.
        if (EmptyUtil.isEmpty(professions)) {
            professions = new ArrayList<>();
            professions.add(new ProfessionInfo());
        }
        professionCount = professions.size();
        getView().showProfessions(professions);
    }

    @Override
    public void submit(SparseArray<String> inputList) {
        getView().showLoading();
        saveProfession(inputList, 0);
    }

    @Override
    public void deleteProfession(final ProfessionInfo info) {
        // Confirming only flags the entry and removes its view; the server delete waits for
        // submit.
        getView().showAlert("", "确定要删除吗", "取消", null, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                info.isDelete = true;
                getView().removeProfessionView(info);
            }
        });
    }

    @Override
    public boolean validate(SparseArray<String> inputList) {
        // Submittable while at least one entry is not flagged deleted; inputList is not read.
        for (ProfessionInfo info : professions) {
            if (!info.isDelete) {
                return true;
            }
        }
        return false;
    }

}
