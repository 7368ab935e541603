/*
 * Runs the identity page for the shared audit draft: a name and ID number from the view, plus
 * optional card and bank images picked through the image selector. If no new image was picked,
 * valid input is saved at once. Otherwise the images upload one after another, and each success
 * stores the returned id and local path on the draft. After that the name and number are written
 * and the page finishes OK. pickImage must precede the result it handles, and handleLaunchIntent
 * must run first to bind auditInfo.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.ImageUtils;
import com.seldevo.cnb.b.ValidateUtils;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditIdentityContract;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;

public class IdentityPresenter extends DefaultPresenter<MineAuditIdentityContract.View> implements MineAuditIdentityContract.Presenter {
    private AdvisorAuditInfo auditInfo;
    /**
     * 200 targets the card image; any other value targets the bank image.
     */
    private int pickTarget;
    private String cardImagePath, bankImagePath;

    @Override
    public void pickImage(int pickTarget) {
        this.pickTarget = pickTarget;
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        // 是否多选.
        intent.putExtra("SelectMode", 2);
        getView().openActivityForResult(intent, 101);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // Only the first selected path is used; a missing or empty list leaves both paths and
            // the view unchanged.
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (list != null && list.size() > 0) {
                if (pickTarget == 200) {
                    cardImagePath = list.get(0);
                } else {
                    bankImagePath = list.get(0);
                }
                getView().showIdentityImage(this.pickTarget, CommonUtils.toFileUri(list.get(0)));
                updateSubmitState();
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        SessionStore.ensureAuditDraft();
        auditInfo = SessionStore.advisorAuditInfo;
        getView().showAuditInfo(auditInfo);
    }

    @Override
    public void submit(final SparseArray<String> inputList) {
        // Checks run in order, and the first failure shows its toast and saves nothing; key 101
        // holds the name and key 102 the ID number.
        if (!ValidateUtils.isValidName(inputList.get(101, null))) {
            getView().showToastMessage("请输入有效的姓名");
        } else if (!ValidateUtils.isValidIdCard(inputList.get(102, null))) {
            getView().showToastMessage("请输入正确的身份证号码");
        } else if (TextUtils.isEmpty(cardImagePath) && TextUtils.isEmpty(bankImagePath)) {
            saveNameAndCode(inputList);
        } else {
            getView().showLoading();
            // The card goes first and the bank image after it, so both ids are on the draft before
            // the text is saved.
            if (!TextUtils.isEmpty(cardImagePath)) {
                uploadCardImage(inputList);
            } else {
                uploadBankImage(inputList);
            }
        }
    }

    private void uploadCardImage(final SparseArray<String> inputList) {
        ImageUtils.uploadImage("C", cardImagePath, new ImageUtils.ImageCallback() {
            @Override
            public void onResult(int status, String result) {
                if (status == 0) {
                    auditInfo.cardImageId = result;
                    auditInfo.cardImagePath = cardImagePath;
                    if (TextUtils.isEmpty(bankImagePath)) {
                        // Loading is dismissed before saving because saveNameAndCode finishes the
                        // page.
                        getView().dismissLoading();
                        saveNameAndCode(inputList);
                    } else {
                        uploadBankImage(inputList);
                    }
                } else {
                    getView().dismissLoading();
                    getView().showToast(R.string.toast_quest_error);
                }
            }
        });
    }

    private void uploadBankImage(final SparseArray<String> inputList) {
        ImageUtils.uploadImage("C", bankImagePath, new ImageUtils.ImageCallback() {
            @Override
            public void onResult(int status, String result) {
                // Loading is dismissed on both outcomes; a failed upload leaves the name and
                // number unsaved.
                getView().dismissLoading();
                if (status == 0) {
                    auditInfo.bankImageId = result;
                    auditInfo.bankImagePath = bankImagePath;
                    saveNameAndCode(inputList);
                } else {
                    getView().showToast(R.string.toast_quest_error);
                }
            }
        });
    }

    /**
     * Writes onto the shared draft, then finishes with RESULT_OK, which makes the form redraw and
     * re-check validity.
     */
    private void saveNameAndCode(SparseArray<String> inputList) {
        auditInfo.realName = inputList.get(101, null);
        auditInfo.carCode = inputList.get(102, null);
        getView().finishWithCode(Activity.RESULT_OK);
    }

    @Override
    public boolean validate(SparseArray<String> inputList) {
        // Passes only when each image slot has a stored link, a newly picked path or an uploaded
        // id. Example: cardImageId set but nothing for the bank → false. inputList is not read.
        if (TextUtils.isEmpty(auditInfo.cardImage) && TextUtils.isEmpty(cardImagePath) && TextUtils.isEmpty(auditInfo.cardImageId)
                || TextUtils.isEmpty(auditInfo.bankImage) && TextUtils.isEmpty(bankImagePath) && TextUtils.isEmpty(auditInfo.bankImageId)
                ) {
            return false;
        } else {
            return true;
        }
    }

}
