/*
 * Edits the advisor's credentials: one name typed on the form plus a set of images. Every change
 * is saved to the server before the list is copied into the shared audit draft. credentials holds
 * entry 0 for the name and the image entries after it; the view's positions sit one below list
 * positions, and its extra last position is the add button. Submit puts deletedCredentials first
 * and then the current list, and uploadCredential walks that list one request at a time through
 * saveCredential and uploadNext. Request codes 101 (add) and 102 (replace) tie the image picker
 * back to handleActivityResult.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.CredentialInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.ImageUtils;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditCredentialContract;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import com.yongchun.library.view.ImagePreviewActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class CredentialPresenter extends DefaultPresenter<MineAuditCredentialContract.View> implements MineAuditCredentialContract.Presenter {
    /**
     * List index, not view position, of the entry being replaced through request 102.
     */
    private int currentIndex;
    private List<CredentialInfo> credentials;
    /**
     * Removed entries that already had a dataUniq. On submit they are sent first, as deletions.
     */
    private List<CredentialInfo> deletedCredentials;
    private AdvisorApi credentialRepo;

    /**
     * Saves entries one at a time, each advancing through uploadNext. An entry is either deleted,
     * uploaded from a local path and then saved, or saved with the image it has. Any error stops
     * the chain and dismisses the loading indicator.
     */
    private void uploadCredential(final ArrayList<CredentialInfo> onceList, final int index) {
        final CredentialInfo info = onceList.get(index);

        // call stays null on the local-image branch, because the upload callback carries the chain
        // on itself through saveCredential.
        MainThreadCall<Result<String>> call = null;
        if (info.isDelete) {
            call = credentialRepo.deleteCredential(info.dataUniq);
        } else if (!TextUtils.isEmpty(info.relaImagePath)) {
            ImageUtils.uploadImage("D", info.relaImagePath, new ImageUtils.ImageCallback() {
                @Override
                public void onResult(int errno, String url) {
                    // On errno 0 the returned url becomes relaImage before the record is saved.
                    // Any other errno shows the error toast.
                    if(errno == 0) {
                        info.relaImage = url;
                        saveCredential(onceList, index, info);
                    } else {
                        getView().showToastMessage(context.getResources().getString(R.string.toast_quest_error));
                        getView().dismissLoading();
                    }
                }
            });
        } else {
            call = credentialRepo.setCredential(info.dataUniq, info.name, info.relaImage);
        }

        if (call != null) {
            call.enqueue(new ResultCallback<String>() {
                @Override
                public void handleError(int status, String message, Throwable t) {
                    // super keeps the default error reporting. Dismissing the loading here leaves
                    // the remaining entries unsent.
                    super.handleError(status, message, t);
                    getView().dismissLoading();
                }

                @Override
                public void onData(String data) {
                    // The returned id is kept on the entry. showImageActions only queues a
                    // server deletion for entries that have one.
                    info.dataUniq = data;
                    uploadNext(onceList, index);
                }
            });
        }
    }

    /**
     * Second step for an entry with a local image. It saves the record with the uploaded url and
     * continues the chain the same way the direct save branch does.
     */
    private void saveCredential(final ArrayList<CredentialInfo> onceList, final int index, final CredentialInfo info) {
        credentialRepo.setCredential(info.dataUniq, info.name, info.relaImage)
                .enqueue(new ResultCallback<String>() {
                    @Override
                    public void handleError(int status, String message, Throwable t) {
                        super.handleError(status, message, t);
                        getView().dismissLoading();
                    }

                    @Override
                    public void onData(String data) {
                        info.dataUniq = data;
                        uploadNext(onceList, index);
                    }
                });
    }

    /**
     * Moves the chain on by one. After the last entry it replaces the draft's creds with the
     * entries of credentials and finishes with RESULT_OK; deleted entries were removed from
     * credentials, so they are not copied. Example: 2 deletions and 3 entries give steps 0 to 4,
     * and step 4 ends the chain.
     */
    private void uploadNext(ArrayList<CredentialInfo> infoList, int index) {
        int nextInd = index + 1;
        if (nextInd < infoList.size()) {
            uploadCredential(infoList, nextInd);
        } else {
            getView().dismissLoading();
            SessionStore.advisorAuditInfo.creds = new ArrayList<>();
            SessionStore.advisorAuditInfo.creds.addAll(credentials);
            getView().finishWithCode(Activity.RESULT_OK);
        }
    }

    @Override
    public void openImage(int index) {
        // index is a view position. Any position but the last opens a preview of all non-deleted
        // images from list position 1 on, starting at index. The last position opens the selector
        // for new images.
        if (index != credentials.size() - 1) {
            ArrayList<String> images = new ArrayList<>();
            for (int i = 1; i < credentials.size(); i++) {
                CredentialInfo info = credentials.get(i);
                if (!info.isDelete) {
                    // An image that was picked but not yet uploaded previews from its local file;
                    // an uploaded one previews from its remote url.
                    if (TextUtils.isEmpty(info.relaImagePath)) {
                        images.add(CommonUtils.buildRemoteUrl(info.relaImage));
                    } else {
                        images.add(CommonUtils.toFileUri(info.relaImagePath));
                    }
                }
            }
            getView().openActivity(ImagePreviewActivity.a(context, images, index, true));
        } else {
            Intent intent = new Intent(context, ImageSelectorActivity.class);
            intent.putExtra("SelectMode", 1);
            // Allows the slots left out of nine images. With entry 0 and 3 images (size 4), 9 - 4
            // + 1 = 6 more can be picked.
            intent.putExtra("MaxSelectNum", 9 - credentials.size() + 1);
            getView().openActivityForResult(intent, 101);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // Request 101 appends the picked images at the end of the list. Request 102
                // replaces the single entry at currentIndex, keeping its server id.
                ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (paths != null && paths.size() > 0) {
                    for (String path : paths) {
                        CredentialInfo credential = new CredentialInfo();
                        credential.relaImagePath = path;
                        credentials.add(credential);
                    }
                    getView().showImages(credentials);
                }
            } else if (requestCode == 102) {
                ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (paths != null && paths.size() > 0) {
                    // currentIndex was already shifted by one in showImageActions, so it is a
                    // list index.
                    CredentialInfo credential = new CredentialInfo();
                    // Removing and then adding at the same index swaps the entry in place, so list
                    // order is kept.
                    credential.dataUniq = credentials.remove(currentIndex).dataUniq;
                    credential.relaImagePath = paths.get(0);
                    credentials.add(currentIndex, credential);
                    getView().showImages(credentials);
                }
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // The draft must exist because uploadNext writes its creds when the chain ends.
        SessionStore.ensureAuditDraft();
        deletedCredentials = new ArrayList<>();

        credentialRepo = RetrofitServiceFactory.createService(AdvisorApi.class);

        credentials = (List<CredentialInfo>) intent.getSerializableExtra("EXTRA_CREDENTIAL_INFOS");
        // Without passed credentials the list starts with one empty entry, the slot for the name.
        if (EmptyUtil.isEmpty(credentials)) {
            credentials = new ArrayList<>();
            credentials.add(new CredentialInfo());
        }
        getView().showCredentials(credentials);
    }

    @Override
    public void submit(SparseArray<String> options) {
        getView().showLoading();
        // Only entry 0 carries the typed name (key 101).
        credentials.get(0).name = options.get(101);
        ArrayList<CredentialInfo> infoList = new ArrayList<>();
        infoList.addAll(deletedCredentials);
        infoList.addAll(credentials);
        uploadCredential(infoList, 0);
    }

    @Override
    public void showImageActions(final int index) {
        // index is a view position. The last position, the add button, gets no action sheet.
        if (index < credentials.size() - 1) {
            String[] items = {"更换图片", "删除图片"};
            getView().showActionSheetWithTitle("取消", items, new OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int position) {
                    if (position == 0) {
                        currentIndex = index + 1;
                        Intent intent = new Intent(context, ImageSelectorActivity.class);
                        // Mode 2 picks a single image; only paths.get(0) is used for the
                        // replacement.
                        intent.putExtra("SelectMode", 2);
                        getView().openActivityForResult(intent, 102);
                    } else if (position == 1) {
                        // An entry never saved has no dataUniq and is simply dropped. An entry
                        // with an id is marked isDelete and queued so that submit deletes it on
                        // the server.
                        CredentialInfo removed = credentials.remove(index + 1);
                        if (!TextUtils.isEmpty(removed.dataUniq)) {
                            removed.isDelete = true;
                            deletedCredentials.add(removed);
                        }
                        getView().showImages(credentials);
                    }
                }
            });
        }
    }
}
